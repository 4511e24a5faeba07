package ralvirix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *  Class for printing Java components or images, with optional pagination.
 */

public class J2ComponentPrinter extends J2Pageable{
	
	/** Pagination rules, each one of the class constants. */
	private int horizontalPageRule, verticalPageRule;

	/** Indicates a value to be shrunk to a page. */
	public static final int SHRINK_TO_FIT = 0;
	/** Indicates a linear breakdown by dimension */
	public static final int TILE = 1;
	/** Indicates that a component boundary is a legal breakpoint.
	 */
	public static final int BREAK_ON_COMPONENTS = 2;
	/** Indicates a break on a color or color range */
	public static final int BREAK_ON_COLOR = 4;

	private Component component = null;
	private boolean whiteBackground = true;
	private int horizontalAlignment, verticalAlignment;
	private boolean outsideLines;
	private Color outsideLineColor;
	private double maximumPaginationGap;
	private Color horizontalBreakColor, verticalBreakColor;
	private boolean overlap;
	private boolean automaticRecalculation;
	private int breakOnColorIncrement;

	// off-screen frame used to lay out a component that is not inside a frame
	private JFrame frame = null;

	private boolean measureNeeded = true;
	private Point origin;
	private long columnCosts[], rowCosts[];
	private BufferedImage scratchImage;
	private Graphics2D scratchGraphics;

	private int usedWidth=0, usedHeight=0;
	private boolean xDone=false, yDone=false;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/** Construct an empty instance of J2ComponentPrinter.
	 */

	public J2ComponentPrinter(){
		// make an empty panel at start
		setComponent(new JPanel());
		applyDefaults();
	}

	/**
	 * @param component <code>Component</code> to be printed by this instance.
	 */
	public J2ComponentPrinter(Component component){
		setComponent(component);
		applyDefaults();
	}

	/**
	 * @param image the <code>Image</code> to be printed by this instance.
	 * Internally a <code>Component</code> is still used for rendering, but this
	 * is handled transparently to the caller.
	 */
	public J2ComponentPrinter(Image image){
		setComponent(new ImagePanel(image));
		applyDefaults();
	}
	
	private void applyDefaults(){
		setWhiteBackground(true);
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(TOP);
		setOutsideLines(false);
		setOutsideLineColor(Color.black);
		setMaximumPaginationGap(0.20);
		setHorizontalPageRule(SHRINK_TO_FIT);
		setVerticalPageRule(BREAK_ON_COLOR);
		setHorizontalBreakColor(Color.white);
		setVerticalBreakColor(Color.white);
		setOverlap(false);
		setAutomaticRecalculation(true);
		setBreakOnColorIncrement(1);
	}


	/** Release the component, the off-screen frame and cached break data.
	 */

	@Override
	public void dispose(){
		super.dispose();
		component = null;
		outsideLineColor = null;
		if (frame != null){
			frame.setVisible(false);
			frame.dispose();
			frame = null;
		}
		measureNeeded = true;
		origin = null;
		verticalBreakColor = null;
		horizontalBreakColor = null;
		rowCosts = null;
		columnCosts = null;

		// normally already cleared, unless computeBreakCosts was interrupted by an exception
		scratchImage = null;
		scratchGraphics = null;
	}

	/** Compute the preferred size of a component at a particular width.
	 * The component is laid out in a temporary frame at that width to
	 * determine its height.
	 * @param width The preferred width of the component.
	 * @param component The component for which the preferred height at the
	 * specified width will be computed.
	 * @return the preferred size of the specified component at the given width. The height is the lowest
	 * bottom edge of its children, or its minimum height if it has no children.
	 */

