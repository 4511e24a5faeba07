/*
 * Swing panel that paints the preview image of the current page and, in two-page view, the next
 * page's image beside it. Sizes come from PrintPreviewDialog.getPageSize for the static page
 * number and zoom scale, plus a margin. Minimum and maximum sizes equal the preferred size, so
 * layouts neither stretch nor shrink the panel. The owning dialog shows a wait cursor while
 * painting.
 */
package ralvirix;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JDialog;
import javax.swing.JPanel;

class PagePreviewPanel
extends JPanel
{
    int margin;
    JDialog dialog;
    final private PrintPreviewDialog preview;

    PagePreviewPanel(PrintPreviewDialog preview, JDialog dialog) {
        this.preview = preview;
        this.margin = 5;
        this.dialog = dialog;
    }

    @Override
    public void paint(Graphics graphics) {
        this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Graphics2D g2d = (Graphics2D)graphics;
        // Clears the whole panel first, so images from an earlier page or zoom are not left
        // behind.
        g2d.setColor(this.getBackground());
        Dimension size = this.getSize();
        g2d.fillRect(0, 0, size.width, size.height);
        g2d.setColor(this.getForeground());
        Dimension preferred = this.getPreferredSize();
        Dimension pageSize = PrintPreviewDialog.getPageSize(this.preview.printer, this.preview.pageable, PrintPreviewDialog.pageNumber, PrintPreviewDialog.zoomScale);
        // Centres the preferred width, which covers both pages in two-page view. Example: panel
        // width 700, preferred 610, margin 5 gives x = 5 + 45 = 50. Vertically only the first
        // page's height is centred.
        int x = this.margin + (size.width - preferred.width) / 2;
        int y = (size.height - pageSize.height) / 2;
        g2d.drawImage(this.preview.firstPageImage, x, y, this);
        // The second image is drawn only when a following page exists, so at pageNumber equal to
        // pageCount a single image shows.
        if (PrintPreviewDialog.twoPageView && PrintPreviewDialog.pageNumber < this.preview.pageCount) {
            Dimension nextPageSize = PrintPreviewDialog.getPageSize(this.preview.printer, this.preview.pageable, PrintPreviewDialog.pageNumber + 1, PrintPreviewDialog.zoomScale);
            // The second page starts one page width plus the margin to the right of the first.
            x += pageSize.width + this.margin;
            y = (size.height - nextPageSize.height) / 2;
            g2d.drawImage(this.preview.secondPageImage, x, y, this);
        }
        this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension pageSize = PrintPreviewDialog.getPageSize(this.preview.printer, this.preview.pageable, PrintPreviewDialog.pageNumber, PrintPreviewDialog.zoomScale);
        // Example: a 600x800 page with margin 5 gives 610x810.
        int width = pageSize.width + 2 * this.margin;
        int height = pageSize.height + 2 * this.margin;
        if (PrintPreviewDialog.twoPageView) {
            // Math.min clamps the next page to pageCount, so on the last page width is still
            // reserved for a second slot sized like the last page. An equal 600x800 next page
            // gives 1215x810.
            Dimension nextPageSize = PrintPreviewDialog.getPageSize(this.preview.printer, this.preview.pageable, Math.min(PrintPreviewDialog.pageNumber + 1, this.preview.pageCount), PrintPreviewDialog.zoomScale);
            width += nextPageSize.width + this.margin;
            height = Math.max(height, nextPageSize.height + 2 * this.margin);
        }
        return new Dimension(width, height);
    }

    @Override
    public Dimension getMinimumSize() {
        return this.getPreferredSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return this.getPreferredSize();
    }
}
