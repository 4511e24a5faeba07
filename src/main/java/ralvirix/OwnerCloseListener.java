package ralvirix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OwnerCloseListener extends WindowAdapter {

  private final ManagedWindow client;

  OwnerCloseListener (ManagedWindow aClient) {
    client = aClient;
  }

  @Override
  public void windowClosing (WindowEvent we) {
    ManagedWindow.handleWindowClosing (client);
  }

}
