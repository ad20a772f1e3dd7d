/*
 * Shows a one-item context menu for help on any component that carries a help action. Mouse events
 * that are popup triggers read the Action stored under the HELP_ACTION_KEY client property. The
 * menu item takes that action's name as its label, and the event source is remembered. Choosing
 * the item then runs that same action, so showPopup must always run before actionPerformed.
 */
package app.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class HelpPopupMenu implements MouseListener, ActionListener {

  private JPopupMenu popupMenu;
  private Action helpAction;
  private JMenuItem menuItem = new JMenuItem();
  private Object source;


  // --- Constructor ---

  public HelpPopupMenu() {
    menuItem.addActionListener(this);
    popupMenu = new JPopupMenu();
    popupMenu.add(menuItem);
  }


  // --- MouseListener methods ---

  public void mouseClicked(MouseEvent event) {
    if (event.isPopupTrigger()) {
      showPopup(event);
    }
  }

  public void mouseEntered(MouseEvent event) {
    if (event.isPopupTrigger()) {
      showPopup(event);
    }
  }

  public void mouseExited(MouseEvent event) {
    if (event.isPopupTrigger()) {
      showPopup(event);
    }
  }

  /**
   * Every mouse callback checks for a popup trigger because platforms raise it on different
   * events, press on some and release on others.
   */
  public void mousePressed(MouseEvent event) {
    if (event.isPopupTrigger()) {
      showPopup(event);
    }
  }

  public void mouseReleased(MouseEvent event) {
    if (event.isPopupTrigger()) {
      showPopup(event);
    }
  }

 
  public void showPopup(MouseEvent event) {
    source = event.getSource();
    // The event's component must be a JComponent whose HELP_ACTION_KEY property holds an Action;
    // otherwise the cast or the name lookup fails.
    helpAction = (Action) ((JComponent) event.getComponent()).getClientProperty("HELP_ACTION_KEY");
    menuItem.setText((String) helpAction.getValue(Action.NAME));
    popupMenu.show(event.getComponent(), event.getX(), event.getY());
  }


  // --- ActionListener method ---

  public void actionPerformed(ActionEvent event) {
    // The new event keeps the original mouse event's source and the action's own command key as
    // its command string.
    helpAction.actionPerformed(new ActionEvent(
      source, ActionEvent.ACTION_PERFORMED, (String) helpAction.getValue(Action.ACTION_COMMAND_KEY)));
  }

}
