package ralvirix;

/**
*    The <code>J2PanelPrinter</code> class provides a way of printing Swing
*  container <code>Components</code>.
*/

public class J2PanelPrinter extends J2Pageable {
	private static final long serialVersionUID = 1L;

	/** Page rule: shrinks the component to fit on one page. */
	public static final int SHRINK_TO_FIT = 0;
	/** Page rule: splits the component into page-sized tiles. */
	public static final int TILE = 1;
	/** Page rule: tiles the component, breaking pages between subcomponents. */
	public static final int BREAK_ON_COMPONENTS = 2;
	/** Page rule: shrinks the component to fit the page width. */
	public static final int SHRINK_TO_WIDTH = 3;

	private java.awt.Component component = null;
	private boolean whiteBackground = true;
	/** @serial */
	private int horizontalAlignment, pageRule,
	            verticalAlignment;
	/** @serial */
	private java.awt.Color color;
	private javax.swing.JFrame frame = null;

	private boolean needsComponentReset = true;

	private java.awt.Point offset;

	private int usedX = 0, usedY = 0;
	private boolean doneX = false, doneY = false;

	/** @serial */
	private double maximumPaginationGap;
	private boolean outsideLines;
	private java.beans.PropertyChangeSupport propertyChangeSupport =
	            new java.beans.PropertyChangeSupport(this);
	////////////////////////////////////////////////////////////////////
	/**.
	*  Creates a blank panel printer, ready to have a panel assigned.
	*/
	public J2PanelPrinter() {
		super();
		setComponent(new javax.swing.JPanel());
		initDefaults();
	}
	/**
	*  Creates a panel printer for the specified <code>JPanel</code>.
	*/
	public J2PanelPrinter(java.awt.Component component) {
		super();
		setComponent(component);
		initDefaults();
	}
	/**
	*  Creates a panel printer for an <code>ImagePanel</code> containing the
	*  specified <code>Image</code>.
	*/
	public J2PanelPrinter(java.awt.Image image) {
		super();
		setComponent(new ImagePanel(image));
		initDefaults();
	}
	////////////////////////////////////////////////////////////////////////////

	private void initDefaults() {
		setWhiteBackground(true);
		//  Centered horizontally, aligned to the top.
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(TOP);
		setOutsideLines(false);
		setOutsideLineColor(java.awt.Color.black);
		setMaximumPaginationGap(0.20);
		setPageRule(J2PanelPrinter.SHRINK_TO_FIT);
	}

	/**
	* Releases the component and the hidden frame used for printing.
	*/
	@Override
	public void dispose() {
		super.dispose();
		component = null;
		color = null;
		if (frame != null) {
			frame.setVisible(false);
			frame.dispose();
			frame = null;
		}
		needsComponentReset = true;
		offset = null;
	}

	/**
	*  Returns the preferred size for a width constraint. Only components that
	*  use a layout can be measured by this method which can also be used for
	*  components that have at least one subComponent.
	*  @param width  The width for the component.
	*  @param component  The component to measure.
	*/
	public static java.awt.Dimension getPreferredSizeForWidth(int width,
	            javax.swing.JComponent component) {
		int debugMode;
		if (J2Pageable.debugMode == 0) {
			debugMode = 0;
		}
		else {
			debugMode = 1;
		}
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.getContentPane().setLayout(null);
		java.awt.Dimension preferredSize = component.getPreferredSize();
		java.awt.Dimension size = component.getSize();
		java.awt.Container parent = component.getParent();
		int index = parent == null ? -1 : parent.getComponentZOrder(component);
		//  Must be attached so layout is active.
		//
		frame.getContentPane().add(component);
		component.setSize(width, 1073741823);
		frame.pack();
		int height = -1;
		if (!(component instanceof java.awt.Container)
		            || component.getComponents().length == 0) {
			component.getPreferredSize();
			height = component.getMinimumSize().height;
		}
		else {
			java.awt.Component subcomponent;
			java.awt.Component[] components = component.getComponents();
			int i = 0;
			if (debugMode != 0 || i < components.length) {
				do {
					subcomponent = components[i];
					java.awt.Rectangle bounds = subcomponent.getBounds();
					int bottom = bounds.y + bounds.height;
					if (bottom > height) {
						height = bottom;
					}
					i++;
				} while (i < components.length);
			}
		}
		//  Restore.
		//
		component.setPreferredSize(preferredSize);
		component.setSize(size);
		frame.dispose();
		frame = null;
		//  Put a component taken from a container back in its place.
		//
		if (parent != null) {
			parent.add(component, index);
		}
		return new java.awt.Dimension(width, height);
	}


