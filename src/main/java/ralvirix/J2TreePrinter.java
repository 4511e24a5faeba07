package ralvirix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;

public class J2TreePrinter
	extends J2Pageable
{
	
	private JTree tree = null;
	private JFrame frame = null; // off-screen container used to lay out the tree
	private boolean needsLayout = true;
	
	private int lastRow;
	private int lastY;
	private int usedWidth = 0;
	private int usedHeight = 0;
	private boolean xDone = false;
	private boolean yDone = false;
	
	private int horizontalAlignment;
	private int verticalAlignment;
	private boolean outsideLines;
	private Color outsideLineColor;
	private double maximumPaginationGap;
	
	private PropertyChangeSupport propertySupport =
		new PropertyChangeSupport(this);
	
	// Property names and other texts, decoded when the class is loaded
	
	private static String[] strings = new String[]{
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
		J2TreePrinter.unscramble(J2TreePrinter.scramble("")),
	
	};
	
	public J2TreePrinter()
	{
		super();
		setTree(new JTree());
		applyDefaults();
	}
	
	public J2TreePrinter(JTree t)
	{
		super();
		setTree(t);
		applyDefaults();
	}
	
	private void applyDefaults()
	{
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(TOP);
		setOutsideLines(false);
		setOutsideLineColor(Color.black);
		setMaximumPaginationGap(0.20);
	}
	
	/**
	 * @see J2Pageable#dispose
	 */
	@Override
	public void dispose()
	{
		super.dispose();
		tree = null;
		outsideLineColor = null;
		if(frame != null)
		{
			frame.setVisible(false);
			frame.dispose();
			frame = null;
		}
		needsLayout = true;
	}
	
	/* Prints the next slice of rows that fits in the given area;
	 * with a null Graphics only the used size is computed.
	 */
	@Override
	public void printFlowable(Graphics g,
		int x,
		int y,
		int pageWidth,
		int pageHeight)
	{
		int debug = J2Pageable.debugMode;
		
		/* Put the tree into an off-screen frame so that it is laid out
		 * and gets its preferred size.
		 */
		if(needsLayout && !isInsideFrame(tree))
		{
			if(frame == null)
			{
				try
				{
					frame = new JFrame(strings[8]);
					Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
					frame.setLocation(screen.width - 1, screen.height - 1);
					frame.getContentPane().removeAll();
					frame.getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
					frame.pack();
				}
				catch(Exception e)
				{
				}
			}
			tree.setSize(tree.getPreferredSize());
			needsLayout = false;
		}
		
		/* Complete height and width of the tree. */
		int width;
		int height;
		{
			Rectangle rect = tree.getRowBounds(tree.getRowCount() - 1);
			height = rect == null ? 0 : rect.y + rect.height; // bottom of the last row
			width = tree.getPreferredScrollableViewportSize().width;
			tree.setSize(width, height);
			if(width == 0 || height == 0) // empty tree
			{
				usedWidth = 0;
				usedHeight = 0;
				xDone = true;
				yDone = true;
				return;
			}
		}
		
		if(outsideLines)
		{
			width += 2;
			height += 2;
		}
		
		/* If the tree would have to shrink more in this area than on a
		   full-width area, print nothing here.
		 */
		double pageScale = computeScale(width, x);
		double nextPageScale = computeScale(width, pageWidth);
		if(pageScale < nextPageScale)
		{
			xDone = false;
			yDone = false;
			usedWidth = 0;
			usedHeight = 0;
			return;
		}
		
		x = (int)(x / pageScale);
		y = (int)(y / pageScale);
		
		int topY = lastY;
		int botY = topY + y;
		
		/* Determine the row of the tree at the bottom of the
		   available height.
		 */
		
		int bottomRow = tree.getClosestRowForLocation(0, botY);
		if(bottomRow == -1)
		{
			/* No row at that location */
			usedWidth = 0;
			usedHeight = 0;
			xDone = true;
			yDone = true;
			return;
		}
		
		Rectangle bottomRowRect = tree.getRowBounds(bottomRow);
		
		int sliceHeight;
		rows:
		{
			if((lastRow == bottomRow) && ((bottomRowRect.y + bottomRowRect.height - topY) > y))
			{
				/* The row continued from the last printing does not
				   fit into the space left.
				 */
				if(y >= pageHeight)
				{
					/* A whole page is available: fill it with part of the row.
					 */
					sliceHeight = pageHeight;
					botY = topY + pageHeight;
					
					if(debug == 0)
					{
						break rows;
					}
				}
				
				int limit = (int)(getMaximumPaginationGap() * pageHeight);
				if(y > limit)
				{
					/* More than the allowed gap is left: split the row here.
					 */
					sliceHeight = y;
					botY = topY + y;
					
					if(debug == 0)
					{
						break rows;
					}
				}
				
				xDone = false;
				yDone = false;
				usedWidth = 0;
				usedHeight = 0;
				return;
			}
			
			/* Stop above this row unless all of it fits.
			 */
			botY = bottomRowRect.y;
			if((botY + bottomRowRect.height - topY) <= y)
			{
				++bottomRow;
				botY += bottomRowRect.height;
			}
			sliceHeight = botY - topY;
		}
		
		double xPos = 0;
		double yPos = 0;
		
		if(horizontalAlignment == CENTER)
		{
			xPos = (x - width) / 2.0;
		}
		else if(horizontalAlignment == RIGHT)
		{
			xPos = x - width;
		}
		
		if(verticalAlignment == CENTER)
		{
			yPos = (y - sliceHeight) / 2.0;
		}
		else if(verticalAlignment == BOTTOM)
		{
			yPos = y - sliceHeight;
		}
		
		if(g != null)
		{
			boolean origState = tree.isEditable();
			
			tree.setEditable(false);
			
			Graphics2D g2 = (Graphics2D)g;
			AffineTransform oldTransform = g2.getTransform();
			
			g2.scale(pageScale, pageScale);
			g2.translate(xPos, yPos);
			
			if(outsideLines)
			{
				/* bump down 1 for left/top outside of outline */
				g2.translate(1, 1);
			}
			
			g2.translate(0, -topY);
			g2.setClip(0, topY, width, sliceHeight);
			
			try
			{
				tree.print(g2);
			}
			catch(Exception e)
			{
				System.err.println(strings[7] + e);
				e.printStackTrace();
			}
			
			if(outsideLines)
			{
				g2.setColor(outsideLineColor);
				g2.translate(-1, -1);
				g2.setClip(0, topY, width, sliceHeight);
				g2.drawRect(0, 0, width - 1, height - 3);
			}
			
			g2.setTransform(oldTransform);
			
			tree.setEditable(origState);
		}
		
		usedWidth = horizontalAlignment == LEFT ? width : x;
		usedHeight = verticalAlignment == TOP
			? Math.min(sliceHeight, height - lastY)
			: y;
		usedWidth = (int)(usedWidth * pageScale);
		usedHeight = (int)(usedHeight * pageScale);
		xDone = true;
		yDone = bottomRow >= tree.getRowCount();
		lastRow = bottomRow;
		lastY = botY;
	}
	
	private double computeScale(int chosenDim, int pageDim)
	{
		return chosenDim < pageDim ? 1.0 : (double)pageDim / chosenDim;
	}
	
	@Override
	public int usedX()
	{
		return usedWidth;
	}
	
	@Override
	public int usedY()
	{
		return usedHeight;
	}
	
	@Override
	public boolean doneX()
	{
		return xDone;
	}
	
	@Override
	public boolean doneY()
	{
		return yDone;
	}
	
	@Override
	public void resetFlowable()
	{
		lastRow = 0;
		lastY = 0;
		yDone = false;
		xDone = false;
		usedHeight = 0;
		usedWidth = 0;
	}
	
	/**
	 * @see J2Pageable#setMaximumPages(int, int)
	 */
	public void setMaximumPages(int maxPages)
	{
		setMaximumPages(1, maxPages);
	}
	
	@Override
	final long getSerialStamp()
	{
		return 2943723732452240L;
	}
	
	private final long getBuildId()
	{
		return 2943723732452240L;
	}
	
	final Object getTitle(int idx)
	{
		return strings[5];
	}
	
	final Object getSubtitle(int idx)
	{
		return strings[1];
	}
	
	final Object getFooter(int idx)
	{
		return strings[11];
	}
	
	@Override
	final Font defaultFont(int idx)
	{
		return new Font(strings[10], Font.PLAIN, 10);
	}
	
	// First decoding step: a one-character string gets its character XORed
	
	private static char[] scramble(String s)
	{
		char[] c = s.toCharArray();
		
		if(c.length == 1)
		{
			c[0] = (char)(c[0] ^ 0x5d);
		}
		
		return c;
	}
	
	// Second decoding step: XORs each character with a key chosen by its position modulo 5
	
	private static String unscramble(char[] c)
	{
		for(int i = 0, len = c.length; i < len; i++)
		{
			char xorVal = c[i];
			
			switch(i % 5)
			{
			default:
				xorVal ^= 0x5d;
				break;
			
			case 1:
				xorVal ^= 0x55;
				break;
			
			case 2:
				xorVal ^= 0x5d;
				break;
			
			case 3:
				xorVal ^= 0x3b;
				break;
			
			case 0:
				xorVal ^= 0x72;
				break;
			}
			
			c[i] = xorVal;
		}
		return new String(c).intern();
	}
	
	/**
	 * The <code>tree</code> set to the page
	 *
	 * @see #getTree
	 */
	public void setTree(JTree tree)
	{
		if(tree == null)
		{
			this.tree = new JTree();
			if(J2Pageable.debugMode != 0)
			{
				this.tree = tree;
			}
		}
		else
		{
			this.tree = tree;
		}
		
		/* The frame holds the old tree; a new one is laid out in a new frame.
		 */
		if(frame != null)
		{
			frame.dispose();
		}
		frame = null;
		needsLayout = true;
		
		fireChange(strings[12]);
	}
	
	/**
	 * Get the <code>tree</code>
	 *
	 * @see #setTree
	 */
	public synchronized JTree getTree()
	{
		return tree;
	}
	
	/**
	 * Set the <code>horizontalAlignment</code>
	 * to the page.
	 *
	 * @see #getHorizontalAlignment
	 */
	public void setHorizontalAlignment(int horizontalAlignment)
	{
		this.horizontalAlignment = horizontalAlignment;
		
		fireChange(strings[3]);
	}
	
	/**
	 * Get the <code>horizontalAlignment</code>
	 *
	 * @see #setHorizontalAlignment
	 */
	public synchronized int getHorizontalAlignment()
	{
		return horizontalAlignment;
	}
	
	/**
	 * Set the <code>verticalAlignment</code>
	 * to the page.
	 *
	 * @see #getVerticalAlignment
	 */
	public void setVerticalAlignment(int verticalAlignment)
	{
		this.verticalAlignment = verticalAlignment;
		
		fireChange(strings[2]);
	}
	
	/**
	 * Get the <code>verticalAlignment</code>
	 *
	 * @see #setVerticalAlignment
	 */
	public synchronized int getVerticalAlignment()
	{
		return verticalAlignment;
	}
	
	/**
	 * Set the <code>outsideLines</code> property for the page.
	 *
	 * @see #isOutsideLines
	 */
	public void setOutsideLines(boolean outsideLines)
	{
		this.outsideLines = outsideLines;
		
		fireChange(strings[9]);
	}
	
	/**
	 * Get the <code>outsideLines</code> property.
	 *
	 * @see #setOutsideLines
	 */
	public synchronized boolean isOutsideLines()
	{
		return outsideLines;
	}
	
	/**
	 * Set the <code>outsideLineColor</code>.
	 *
	 * @see #getOutsideLineColor
	 */
	public void setOutsideLineColor(Color outsideLineColor)
	{
		this.outsideLineColor = outsideLineColor;
		
		fireChange(strings[4]);
	}
	
	/**
	 * Get the <code>outsideLineColor</code>.
	 *
	 * @see #setOutsideLineColor
	 */
	public synchronized Color getOutsideLineColor()
	{
		return outsideLineColor;
	}
	
	/**
	 * Set the largest fraction of the page that may be left empty rather
	 * than splitting a row across pages. Values of 1 or more are
	 * limited to 0.99.
	 *
	 * @see #getMaximumPaginationGap
	 */
	public synchronized void setMaximumPaginationGap(double maximumPaginationGap)
	{
		this.maximumPaginationGap = maximumPaginationGap;
		
		if(this.maximumPaginationGap >= 1)
		{
			this.maximumPaginationGap = 0.99;
		}
		
		fireChange(strings[0]);
	}
	
	/**
	 * Get the <code>maximumPaginationGap</code>
	 *
	 * @see #setMaximumPaginationGap
	 */
	public synchronized double getMaximumPaginationGap()
	{
		return maximumPaginationGap;
	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertySupport.addPropertyChangeListener(listener);
	}
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertySupport.removePropertyChangeListener(listener);
	}
	
	// Notifies listeners that the named property changed
	
	private void fireChange(String propName)
	{
		propertySupport.firePropertyChange(propName, null, null);
	}
	
}
