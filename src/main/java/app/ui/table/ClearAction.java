package app.ui.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Clears the target by applying an IconSource with neither image nor URL, which isEmpty reports as
 * empty.
 */
class ClearAction extends AbstractAction{
   private final ClearTarget owner;
   
   ClearAction(ClearTarget owner, String text){
      super(text);
      this.owner = owner;
   }
   
   public void actionPerformed(ActionEvent e){
      // Resets the cleared flag before the empty source is applied.
      ClearTarget.setCleared(this.owner, false);
      this.owner.apply(new IconSource(null, null)); // TODO store as constant
   }
}
