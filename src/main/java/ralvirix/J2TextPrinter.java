package ralvirix;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Prints the contents of a JTextComponent, such as a JTextArea, JEditorPane
 * or JTextPane, as a flowable. The text can be aligned horizontally and
 * vertically and optionally be framed by a line. Form feeds in the text
 * end the block printed on the current page.
 */
public class J2TextPrinter extends J2Pageable {

   //
   // Attributes
   //

   /**
    * The component to print.
    */
   private JTextComponent textComponent;

   /**
    * Scale value (not read by this class).
    */
   private double scale;

   /**
    * The horizontal alignment to use.
    */
   private int horizontalAlignment;

   /**
    * The vertical alignment to use.
    */
   private int verticalAlignment;

   /**
    * This flag can optionally be set to true to enable cloning.
    */
   private boolean cloningUsed;

   /**
    * Whether the component's on-screen width is used.
    */
   private boolean wysiwyg;

   /**
    * Whether the text component itself is printed instead of a copy.
    */
   private boolean directPrint;

   /**
    * The printHTMLComments setting.
    */
   private boolean printHtmlComments;

   /**
    * The outsideLines status
    */
   private boolean outsideLines;

   /**
    * The outsideLines color.
    */
   private Color outsideLineColor;

   /**
    * The maximum vertical gap at the bottom of a flow page, as 
    * a fraction of the page height.
    */
   private double maximumPaginationGap;

   /**
    * The kit used for copied HTML panes.
    */
   private HTMLEditorKit htmlEditorKit;

   /**
    * The imaging frame.
    */
   private JFrame imagingFrame;

   /**
    * The component that is actually printed.
    */
   private JTextComponent printComponent;

   /**
    * Does component need to be reset?
    */
   private boolean needsReset;

   /**
    * The next page offset.
    */
   private int startOffset;

   /**
    * The next page y-value. 
    */
   private int nextY;

   /**
    * The used horizontal width
    */
   private int usedX;

   /**
    * The used vertical height
    */
   private int usedY;

   /**
    * The done horizontal value
    */
   private boolean doneX;

   /**
    * The done vertical value
    */
   private boolean doneY;

   /**
    * The beanified attributes for the printer
    */
   private PropertyChangeSupport propertyChanges;

   //
   // Constructors
   //

   /**
    * Creates a printer for an empty JTextArea.
    */
   public J2TextPrinter() {
      super();
      textComponent = null;
      imagingFrame = null;
      printComponent = null;
      needsReset = true;
      startOffset = 0;
      nextY = 0;
      usedX = 0;
      usedY = 0;
      doneX = false;
      doneY = false;
      propertyChanges = new PropertyChangeSupport(this);

      setTextComponent(new JTextArea());
      initDefaults();
   }

   /**
    * Creates a printer for the given JTextPane.
    */
   public J2TextPrinter(JTextPane docIn) {
      super();
      textComponent = null;
      imagingFrame = null;
      printComponent = null;
      needsReset = true;
      startOffset = 0;
      nextY = 0;
      usedX = 0;
      usedY = 0;
      doneX = false;
      doneY = false;
      propertyChanges = new PropertyChangeSupport(this);

      setTextComponent(docIn);
      initDefaults();
   }

   /**
    * Creates a printer for the given JEditorPane.
    */
   public J2TextPrinter(JEditorPane docIn) {
      super();
      textComponent = null;
      imagingFrame = null;
      printComponent = null;
      needsReset = true;
      startOffset = 0;
      nextY = 0;
      usedX = 0;
      usedY = 0;
      doneX = false;
      doneY = false;
      propertyChanges = new PropertyChangeSupport(this);

      setTextComponent(docIn);
      initDefaults();
   }

   /**
    * Creates a printer for the given JTextArea.
    */
   public J2TextPrinter(JTextArea docIn) {
      super();
      textComponent = null;
      imagingFrame = null;
      printComponent = null;
      needsReset = true;
      startOffset = 0;
      nextY = 0;
      usedX = 0;
      usedY = 0;
      doneX = false;
      doneY = false;
      propertyChanges = new PropertyChangeSupport(this);

      setTextComponent(docIn);
      initDefaults();
   }

   /**
    * Creates a JTextPane with the specified plain text string and no font.
    */
   public J2TextPrinter(String string) {
      this(string, null);
   }

   /**
    * Creates a JTextPane with the specified plain text string, with
    * the font family, size, style, color and justification set as indicated
    * by the parameters provided.
    */
   public J2TextPrinter(String string, Font f, Color color, int justification) {
      super();
      boolean _DEBUG_ = debugMode != 0;
      textComponent = null;
      imagingFrame = null;
      printComponent = null;
      needsReset = true;
      startOffset = 0;
      nextY = 0;
      usedX = 0;
      usedY = 0;
      doneX = false;
      doneY = false;
      propertyChanges = new PropertyChangeSupport(this);
      // Make a pane, styling the raw input according to the font or alternative
      JTextPane pane = new JTextPane();

      if (f != null) {
         int attr = f.getStyle();
         String option = strings3[18];
         if (attr == Font.BOLD) {
            option = strings3[6];
         } else if (attr == Font.ITALIC) {
            option = strings3[7];
         }
         SimpleAttributeSet attrset = makeSimpleAttributeSet(
                  f.getName(), option, f.getSize(),
                  justification,
                  color);
         appendStyledText(pane, string, attrset);

         if (_DEBUG_) {
            pane.setContentType(strings3[17]);
            pane.setText(string);
         }
      } else {
         pane.setContentType(strings3[17]);
         pane.setText(string);
      }

      setTextComponent(pane);
      initDefaults();
   }

