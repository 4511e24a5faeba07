package ralvirix;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PrintPreviewListener
implements PropertyChangeListener
{
    private static String[] propertyNames = new String[]{PrintPreviewListener.fromXorChars(PrintPreviewListener.toXorChars("")), PrintPreviewListener.fromXorChars(PrintPreviewListener.toXorChars(""))};
    final private PrintPreviewDialog preview;

    PrintPreviewListener(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        int debugMode = J2Pageable.debugMode;
        if (this.preview.printer == null) {
            PrintPreviewDialog.runSetBusy(this.preview, false);
            PrintPreviewDialog.runCloseDialog(this.preview);
            if (debugMode == 0) {
                return;
            }
        }
        if (this.preview.printer.isPrintDialogUsed() && evt.getPropertyName().equals(propertyNames[1])) {
            PrintPreviewDialog.runSetBusy(this.preview, false);
            this.preview.printer.removePropertyChangeListener(this);
            if (this.preview.printer.getPrintPreviewCloseOnPrint() == J2Printer.WAIT && this.preview.printer.isPrintDialogResponse()) {
                PrintPreviewDialog.runCloseDialog(this.preview);
                if (debugMode == 0) {
                    return;
                }
            } else {
                return;
            }
        }
        if (!this.preview.printer.isPrintDialogUsed() && evt.getPropertyName().equals(propertyNames[0])) {
            PrintPreviewDialog.runSetBusy(this.preview, false);
            this.preview.printer.removePropertyChangeListener(this);
            if (this.preview.printer.getPrintPreviewCloseOnPrint() == J2Printer.WAIT) {
                PrintPreviewDialog.runCloseDialog(this.preview);
            }
        }
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            char first = '\u0000';
            chars[first] = (char)(chars[first] ^ 91);
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a five-byte XOR key.
    private static String fromXorChars(char[] chars) {
        int length = chars.length;
        char[] buffer = chars;
        int limit = length;
        int index = 0;
        while (limit > index) {
            char key;
            int position = index++;
            char original = buffer[position];
            switch (position % 5) {
                case 0: {
                    key = 'l';
                    break;
                }
                case 1: {
                    key = '\u0011';
                    break;
                }
                case 2: {
                    key = 'z';
                    break;
                }
                case 3: {
                    key = ')';
                    break;
                }
                default: {
                    key = '[';
                }
            }
            buffer[position] = (char)(original ^ key);
        }
        return new String(buffer).intern();
    }
}
