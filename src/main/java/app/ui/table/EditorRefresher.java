package app.ui.table;

/**
 * Opens the editor's popup when run from the event queue.
 */
class EditorRefresher implements Runnable{
   private final BrowseCellEditor owner;
   
   EditorRefresher(BrowseCellEditor owner){
      this.owner = owner;
   }
   
   public void run(){
      this.owner.showPopup();
   }
}
