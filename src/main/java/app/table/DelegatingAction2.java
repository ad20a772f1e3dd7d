/*
 * Swing action that passes each event to ViewActions.performAction, with code 1 and the view
 * resolved from the event.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DelegatingAction2 extends AbstractAction
{
  private final ViewActions actions;

  DelegatingAction2(ViewActions actions, String key)
  {
    super(key);

    this.actions = actions;
  }

  public void actionPerformed(ActionEvent e)
  {
    actions.performAction((byte) 1, actions.getViewFromEvent(e));
  }
}
