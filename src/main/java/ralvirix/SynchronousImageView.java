/*
 * HTML image view that loads its image synchronously, so the image is ready before the view is
 * laid out or painted.
 */
package ralvirix;

import javax.swing.text.Element;
import javax.swing.text.html.ImageView;

class SynchronousImageView
extends ImageView
{
    public SynchronousImageView(Element element) {
        super(element);
        this.setLoadsSynchronously(true);
    }
}