   /**
    * Creates a JTextPane with the specified plain text string and font.
    * Since no color is specified, black is assumed with left justification.
    */
   public J2TextPrinter(String string, Font f) {
      this(string, f, Color.black, StyleConstants.ALIGN_LEFT);
   }

   //
   // Disposition
   //

   /**
    * Disposes of this printer and all its resources, rendering the 
    * instance unusable for future prints, since it becomes almost entirely 
    * <i>null</i>.
    */
   @Override
   public void dispose() {
      super.dispose();
      textComponent = null;
      outsideLineColor = null;

      if (imagingFrame != null) {
         imagingFrame.setVisible(false);
         imagingFrame.dispose();
         imagingFrame = null;
      }
      printComponent = null;
      needsReset = true;
   }

   /**
    * Forcibly hides the imaging frame if it was not hidden earlier.
    */
   public void hideImagingFrame() {
      if (imagingFrame != null) {
         imagingFrame.setVisible(false);
      }
   }

   //
   // Initialization
   //

   /**
    * Initialises defaults.
    */
   private void initDefaults() {
      htmlEditorKit = null;

      // Defaults - setters use JavaBeans property change notification
      setHorizontalAlignment(CENTER);
      setVerticalAlignment(TOP);
      setOutsideLines(false);
      setOutsideLineColor(Color.black);
      setMaximumPaginationGap(0.20);
      setWYSIWYG(false);
      setDirectPrint(false);
      setPrintHTMLComments(false);

      // Cloning is turned off when the system property matches
      boolean cloningDisabled = System.getProperties().get(strings3[11]) instanceof String value && value.startsWith(strings3[12]);
      setCloningUsed(!cloningDisabled);
   }

   /**
    * Sets the maximum number of pages, starting at the first page.
    * @param pages The maximum number of pages.
    */
   public void setMaximumPages(int pages) {
      setMaximumPages(1, pages);
   }