	public static Dimension getPreferredSizeForWidth(int width, javax.swing.JComponent component){
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(null);
		Dimension baseline = component.getPreferredSize();
		Dimension current = component.getSize();
		Container parent = component.getParent();
		int index = parent == null ? -1 : parent.getComponentZOrder(component);

		frame.getContentPane().add(component);
		component.setSize(width, Integer.MAX_VALUE / 2);
		frame.pack();
		int height = -1;
		if (component instanceof Container && ((Container)component).getComponents().length > 0){
			Component components[] = ((Container)component).getComponents();
			for (int a=0;a<components.length;a++){
				Component c = components[a];
				Rectangle r = c.getBounds();
				int checkHeight = r.y + r.height;
				if (checkHeight > height)
					height = checkHeight;
			}
		}
		else{
			component.getPreferredSize();
			height = component.getMinimumSize().height;
		}
		component.setPreferredSize(baseline);
		component.setSize(current);
		frame.dispose();
		frame = null;
		// a component taken from a container goes back to its place there
		if (parent != null)
			parent.add(component, index);
		return new Dimension(width, height);
	}

	/** Set the size of the specified component to its preferred height
	 * at the indicated width. This is a convenience function
	 * to make the component fit exactly in the specified area.
	 * @param width the width for this component
	 * @param component the <code>Component</code> for which the preferred
	 * height at the indicated width will be set.
	 */

	public static void setSizeForWidth(int width, javax.swing.JComponent component){
		Dimension newsize = getPreferredSizeForWidth(width, component);
		component.setPreferredSize(newsize);
		component.setSize(newsize);
	}

	/** Set the size of a container to the bounding box encompassing its
	 * subcomponents, and optionally the container itself.
	 * @param container the <code>Container</code> to resize.
	 * @param sizeMyself Indicates whether the underlying bounding box should
	 * include the size of the container.
	 */

	public static void setSizeToFit(Container container, boolean sizeMyself){
		boolean debug = J2Pageable.debugMode != 0;

		Rectangle box;
		if (sizeMyself && !debug)
			box = container.getBounds();
		else
			box = new Rectangle(0,0,0,0);

		int a = 0;
		if (debug){
			Rectangle elbox = container.getComponent(a).getBounds();
			box=box.union(elbox);
			a++;
		}
		for (;a<container.getComponentCount();a++){
			Component comp = container.getComponent(a);
			Rectangle elbox = comp.getBounds();
			box=box.union(elbox);
		}
		Dimension BoundBox = new Dimension(box.width, box.height);

		container.setSize(BoundBox);
		if (!debug){
		if (container instanceof JComponent)
			((JComponent)container).setPreferredSize(BoundBox);
		}
	}

	/** Create an individual page of the report.
	 * @param page current page number
	 */

	public JPanel makePagePanel(int page){
		JPanel base = new JPanel();
		int width = (int)getBodyWidth();
		int height = (int)getBodyHeight(page);
		Dimension size = new Dimension(width, height);
		base.setSize(size);
		base.setPreferredSize(size);
		return base;
	}

	/** Paint the page in the specified <code>Graphics</code> instance using the specified numbers
	 * to determine how to break the report into pages, if at all. If the graphics argument is null,
	 * no painting is done; this is useful for identification of page breaks prior to painting.
	 */
	
