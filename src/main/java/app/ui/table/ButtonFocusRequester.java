/*
 * A focus listener that forwards focus to an edit button whenever the watched component gains it,
 * unless the button already holds focus.
 */
package app.ui.table;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class ButtonFocusRequester implements FocusListener {

  private final JButton editButton;
  private final EditorPanel editorPanel;


  ButtonFocusRequester(EditorPanel panel, JButton button) {
    editorPanel = panel;
    editButton = button;
  }


  public void focusGained(FocusEvent event) {
    if (!editButton.hasFocus()) {
      editButton.requestFocus();
    }
  }

  public void focusLost(FocusEvent event) {}

}