	/**
	*  Reports the Dimension for the (potential) component size as if it had
	*  the specified width, then sets the preferredSize of the component to
	*  this Dimension.
	*  @param width  the width to use for the component.
	*  @param component  the current component.
	*/
	public static void setSizeForWidth(int width,
	            javax.swing.JComponent component) {
		java.awt.Dimension size = J2PanelPrinter.getPreferredSizeForWidth(width,
		            component);
		component.setPreferredSize(size);
		component.setSize(size);
	}

	/**
	*  Sets the preferred size of the component based on the unionbounds of its
	*  components.
	*  @param component  Current component.
	*  @param restrict Restrict viewable regioni to the current bounds. If
	*  false, the unionBounds are used only.
	*/

	public static void setSizeToFit(java.awt.Container component,
	            boolean restrict) {
		int debugMode;
		if (J2Pageable.debugMode == 0) {
			debugMode = 0;
		}
		else {
			debugMode = 1;
		}
		java.awt.Rectangle unionBounds;
		if (restrict && debugMode == 0) {
			/*  Use the container bounds.  */
			unionBounds = component.getBounds();
		}
		else {
			/*  Use the component's union of all components bounds.  */
			unionBounds = new java.awt.Rectangle(0, 0, 0, 0);
		}
		int i = 0;
		if (debugMode != 0 || i < component.getComponentCount()) {
			do {
				java.awt.Component subcomponent = component.getComponent(i);
				java.awt.Rectangle bounds = subcomponent.getBounds();
				unionBounds = unionBounds.union(bounds);
				i++;
			} while (i < component.getComponentCount());
		}
		java.awt.Dimension size = new java.awt.Dimension(unionBounds.width,
		            unionBounds.height);
		//  Set the component size=most content.
		component.setSize(size);
		//  If JComponent set it preferrred size. Otherwise, this is not needed.
		if (component instanceof javax.swing.JComponent) {
			((javax.swing.JComponent)component).setPreferredSize(size);
		}
	}
	/**
	*  Create a panel for the body of the specified page.
	*/
	public javax.swing.JPanel makePagePanel(int pageIndex) {
		javax.swing.JPanel pagePanel = new javax.swing.JPanel();
		int pageWidth = (int)getBodyWidth();
		int pageHeight = (int)getBodyHeight(pageIndex);
		java.awt.Dimension dimension =
		            new java.awt.Dimension(pageWidth, pageHeight);
		pagePanel.setSize(dimension);
		pagePanel.setPreferredSize(dimension);
		return pagePanel;
	}
	/**
	*  Prints the component.
	*/
	@Override
	public void printFlowable(java.awt.Graphics graphics, int width,
	            int height, int bodyWidth, int bodyHeight) {
		int debugMode;
		if (J2Pageable.debugMode == 0) {
			debugMode = 0;
		}
		else {
			debugMode = 1;
		}
		if (needsComponentReset && !isInsideFrame(component)
		            && !(component instanceof java.awt.Frame)) {
			//  Resize if necessary
			if (frame == null) {
				try {
					frame = new javax.swing.JFrame(labels[7] /* "printing..." */);
					java.awt.Dimension screenSize = java.awt.Toolkit.
					            getDefaultToolkit().getScreenSize();
					frame.setLocation(screenSize.width - 1, screenSize.height
					            - 1);
					frame.getContentPane().removeAll();
					frame.getContentPane().add(
					            new javax.swing.JScrollPane(component));
					frame.pack();
				}
				catch (Exception exception) {
				}
			}
			component.setSize(component.getPreferredSize());
		}
		needsComponentReset = false;
		java.awt.Color defaultColor = java.awt.Color.white;
		//
		//  SHRINK_TO_FIT
		//
		if (pageRule == J2PanelPrinter.SHRINK_TO_FIT
		            || pageRule == J2PanelPrinter.SHRINK_TO_WIDTH) {
			int imageWidth = component.getSize().width;
			int imageHeight = component.getSize().height;
			if (imageWidth == 0 || imageHeight == 0) {
				usedX = 0;
				usedY = 0;
				doneX = true;
				doneY = true;
				return;
			}
			if (outsideLines) {
				imageWidth += 2;
				imageHeight += 2;
			}
			double scale = 1.0;
			int availableHeight = imageHeight;
			if (pageRule == J2PanelPrinter.SHRINK_TO_FIT) {
				//  Compare the scale needed for the remaining space with the
				//  scale needed for a whole body.
				//
				double scaleX = scaleFactor(imageWidth, width);
				double scaleY = scaleFactor(imageHeight, height);
				double pageScale = Math.min(scaleX, scaleY);
				scaleX = scaleFactor(imageWidth, bodyWidth);
				scaleY = scaleFactor(imageHeight, bodyHeight);
				double nextPageScale = Math.min(scaleX, scaleY);
				//  If a fresh page would need less shrinking, push the whole
				//  block to the next page.
				//
				if (pageScale < nextPageScale) {
					usedX = 0;
					usedY = 0;
					doneX = false;
					doneY = false;
					return;
				}
				scale = pageScale;
				//  Don't scale beyond requiremement.
				//
				width /= scale;
				height /= scale;
			}
			//  SHRINK_TO_WIDTH
			//
			if (pageRule == J2PanelPrinter.SHRINK_TO_WIDTH) {
				//  In this rule rule, we only shrink by width and accept what we get
				//  for remaining height (within max gap limit).
				//
				//  Will the whole thing fit on the current page at reduced scale?
				//
				double scaleX = scaleFactor(imageWidth, width);
				if (imageHeight > (int)(height / scaleX)) {
					//  If no, worthwhile to proceed?
					//
					int limit = (int)(getMaximumPaginationGap() * bodyHeight);
					if (height < limit) {
						//  Save for next page.
						//
						doneX = false;
						doneY = false;
						usedX = 0;
						usedY = 0;
						return;
					}
				}
				scale = scaleX;
				//  Don't scale beyond requiremement.
				//
				width /= scale;
				height /= scale;
				availableHeight = (int)Math.min(imageHeight, height);
			}
			//
			//   X-ALIGNMENT (0 centered, 1 right)
			//
			double tx = 0.0;
			if (horizontalAlignment == CENTER) {
				tx = (width - imageWidth) / 2.0;
			}
			else if (horizontalAlignment == RIGHT) {
				tx = width - imageWidth;
			}
			//
			//   Y-ALIGNMENT (0 centered, 1 bottom)
			//
			double ty = 0.0;
			if (verticalAlignment == CENTER) {
				ty = (height - availableHeight) / 2.0;
			}
			else if (verticalAlignment == BOTTOM) {
				ty = height - availableHeight;
			}
			if (graphics != null) {
				java.awt.Graphics2D graphics2D = (java.awt.Graphics2D)graphics;
				java.awt.geom.AffineTransform transform =
				            graphics2D.getTransform();
				graphics2D.scale(scale, scale);
				graphics2D.translate(tx, ty);
				if (outsideLines) {
					graphics2D.translate(1, 1);
				}
				//  Render the image
				graphics2D.translate(-offset.x, -offset.y);
				graphics2D.setClip(offset.x, offset.y, imageWidth,
				            availableHeight);
				if (whiteBackground) {
					defaultColor = component.getBackground();
					component.setBackground(java.awt.Color.white);
				}
				try {
					component.print(graphics2D);
				}
				catch (Exception exception) {
					System.err.println(labels[9] /* "Error in J2PanelPrinter print method (shrink-to-fit)" */);
					exception.printStackTrace();
				}
				if (whiteBackground) {
					component.setBackground(defaultColor);
				}
				if (outsideLines) {
					graphics2D.setColor(color);
					graphics2D.translate(-1, -1);
					graphics2D.setClip(offset.x - 1, offset.y - 1,
					            imageWidth + 1, availableHeight + 1);
					graphics2D.drawRect(0, 0, imageWidth - 1, imageHeight - 1);
				}
				graphics2D.setTransform(transform);
			}
			//  Will have used entire component height.
			doneX = (offset.x + imageWidth >= imageWidth);
			doneY = (offset.y + availableHeight >= imageHeight);
			//  -1 is left or top alignment.
			usedX = horizontalAlignment == LEFT ? imageWidth
			            : width;
			usedY = verticalAlignment == TOP ? availableHeight
			            : height;
			offset.y += availableHeight;
			usedX = (int)(usedX * scale);
			usedY = (int)(usedY * scale);
			if (debugMode == 0) {
				return;
			}
		}
		//
		//  BREAK_ON_COMPONENTS
		//  TILE
		//
		if (pageRule == J2PanelPrinter.TILE
		            || pageRule == J2PanelPrinter.BREAK_ON_COMPONENTS) {
			int imageWidth = component.getSize().width;
			int imageHeight = component.getSize().height;
			if (imageWidth == 0 || imageHeight == 0) {
				usedX = 0;
				usedY = 0;
				doneX = true;
				doneY = true;
				return;
			}
			if (outsideLines) {
				imageWidth += 2;
				imageHeight += 2;
			}
			//  TILE clips at the available page size. BREAK_ON_COMPONENTS
			//  additionally moves the clip back to just before a component
			//  that would otherwise be shown partially.
			//
			//  Clip is initially printable remaining portion of component.
			//
			int clipY = imageHeight - offset.y;
			int clipX = imageWidth - offset.x;
			if (pageRule == J2PanelPrinter.TILE) {
				if (clipY > height) {
					int limit = (int)(getMaximumPaginationGap() * bodyHeight);
					if (height < limit) {
						//  Save for next page.
						//
						doneX = false;
						doneY = false;
						usedX = 0;
						usedY = 0;
						return;
					}
					clipY = height;
				}
				//  Similarly for X
				if (clipX > width) {
					int limit = (int)(getMaximumPaginationGap() * bodyWidth);
					if (width < limit) {
						//  Save for next page.
						//
						doneX = false;
						doneY = false;
						usedX = 0;
						usedY = 0;
						return;
					}
					clipX = width;
				}
			}
			if (pageRule == J2PanelPrinter.BREAK_ON_COMPONENTS) {
				if (clipY > height) {
					int limit = (int)(getMaximumPaginationGap() * bodyHeight);
					if (height < limit) {
						//  Save for next page.
						//
						doneX = false;
						doneY = false;
						usedX = 0;
						usedY = 0;
						return;
					}
					clipY = height;
					if (component instanceof java.awt.Container) {
						java.awt.Container container =
						            (java.awt.Container)component;
						java.awt.Component[] components =
						            container.getComponents();
						int i = 0;
						if (debugMode != 0 || i < components.length) {
							java.awt.Component subcomponent;
							do {
								subcomponent = components[i];
								java.awt.Rectangle bounds =
								            subcomponent.getBounds();
								int top = bounds.y - offset.y;
								//   If clip bottom inside component, back the clip up to just above
								//    the component top.
								//
								if (clipY >= top) {
									if (clipY < top + bounds.height) {
										if (clipY == top + bounds.height - 1) {
											//  OK as is.
											break; // break out of do while
										}
										//  Back up to just above the component.
										//
										clipY = top - 1;
										//   Recheck all components against the
										//    new clip.
										//
										i = 0;
										if (debugMode != 0) {
											i++;
										}
									}
									else {
										i++;
									}
								}
								else {
									i++;
								}
							} while (i < components.length);
						}
					}
					if (clipY <= 0) {
						clipY = height;
					}
				}
				//  Similarly for X
				if (clipX > width) {
					int limit = (int)(getMaximumPaginationGap() * bodyWidth);
					if (width < limit) {
						//  Save for next page.
						//
						doneX = false;
						doneY = false;
						usedX = 0;
						usedY = 0;
						return;
					}
					clipX = width;
					if (component instanceof java.awt.Container) {
						java.awt.Container container =
						            (java.awt.Container)component;
						java.awt.Component[] components =
						            container.getComponents();
						int i = 0;
						if (debugMode != 0 || i < components.length) {
							java.awt.Component subcomponent;
							do {
								subcomponent = components[i];
								java.awt.Rectangle bounds =
								            subcomponent.getBounds();
								int left = bounds.x - offset.x;
								//   If clip right edge inside component, back the clip up to just
								//    left of the component.
								//
								if (clipX >= left) {
									if (clipX < left + bounds.width) {
										if (clipX == left + bounds.width - 1) {
											//  OK as is.
											break; // break out of do while
										}
										//  Back up to just left of the component.
										//
										clipX = left - 1;
										//   Recheck all components against the
										//    new clip.
										//
										i = 0;
										if (debugMode != 0) {
											i++;
										}
									}
									else {
										i++;
									}
								}
								else {
									i++;
								}
							} while (i < components.length);
						}
					}
					if (clipX <= 0) {
						clipX = width;
					}
				}
			}
			//
			//   X-ALIGNMENT (0 centered, 1 right)
			//
			double tx = 0.0;
			if (horizontalAlignment == CENTER) {
				tx = (width - clipX) / 2.0;
			}
			else if (horizontalAlignment == RIGHT) {
				tx = width - clipX;
			}
			//
			//   Y-ALIGNMENT (0 centered, 1 bottom)
			//
			double ty = 0.0;
			if (verticalAlignment == CENTER) {
				ty = (height - clipY) / 2.0;
			}
			else if (verticalAlignment == BOTTOM) {
				ty = height - clipY;
			}
			if (graphics != null) {
				java.awt.Graphics2D graphics2D = (java.awt.Graphics2D)graphics;
				java.awt.geom.AffineTransform transform =
				            graphics2D.getTransform();
				graphics2D.translate(tx, ty);
				if (outsideLines) {
					graphics2D.translate(1, 1);
				}
				//  Render
				graphics2D.translate(-offset.x, -offset.y);
				graphics2D.setClip(offset.x, offset.y, clipX, clipY);
				if (whiteBackground) {
					defaultColor = component.getBackground();
					component.setBackground(java.awt.Color.white);
				}
				try {
					component.print(graphics2D);
				}
				catch (Exception exception) {
					System.err.println(labels[8] /* "Error in J2PanelPrinter print method (tile)" */);
					exception.printStackTrace();
				}
				if (whiteBackground) {
					component.setBackground(defaultColor);
				}
				if (outsideLines) {
					graphics2D.setColor(color);
					graphics2D.translate(-1, -1);
					graphics2D.setClip(offset.x - 1, offset.y - 1, clipX + 1,
					            clipY + 1);
					graphics2D.drawRect(0, 0, imageWidth - 1, imageHeight - 1);
				}
				graphics2D.setTransform(transform);
			}
			//   Nothing printable in the clip.
			if (clipX <= 0 || clipY <= 0) {
				doneX = false;
				doneY = false;
				usedX = 0;
				usedY = 0;
				return;
			}
			//  Will have used entire component height and/or width.
			doneX = (offset.x + clipX >= imageWidth);
			doneY = (offset.y + clipY >= imageHeight);
			//  -1 is left or top alignment.
			usedX = horizontalAlignment == LEFT ? clipX : width;
			usedY = verticalAlignment == TOP ? clipY : height;
			//  Next tile offset.
			offset.x += clipX;
			if (offset.x < imageWidth) {
				return;
			}
			//  If get here end of the line
			offset.x = 0;
			offset.y += clipY;
			if (debugMode == 0) {
				return;
			}
			doneY = false;
			doneX = false;
			usedY = 0;
			usedX = 0;
		}
	}

