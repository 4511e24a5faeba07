/*
 * Scroll pane whose preferred size is the preview panel's preferred size padded by a margin on
 * each side, recomputed only when the panel's size changes.
 */
package ralvirix;

import java.awt.Dimension;

import javax.swing.JScrollPane;

class PreviewScrollPane
extends JScrollPane
{
    Dimension cachedSize;
    final private PrintPreviewDialog preview;

    private PreviewScrollPane(PrintPreviewDialog preview) {
        this.preview = preview;
        this.cachedSize = null;
    }

    @Override
    public Dimension getPreferredSize() {
        // On the first call the panel size is cached. When J2Pageable.debugMode is 0 it is
        // returned padded by twice the margin, so panel 610x810 with margin 5 gives 620x820.
        if (this.cachedSize == null) {
            this.cachedSize = this.preview.pagePreview.getPreferredSize();
            if (J2Pageable.debugMode == 0) {
                return new Dimension(this.cachedSize.width + 2 * this.preview.pagePreview.margin, this.cachedSize.height + 2 * this.preview.pagePreview.margin);
            }
        }
        Dimension current = this.preview.pagePreview.getPreferredSize();
        // An unchanged panel size keeps the current viewport size.
        if (this.cachedSize.equals(current)) {
            return this.getSize();
        }
        // A changed panel size replaces the cache, and the new padded size is returned.
        this.cachedSize = current;
        return new Dimension(this.cachedSize.width + 2 * this.preview.pagePreview.margin, this.cachedSize.height + 2 * this.preview.pagePreview.margin);
    }

    PreviewScrollPane(PrintPreviewDialog preview, ActionForwarder actionForwarder) {
        this(preview);
    }
}
