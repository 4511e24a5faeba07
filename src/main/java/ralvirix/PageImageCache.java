/*
 * Renders one page of a Pageable into a BufferedImage sized from the printer's paper at a given
 * scale, optionally framed and shadowed. renderPage sizes the image, takes either a fresh image or
 * one recycled from static per-orientation arrays through obtainBuffer, and has paintPage draw the
 * page into it. obtainBuffer takes slot 0, shifts the array down and puts the image back in the
 * last slot, so buffers cycle through the array. All cache state is static and shared by every
 * caller; setCacheSize and clearCache drop the stored images.
 */
package ralvirix;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;

/**
 * This is an internal helper class that renders pages of a {@link Pageable} into images,
 * reusing a small cache of portrait and landscape image buffers.
 *
 * @product J2Printer
 */
class PageImageCache
{
	/**
	 * Slot count of each cache array; setCacheSize keeps it at least 1.
	 */
	static int cacheSize= 1;

	static BufferedImage [] portraitCache=  new BufferedImage [cacheSize];
	static BufferedImage [] landscapeCache= new BufferedImage [cacheSize];

	/**
	 * Chooses the image type; after a change, cached buffers no longer match, so obtainBuffer
	 * allocates new ones.
	 */
	static boolean grayScale= false;

	private static final int POINTS_PER_INCH= 72;


	/******************************************************************************************************************/
	private static Dimension scaledPaperSize(final J2Printer printer, final Pageable pageable, final int pageNo, final double scale)
	{
		int paperWidth=  (int)printer.getPaperWidth();
		int paperHeight= (int)printer.getPaperHeight();

		// pageNo is one-based here.
		final PageFormat pageFormat= pageable.getPageFormat(pageNo-1);  // we work with zero indexed pages
		// Any orientation other than PORTRAIT swaps width and height.
		if (pageFormat.getOrientation() != PageFormat.PORTRAIT)
		{
			int i= paperHeight;
			paperHeight= paperWidth;
			paperWidth= i;
		}

		// E.g. 612×792 points at scale 0.5 gives 306×396 pixels, with fractions truncated.
		return new Dimension((int)(paperWidth*scale), (int)(paperHeight*scale));
	}


	/******************************************************************************************************************/
	static BufferedImage renderPage(final J2Printer printer, final Pageable pageable, final int pageNo, final double scale, final int frameOption, final boolean doubleBuffer)
	{
		final Dimension d= scaledPaperSize(printer, pageable, pageNo, scale);
		// frameOption 1 adds a 1-pixel border and 2 or more adds a 4-pixel shadow too; e.g.
		// 306×396 with option 2 becomes 312×402.
		int border= 0;
		if (frameOption > 0) border= 1;
		int shadow= 0;
		if (frameOption > 1) shadow= 4;
		int w= d.width +2*border +shadow;
		int h= d.height +2*border +shadow;
		BufferedImage image;
		// Without double buffering each call returns a new image; with it, a returned image may be
		// painted over by a later call once it cycles back to slot 0.
		if (!doubleBuffer)
		{
			image= new BufferedImage(w, h, imageType());
			if (J2Pageable.debugMode != 0)
			{
				image= obtainBuffer(w, h);
			}
		}
		else
			image= obtainBuffer(w, h);
		paintPage(printer, image, w, h, pageable, pageNo -1, scale, border, shadow);  // we work with zero indexed pages by convention
		return image;
	}


	static void setCacheSize(int cacheSize)
	{  // drop the existing buffers so garbage collection can recycle them
		// Asking for the current size keeps the buffers; otherwise both arrays are replaced,
		// discarding every cached image, and values below 1 become 1.
		if (cacheSize == PageImageCache.cacheSize) return;
		PageImageCache.cacheSize= Math.max(1, cacheSize);
		portraitCache= new BufferedImage [PageImageCache.cacheSize];
		landscapeCache= new BufferedImage [PageImageCache.cacheSize];
	}


	/******************************************************************************************************************/
	private static void shiftCache(BufferedImage [] images)
	{
		// Flushes the image in slot 0 and shifts each entry down one, clearing the last slot; e.g.
		// with three slots [a, b, c] becomes [b, c, null].
		final int debugMode= J2Pageable.debugMode;
		if (images[0] != null) images[0].flush();
		int i= 0;
		if (debugMode != 0)
		{
			images[i]= images[i +1];
			i++;
		}
		while (true)
		{
			if (i >= cacheSize-1)
			{
				images[cacheSize -1]= null;
				if (debugMode == 0) return;
				i++;
				continue;
			}
			images[i]= images[i +1];
			i++;
		}
	}


	/******************************************************************************************************************/
	static void setGrayScale(final boolean grayScale)
	{
		PageImageCache.grayScale= grayScale;
	}


	/******************************************************************************************************************/
	static int imageType()
	{
		// One-byte grey samples or packed RGB integers.
		return grayScale ?BufferedImage.TYPE_BYTE_GRAY :BufferedImage.TYPE_INT_RGB;
	}