	@Override
	public void printFlowable(Graphics g, int availableWidth, int availableHeight, int pageWidth, int pageHeight){
		boolean debug = J2Pageable.debugMode != 0;
		
		// a component without a frame is laid out in an off-screen frame first
		if (measureNeeded){
			if (!isInsideFrame(component) && !(component instanceof Frame)){
				if (frame == null ){
				    try {
					frame = new JFrame(strings2[18]);
					Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
					frame.setLocation(dim.width - 1, dim.height - 1);
					frame.getContentPane().removeAll();
					frame.getContentPane().add(new JScrollPane(component));
					frame.pack();
				    } catch (Exception e) {
				    }
				}
				component.setSize(component.getPreferredSize());
			}
		}
		measureNeeded = false;
		Color back = Color.white;
		double ratio=1.0;
		int endX=component.getSize().width, endY=component.getSize().height;

		if ((endX == 0) || (endY == 0)){ // degenerate - assume both dimensions exhausted
			usedWidth = 0;
			usedHeight = 0;
			xDone = true;
			yDone = true;
			return;
		}
		if (horizontalPageRule == SHRINK_TO_FIT){
			if (endX > availableWidth){
				int gap = (int)(getMaximumPaginationGap() * pageWidth);
				if (availableWidth <= gap){
					xDone=false;
					yDone=false;
					usedHeight = 0;
					usedWidth = 0;
					return;
				}
				if (endX > availableWidth)
					ratio = (double)availableWidth / endX;
				availableHeight /= ratio;
				availableWidth /= ratio;
			}
		}
		if (verticalPageRule == SHRINK_TO_FIT){
			if (endY > availableHeight){
				int gap = (int)(getMaximumPaginationGap() * pageHeight);
				if (availableHeight <= gap){
					xDone=false;
					yDone=false;
					usedHeight = 0;
					usedWidth = 0;
					return;
				}
				double scale = 1.0;
				if (endY > availableHeight)
					scale = (double)availableHeight / endY;
				ratio *= scale;
				availableHeight /= scale;
				availableWidth /= scale;
			}
		}
		if (horizontalPageRule==TILE){
			endX = component.getSize().width - origin.x;
			if (endX > availableWidth){
				int gap = (int)(getMaximumPaginationGap() * pageWidth);
				if (availableWidth <= gap){
					xDone=false;
					yDone=false;
					usedHeight = 0;
					usedWidth = 0;
					return;
				}
				endX = availableWidth;
			}
		}
		if (horizontalPageRule==BREAK_ON_COMPONENTS){
			endX = component.getSize().width - origin.x;
			if (endX > availableWidth){
				int gap = (int)(getMaximumPaginationGap() * pageWidth);
				if (availableWidth <= gap){
					xDone=false;
					yDone=false;
					usedHeight = 0;
					usedWidth = 0;
					return;
				}
				endX = availableWidth;
				if (component instanceof Container){
					Container base = (Container)component;
					Component comps[] = base.getComponents();
					for (int a=0;a<comps.length;a++){
						Component comp = comps[a];
						Rectangle box = comp.getBounds();
						box = new Rectangle(box.x - origin.x, box.y - origin.y, box.width, box.height);
						if (endX >= box.x){
							if (endX < box.x + box.width){
								if (endX == box.x + box.width - 1){
									break;
								}
								// move the break before this component and rescan from the start
								endX = box.x - 1;
								a=-1;
								if (debug)
									a++;
							}
						}
					}
				}
				if (endX <= 0)
					endX = availableWidth;
			}
		}
		if (horizontalPageRule == BREAK_ON_COLOR){
			endX = component.getSize().width - origin.x;
			if (endX > availableWidth){
				int gap = (int)(getMaximumPaginationGap() * pageWidth);
				if (availableWidth <= gap){
					xDone=false;
					yDone=false;
					usedHeight = 0;
					usedWidth = 0;
					return;
				}
				computeBreakCosts();
				int bestIndex=-1;
				long bestVal = Long.MAX_VALUE;
				// scan from the far end so ties favour the latest break
				for (int a=availableWidth - 1;a>=Math.max(0, availableWidth - gap);a--){
					long newVal = columnCosts[a + origin.x];
					if (newVal < bestVal){
						bestVal = newVal;
						bestIndex=a;
					}
				}
				endX = bestIndex + 1;
			}
		}
		if (verticalPageRule==TILE){
			endY = component.getSize().height - origin.y;
			if (endY > availableHeight){
				int gap = (int)(getMaximumPaginationGap() * pageHeight);
				if (availableHeight <= gap){
					xDone=false;
					yDone=false;
					usedHeight = 0;
					usedWidth = 0;
					return;
				}
				endY = availableHeight;
			}
		}
		if (verticalPageRule==BREAK_ON_COMPONENTS){
			endY = component.getSize().height - origin.y;
			if (endY > availableHeight){
				int gap = (int)(getMaximumPaginationGap() * pageHeight);
				if (availableHeight <= gap){
					xDone=false;
					yDone=false;
					usedHeight = 0;
					usedWidth = 0;
					return;
				}
				endY = availableHeight;
				if (component instanceof Container){
					Container base = (Container)component;
					Component comps[] = base.getComponents();
					for (int a=0;a<comps.length;a++){
						Component comp = comps[a];
						Rectangle box = comp.getBounds();
						box = new Rectangle(box.x - origin.x, box.y - origin.y, box.width, box.height);
						if (endY >= box.y){
							if (endY < box.y + box.height){
								if (endY == box.y + box.height - 1){
									break;
								}
								// move the break above this component and rescan from the start
								endY = box.y - 1;
								a=-1;
								if (debug)
									a++;
							}
						}
					}
				}
				if (endY <= 0)
					endY = availableHeight;
			}
		}
		if (verticalPageRule == BREAK_ON_COLOR){
			endY = component.getSize().height - origin.y;
			if (endY > availableHeight){
				int gap = (int)(getMaximumPaginationGap() * pageHeight);
				if (availableHeight <= gap){
					xDone=false;
					yDone=false;
					usedHeight = 0;
					usedWidth = 0;
					return;
				}
				computeBreakCosts();
				int bestIndex=-1;
				long bestVal = Long.MAX_VALUE;
				// scan from the far end so ties favour the latest break
				for (int a=availableHeight - 1;a>=Math.max(0, availableHeight - gap);a--){
					long newVal = rowCosts[a + origin.y];
					if (newVal < bestVal){
						bestVal = newVal;
						bestIndex=a;
					}
				}
				endY = bestIndex + 1;
			}
		}
		double startX = 0, startY = 0;
		if (horizontalAlignment==CENTER){
			startX = (availableWidth - endX) / 2.;
		}
		if (horizontalAlignment==RIGHT){
			startX = availableWidth - endX;
		}
		if (verticalAlignment==CENTER){
			startY = (availableHeight - endY) / 2.;
		}
		if (verticalAlignment==BOTTOM){
			startY = availableHeight - endY;
		}
		int offset = overlap ? 1 : 0;
		if (g != null){
			Graphics2D graphics = (Graphics2D)g;
			AffineTransform at = graphics.getTransform();
			graphics.scale(ratio, ratio);
			graphics.translate(startX, startY);
			graphics.translate(-origin.x, -origin.y);
			graphics.setClip(origin.x - offset, origin.y - offset, endX + offset, endY + offset);
			if (whiteBackground){
				back = component.getBackground();
				component.setBackground(Color.white);
			}
			try{
			    component.print(graphics);
			}
			catch (Exception e){
				System.err.println(strings2[19]);
				e.printStackTrace();
			}
			if (whiteBackground)
				component.setBackground(back);
			if (outsideLines){
				graphics.setColor(outsideLineColor);
				graphics.drawRect(0,0,component.getSize().width - 1,component.getSize().height - 1);
			}
			graphics.setTransform(at);
		}
		if ((endX > 0) && (endY > 0)){
			xDone = (origin.x + endX >= component.getSize().width);
			yDone = (origin.y + endY >= component.getSize().height);
			usedWidth = horizontalAlignment == LEFT ? endX : availableWidth;
			usedHeight = verticalAlignment == TOP ? endY : availableHeight;
			origin.x+=endX;
			if (xDone){
				origin.x = 0;
				origin.y+=endY;
			}
			// report the used size in page units, after scaling
			usedWidth *= ratio;
			usedHeight *= ratio;
			if (!debug)
				return;
		}
		xDone=false;
		yDone=false;
		usedHeight = 0;
		usedWidth = 0;
	}

