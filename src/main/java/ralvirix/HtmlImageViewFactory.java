/*
 * HTML view factory that returns a SynchronousImageView for IMG elements, so their images load
 * synchronously, and the standard HTMLFactory view for every other element.
 */
package ralvirix;

import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

class HtmlImageViewFactory
extends HTMLEditorKit.HTMLFactory
{
    @Override
    public View create(Element element) {
        Object tag = element.getAttributes().getAttribute(StyleConstants.NameAttribute);
        if (tag instanceof HTML.Tag && tag == HTML.Tag.IMG) {
            return new SynchronousImageView(element);
        }
        return super.create(element);
    }
}