   /**
    * Prints the next block of text that fits into the available space.
    * @param g The graphics context to paint to, or null to only measure.
    * @param width The amount of horizontal space available.
    * @param height The amount of vertical space available.
    * @param pageWidth The page width.
    * @param pageHeight The page height, used for the pagination gap.
    */
   @Override
   public void printFlowable(Graphics g, int width, int height, int pageWidth, int pageHeight) {
      boolean _DEBUG_ = debugMode != 0;
      final double SCALE_FACTOR = getUnitScale();
      double scaleX = 1.0;
      int contentWidth;
      int layoutWidth;

      // Scale the content width into the available width
      layout: {
         if (directPrint || wysiwyg) {
            contentWidth = Math.max(textComponent.getMinimumSize().width,
                     textComponent.getWidth());
            if (outsideLines) {
               contentWidth += 2;
            }
            scaleX = scaleFor(contentWidth, width);
            height = (int) (height / scaleX);
            width = (int) (width / scaleX);
            layoutWidth = contentWidth;
            if (!_DEBUG_) {
               break layout;
            }
         }
         int tempPaneWidth = textComponent.getMinimumSize().width;
         contentWidth = Math.max(tempPaneWidth, width);
         if (outsideLines) {
            tempPaneWidth += 2;
         }
         scaleX = scaleFor(tempPaneWidth, width);
         height = (int) (height / scaleX);
         width = (int) (width / scaleX);
         layoutWidth = width;
      }

      // Get the properly-sized printing component to use.
      if (needsReset || (printComponent.getWidth() != contentWidth)) {

         // Start up frame if needed
         if (imagingFrame == null) {
            try {
               imagingFrame = new JFrame(strings3[23]);
               (imagingFrame.getContentPane()).setLayout(null);

               // Place the frame at the far corner of the screen
               Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
               imagingFrame.setLocation(dim.width - 1, dim.height - 1);

               int windowSize = (int) (Math.max((int) settings.getPaperWidth(),
                        (int) settings.getPaperHeight())
                        / SCALE_FACTOR);
               imagingFrame.setSize(windowSize, windowSize);
            } catch (Exception ignored) {
               // Eat errors
            }
         }

         // Direct printing uses the component itself, otherwise a copy
         if (directPrint) {
            printComponent = textComponent;
            if (_DEBUG_) {
               printComponent = copyComponent(textComponent);
            }
         } else {
            printComponent = copyComponent(textComponent);
         }

         if (!directPrint) {
            (printComponent).getCaret().setVisible(false);
            try {
               (imagingFrame.getContentPane()).removeAll();
               (imagingFrame.getContentPane()).add(printComponent);
               printComponent.setSize(layoutWidth, Integer.MAX_VALUE >> 1);
               // Show the frame when components are embedded
               if (hasEmbeddedComponents(printComponent)) {
                  imagingFrame.setVisible(true);
               }
               imagingFrame.pack();
            } catch (Exception ignored) {
               // Eat errors
            }

            // Size the component to its minimum height at the layout width
            printComponent.getPreferredSize();
            printComponent.setSize(layoutWidth, printComponent.getMinimumSize().height);
            try {
               imagingFrame.setSize(layoutWidth, imagingFrame.getMinimumSize().height);
               if (printHtmlComments) {
                  // Move off-screen and show
                  imagingFrame.setLocation(10000, 10000);
                  imagingFrame.setVisible(true);
               }
            } catch (Exception ignored) {
               // Eat errors
            }
         }
         needsReset = false;
      }

      // Pagination code:
      String content = getDocumentText(printComponent);
      int length = printComponent.getDocument().getLength();

      // If the last character lies far down the view, drop trailing
      // characters that have no numeric value.
      try {
         if (printComponent.modelToView(length - 1).y > Integer.MAX_VALUE >> 2) {
            if (_DEBUG_) {
               length--;
            }
            for (; Character.getNumericValue(content.charAt(length - 1)) < 0; length--) {
            }
         }
      } catch (BadLocationException ignored) {
         // Eat the return
      }

      // The view point
      Point viewPoint = new Point(0, 0);

      // The vertical range of this block
      int itemStart = 0;
      int itemEnd = 0;
      int oldNextY = nextY;
      boolean forceMorePages = false;

      // Calculate the block start and end points
      try {
         int oldOffset = startOffset;
         int bottomY = nextY + height;
         int blockTop;
         int blockBottom;
         viewPoint.y = bottomY;
         if (height > 0) {
            startOffset = printComponent.viewToModel(viewPoint);
         }

         block: {
            if (startOffset > oldOffset) {
               int ffPos = content.substring(oldOffset, startOffset).indexOf("\u000C");
               if (ffPos >= 0) {
                  // A form feed ends the block at the end of its line
                  int lineStart = content.substring(oldOffset).lastIndexOf("\n", ffPos);
                  lineStart = oldOffset + lineStart + 1;
                  blockTop = (printComponent.modelToView(lineStart)).y;
                  int lineEnd = content.substring(oldOffset).indexOf("\n", ffPos);
                  if (lineEnd >= 0) {
                     lineEnd = oldOffset + lineEnd + 1;
                     if (_DEBUG_) {
                        lineEnd = content.length();
                     }
                  } else {
                     // No newline: Use end
                     lineEnd = content.length();
                  }
                  blockTop = blockBottom = (printComponent.modelToView(lineEnd)).y;
                  startOffset = lineEnd;
                  forceMorePages = true;
                  if (!_DEBUG_) {
                     break block;
                  }
               }

               // No form feed: Normal
               int vertical = (printComponent.modelToView(startOffset)).y;
               int lastVertical = vertical;
               try {
                  lastVertical = (printComponent.modelToView(Math.max(startOffset - 1, 0))).y;
               } catch (BadLocationException ignored) {
               }
               blockTop = vertical;

               backUp: {
                  if (_DEBUG_) {
                     viewPoint.y = Math.max(vertical - 1, 0);
                  } else if (vertical <= lastVertical) {
                     blockBottom = vertical;
                     break backUp;
                  } else {
                     viewPoint.y = Math.max(vertical - 1, 0);
                  }
                  // Move up until the view point no longer maps to the start offset
                  while (true) {
                     if (printComponent.viewToModel(viewPoint) != startOffset) {
                        blockBottom = blockTop;
                        if (!_DEBUG_) {
                           break;
                        }
                     } else if (--blockTop <= lastVertical) {
                        blockBottom = blockTop;
                        if (!_DEBUG_) {
                           break;
                        }
                     } else {
                        viewPoint.y = Math.max(blockTop - 1, 0);
                     }
                  }
               }
               if (!_DEBUG_) {
                  break block;
               }
            }

            // Too little room left on the page: nothing printed
            int scaledPageHeight = (int) (pageHeight / scaleX);
            int minimumGap = (int) (getMaximumPaginationGap() * scaledPageHeight);
            if (height < minimumGap) {
               doneY = false;
               doneX = false;
               usedY = 0;
               usedX = 0;
               return;
            }

            // Advance to the first character whose line does not fit
            startOffset = oldOffset;
            if (_DEBUG_ || startOffset < length) {
               do {
                  Rectangle rect = printComponent.modelToView(startOffset);
                  int rectBottom = rect.y + rect.height;
                  if (rectBottom > bottomY) {
                     break;
                  }
                  startOffset++;
               } while (startOffset < length);
            }

            int ffPos = content.substring(oldOffset, startOffset).indexOf("\u000C");
            if (ffPos >= 0) {
               int lineStart = content.substring(oldOffset).lastIndexOf("\n", ffPos);
               lineStart = oldOffset + lineStart + 1;
               blockTop = (printComponent.modelToView(lineStart)).y;
               int lineEnd = content.substring(oldOffset).indexOf("\n", ffPos);
               if (lineEnd >= 0) {
                  lineEnd = oldOffset + lineEnd + 1;
                  if (_DEBUG_) {
                     lineEnd = content.length();
                  }
               } else {
                  // No newline: Use end
                  lineEnd = content.length();
               }
               blockTop = blockBottom = (printComponent.modelToView(lineEnd)).y;
               startOffset = lineEnd;
               forceMorePages = true;
               if (_DEBUG_) {
                  int vertical = (printComponent.modelToView(startOffset)).y;
                  blockBottom = blockTop = Math.min(vertical, bottomY);
               }
            } else {
               int vertical = (printComponent.modelToView(startOffset)).y;
               blockBottom = blockTop = Math.min(vertical, bottomY);
            }
         }
         if (startOffset == oldOffset) {
            blockTop = bottomY;
            blockBottom = bottomY;
         }
         itemStart = oldNextY;
         itemEnd = blockTop + 1;
         nextY = blockBottom + 1;

         // At the end of the text, print to the bottom of the component
         if (startOffset >= length) {
            nextY = itemEnd = printComponent.getMinimumSize().height;
         }
      } catch (Exception ignored) {
         // Eat errors
      }

      int fullHeight = printComponent.getMinimumSize().height;
      if (outsideLines) {
         fullHeight += 2;
      }
      int blockHeight = itemEnd - itemStart + 1;

      // Horizontal alignment: 0 centers, 1 aligns right
      double clipX = 0.0;
      if (horizontalAlignment == CENTER) {
         clipX = (width - contentWidth) / 2.0;
      } else if (horizontalAlignment == RIGHT) {
         clipX = width - contentWidth;
      }

      // Vertical alignment: 0 centers, 1 aligns bottom
      double clipY = 0.0;
      if (verticalAlignment == CENTER) {
         clipY = (height - blockHeight) / 2.0;
      } else if (verticalAlignment == BOTTOM) {
         clipY = height - blockHeight;
      }

      // Paint if possible
      if (g != null && contentWidth > 0 && blockHeight > 0) {

         Graphics2D g2d = (Graphics2D) g;
         AffineTransform transform = g2d.getTransform();
         g2d.scale(scaleX, scaleX);
         g2d.translate(clipX, clipY);
         if (outsideLines) {
            g2d.translate(1, 1);
         }

         g2d.translate(0, -itemStart);

         // Clip to the block being printed
         if (System.getProperties().get(strings3[26]) instanceof String value && value.toLowerCase().startsWith(strings3[25])) {
            g2d.setClip(0, itemStart, contentWidth, blockHeight - 2);
            if (_DEBUG_) {
               g2d.setClip(0, itemStart, contentWidth, blockHeight - 1);
            }
         } else {
            g2d.setClip(0, itemStart, contentWidth, blockHeight - 1);
         }
         // When printing directly, hide the caret while printing
         boolean needsCaret = false;
         if (directPrint) {
            synchronized (printComponent) {
               needsCaret = (printComponent.getCaret()).isVisible();
               if (needsCaret) {
                  (printComponent.getCaret()).setVisible(false);
               }
            }
         }
         try {
            printComponent.print(g2d);
         } catch (Exception e) {
            System.err.println(strings3[24] + e);
            e.printStackTrace();
         }
         // Restore the caret
         if (directPrint && needsCaret) {
            synchronized (printComponent) {
               (printComponent.getCaret()).setVisible(true);
            }
         }
         if (outsideLines) {
            // Adjusts back by one to get outside lines
            g2d.setColor(outsideLineColor);
            g2d.translate(-1, -1);
            g2d.setClip(0, itemStart, contentWidth + 1, blockHeight + 1);
            g2d.drawRect(0, 0, contentWidth, fullHeight - 1);
         }
         g2d.setTransform(transform);
      }

      if (contentWidth > 0 && blockHeight > 0) {
         doneX = true;
         doneY = startOffset >= length;
         usedX = horizontalAlignment == LEFT ? contentWidth : width;
         usedY = verticalAlignment == TOP ? blockHeight : height;
         if (forceMorePages) {
            // A form feed uses the entire height
            usedY = height;
         }

         // Multiply by scale factor
         usedX = (int) (usedX * scaleX);
         usedY = (int) (usedY * scaleX);
         if (!_DEBUG_) {
            return;
         }
      }
      // Nothing printed
      doneX = false;
      doneY = false;
      usedX = 0;
      usedY = 0;
   }