	/** Create a cost profile for determination of where to break a document. The cost of each row or column
	 * is the sum of the squared color distances of its sampled pixels from the specified break color.
	 */

	private void computeBreakCosts(){
		if (((columnCosts != null) || horizontalPageRule != BREAK_ON_COLOR) && ((rowCosts != null) || verticalPageRule != BREAK_ON_COLOR))
			return;
		int width = component.getSize().width;
		int height = component.getSize().height;
		if (horizontalPageRule == BREAK_ON_COLOR){
			columnCosts = new long[width];
			for (int a=0;a<width;a++)
				columnCosts[a] = 0;
		}
		if (verticalPageRule == BREAK_ON_COLOR){
			rowCosts = new long[height];
			for (int a=0;a<height;a++)
				rowCosts[a] = 0;
		}
		// the component is rendered in 600x600 chunks
		int chunkWidth=600;
		int chunkHeight=600;
		scratchImage = new BufferedImage(chunkWidth, chunkHeight, BufferedImage.TYPE_INT_RGB);
		scratchGraphics = scratchImage.createGraphics();
		int breakRed = getVerticalBreakColor().getRed();
		int breakGreen = getVerticalBreakColor().getGreen();
		int breakBlue = getVerticalBreakColor().getBlue();
		int horizBreakRed = getHorizontalBreakColor().getRed();
		int horizBreakGreen = getHorizontalBreakColor().getGreen();
		int horizBreakBlue = getHorizontalBreakColor().getBlue();
		int increment = getBreakOnColorIncrement();

		for (int x=0;x<width;x+=chunkWidth){
			int currentWidth = Math.min(chunkWidth, width - x);
			for (int y=0;y<height;y+=chunkHeight){
				int currentHeight = Math.min(chunkHeight, height - y);
				scratchGraphics.translate(-x, -y);
				scratchGraphics.setClip(x,y,currentWidth, currentHeight);
				component.print(scratchGraphics);
				scratchImage.flush();
				scratchGraphics.translate(x, y);
				if (verticalPageRule == BREAK_ON_COLOR){
					for (int yOff=0;yOff<currentHeight;yOff++){
						int targetY = y + yOff;
						for (int xOff=0;xOff<currentWidth;xOff+=increment){
							int sample = 0xff000000 | scratchImage.getRGB(xOff,yOff);
							int diffRed = ((sample >> 16) & 0xff) - breakRed;
							int diffGreen = ((sample >> 8) & 0xff) - breakGreen;
							int diffBlue = (sample & 0xff) - breakBlue;
							rowCosts[targetY] += (diffRed * diffRed) + (diffGreen * diffGreen) + (diffBlue * diffBlue);
						}
					}
				}
				if (horizontalPageRule == BREAK_ON_COLOR){
					for (int xOff=0;xOff<currentWidth;xOff++){
						int targetX = x + xOff;
						for (int yOff=0;yOff<currentHeight;yOff+=increment){
							int sample = 0xff000000 | scratchImage.getRGB(xOff,yOff);
							int diffRed = ((sample>>16) & 0xff) - horizBreakRed;
							int diffGreen = ((sample>>8) & 0xff) - horizBreakGreen;
							int diffBlue = (sample & 0xff) - horizBreakBlue;
							columnCosts[targetX] += (diffRed * diffRed) + (diffGreen * diffGreen) + (diffBlue * diffBlue);
						}
					}
				}
			}
		}
		scratchGraphics.dispose();
		scratchGraphics=null;
		scratchImage=null;
	}

