/*
 * Exposes one folder's selection state: it reads the state straight from the folder and routes
 * changes through the controller, with a weight fixed at 1.
 */
package app.grid.layout;

final class SelectionToggle implements ReverseListIterator {
  private final Folder node;
  private final SelectionController owner;

  SelectionToggle(SelectionController controller,Folder source) {
    this.owner=controller;
    this.node=source;
  }

  public boolean isSelected() {
    return node.isSelected();
  }

  public void setSelected(boolean value) {
    owner.setFolderSelected(node,value);
  }

  public long getWeight() {
    return 1;
  }
}
