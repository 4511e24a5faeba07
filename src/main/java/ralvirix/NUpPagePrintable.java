/*
 * Draws several pages of a wrapped pageable, shrunk, onto one output sheet laid out as a grid of
 * 2, 4, 6, 9 or 16 cells. print works out margins, one common scale and a pair of origins for each
 * cell, then calls printPage cell by cell. printPage shifts, possibly rotates, and scales the
 * shared Graphics2D, lets the source page's Printable draw, and restores the transform. The
 * graphics, pageFormat and page size fields are filled in by print and read by printPage, so
 * printPage only works during a print call.
 */
package ralvirix;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterJob;

/**
 * This is an internal helper class that prints multiple document pages on a single output sheet.  Not part of the J2Printer public API.
 *
 * @product J2Printer
 */
class NUpPagePrintable implements Printable
{
	/**
	 * Supplies the wrapped pageable, the source page count and a signed pagesPerSheet, whose size
	 * picks the grid and whose sign decides whether cells are framed.
	 */
	final private PagesPerSheetPageable settings;

	/** Index of the sheet this printable renders. */
	int firstPage;

	/** Reference to the rendering surface. */
	Graphics2D graphics;

	/**
	 * Kept so that printPage hands every source Printable the sheet's format rather than the
	 * source page's own.
	 */
	PageFormat pageFormat;

	/**
	 * Paper size in points, truncated to int and refreshed on each print call; printPage also uses
	 * it to size the cell frame.
	 */
	int pageWidth, pageHeight;


	/******************************************************************************************************************/
	NUpPagePrintable(final PagesPerSheetPageable settings, int firstPage)
	{  // save the parameters
		// firstPage is a sheet index, not a source page index; print multiplies it by the page
		// count per sheet.
		this.settings= settings;
		this.firstPage= firstPage;
	}


