/*
 * Forwards each property change from the keyboard focus manager to ToolContext.focusOwnerChanged,
 * together with the owning context.
 */
package app.table;

import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class FocusOwnerListener implements PropertyChangeListener
{
  private final KeyboardFocusManager focusManager;
  private final ToolContext owner;

  public FocusOwnerListener(final ToolContext owner, final KeyboardFocusManager focusManager)
  {
    this.owner = owner;
    this.focusManager = focusManager;
  }

  public void propertyChange(final PropertyChangeEvent event)
  {
    // The event's values are ignored, and the permanent focus owner is read fresh from the
    // manager.
    ToolContext.focusOwnerChanged(owner, focusManager.getPermanentFocusOwner());
  }
}