	private double scaleFactor(int imageDimension, int pageDimension) {
		return imageDimension < pageDimension ? 1.0 :
		            (double)pageDimension / imageDimension;
	}

	/**
	*  Reports the horizontal length used by the drawn element.
	*/
	@Override
	public int usedX() {
		return usedX;
	}
	/**
	*  Reports the vertical length used by the drawn element.
	*/
	@Override
	public int usedY() {
		return usedY;
	}
	/**
	*  Reports whether this drawable element has been drawn completely in
	*  the horizontal direction.
	*/
	@Override
	public boolean doneX() {
		return doneX;
	}
	/**
	*  Reports whether this drawable element has been drawn completely in
	*  the vertical direction.
	*/
	@Override
	public boolean doneY() {
		return doneY;
	}
	/**
	*  Prepares for printing from the beginning.
	*/
	@Override
	public void resetFlowable() {
		offset = new java.awt.Point(0, 0);
		doneY = false;
		doneX = false;
		usedY = 0;
		usedX = 0;
	}
	////////////////////////////////////////////////////////////////////////////////

	/**
	*  Returns serial identifier unique for J2PanelPrinter class.
	*/
	@Override
	final long getSerialStamp() {
		return 2943723732452240L;
	}

	@Override
	final java.awt.Font defaultFont(int index) {
		return new java.awt.Font(labels[11] /* "Serif" */, java.awt.Font.PLAIN, 10);
	}