	/** Horizontal size used on the page by the last draw, after scaling.
	 */

	@Override
	public int usedX(){
		return usedWidth;
	}

	/** Vertical size used on the page by the last draw, after scaling.
	 */

	@Override
	public int usedY(){
		return usedHeight;
	}

	/** Indicates whether or not all necessary horizontal space
	 * has been accommodated by the drawing object.
	 * @return true if the entire horizontal area is drawn.
	 * @see printFlowable
	 */

	@Override
	public boolean doneX(){
		return xDone;
	}

	/** Indicates whether or not all necessary vertical space
	 * has been accommodated by the drawing object.
	 * @return true if the entire vertical area is drawn.
	 * @see printFlowable
	 */

	@Override
	public boolean doneY(){
		return yDone;
	}

	/** Resets the flowable object to its ordinary starting
	 * state (at the origin).
	 */

	@Override
	public void resetFlowable(){
		if (isAutomaticRecalculation() || measureNeeded){
			columnCosts = null;
			rowCosts = null;
		}
		origin = new Point(0,0);
		xDone=false;
		yDone=false;
		usedWidth=0;
		usedHeight=0;
	}

	@Override
	final long getSerialStamp(){
		return 2943723732452240L;
	}

	private final long getBuildId(){
		return 2943723732452240L;
	}

