/*
 * Keeps one active Tool installed on the current GraphView of a ToolContext and moves that tool
 * when the view changes. setMode replaces the mode and forgets any saved ones. pushMode saves the
 * current mode on a stack before switching, and popMode restores the last saved one. Every switch
 * goes through changeMode, which detaches the old tool, fires a "Mode" property change and
 * attaches the new tool. A separate list holds tools added with addToSelection.
 */
package app.table;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Stack;

import app.graph.ItemCursor;
import app.graph.PointList;

public class ModeManager implements ViewListener {
    /**
     * Saved modes for popMode; it can contain null when pushMode is called before any mode is set.
     */
    private Stack modeStack = new Stack();
    private Tool mode;
    private GraphView activeView;
    private PointList selection = new PointList();
    protected ToolContext controller;
    private PropertyChangeSupport changeSupport;
    private static final long lookupKey = HashedNode.create(-6581304788264528672L, 7721841213768663723L, null).derive(118557444236736L);

    public ModeManager() {
        this.mode = null;
        this.changeSupport = new PropertyChangeSupport(this);
    }

    public ModeManager(ToolContext controller) {
        this();
        this.setController(controller);
    }

    public ToolContext getController() {
        return this.controller;
    }

    /**
     * Registers for view changes, takes the context's current view only if it is a GraphView, and
     * reinstalls the existing mode on that view.
     */
    public void setController(ToolContext c) {
        if (this.controller != null) {
            this.clearController();
        }

        if (c != null) {
            c.addViewChangeListener(this);
            this.controller = c;
            this.activeView = null;
            ViewContext2 view = c.getCurrentView();
            if (view != null && view instanceof GraphView) {
                this.activeView = (GraphView) view;
            }

            if (this.activeView != null && this.mode != null) {
                this.changeMode(this.mode);
            }
        }

    }

    public void clearController() {
        this.controller = null;
        if (this.activeView != null && this.mode != null) {
            this.activeView.removeTool(this.mode);
        }

    }

    /**
     * Throws EmptyStackException when no mode was pushed, as Stack.pop does.
     */
    public void popMode() {
        this.changeMode((Tool) this.modeStack.pop());
    }

    public void pushMode(Tool mode) {
        mode.setNested(true);
        this.modeStack.push(this.mode);
        this.changeMode(mode);
    }

    public void setMode(Tool mode) {
        this.modeStack.clear();
        this.changeMode(mode);
    }

    /**
     * The old tool is removed before listeners hear of the change, and the field is updated after
     * the event, so a listener calling getMode still sees the old tool.
     */
    protected void changeMode(Tool theMode) {
        long key = lookupKey ^ 0x1522472702bL;
        if (this.mode != null) {
            detachMode(this.activeView, this.mode);
        }

        this.changeSupport.firePropertyChange("Mode", this.mode, theMode);
        this.mode = theMode;
        attachMode(this.activeView, this.mode);
    }

    public Tool getMode() {
        return this.mode;
    }

    public void addToSelection(Tool m) {
        this.selection.append(m);
    }

    public void removeFromSelection(Tool m) {
        this.selection.remove(m);
    }

    public ItemCursor getSelection() {
        return this.selection.cursor();
    }

    /**
     * The tool is first removed from the old view. If the new view is not a GraphView, activeView
     * becomes null and the tool stays detached until a later view change.
     */
    public void currentViewChanged(ViewContext2 newView) {
        detachMode(this.activeView, this.mode);
        if (newView instanceof GraphView) {
            this.activeView = (GraphView) newView;
            attachMode(this.activeView, this.mode);
            if (!Bounds.flag) {
                return;
            }
        }

        this.activeView = null;
    }

    /**
     * Does nothing when either argument is null, so a manager without a view or a mode only
     * records the mode.
     */
    protected static void attachMode(GraphView v, Tool theMode) {
        if (v != null && theMode != null) {
            theMode.setView(v);
            v.addTool(theMode);
        }
    }

    protected static void detachMode(GraphView v, Tool theMode) {
        if (v != null) {
            v.removeTool(theMode);
        }
    }

    public void addModeListener(PropertyChangeListener wl) {
        this.changeSupport.addPropertyChangeListener(wl);
    }

    public void removeModeListener(PropertyChangeListener wl) {
        this.changeSupport.removePropertyChangeListener(wl);
    }
}