	/******************************************************************************************************************/
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageNo) throws PrinterException
	{
		// Only the magnitude chooses the layout; a positive value additionally makes printPage
		// outline each cell.
		int pagesPerSheet= settings.pagesPerSheet >0 ?settings.pagesPerSheet :-settings.pagesPerSheet;
		// Any other count, such as 1 or 3, prints source page firstPage unchanged through its own
		// Printable, passing the caller's page number along.
		if (pagesPerSheet!=2 && pagesPerSheet!=4 && pagesPerSheet!=6 && pagesPerSheet!=9 && pagesPerSheet!=16)
			return settings.wrapped.getPrintable(firstPage).print(graphics, pageFormat, pageNo);

		// Only a printer graphics has a job; the job goes to PageSetup before the paper size is
		// read below.
		if (graphics instanceof PrinterGraphics)
		{  final PrinterGraphics pg= (PrinterGraphics)graphics;
			final PrinterJob printerJob= pg.getPrinterJob();
			PageSetup.initPaperFromJob(printerJob);
		}

		// printPage reads these fields, so they must be set before the first cell is drawn.
		this.graphics= (Graphics2D)graphics;
		this.pageFormat= pageFormat;

		this.graphics.translate(0,0);
		// Clears the whole sheet to white, then leaves black as the colour for cell frames.
		this.graphics.setColor(java.awt.Color.white);
		this.graphics.fillRect(0, 0, (int)pageFormat.getWidth(), (int)pageFormat.getHeight());
		this.graphics.setColor(java.awt.Color.black);

		// Margins come from PageSetup's defaults in inches; the larger of each pair is used on
		// both sides and between cells, e.g. 0.5 in left and 0.75 in right give hMargin 54 points.
		final double pointsPerInch= 72.0;  // Java 2D rendering engine uses 72 points per inch
		final double bottomMargin= pointsPerInch *PageSetup.defaultInstance.getDefaultBottomMarginInches();
		final double topMargin=    pointsPerInch *PageSetup.defaultInstance.getDefaultTopMarginInches();
		final double leftMargin=   pointsPerInch *PageSetup.defaultInstance.getDefaultLeftMarginInches();
		final double rightMargin=  pointsPerInch *PageSetup.defaultInstance.getDefaultRightMarginInches();
		final double hMargin= Math.max(leftMargin,rightMargin);
		final double vMargin= Math.max(topMargin,bottomMargin);

		pageWidth = (int)PageSetup.getPaperWidth();
		pageHeight= (int)PageSetup.getPaperHeight();

		// Two-up stacks two quarter-turned cells, so the scale compares cell height with page
		// width and cell width with page height; with 612×792 points and 36-point margins,
		// workingWidth 540, workingHeight 342, scale min(0.559, 0.682) = 0.559.
		if (pagesPerSheet == 2)
		{
			final double workingWidth=  pageWidth -2*hMargin;
			final double workingHeight= (pageHeight -3*vMargin)/2;
			final double scale= Math.min(workingHeight/pageWidth, workingWidth/pageHeight);

			// In that example x10 = 36 + (342 − 342)/2 = 36, x20 = 414 and y10 ≈ 84.7, while y20
			// mirrors y10 to ≈ 527.3, the far edge where a rotated page starts.
			final double x10= vMargin +(workingHeight -scale*pageWidth)/2;
			final double x20= x10 +workingHeight +vMargin;
			final double y10= hMargin +(workingWidth -scale*pageHeight)/2;
			final double y20= pageWidth -y10;

			// First source page on this sheet; e.g. sheet 3 at four per sheet starts at source
			// page 12.
			int curPage= pagesPerSheet*firstPage;
			// A sheet that would start past the last source page ends the job.
			if (curPage >= settings.sourcePageCount) return Printable.NO_SUCH_PAGE;
			try
			{
				// curPage is advanced before each call runs, and the Printable results are
				// ignored.
				printPage(curPage++, scale, x10, y10, x10, y20);
				printPage(curPage++, scale, x20, y10, x20, y20);
			}
			catch (Exception e)
			{
				// A failure after curPage has run past the source count ends a partly filled sheet
				// quietly; other failures print a trace only in debug mode, and either way the
				// remaining cells stay blank while the sheet still counts as printed.
				if (curPage >= settings.sourcePageCount) return Printable.PAGE_EXISTS;
				if (J2Printer.debug) e.printStackTrace();
			}
			return Printable.PAGE_EXISTS;
		}

		// Four-up is an unrotated 2×2 grid with three margins per axis; with 612×792 and 36-point
		// margins, cells are 252×342 and scale = min(0.412, 0.432) = 0.412, each page centred in
		// its cell.
		if (pagesPerSheet == 4)
		{
			final double workingWidth=  (pageWidth -3.0*hMargin)/2;
			final double workingHeight= (pageHeight -3.0*vMargin)/2;
			final double scale= Math.min(workingWidth/pageWidth, workingHeight/pageHeight);

			final double x10= hMargin +(workingWidth -scale*pageWidth)/2;
			final double x20= x10 +workingWidth +hMargin;
			final double y10= vMargin +(workingHeight -scale*pageHeight)/2;
			final double y20= y10 +workingHeight +vMargin;
			// Mirroring across the page height gives each row's lower edge, from which a rotated
			// landscape page grows upward.
			final double y21= pageHeight -y10;
			final double y11= pageHeight -y20;

			int curPage= pagesPerSheet*firstPage;
			if (curPage >= settings.sourcePageCount) return Printable.NO_SUCH_PAGE;
			try
			{
				// Cells are filled left to right, then top to bottom.
				printPage(curPage++, scale, x10, y10, x10, y11);
				printPage(curPage++, scale, x20, y10, x20, y11);
				printPage(curPage++, scale, x10, y20, x10, y21);
				printPage(curPage++, scale, x20, y20, x20, y21);
			}
			catch (Exception e)
			{
				if (curPage >= settings.sourcePageCount) return Printable.PAGE_EXISTS;
				if (J2Printer.debug) e.printStackTrace();
			}
			return Printable.PAGE_EXISTS;
		}

		// Six-up lays out quarter-turned cells, three down the sheet and two across, so x steps by
		// cell height and y by cell width.
		if (pagesPerSheet == 6)
		{
			final double workingWidth=  (pageWidth -3.0*hMargin)/2;
			final double workingHeight= (pageHeight -4.0*vMargin)/3;
			final double scale= Math.min(workingWidth/pageHeight, workingHeight/pageWidth);

			final double x10= vMargin +(workingHeight -scale*pageWidth)/2;
			final double x20= x10 +workingHeight +vMargin;
			final double x30= x20 +workingHeight +vMargin;
			final double y10= hMargin +(workingWidth -scale*pageHeight)/2;
			final double y20= y10 +workingWidth +hMargin;
			final double y21= pageWidth -y10;
			final double y11= pageWidth -y20;

			int curPage= pagesPerSheet*firstPage;
			if (curPage >= settings.sourcePageCount) return Printable.NO_SUCH_PAGE;
			try
			{
				printPage(curPage++, scale, x10, y10, x10, y11);
				printPage(curPage++, scale, x20, y10, x20, y11);
				printPage(curPage++, scale, x30, y10, x30, y11);
				printPage(curPage++, scale, x10, y20, x10, y21);
				printPage(curPage++, scale, x20, y20, x20, y21);
				printPage(curPage++, scale, x30, y20, x30, y21);
			}
			catch (Exception e)
			{
				if (curPage >= settings.sourcePageCount) return Printable.PAGE_EXISTS;
				if (J2Printer.debug) e.printStackTrace();
			}
			return Printable.PAGE_EXISTS;
		}

		// Nine-up is an unrotated 3×3 grid with four margins per axis; with 612×792 and 36-point
		// margins, cells are 156×216 and scale = min(0.255, 0.273) = 0.255.
		if (pagesPerSheet == 9)
		{
			final double workingWidth=  (pageWidth -4.0*hMargin)/3;
			final double workingHeight= (pageHeight -4.0*vMargin)/3;
			final double scale= Math.min(workingWidth/pageWidth, workingHeight/pageHeight);

			final double x10= hMargin +(workingWidth -scale*pageWidth)/2;
			final double x20= x10 +workingWidth +hMargin;
			final double x30= x20 +workingWidth +hMargin;
			final double y10= vMargin +(workingHeight -scale*pageHeight)/2;
			final double y20= y10 +workingHeight +vMargin;
			final double y30= y20 +workingHeight +vMargin;
			// Lower edges of each row for rotated pages, mirrored as in the four-up case.
			final double y2= pageHeight -y10;
			final double y1= pageHeight -y20;
			final double y0= pageHeight -y30;

			int curPage= pagesPerSheet*firstPage;
			if (curPage >= settings.sourcePageCount) return Printable.NO_SUCH_PAGE;
			try
			{
				printPage(curPage++, scale, x10, y10, x10, y0);
				printPage(curPage++, scale, x20, y10, x20, y0);
				printPage(curPage++, scale, x30, y10, x30, y0);
				printPage(curPage++, scale, x10, y20, x10, y1);
				printPage(curPage++, scale, x20, y20, x20, y1);
				printPage(curPage++, scale, x30, y20, x30, y1);
				printPage(curPage++, scale, x10, y30, x10, y2);
				printPage(curPage++, scale, x20, y30, x20, y2);
				printPage(curPage++, scale, x30, y30, x30, y2);
			}
			catch (Exception e)
			{
				if (curPage >= settings.sourcePageCount) return Printable.PAGE_EXISTS;
				if (J2Printer.debug) e.printStackTrace();
			}
			return Printable.PAGE_EXISTS;
		}

		// Sixteen-up is an unrotated 4×4 grid with five margins per axis, filled row by row like
		// the smaller grids.
		if (pagesPerSheet == 16)
		{
			final double workingWidth=  (pageWidth -5.0*hMargin)/4;
			final double workingHeight= (pageHeight -5.0*vMargin)/4;
			final double scale= Math.min(workingWidth/pageWidth, workingHeight/pageHeight);

			final double x10= hMargin +(workingWidth -scale*pageWidth)/2;
			final double x20= x10 +workingWidth +hMargin;
			final double x30= x20 +workingWidth +hMargin;
			final double x40= x30 +workingWidth +hMargin;
			final double y10= vMargin +(workingHeight -scale*pageHeight)/2;
			final double y20= y10 +workingHeight +vMargin;
			final double y30= y20 +workingHeight +vMargin;
			final double y40= y30 +workingHeight +vMargin;
			final double y3= pageHeight -y10;
			final double y2= pageHeight -y20;
			final double y1= pageHeight -y30;
			final double y0= pageHeight -y40;

			int curPage= pagesPerSheet*firstPage;
			if (curPage >= settings.sourcePageCount) return Printable.NO_SUCH_PAGE;
			try
			{
				printPage(curPage++, scale, x10, y10, x10, y0);
				printPage(curPage++, scale, x20, y10, x20, y0);
				printPage(curPage++, scale, x30, y10, x30, y0);
				printPage(curPage++, scale, x40, y10, x40, y0);

				printPage(curPage++, scale, x10, y20, x10, y1);
				printPage(curPage++, scale, x20, y20, x20, y1);
				printPage(curPage++, scale, x30, y20, x30, y1);
				printPage(curPage++, scale, x40, y20, x40, y1);

				printPage(curPage++, scale, x10, y30, x10, y2);
				printPage(curPage++, scale, x20, y30, x20, y2);
				printPage(curPage++, scale, x30, y30, x30, y2);
				printPage(curPage++, scale, x40, y30, x40, y2);

				printPage(curPage++, scale, x10, y40, x10, y3);
				printPage(curPage++, scale, x20, y40, x20, y3);
				printPage(curPage++, scale, x30, y40, x30, y3);
				printPage(curPage++, scale, x40, y40, x40, y3);
			}
			catch (Exception e)
			{
				if (curPage >= settings.sourcePageCount) return Printable.PAGE_EXISTS;
				if (J2Printer.debug) e.printStackTrace();
			}
			return Printable.PAGE_EXISTS;
		}

		return Printable.PAGE_EXISTS;
	}


	/**
	 * Returns the source Printable's result; (dx, dy) is the cell origin for portrait pages and
	 * (qx, qy) the lower-left origin for rotated pages.
	 */
	private int printPage(int page, double scale, double dx, double dy, double qx, double qy) throws PrinterException
	{
		boolean newPage= false;

		AffineTransform t= graphics.getTransform();

		final Printable printable= settings.wrapped.getPrintable(page);
		// Only PORTRAIT counts as tall, so both landscape orientations take the rotated path.
		final boolean tall= settings.wrapped.getPageFormat(page).getOrientation() == PageFormat.PORTRAIT;
		if (tall == true)
		{
			graphics.translate(dx, dy);
			if (J2Pageable.debugMode!=0)
			{
				graphics.translate(qx, qy);
				graphics.rotate(-Math.PI/2);
			}
		}
		else
		{
			// After rotating by −π/2 a page point (u, v) lands at (qx + v, qy − u), so the page
			// grows upward from qy.
			graphics.translate(qx, qy);
			graphics.rotate(-Math.PI/2);
		}
		graphics.scale(scale, scale);
		// Scaling comes after the shift, so the origin stays in sheet points while the source page
		// draws at its own size.
		int i= printable.print(graphics, pageFormat, page);

		// The frame is drawn in scaled page units, with width and height swapped for rotated
		// pages, so it outlines the shrunk page.
		if (settings.pagesPerSheet > 0) graphics.drawRect(0, 0, tall ?pageWidth :pageHeight, tall ?pageHeight :pageWidth);

		// Restoring is needed because translate, rotate and scale accumulate; without it the next
		// cell would be placed relative to this one.
		graphics.setTransform(t);
		return i;
	}


	/**********************************************************************************************************************************/
}
