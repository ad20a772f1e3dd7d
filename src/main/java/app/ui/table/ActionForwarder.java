package app.ui.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards any action event to the host's trigger, ignoring the event itself.
 */
class ActionForwarder implements ActionListener{
   private final ActionHost owner;
   
   ActionForwarder(ActionHost source){
      this.owner = source;
   }
   
   public void actionPerformed(ActionEvent e){
      this.owner.trigger();
   }
}
