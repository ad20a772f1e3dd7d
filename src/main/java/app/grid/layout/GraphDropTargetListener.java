/*
 * Handles drag-and-drop onto a graph view. dragEnter adds a preview to the view. Each dragOver
 * hit-tests the pointer, finds the folder under it, lets locateInsertion pick a row container and
 * index, and reshapes the preview to that slot. drop repeats the lookup and inserts a row inside
 * one graph change. The container and index are shared fields that locateInsertion sets before
 * they are read, and reset clears them together with the preview.
 */
package app.grid.layout;

import app.geom.Insets2;
import app.graph.Node;
import app.graph.NodeList;
import app.table.Bounds;
import app.table.GraphView;
import app.table.Graph;
import app.table.Paintable;
import app.table.ViewSettings;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class GraphDropTargetListener implements DropTargetListener {
  private GraphView view;
  private DropFeedback feedback;
  private DropPreviewIcon previewIcon;
  private double width;
  private double minimum;
  /**
   * Default height for the preview and for new rows when not active; setSize keeps it at or above
   * minimum.
   */
  private double size;
  private Insets2 insets;
  private int maxDepth;
  private RowModel rowModel;
  private Folder currentNode;
  private RowContainer targetContainer;
  private int targetIndex;
  /**
   * When set, the preview takes the folder's size and insets, and insertRow leaves the new row's
   * height and insets untouched.
   */
  private boolean active;

  public GraphDropTargetListener(GraphView view) {
    this.view=view;
    this.minimum=10;
    this.size=this.minimum;
    this.width=100;
    this.insets=new Insets2(0,10,0,0);
    this.maxDepth=Integer.MAX_VALUE;
    this.rowModel=new RowModel();
    this.feedback=
      new DropFeedback();
  }

  public RowModel getRowModel() {
    return this.rowModel;
  }

  public void setRowModel(RowModel m) {
    this.rowModel=m;
  }

  /**
   * One icon instance is reused, so every call reshapes and returns the same object.
   */
  protected Paintable createPreview(Rectangle2D b,Insets2 insets) {
    if (this.previewIcon==null)
      this.previewIcon=
        new DropPreviewIcon();
    this.previewIcon.setBounds(b.getX(),b.getY(),b.getWidth(),b.getHeight());
    this.previewIcon.setMargin(insets);
    return this.previewIcon;
  }

  public void dragEnter(DropTargetDragEvent e) {
    Point pt=e.getLocation();
    double x=this.view.toWorldX(pt.x);
    double y=this.view.toWorldY(pt.y);
    Rectangle2D b=new Rectangle2D.Double(x,y,this.width,this.size);
    this.feedback.setPaintable(createPreview(b,this.insets));
    this.view.addDrawable(this.feedback);
    this.view.updateView();
  }

  public void dragOver(DropTargetDragEvent e) {
    boolean flag=Folder.fallThrough;
    if (this.feedback.getPaintable()!=null) {
      Point pt=e.getLocation();
      double x=this.view.toWorldX(pt.x);
      double y=this.view.toWorldY(pt.y);
      ViewSettings state=RowModel.hitTest(this.view,x,y);
      double previewX=x;
      double previewY=y;
      double previewWidth=this.width;
      double previewHeight=this.size;
      Insets2 previewInsets=this.insets;
      // A hit on a label counts as a hit on its node.
      Node node=resolveTarget(state);
      update: {
        if (node!=null) {
          Bounds path=lookupNode(this.view.getGraph(),node);
          if (path instanceof Folder) {
            this.currentNode=(Folder)path;
            locateInsertion(this.currentNode,x,y);
            if (this.active) {
              previewHeight=this.currentNode.getSize();
              previewInsets=this.currentNode.getInsets();
            } //if
            if (this.targetContainer instanceof FolderList) {
              List rows=this.targetContainer.getRows();
              if (rows.isEmpty())
                break update;
              // An index past the last row snaps the preview to that row's bottom edge; e.g. with
              // 3 rows and targetIndex 3, row 2 is used and its height is added to y.
              int index=rows.size()>this.targetIndex?
                this.targetIndex:this.targetIndex-1;
              Rectangle2D bounds=((EdgeGroup)rows.get(index)).getBounds();
              double offset=rows.size()<=this.targetIndex?
                bounds.getHeight():0;
              previewX=bounds.getX();
              previewY=bounds.getY()+offset;
              previewWidth=bounds.getWidth();
              if (!flag)
                break update;
            } //if
            EdgeGroup group=(EdgeGroup)this.targetContainer;
            List rows=group.getRows();
            // An empty row places the preview inside its insets and grows the height to the inner
            // height only if that is larger; e.g. a 60-high row with 5-unit top and bottom insets
            // turns a 10-high preview into 50.
            if (rows.isEmpty()) {
              Rectangle2D bounds=group.getBounds();
              Insets2 rowInsets=group.getInsets();
              if (rowInsets!=null) {
                double height=bounds.getHeight()-rowInsets.top-
                  rowInsets.bottom;
                previewX=bounds.getX()+rowInsets.left;
                previewY=bounds.getY()+rowInsets.top;
                previewWidth=bounds.getWidth()-rowInsets.left-rowInsets.right;
                if (!(height>previewHeight))
                  break update;
                previewHeight=height;
                if (!flag)
                  break update;
              } //if
              previewX=bounds.getX();
              previewY=bounds.getY();
              previewWidth=bounds.getWidth();
              if (!(bounds.getHeight()>previewHeight))
                break update;
              previewHeight=bounds.getHeight();
              if (!flag)
                break update;
            } //if
            // Child rows use the same snapping: the top of row targetIndex, or the bottom of the
            // last row when past the end.
            int i=rows.size()>this.targetIndex?1:0;
            int index=(i!=0?this.targetIndex:(this.targetIndex-1));
            EdgeGroup row=(EdgeGroup)rows.get(index);
            Rectangle2D bounds=row.getBounds();
            double offset=(i!=0?0:bounds.getHeight());
            previewX=bounds.getX();
            previewY=bounds.getY()+offset;
            previewWidth=bounds.getWidth();
            if (flag)
              this.currentNode=null;
          } //if
          else
            this.currentNode=null;
        } //if
      } //update
      // Every path through the update block reaches here, so with no folder hit the preview just
      // follows the pointer.
      Rectangle2D b=new Rectangle2D.Double(previewX,previewY,previewWidth,previewHeight);
      this.feedback.setPaintable(createPreview(b,previewInsets));
      this.view.updateView();
    } //if
  }

  private Node resolveTarget(ViewSettings state) {
    if (state.isNodeHit())
      return state.getHitNode();
    if (!state.isLabelHit())
      return null;
    return state.getHitLabel().getNode();
  }

  public void dropActionChanged(DropTargetDragEvent e) {
  }

  public void dragExit(DropTargetEvent e) {
    reset();
  }

  /**
   * The drop is accepted only when a preview is showing and the pointer is over a folder that
   * yields a target container; every other case is rejected.
   */
  public void drop(DropTargetDropEvent e) {
    boolean accepted=false;
    if (this.feedback.getPaintable()!=null) {
      Point pt=e.getLocation();
      double x=this.view.toWorldX(pt.x);
      double y=this.view.toWorldY(pt.y);
      ViewSettings state=RowModel.hitTest(this.view,x,y);
      Node node=resolveTarget(state);
      if (node!=null) {
        Graph g=this.view.getGraph();
        Bounds path=lookupNode(g,node);
        if (path instanceof Folder) {
          this.currentNode=(Folder)path;
          locateInsertion(this.currentNode,x,y);
          if (this.targetContainer!=null) {
            e.acceptDrop(e.getDropAction());
            accepted=true;
            g.beginChange();
            insert: {
              try {
                // The hit node is reported as changed and then looked up again. If its bounds are
                // still the current folder, the row goes to the stored container; otherwise, if
                // they are a folder, it goes to the matching container found in that folder.
                g.fireNodesChanged(new NodeList(
                  node).cursor());
                Bounds dropped=lookupNode(g,node);
                if (dropped==this.currentNode) {
                  insertRow(this.targetContainer);
                  if (!Folder.fallThrough)
                    break insert;
                } //if
                if (dropped instanceof Folder)
                  insertRow(RowModel.findContainer(this.targetContainer,(Folder)dropped));
              } //try
              finally {
                // Runs even if insertion throws, so beginChange is always balanced.
                g.endChange();
              } //finally
            } //insert
            e.dropComplete(true);
          } //if
        } //if
      } //if
    } //if
    if (!accepted)
      e.rejectDrop();
    reset();
  }

  /**
   * Creates a row at targetIndex and, unless active, sets its minimum height, a copy of the insets
   * and its height. A sole row in an EdgeGroup fills the parent's inner height when that exceeds
   * size: a parent 80 high with insets of 5 and 5 and a size of 10 gives 70. For a folder list
   * rowHeight stays -1, so size is used.
   */
  private void insertRow(RowContainer container) {
    double rowHeight=-1;
    if (container instanceof EdgeGroup)
      rowHeight=((EdgeGroup)container).getHeight();
    EdgeGroup row=this.rowModel.createRow(container,this.targetIndex);
    if (!this.active) {
      row.setMinimumHeight(getMinimum());
      Insets2 insets=getInsets();
      if (insets!=null)
        row.setInsets(new Insets2(insets.top,
          insets.left,insets.bottom,insets.right));
      if (container.getRowCount()==1) {
        EdgeGroup group=container instanceof EdgeGroup?(EdgeGroup)container:null;
        Insets2 margin=group!=null?group.getInsets():null;
        double extra=margin!=null?margin.top+margin.bottom:0;
        double gap=(this.size+extra)>=
          rowHeight?this.size:(rowHeight-extra);
        this.rowModel.setRowHeight(row,gap,false);
        if (!Folder.fallThrough)
          return;
      } //if
      this.rowModel.setRowHeight(row,this.size,false);
    } //if
  }

  /**
   * Removes the preview only when one is showing, then clears the target fields.
   */
  private void reset() {
    if (this.feedback.getPaintable()!=null) {
      this.feedback.setPaintable(null);
      this.view.removeDrawable(this.feedback);
      this.view.updateView();
    } //if
    this.currentNode=null;
    this.targetContainer=null;
    this.targetIndex=0;
  }

  /**
   * Sets targetContainer and targetIndex for a point inside a folder. Over a row, depth counts the
   * row's EdgeGroup ancestors. At maxDepth, or left of the row's left inset, the slot is before or
   * after that row in its parent, split at its vertical middle. Otherwise the slot is inside the
   * row: first if the point is above its top inset, else last. With no row under the point, the
   * slot is in the folder list.
   */
  private void locateInsertion(Folder node,double x,double y) {
    boolean flag=Folder.fallThrough;
    EdgeGroup row=node.getFolderList().findRow(x,y);
    if (row!=null) {
      int depth=1;
      RowContainer container=row.getParent();
      while (true) {
        climb: {
          if (container instanceof EdgeGroup) {
            depth++;
            container=((EdgeGroup)container).getParent();
            if (flag)
              break climb;
            continue;
          } //if
          // rows nested deeper than the limit are handled by their ancestor at the limit
          if (depth>this.maxDepth) {
            // e.g. depth 5 with maxDepth 3 climbs two parents and then treats the row as depth 3.
            int i=depth-this.maxDepth;
            while (true) {
              if (i>0) {
                row=(EdgeGroup)row.getParent();
                i--;
                if (flag)
                  break;
                continue;
              } //if
              depth=this.maxDepth;
              break;
            } //while
          } //if
        } //climb
        Rectangle2D bounds=row.getBounds();
        Insets2 rowInsets=row.getInsets();
        if (depth==this.maxDepth ||
          rowInsets!=null && x<bounds.getX()+rowInsets.left) {
          this.targetContainer=row.getParent();
          if (y<bounds.getY()+bounds.getHeight()/2) {
            this.targetIndex=row.getIndex();
            if (!flag)
              return;
          } //if
          this.targetIndex=row.getIndex()+1;
          if (!flag)
            return;
        } //if
        this.targetContainer=row;
        if (rowInsets!=null && y<bounds.getY()+rowInsets.top) {
          this.targetIndex=0;
          if (!flag)
            return;
        } //if
        this.targetIndex=row.getRowCount();
        if (flag)
          break;
        return;
      } //while
    } //if
    FolderList flist=node.getFolderList();
    this.targetContainer=flist;
    this.targetIndex=0;
    // The index counts the rows whose middles lie above y, measured from the bottom of the header;
    // e.g. with header bottom 20 and 30-high rows, y=40 passes the first middle at 35 but not the
    // second at 65, giving 1.
    double bottom=node.getY()+node.getHeaderHeight();
    for (EdgeGroup group:(List<EdgeGroup>)flist.getRows()) {
      if (y<(bottom+group.getHeight()/2))
        break;
      this.targetIndex++;
      bottom+=group.getHeight();
      if (flag)
        break;
    } //for
  }

  public double getSize() {
    return this.size;
  }

  /**
   * Never stores less than the minimum; e.g. minimum 10 and d=4 stores 10.
   */
  public void setSize(double d) {
    this.size=Math.max(d,getMinimum());
  }

  public double getMinimum() {
    return this.minimum;
  }

  /**
   * Raising the minimum above the size pulls the size up with it; lowering it leaves the size
   * unchanged.
   */
  public void setMinimum(double d) {
    this.minimum=d;
    if (d>getSize())
      setSize(d);
  }

  public Insets2 getInsets() {
    return this.insets;
  }

  public void setInsets(Insets2 pad) {
    this.insets=pad;
  }

  public int getMaxDepth() {
    return this.maxDepth;
  }

  /**
   * Zero or negative depths are ignored.
   */
  public void setMaxDepth(int depth) {
    if (depth>0)
      this.maxDepth=depth;
  }

  public boolean isActive() {
    return this.active;
  }

  public void setActive(boolean b) {
    this.active=b;
  }

  public double getWidth() {
    return this.width;
  }

  public void setWidth(double d) {
    this.width=d;
  }

  private static Bounds lookupNode(Graph g,Node node) {
    return RowModel.findBounds(g,node);
  }
}