   /**
    * Returns the scale factor that fits the content into the available size.
    * @param contentSize The size of the content.
    * @param availableSize The size available for drawing.
    */
   private double scaleFor(int contentSize, int availableSize) {
      double factor = 1.0;
      if (contentSize < availableSize) {
         factor = 1.0;
      } else {
         factor = (double) availableSize / contentSize;
      }
      return factor;
   }

   /**
    * Returns the X used for the last print pass.
    */
   @Override
   public int usedX() {
      return usedX;
   }

   /**
    * Returns the Y used for the last print pass.
    */
   @Override
   public int usedY() {
      return usedY;
   }

   /**
    * Returns whether printing is done horizontally.
    */
   @Override
   public boolean doneX() {
      return doneX;
   }

   /**
    * Returns whether printing is done vertically.
    */
   @Override
   public boolean doneY() {
      return doneY;
   }

   /**
    * Resets the flow to the start of the text.
    */
   @Override
   public void resetFlowable() {
      // Return the pages to head of page
      startOffset = 0;
      nextY = 0;
      usedY = 0;
      usedX = 0;
      doneY = false;
      doneX = false;
      try {
         // Text component should be done if no text (length 0)
         doneX = doneY = getTextComponent().getDocument().getLength() == 0;
      } catch (Exception ignored) {
         // Eat errors
      }
   }