	final Object getCaption(int page){
		return strings2[14];
	}


	final Object getFooterText(int page){
		return strings2[4];
	}

	final Object getTitle(int page){
		return strings2[1];
	}

	@Override
	final Font defaultFont(int page){
		return new Font(strings2[2], Font.PLAIN, 10);
	}

	/** Assign a component that this instance will take responsibility for printing.
	 * @param component the <code>Component</code> to be printed.
	 * @see getComponent
	 */

	public void setComponent(Component component){
		
		if (component == null){
			this.component = new JPanel();
			if (J2Pageable.debugMode != 0)
				this.component = component;
		}
		else
			this.component = component;
		
		// the off-screen frame holds the old component, so a new one is laid out in a new frame
		if (frame != null)
			frame.dispose();
		frame = null;
		measureNeeded = true;
		firePropertyChanged(strings2[9]);
	}

	/** Retrieve the component assigned to this instance.
	 * @return a <code>Component</code> assigned to this instance.
	 * @see setComponent
	 */

	synchronized public Component getComponent(){
		return component;
	}

	/** Assign a JPanel that this instance will take responsibility for printing.
	 * @param panel the <code>JPanel</code> to be printed.
	 * @see setComponent
	 */

	public void setPanel(JPanel panel){
		setComponent(panel);
	}

	/** Assign an image to this instance that will take the place of
	 * a <code>Component</code> for the <code>J2ComponentPrinter</code>.
	 * Internally an <code>ImagePanel</code> is constructed as the base component
	 * of the <code>J2ComponentPrinter</code>.
	 * @param image an <code>Image</code> to print as the base image for this
	 * printer.
	 */

	public void setImage(Image image){
		setComponent(new ImagePanel(image));
	}

	/** Set the horizontal alignment of the rendered component: -1 aligns left,
	 * 0 centers and 1 aligns right.
	 * @param alignment Integer specifying the alignment of the rendered
	 * <code>Component</code> on the page.
	 * @see getHorizontalAlignment
	 */

	public void setHorizontalAlignment(int alignment){
		horizontalAlignment = alignment;
		firePropertyChanged(strings2[16]);
	}

	/** Retrieve the current horizontal alignment value.
	 * @return the current horizontal alignment value.
	 * @see setHorizontalAlignment
	 */

	synchronized public int getHorizontalAlignment(){
		return horizontalAlignment;
	}

	/** Set the vertical alignment of the rendered component: -1 aligns to the top,
	 * 0 centers and 1 aligns to the bottom.
	 * @param alignment Integer specifying the alignment of the rendered
	 * <code>Component</code> on the page.
	 * @see getVerticalAlignment
	 */

	public void setVerticalAlignment(int alignment){
		verticalAlignment = alignment;
		firePropertyChanged(strings2[15]);
	}

	/** Retrieve the current vertical alignment value.
	 * @return the current vertical alignment value.
	 * @see setVerticalAlignment
	 * @see printFlowable
	 */

	synchronized public int getVerticalAlignment(){
		return verticalAlignment;
	}

	/** Set the horizontal pagination rule for the rendered component. This takes one of
	 * the four values defined in this class: SHRINK_TO_FIT, TILE, BREAK_ON_COMPONENTS or BREAK_ON_COLOR.
	 * @param rule Integer specifying the horizontal pagination rule for the rendered
	 * <code>Component</code> on the page.
	 * @see getHorizontalPageRule
	 */

	public void setHorizontalPageRule(int rule){
		horizontalPageRule = rule;
		firePropertyChanged(strings2[13]);
	}

