/*
 * Displays one image centred in a Swing panel, drawn at an adjustable scale factor over the
 * background colour. getPreferredSize reports the scaled image size plus the border insets, and
 * setScale resizes the panel to that size so the layout follows the zoom; paint fills the area
 * inside the border, then draws the image centred.
 */
package ralvirix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {

   Image image;
   double scale;


   public ImagePanel(Image image) {
      super();
      this.image=image;
      this.scale=1.0;
      this.setBackground(Color.white);
   }
      
   public ImagePanel() {
      // A 1×1 RGB image keeps image non-null, so getPreferredSize and paint can always measure it.
      this(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
   }

   public void setImage(Image image) {
      this.image = image;
   }
   
   public void setScale(double scale) {
      this.scale = scale;
      // Resizing here applies the new scale to the panel bounds at once; for example, a 200×100
      // image at scale 1.5 with no border gives 300×150.
      setSize(getPreferredSize());
   }

   public double getScale() { return scale; }

   @Override
   public Dimension getPreferredSize() {

      int width = (int)(image.getWidth(this) * scale);
      int height = (int)(image.getHeight(this) * scale);

      // With no border set, getBorder returns null and the catch below leaves the bare scaled
      // image size.
      try {
         Insets i = getBorder().getBorderInsets(this);
         int left = i.left;
         int right = i.right;
         int top = i.top;
         int bottom = i.bottom;
         width += left + right;
         height += top + bottom;
      } catch (Exception e) { }

      return new Dimension(width, height);
   }

   
   @Override
   public void paint(Graphics g) {

      Graphics2D g2 = (Graphics2D) g;
      super.paint(g2);
      Rectangle r = new Rectangle(getSize());

      try {
         Insets i = getBorder().getBorderInsets(this);
         int left = i.left;
         int right = i.right;
         int top = i.top;
         int bottom = i.bottom;
         r.x += left;
         r.y += top;
         r.width -= left + right;
         r.height -= top + bottom;
      } catch (RuntimeException re) { }

      Color c = getBackground();
      g2.setColor(c);
      g2.fillRect(r.x, r.y, r.width, r.height);

      // x and y centre the scaled image in the whole panel in device units; they are divided by
      // scale at the drawImage call because it runs after g2.scale. For example, panel width 400
      // and image width 100 at scale 2 give x = (400 - 200) / 2 = 100, drawn at 50 in scaled
      // units.
      int x = (getWidth() - (int)(image.getWidth(this) * scale)) / 2;
      int y = (getHeight() - (int)(image.getHeight(this) * scale)) / 2;
      g2.scale(scale, scale);      
      g2.drawImage(image, (int)(x / scale), (int)(y / scale), this);
      // Undoing the scale keeps later painting on g2 in unscaled coordinates.
      g2.scale(1/scale, 1/scale);      

   }
   
}