   /**
    * Returns whether a text pane holds embedded components.
    * @param docIn The component to check.
    */
   private boolean hasEmbeddedComponents(JTextComponent docIn) {
      boolean _DEBUG_ = debugMode != 0;
      boolean hasComponents = false;
      if (docIn instanceof JTextPane) {
         JTextPane tp = (JTextPane) docIn;
         int length = tp.getDocument().getLength();
         StyledDocument sdoc = tp.getStyledDocument();
         // Go through the text pane document element by element 
         int element = 0;
         if (_DEBUG_ || element < length) {
            do {
              Element elem = sdoc.getCharacterElement(element);
              Component comp = StyleConstants.getComponent(elem.getAttributes());
              // Stop at the first component
              if (comp != null) {
                hasComponents = true;
                break;
              }
              element++;
            } while (element < length);
         }
      }
      return hasComponents;
   }

   /**
    * Returns the document text, or an empty string if it cannot be read.
    * @param docIn The source document.
    */
   private String getDocumentText(JTextComponent docIn) {
      String docInText = "";
      try {
         Document doc = docIn.getDocument();
         docInText = doc.getText(0, docIn.getDocument().getLength());
      } catch (BadLocationException ignored) {
         // Leave empty string
      }
      return docInText;
   }

   /**
    * Copies and returns a JTextComponent of the same type as the argument passed.  
    * Clones the document if cloning is used, otherwise shares the document
    * of the original.
    * @param docIn The JTextComponent to copy.
    */
   private JTextComponent copyComponent(JTextComponent docIn) {
     synchronized (docIn) {
       boolean _DEBUG_ = debugMode != 0;
       // Duplicates the component used
       JTextComponent docOut = docIn;

       if (cloningUsed) {
         if (docIn instanceof JTextPane) {
            docOut = clone((JTextPane) docIn);
         } else if (docIn instanceof JEditorPane) {
            docOut = clone((JEditorPane) docIn);
         }
         if (!(docIn instanceof JTextArea)) {
           return docOut;
         }
         docOut = clone((JTextArea) docIn);
         if (!_DEBUG_) {
           return docOut;
         }
       }

       if (docIn instanceof JTextPane) {
          docOut = shallowCopyTextPane((JTextPane) docIn);
       } else if (docIn instanceof JEditorPane) {
          docOut = shallowCopyEditorPane((JEditorPane) docIn);
       }
       if (docIn instanceof JTextArea) {
          docOut = shallowCopyTextArea((JTextArea) docIn);
       }
       return docOut;
     }
   }

   //
   // Pane copying methods
   //

   /**
    * Creates a clone of the JTextPane passed in.
    * @param docIn The source text pane.
    */
   public synchronized JTextPane clone(JTextPane docIn) {
      JTextPane docOut;
      docOut = new JTextPane();
      copyEditorPaneSettings(docIn, docOut);
      docOut.setStyledDocument((StyledDocument) J2Printer.clone(docIn.getStyledDocument()));
      return docOut;
   }

   /**
    * Creates a copy of the JTextPane passed in that shares its document.
    * @param docIn The source text pane.
    */
   private synchronized JTextPane shallowCopyTextPane(JTextPane docIn) {
      JTextPane docOut;
      docOut = new JTextPane();
      copyEditorPaneSettings(docIn, docOut);
      docOut.setStyledDocument(docIn.getStyledDocument());
      return docOut;
   }

   /**
    * Creates a clone of the JEditorPane passed in.
    * @param docIn The source editor pane.
    */
   public synchronized JEditorPane clone(JEditorPane docIn) {
      JEditorPane docOut;
      docOut = new JEditorPane();
      copyEditorPaneSettings(docIn, docOut);
      docOut.setDocument((Document) J2Printer.clone(docIn.getDocument()));
      return docOut;
   }

   /**
    * Creates a copy of the JEditorPane passed in that shares its document.
    * @param docIn The source editor pane.
    */
   private synchronized JEditorPane shallowCopyEditorPane(JEditorPane docIn) {
      JEditorPane docOut;
      docOut = new JEditorPane();
      copyEditorPaneSettings(docIn, docOut);
      docOut.setDocument(docIn.getDocument());
      return docOut;
   }