	/** Retrieve the current horizontal pagination rule.
	 * @return the current horizontal pagination rule. (see class constants)
	 * @see setHorizontalPageRule
	 * @see printFlowable
	 */

	synchronized public int getHorizontalPageRule(){
		return horizontalPageRule;
	}

	/** Set the vertical pagination rule for the rendered component. This takes one of
	 * the four values defined in this class: SHRINK_TO_FIT, TILE, BREAK_ON_COMPONENTS or BREAK_ON_COLOR.
	 * @param rule Integer specifying the vertical pagination rule for the rendered
	 * <code>Component</code> on the page.
	 * @see getVerticalPageRule
	 */

	public void setVerticalPageRule(int rule){
		verticalPageRule = rule;
		firePropertyChanged(strings2[6]);
	}

	/** Retrieve the current vertical pagination rule.
	 * @return the current vertical pagination rule (see class constants).
	 * @see setVerticalPageRule
	 * @see printFlowable
	 */

	synchronized public int getVerticalPageRule(){
		return verticalPageRule;
	}

	/** Set the background to be white when printing a component.
	 * @param in if true sets the component background to white while printing; otherwise,
	 * leaves background colors alone.
	 * @see isWhiteBackground
	 */

	public void setWhiteBackground(boolean in){
		whiteBackground = in;
		firePropertyChanged(strings2[5]);
	}

	/** Indicates whether or not background has been set to white.
	 * @return true if white background is enabled for this printer.
	 * @see setWhiteBackground
	 */

	synchronized public boolean isWhiteBackground(){
		return whiteBackground;
	}

	/** Set whether the clip region is extended by one pixel so that lines at the edges overlap
	 * page boundaries (the default is to clip to the page area).
	 * @param in if true overlaps lines across pages.
	 * @see isOverlap
	 */

	public void setOverlap(boolean in){
		overlap = in;
		firePropertyChanged(strings2[0]);
	}

	/** Indicates whether or not lines are overlapped across pages.
	 * @return true if overlap is enabled.
	 * @see setOverlap
	 */

	synchronized public boolean isOverlap(){
		return overlap;
	}

	/** Set whether a border line is drawn around the printed component.
	 * @param in if true draws a border around the component.
	 * @see isOutsideLines
	 */

	public void setOutsideLines(boolean in){
		outsideLines = in;
		firePropertyChanged(strings2[8]);
	}

	/** Indicates whether or not a border line is drawn around the printed component.
	 * @return true if the border line is enabled for this printer.
	 * @see setOutsideLines
	 */

	synchronized public boolean isOutsideLines(){
		return outsideLines;
	}

	/** Set the color used in drawing the outside line around
	 * the printed component. (Primarily provided for instances
	 * where there is little color differentiation between the
	 * component and the background--for instance when printing
	 * a white component or image on a white piece of paper.)
	 * @param color The color used for the outside box border.
	 * (Default=black).
	 * @see getOutsideLineColor
	 */

	public void setOutsideLineColor(Color color){
		outsideLineColor = color;
		firePropertyChanged(strings2[10]);
	}

	/** Get the color used in drawing the outside line around
	 * the printed component.
	 * @return The color used for the outside box border.
	 * (Default=black).
	 * @see setOutsideLineColor
	 */

	synchronized public Color getOutsideLineColor(){
		return outsideLineColor;
	}

	/** Set the color to use when breaking pages horizontally. A cost is ascribed to each potential
	 * page break that corresponds to the color disparity between those pixels and the break color,
	 * and the page is broken at the lowest-cost position within the maximum pagination gap.
	 * @param color the color of the pixels used to break pages horizontally.
	 * @see getHorizontalBreakColor
	 */

	public void setHorizontalBreakColor(Color color){
		horizontalBreakColor = color;
		firePropertyChanged(strings2[3]);
	}

	/** Get the color used to key horizontal page breaks.
	 * @return the break color used to key horizontal page breaks.
	 * @see setHorizontalBreakColor
	 */

	synchronized public Color getHorizontalBreakColor(){
		return horizontalBreakColor;
	}

