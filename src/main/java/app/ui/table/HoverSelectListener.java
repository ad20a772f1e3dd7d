package app.ui.table;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

// custom mouse listener to handle selection of cell in the list when the mouse is hovered over a cell
// i.e. the user does not need to press the mouse button to 'select' which cell is within context window.
class HoverSelectListener extends MouseMotionAdapter{
   private final JList imgList;
   private final CellMenu owner;
   
   HoverSelectListener(CellMenu owner, JList imgList){
      this.owner = owner;
      this.imgList = imgList;
   }
   
   /**
    * Selects the list cell under the pointer without a click. Outside any cell locationToIndex may
    * return -1, which clears the selection.
    */
   public void mouseMoved(MouseEvent e){
      Point p = e.getPoint();
      int index = this.imgList.locationToIndex(p);
      this.imgList.setSelectedIndex(index);
   }
}