   /**
    * Copies all the settings from one JEditorPane to another.
    * @param docIn The source pane.
    * @param docOut The target pane.
    */
   private synchronized void copyEditorPaneSettings(JEditorPane docIn, JEditorPane docOut) {
      boolean _DEBUG_ = debugMode != 0;
      (docOut).setBorder(docIn.getBorder());

      EditorKit eKit = (docIn).getEditorKit();
      if (eKit instanceof HTMLEditorKit) {
         if (htmlEditorKit != null) {
            (docOut).setEditorKit(htmlEditorKit);
         }
         if (htmlEditorKit == null || _DEBUG_) {
            // Internal install of HTMLEditorKit only
            (docOut).setEditorKit(createHtmlEditorKit());
            if (_DEBUG_) {
               (docOut).setEditorKit((EditorKit)eKit.clone());
            }
         }
      } else {
         (docOut).setEditorKit((EditorKit)eKit.clone());
      }
      (docOut).setContentType(docIn.getContentType());
      (docOut).setFont(docIn.getFont());
      (docOut).setEditable(docIn.isEditable());
   }

   /**
    * Sets the HTMLEditorKit used by this instance, or null if default should be used.
    * @param kit The kit to use.
    */
   public void setHTMLEditorKit(HTMLEditorKit kit) {
      htmlEditorKit = kit;
   }

   /**
    * Creates a clone of the text area passed in.
    * @param docIn The source text area.
    */
   public synchronized JTextArea clone(JTextArea docIn) {
      JTextArea docOut;
      docOut = new JTextArea();
      copyTextAreaSettings(docIn, docOut);
      docOut.setDocument((Document) J2Printer.clone(docIn.getDocument()));
      return docOut;
   }

   /**
    * Creates a shallow copy of the text area passed in.
    * @param docIn The source text area.
    */
   private synchronized JTextArea shallowCopyTextArea(JTextArea docIn) {
      JTextArea docOut;
      docOut = new JTextArea();
      copyTextAreaSettings(docIn, docOut);
      docOut.setDocument(docIn.getDocument());
      return docOut;
   }

   /**
    * Copies all the settings from one JTextArea to another.
    * @param docIn The source pane.
    * @param docOut The target pane.
    */
   private synchronized void copyTextAreaSettings(JTextArea docIn, JTextArea docOut) {
      (docOut).setBorder(docIn.getBorder());
      (docOut).setFont(docIn.getFont());
      (docOut).setLineWrap(docIn.getLineWrap());
      (docOut).setWrapStyleWord(docIn.getWrapStyleWord());
   }

   //
   // Text formatting methods
   //

   /**
    * Create an HTML text pane that has default settings
    * from a passed in String.
    * @param htmlString The HTML formatted string.
    * @return The corresponding pane.
    */
   public static JTextPane makeHTMLPane(String htmlString) {
      JTextPane pane = new JTextPane();
      pane.setEditorKit(createHtmlEditorKit());
      pane.setContentType(strings3[22]);
      pane.setText(htmlString);
      return pane;
   }

   /**
    * Creates the HTML editor kit by class name, falling back to a plain
    * HTMLEditorKit.
    * @return The kit.
    */
   private static HTMLEditorKit createHtmlEditorKit() {
      HTMLEditorKit kit = null;
      try {
        Class kitClass = Class.forName(strings3[20]);
        kit = (javax.swing.text.html.HTMLEditorKit) kitClass.newInstance();
      } catch (Exception e) {
        kit = new HTMLEditorKit();
      }
      return kit;
   }

   /**
    * Appends styled text to a JTextPane. This is a static method.
    */
   public static void appendStyledText(JTextPane docIn, String text,
            SimpleAttributeSet attr) {
      docIn.setCaretPosition(docIn.getStyledDocument().getLength());
      docIn.setCharacterAttributes(attr, true);
      docIn.setParagraphAttributes(attr, true);
      docIn.replaceSelection(text);
   }

   /**
    * Clears the text pane.
    * @param docIn The pane to clear.
    */
   public static void clearPane(JTextPane docIn) {
      docIn.selectAll();
      (docIn).cut();
      // Font attributes again restored
      SimpleAttributeSet attr = new SimpleAttributeSet();
      StyleConstants.setFontFamily(attr, strings3[4]);
      StyleConstants.setFontSize(attr, 12);
      StyleConstants.setBold(attr, false);
      StyleConstants.setItalic(attr, false);
      StyleConstants.setUnderline(attr, false);
      StyleConstants.setAlignment(attr, StyleConstants.ALIGN_LEFT);
      StyleConstants.setForeground(attr, Color.black);
      docIn.setCharacterAttributes(attr, true);
      docIn.setParagraphAttributes(attr, true);
   }