	/** Set the color to use when breaking pages vertically. A cost is ascribed to each potential
	 * page break that corresponds to the color disparity between those pixels and the break color,
	 * and the page is broken at the lowest-cost position within the maximum pagination gap.
	 * @param color the color of the pixels used to break pages vertically.
	 * @see getVerticalBreakColor
	 */

	public void setVerticalBreakColor(Color color){
		verticalBreakColor = color;
		firePropertyChanged(strings2[12]);
	}

	/** Get the color used to key vertical page breaks.
	 * @return the break color used to key vertical page breaks.
	 * @see setVerticalBreakColor
	 */

	synchronized public Color getVerticalBreakColor(){
		return verticalBreakColor;
	}

	/** Set the maximum gap that may be left when fitting content into a page, as a fraction of the page's
	 * physical dimension. If the space left on a page is no more than this, the content moves to the next page;
	 * break positions are searched within this distance of the end of the available space.
	 * Values of 1.0 or more are reduced to 0.99.
	 * @param gap maximum gap as multiplier of page height or width to allow for pagination gap.
	 * @see getMaximumPaginationGap
	 */

	public synchronized void setMaximumPaginationGap(double gap){
		maximumPaginationGap = gap;
		if (maximumPaginationGap >= 1.0)
			maximumPaginationGap = 0.99;
		firePropertyChanged(strings2[11]);
	}

	/** Retrieve the current maximum pagination gap.
	 * @return the current maximum pagination gap.
	 * @see setMaximumPaginationGap
	 */

	synchronized public double getMaximumPaginationGap(){
		return maximumPaginationGap;
	}

	/** Sets a flag to indicate whether cost offsets for breaking on colors are recalculated whenever
	 * the flowable is reset. By default this is true.
	 * @param recalc indicates whether calculation needs to be repeated.
	 * @see isAutomaticRecalculation
	 */

	public void setAutomaticRecalculation(boolean recalc){
		automaticRecalculation = recalc;
		firePropertyChanged(strings2[17]);
	}

	/** Indicates whether or not the costs for breaking on colors are recalculated whenever the flowable is reset.
	 * @return whether the cost offsets for breaking on colors are recalculated.
	 * @see setAutomaticRecalculation
	 */

	public synchronized boolean isAutomaticRecalculation(){
		return automaticRecalculation;
	}

	/** Set how many pixels to step when sampling the colors of the component for breaking on colors.
	 * Larger values are faster on large components but less precise.
	 * @param inc how many pixels to step each time when sampling colors.
	 * Values less than 1 are coerced to 1 with no error reported.
	 * @see getBreakOnColorIncrement
	 */

	public void setBreakOnColorIncrement(int inc){
		breakOnColorIncrement = Math.max(1, inc);
		firePropertyChanged(strings2[7]);
	}

	/** Returns how many pixels to step when sampling colors for breaking on colors.
	 * @return the sampling step in pixels. Default is 1, and this value is never less than 1.
	 * @see setBreakOnColorIncrement
	 */

	public synchronized int getBreakOnColorIncrement(){
		return breakOnColorIncrement;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener){
		changeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(listener);
	}

	private void firePropertyChanged(String name){
		changeSupport.firePropertyChange(name, null, null);
	}
	
	private static char[] toChars(String in){
		char chars[] = in.toCharArray();
		if (chars.length == 1)
			chars[0]^=2;
		return chars;
	}
	
	private static String decodeString(char in[]){
		for (int a=0,b;in.length>a;a++){
			char c = in[a];
			b=a;
			switch(b%5){
				case 0:
					b=(byte)'q';
				break;
				case 1:
					b=(byte)'*';
				break;
				case 2:
					b=(byte)'~';
				break;
				case 3:
					b=(byte)'&';
				break;
				default:
					b=(byte)2;
				break;
			}
			in[a]=(char)(c^b);
		}
		return new String(in).intern();
	}
	
	private static String strings2[] = {
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars("")),
		decodeString(toChars(""))};
}
