package ralvirix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OwnerCloseListener extends WindowAdapter {

  private final PrintPreviewDialog client;

  OwnerCloseListener (PrintPreviewDialog aClient) {
    client = aClient;
  }

  @Override
  public void windowClosing (WindowEvent we) {
    PrintPreviewDialog.runCloseDialog (client);
  }

}