   /**
    * Creates an attribute set from a font family, a style description,
    * a size, an alignment and a color.
    */
   public static SimpleAttributeSet makeSimpleAttributeSet(String spec,
            String form,
            int size,
            int align,
            Color color) {
      SimpleAttributeSet attr = new SimpleAttributeSet();
      // Set by parts
      StyleConstants.setFontFamily(attr, spec);
      StyleConstants.setBold(attr, false);
      StyleConstants.setItalic(attr, false);
      StyleConstants.setUnderline(attr, false);
      // Set from the form
      if (form.toLowerCase().indexOf(strings3[6]) >= 0) {
         StyleConstants.setBold(attr, true);
      }
      if (form.toLowerCase().indexOf(strings3[7]) >= 0) {
         StyleConstants.setItalic(attr, true);
      }
      if (form.toLowerCase().indexOf(strings3[5]) >= 0) {
         StyleConstants.setUnderline(attr, true);
      }
      StyleConstants.setFontSize(attr, size);
      StyleConstants.setAlignment(attr, align);
      StyleConstants.setForeground(attr, color);
      return attr;
   }

   //
   // Serialization
   //

   /**
    * Returns the stamp value for this class.
    * @return The stamp.
    */
   @Override
   final long getSerialStamp() {
      return 2943723732452240L;
   }

   /**
    * Returns the same stamp value.
    * @return The stamp.
    */
   private final long revision() {
      return 2943723732452240L;
   }

   //
   // J2Pageable interface methods
   //

   /** 
    * Returns the header content.
    * @return Object The header content.
    */
   final Object headerContent(int forPage) {
      return strings3[16];
   }

   /** 
    * Returns the footer content.
    * @return Object The footer content.
    */
   final Object footerContent(int forPage) {
      return strings3[10];
   }

   /** 
    * Returns the body content.
    * @return Object The body content.
    */
   final Object bodyContent(int forPage) {
      return strings3[8];
   }

   /**
    * Returns the default font.
    * @return The plain 10 point default font.
    */
   @Override
   final Font defaultFont(int forPage) {
      return new Font(strings3[4], Font.PLAIN, 10);
   }

   //
   // Attribute Getters and Setters
   //

   /**
    * Sets the text component to be rendered by the printer.
    * @param docIn The text component, or null for an empty text area.
    */
   public void setTextComponent(JTextComponent docIn) {
      if (docIn == null) {
         this.textComponent = new JTextArea();
         if (debugMode != 0) {
           this.textComponent = docIn;
         }
      } else {
         this.textComponent = docIn;
      }
      needsReset = true;
      fireChange(strings3[19]);
   }

   /**
    * Returns the text component to render for this print job.
    * @return textComponent The text component.
    */
   public synchronized JTextComponent getTextComponent() {
      return textComponent;
   }

   /**
    * Sets the pane to be rendered by the printer.
    * @see #setTextComponent
    * @param pane The pane to render.
    */
   public void setPane(JTextPane pane) {
      setTextComponent(pane);
      fireChange(strings3[2]);
   }

   /**
    * Returns the text component rendered, as a JTextPane.
    * @see #getTextComponent
    * @return pane The pane as a JTextPane and not just a JTextComponent
    */
   public synchronized JTextPane getPane() {
      return (JTextPane) getTextComponent();
   }

   /**
    * Sets the horizontal alignment parameter.
    * @param horizontalAlignment The alignment value.
    */
   public void setHorizontalAlignment(int horizontalAlignment) {
      this.horizontalAlignment = horizontalAlignment;
      fireChange(strings3[3]);
   }

   /**
    * Returns the horizontal alignment parameter.
    * @return The alignment value.
    */
   public synchronized int getHorizontalAlignment() {
      return horizontalAlignment;
   }

   /**
    * Sets the vertical alignment parameter.
    * @param verticalAlignment The alignment value.
    */
   public void setVerticalAlignment(int verticalAlignment) {
      this.verticalAlignment = verticalAlignment;
      fireChange(strings3[27]);
   }

   /**
    * Returns the vertical alignment parameter.
    * @return The alignment value.
    */
   public synchronized int getVerticalAlignment() {
      return verticalAlignment;
   }

   /**
    * Sets whether to draw lines around each printed text page.  Defaults
    * to false.
    * @param outsideLines The outside lines setting.
    */
   public void setOutsideLines(boolean outsideLines) {
      this.outsideLines = outsideLines;
      fireChange(strings3[21]);
   }

   /**
    * Returns whether to draw a line around each printed text page.
    * @return The outside lines setting.
    */
   public synchronized boolean isOutsideLines() {
      return outsideLines;
   }

   /**
    * Sets the outside line color to use if drawing outside lines.
    * @param outsideLineColor The outsideLineColor.
    */
   public void setOutsideLineColor(Color outsideLineColor) {
      this.outsideLineColor = outsideLineColor;
      fireChange(strings3[1]);
   }

   /**
    * Returns the outside line color to use if drawing outside lines.
    * @return outsideLineColor The outsideLineColor.
    */
   public synchronized Color getOutsideLineColor() {
      return outsideLineColor;
   }

   /**
    * Sets the maximum pagination gap as a fraction of the page height.
    * Values of 1.0 or more are limited to 0.99.
    */
   public synchronized void setMaximumPaginationGap(double value) {
      this.maximumPaginationGap = value;
      if (maximumPaginationGap >= 1.0) {
         maximumPaginationGap = 0.99;
      }
      fireChange(strings3[9]);
   }