	////////////////////////////////////////////////////////////////////////////////
	/*        ACCESSORS/GET/SET PROPERTY BOUND                                                    */
	/**
	*  Assigns the component to print.
	*/
	public void setComponent(java.awt.Component component) {
		if (component == null) {
			this.component = new javax.swing.JPanel();
			if (J2Pageable.debugMode != 0) {
				this.component = component;
			}
		}
		else {
			this.component = component;
		}
		//  The off-screen frame holds the old component; a new one gets a new frame.
		//
		if (frame != null) {
			frame.dispose();
		}
		frame = null;
		needsComponentReset = true;
		firePropertyChanged(labels[1]);
	}
	/**
	*  Returns the component.
	*/
	public synchronized java.awt.Component getComponent() {
		return component;
	}
	/**
	*  Assigns the <code>JPanel</code>.
	*/
	public void setPanel(javax.swing.JPanel panel) {
		setComponent(panel);
	}
	/**
	*  Assigns the <code>ImagePanel</code> which contains the specified image.
	*/
	public void setImage(java.awt.Image image) {
		setComponent(new ImagePanel(image));
	}
	/**
	*  Declares the horizontal alignment of the component on the body width.
	*/
	public void setHorizontalAlignment(int alignment) {
		horizontalAlignment = alignment;
		firePropertyChanged(labels[0]);
	}
	/**
	*  Returns the horizontal alignment of the component on the body width.
	*/
	public synchronized int getHorizontalAlignment() {
		return horizontalAlignment;
	}
	/**
	*  Declares the vertical alignment of the component on the body height.
	*/
	public void setVerticalAlignment(int alignment) {
		verticalAlignment = alignment;
		firePropertyChanged(labels[5]);
	}
	/**
	*  Returns the vertical alignment of the component on the body height.
	*/
	public synchronized int getVerticalAlignment() {
		return verticalAlignment;
	}
	/**
	*  Returns the page rule. TILE splits the component into page-sized tiles.
	*  SHRINK_TO_FIT shrinks the component to fit on one page. SHRINK_TO_WIDTH
	*  shrinks the component to fit the page width. BREAK_ON_COMPONENTS tiles
	*  the component with page breaks between subcomponents.
	*/
	public synchronized int getPageRule() {
		return pageRule;
	}
	/**
	*  Declares the page rule. TILE splits the component into page-sized tiles.
	*  SHRINK_TO_FIT shrinks the component to fit on one page. SHRINK_TO_WIDTH
	*  shrinks the component to fit the page width. BREAK_ON_COMPONENTS tiles
	*  the component with page breaks between subcomponents.
	*/
	public void setPageRule(int pageRule) {
		this.pageRule = pageRule;
		firePropertyChanged(labels[12]);
	}
	/**
	*  Returns the state of making the print background white for the component.
	*/
	public synchronized boolean isWhiteBackground() {
		return whiteBackground;
	}
	/**
	*  Declares the state of making the print background white for the component.
	*/
	public void setWhiteBackground(boolean whiteBackground) {
		this.whiteBackground = whiteBackground;
		firePropertyChanged(labels[3]);
	}
	/**
	*  Returns whether there is an indicator line around the outside of the
	*  component.
	*/
	public synchronized boolean isOutsideLines() {
		return outsideLines;
	}
	/**
	*  Declares whether there is an indicator line around the outside of the
	*  component.
	*/
	public void setOutsideLines(boolean outsideLines) {
		this.outsideLines = outsideLines;
		firePropertyChanged(labels[13]);
	}
	/**
	*  Returns the color of the indicator line surrounding the printed component.
	*/
	public synchronized java.awt.Color getOutsideLineColor() {
		return color;
	}
	/**
	*  Declares the color of the indicator line surrounding the printed component.
	*  Only used if outside lines is true.
	*/
	public void setOutsideLineColor(java.awt.Color color) {
		this.color = color;
		firePropertyChanged(labels[14]);
	}
	/**
	*  Returns the maximum pagination gap as a factor of the body size.
	*/
	public synchronized double getMaximumPaginationGap() {
		return maximumPaginationGap;
	}
	/**
	*  Declares the maximum pagination gap as a factor of the body size
	*  (values of 1.0 or more become 0.99).
	*/
	public synchronized void setMaximumPaginationGap(double maximumBlockGap) {
		this.maximumPaginationGap = maximumBlockGap;
		if (this.maximumPaginationGap >= 1.0) {
			this.maximumPaginationGap = .99;
		}
		firePropertyChanged(labels[4]);
	}
	/**
	*  Adds the specified listener for notification of property changes.
	*/
	@Override
	public void addPropertyChangeListener(java.beans.
	            PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}
	/**
	*  Removes the specified listener for notification of property changes.
	*/
	@Override
	public void removePropertyChangeListener(java.beans.
	            PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	/**
	*  Fires a property changed event to all listeners for the named property.
	*/
	private void firePropertyChanged(String name) {
		propertyChangeSupport.firePropertyChange(name, null, null);
	}
	////////////////////////////////////////////////////////////////////

	/**
	*  Property names and messages used by this class.
	*/
	private static String[] labels = {
	            "horizontalAlignment", //    0
	            "component",//   1
	            "http://www.printvendor.example" + "2",//    2
	            "whiteBackground",//    3
	            "maximumPaginationGap",//    4
	            "verticalAlignment",//    5
	            "\uffea 2009, Example Print Vendor" + "2",//    6
	            "printing...",//    7
	            "Error in J2PanelPrinter print method (tile)",//    8
	            "Error in J2PanelPrinter print method (shrink-to-fit)",//    9
	            "EVALUATION USE ONLY2",//    10
	            "Serif",//    11
	            "pageRule",//    12
	            "outsideLines",//    13
	            "outsideLineColor",//    14
	};

}