	/******************************************************************************************************************/
	private static BufferedImage obtainBuffer(final int w, final int h)
	{
		// Strictly taller images use the portrait array; square images go to the landscape array.
		if (w < h)  // portrait
		{
			BufferedImage image= portraitCache[0];
			shiftCache(portraitCache);
			// The oldest buffer is reused only when its size and type match exactly.
			if ((image == null) || ((w != image.getWidth()) || (h != image.getHeight())) || (imageType() != image.getType()))
				image= new BufferedImage(w, h, imageType());
			// The buffer goes to the last slot, so it is the last to come round again; e.g. with
			// two slots [a, b] becomes [b, a].
			portraitCache[cacheSize -1]= image;
			return image;
		}

		// landscape
		BufferedImage image= landscapeCache[0];
		shiftCache(landscapeCache);
		if ((image == null) || ((w != image.getWidth()) || (h != image.getHeight())) || (imageType() != image.getType()))
			image= new BufferedImage(w, h, imageType());
		landscapeCache[cacheSize -1]= image;
		return image;
	}


	/******************************************************************************************************************/
	private static void paintPage(final J2Printer printer, final BufferedImage image, final int w, final int h, final Pageable pageable, final int pageNo, final double scale, final int border, final int shadow)
	{
		final int debugMode= J2Pageable.debugMode;
		Graphics2D g= image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setClip(0, 0, w, h);
		g.setColor(java.awt.Color.white);
		g.fillRect(0, 0, w, h);
		// The border offset is applied after scaling, so it is in page units.
		g.scale(scale, scale);
		g.translate(border, border);

		final java.awt.print.PageFormat pageFormat= pageable.getPageFormat(pageNo);  // we work with zero indexed pages in the awt.print API
		// The else binds to the inner if, so margin shifts happen only in legacy mode: portrait
		// pages move by the left and top margins, other orientations by minus the right margin and
		// the top margin.
		if (PageSetup.defaultInstance.isLegacyMode() == true)
		if (pageFormat.getOrientation() == java.awt.print.PageFormat.PORTRAIT)
		{
			g.translate(POINTS_PER_INCH *PageSetup.defaultInstance.getDefaultLeftMarginInches(), POINTS_PER_INCH *PageSetup.defaultInstance.getDefaultTopMarginInches());
			if (debugMode != 0) g.translate(-POINTS_PER_INCH *PageSetup.defaultInstance.getDefaultRightMarginInches(), POINTS_PER_INCH *PageSetup.defaultInstance.getDefaultTopMarginInches());
		}
		else
			g.translate(-POINTS_PER_INCH *PageSetup.defaultInstance.getDefaultRightMarginInches(), POINTS_PER_INCH *PageSetup.defaultInstance.getDefaultTopMarginInches());

		// Only PrinterException is caught: it is reported on standard error and recorded on the
		// printer, and the partly painted image is still returned.
		try
		{
			pageable.getPrintable(pageNo).print(g, pageFormat, pageNo);
		}
		catch (java.awt.print.PrinterException e)
		{
			System.err.println(errorPrefix + e);  // show why
			printer.setException(e);
		}

		// Undoes the translation and the scale so the frame is drawn in image pixels.
		if (border == 1)
		{  // draw a black border around the image
			g.translate(-border, -border);
			final double inverseScale= 1.0/scale;
			g.scale(inverseScale, inverseScale);
			g.setColor(java.awt.Color.black);
			if (shadow == 0)
			{
				// drawRect covers width + 1 pixels, so w − 1 and h − 1 keep the outline inside the
				// image.
				g.drawRect(0, 0, w-1, h-1);
				if (debugMode == 0)
				{
					image.flush();
					g.dispose();
					return;
				}
			}

			// The outline ends one pixel before the 4-pixel shadow strip along the right and
			// bottom.
			g.drawRect(0, 0, w -5, h -5);
			g.setColor(java.awt.Color.gray);
			// The grey fills run past the image edge and are cut off by the clip set above.
			g.fillRect(shadow, h-shadow, w-1, h-1);
			g.fillRect(w-shadow, shadow, w-1, h-1);
		}

		image.flush();
		g.dispose();
	}


	/******************************************************************************************************************/
	static void clearCache()
	{
		// Flushes and nulls each slot of both arrays, so later double-buffered renders allocate
		// new images.
		final int debugMode= J2Pageable.debugMode;
		int i= 0;
		if (debugMode != 0)
		{
			if (portraitCache[i] != null)
			{
				portraitCache[i].flush();
				portraitCache[i]= null;
			}
			i++;
		}
		while (true)
		{
			if (i >= portraitCache.length)
			{
				if (debugMode == 0) break;
				i++;
				continue;
			}
			if (portraitCache[i] != null)
			{
				portraitCache[i].flush();
				portraitCache[i]= null;
			}
			i++;
		}
		for (int j= 0; j<landscapeCache.length; j++)
		{
			if (landscapeCache[j] == null) continue;
			landscapeCache[j].flush();
			landscapeCache[j]= null;
		}
	}


	/**********************************************************************************************************************************/
	private static char [] toXorChars(final String s)
	{
		// Only a one-character string has its character XORed; longer or empty strings pass
		// through unchanged.
		final char [] chars= s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 'd';
		return chars;
	}

	private static String decodeXor(final char [] chars)
	{
		// XORs each character with a key that repeats every five positions and interns the result.
		for (int i=0, length=chars.length; length > i; i++)
		{
			final char x;
			switch (i % 5)
			{
				case 0: x= 72;  break;
				case 1: x= '>';  break;
				case 2: x= 102;  break;
				case 3: x= '^';  break;
				default: x= 'd';
			}
			chars[i]= (char)(chars[i] ^ x);
		}
		return new String(chars).intern();
	}

	/**
	 * Computed once when the class loads and put in front of the error line written by paintPage.
	 */
	private static String errorPrefix= decodeXor(toXorChars(""));

	/**********************************************************************************************************************************/
}