   /**
    * Returns the maximum pagination gap as a fraction of the page height.
    */
   public synchronized double getMaximumPaginationGap() {
      return maximumPaginationGap;
   }

   /**
    * Sets whether the on-screen width of the component is used for
    * printing.  Defaults to false.
    * @param wysiwyg The WYSIWYG setting.
    */
   public void setWYSIWYG(boolean wysiwyg) {
      this.wysiwyg = wysiwyg;
      fireChange(strings3[13]);
   }

   /**
    * Returns whether the on-screen width of the component is used for
    * printing.
    * @return wysiwyg The isWYSIWYG state.
    */
   public synchronized boolean isWYSIWYG() {
      return wysiwyg;
   }

   /**
    * Sets the printHTMLComments setting.  Defaults to false.
    * @param printHtmlComments The printHTMLComments setting.
    */
   public void setPrintHTMLComments(boolean printHtmlComments) {
      this.printHtmlComments = printHtmlComments;
      fireChange(strings3[14]);
   }

   /**
    * Returns the printHTMLComments setting.
    * @return The printHTMLComments setting.
    */
   public synchronized boolean isPrintHTMLComments() {
      return printHtmlComments;
   }

   /**
    * Sets whether the text component itself is printed instead of a copy.
    * Defaults to false.
    * @param directPrint Whether to print using the same component.
    */
   public void setDirectPrint(boolean directPrint) {
      this.directPrint = directPrint;
      fireChange(strings3[15]);
   }

   /**
    * Returns whether the text component itself is printed instead of a copy.
    * @return Whether to print using the same component.
    */
   public synchronized boolean isDirectPrint() {
      return directPrint;
   }

   /**
    * Sets whether the document of the JTextComponent is cloned for printing.
    *
    * @param cloningUsed Whether cloning is used.
    */
   public void setCloningUsed(boolean cloningUsed) {
      this.cloningUsed = cloningUsed;
      fireChange(strings3[0]);
   }

   /**
    * Returns whether the document of the JTextComponent is cloned for printing.
    *
    * @return Whether cloning is used.
    */
   public synchronized boolean isCloningUsed() {
      return cloningUsed;
   }

   //
   //   Property change support.
   //

   /**
    * Registers a PropertyChangeListener.
    * @param propListener The listener.
    */
   @Override
   public void addPropertyChangeListener(PropertyChangeListener propListener) {
      propertyChanges.addPropertyChangeListener(propListener);
   }

   /**
    * Removes a PropertyChangeListener.
    * @param propListener The listener.
    */
   @Override
   public void removePropertyChangeListener(PropertyChangeListener propListener) {
      propertyChanges.removePropertyChangeListener(propListener);
   }

   /**
    * Fires a change event for the given property. Old and new values are null.
    * @param propertyName The name of the property that changed.
    */
   private void fireChange(String propertyName) {
      propertyChanges.firePropertyChange(propertyName, null, null);
   }

   //
   // Static XOR string decoding methods
   //

   private static char[] toCharArray(String s) {
      char xorTable[] = s.toCharArray();
      if (xorTable.length == 1) {
        xorTable[0] ^= 2;
      }
      return xorTable;
   }

   private static String decodeString(char xorTable[]) {
      int length = xorTable.length;
      int iter = 0;
      char temp[] = xorTable;
      while (length > iter) {
         char key = 0;
         char c = temp[iter];
         switch (iter % 5) {
           case 0: key = '@'; break;
           case 1: key = '+'; break;
           case 2: key = '>'; break;
           case 3: key = '<'; break;
           default: key = '\002'; break;
         }
         temp[iter] = (char)(c ^ key);
         iter++;
      }
      return (new String(temp).intern());
   }

   // All strings used in the class, by index
   private static String strings3[] = {
     decodeString(toCharArray("")), // 00
     decodeString(toCharArray("")), // 01
     decodeString(toCharArray("")), // 02
     decodeString(toCharArray("")), // 03
     decodeString(toCharArray("")), // 04
     decodeString(toCharArray("")), // 05
     decodeString(toCharArray("")), // 06
     decodeString(toCharArray("")), // 07
     decodeString(toCharArray("")), // 08
     decodeString(toCharArray("")), // 09
     decodeString(toCharArray("")), // 10
     decodeString(toCharArray("")), // 11
     decodeString(toCharArray("")), // 12
     decodeString(toCharArray("")), // 13
     decodeString(toCharArray("")), // 14
     decodeString(toCharArray("")), // 15
     decodeString(toCharArray("")), // 16
     decodeString(toCharArray("")), // 17
     decodeString(toCharArray("")), // 18
     decodeString(toCharArray("")), // 19
     decodeString(toCharArray("")), // 20
     decodeString(toCharArray("")), // 21
     decodeString(toCharArray("")), // 22
     decodeString(toCharArray("")), // 23
     decodeString(toCharArray("")), // 24
     decodeString(toCharArray("")), // 25
     decodeString(toCharArray("")), // 26
     decodeString(toCharArray("")), // 27
   };

}
