/*
 * Removes from a graph view the parts that the selection mask and the current selection admit, and
 * toggles the groups and edge groups that pass. actionPerformed finds the view and calls
 * performSelection, which inside one beginUpdate/endUpdate pair first runs every edge through
 * selectEdge and then the nodes through selectItem. For each node, collectFilters maps free labels
 * of its container to the group, edge group or rule they are bound to, selectGraphItem acts on the
 * node, and clearFilters discards the maps. The accepts tests and the remove and toggle steps are
 * protected, so subclasses can change what passes or what happens to it.
 */
package app.table;

import app.graph.view.GraphModel;
import app.graph.view.ShapeHandle;
import app.grid.layout.EdgeGroup;
import app.grid.layout.EdgeGroupLabelModel;
import app.grid.layout.Folder;
import app.grid.layout.FolderList;
import app.grid.layout.Group;
import app.grid.layout.GroupLabelModel;
import app.layout.NodeLabelModel;
import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.NodeIterator;
import app.graph.NodeList;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

public class SelectionAction extends AbstractAction {
    /**
     * Each bit enables one test: NODES gates bends in acceptsEdge, EDGES gates whole edges in
     * acceptsNode, PORTS gates edge labels, ARROWS free labels, ANCHORS groups, NESTED edge
     * groups, EXTRA rules, and GROUPS, BENDS and LABELS gate removing a selected node in
     * isSelectable.
     */
    public static final int SELECT_NODES = 1 << 0;
    public static final int SELECT_EDGES = 1 << 1;
    public static final int SELECT_PORTS = 1 << 2;
    public static final int SELECT_LABELS = 1 << 3;
    public static final int SELECT_BENDS = 1 << 4;
    public static final int SELECT_GROUPS = 1 << 5;
    public static final int SELECT_ARROWS = 1 << 6;
    public static final int SELECT_ANCHORS = 1 << 7;
    public static final int SELECT_NESTED = 1 << 8;
    public static final int SELECT_EXTRA = 1 << 9;
    /**
     * The three bits isSelectable uses for nodes: 8 + 16 + 32 = 56.
     */
    public static final int SELECT_INNER = SELECT_LABELS | SELECT_BENDS | SELECT_GROUPS;
    /**
     * All bits except ANCHORS and NESTED (1023 − 128 − 256 = 639); as the default mask it leaves
     * groups and edge groups untouched.
     */
    private static final int SELECT_MASK = SELECT_NODES
        | SELECT_EDGES
        | SELECT_PORTS
        | SELECT_LABELS
        | SELECT_BENDS
        | SELECT_GROUPS
        | SELECT_ARROWS
        | SELECT_EXTRA;
    /**
     * All ten bits, 1023.
     */
    public static final int SELECT_ALL = SELECT_MASK | SELECT_ANCHORS | SELECT_NESTED;


    /**
     * The three maps are non-null only between collectFilters and clearFilters and are keyed by
     * NodeLabel.
     */
    private Map nodeFilters; //groups bound to the free labels of the current node
    private Map edgeFilters; //edge groups bound to the free labels of the current node
    private Map portFilters; //rules bound to the free labels of the current node

    private final GraphView viewFilter;
    private boolean includeNested;
    /**
     * Nodes already announced with fireNodesChanged during the current performSelection run, so
     * each is announced at most once; null before and after a completed run.
     */
    private Set processed;
    /**
     * Set by acceptsGroup and acceptsFolder whenever they accept and reset for each node;
     * isSelectable reads it when includeNested is on.
     */
    private boolean hasSelectedNested;
    /**
     * When set, selectGraphItem also notifies the graph model's partner of each affected node and
     * unlocks its dirty handle for the duration.
     */
    private boolean updatePartners;
    /**
     * Bit set of the SELECT_ constants; starts as SELECT_MASK.
     */
    private int selectionMask;

    public SelectionAction() {
        // No view filter, so getViewFromEvent passes null to ViewActions.findView.
        this( null );
    }

    public SelectionAction( final GraphView viewFilter ) {
        // The action's name is the string form of ViewActions.SELECTION_NAME.
        super( ViewActions.SELECTION_NAME.toString() );
        this.viewFilter = viewFilter;
        selectionMask = SELECT_MASK;
    }

    public int getSelectionMask() {
        return selectionMask;
    }

    public void setSelectionMask( final int selectionMask ) {
        this.selectionMask = selectionMask;
    }

    public boolean isIncludeNested() {
        return includeNested;
    }

    public void setIncludeNested( final boolean includeNested ) {
        this.includeNested = includeNested;
    }

    public boolean isUpdatePartners() {
        return updatePartners;
    }

    public void setUpdatePartners( final boolean updatePartners ) {
        this.updatePartners = updatePartners;
    }

    protected boolean acceptsLabel( final Edge edge, final EdgeLabel label ) {
        // An edge label passes when SELECT_PORTS is set and the label is selected.
        return ( getSelectionMask() & SELECT_PORTS ) == SELECT_PORTS && label.isSelected();
    }

    protected boolean acceptsEdge( final Edge edge, final PathPoint bend ) {
        // A bend passes when SELECT_NODES is set and the bend is selected.
        return ( getSelectionMask() & SELECT_NODES ) == SELECT_NODES && bend.isSelected();
    }

    protected boolean acceptsNode( final Graph view, final Edge edge ) {
        // An edge passes if SELECT_EDGES is set and it is selected, or if the rule
        // NodePort.findRule gives for its source or target end passes acceptsRule for that end's
        // node.
        return ( getSelectionMask() & SELECT_EDGES ) == SELECT_EDGES && view.isEdgeSelected( edge )
            || matchesNode( view, edge, true ) || matchesNode( view, edge, false );
    }

    private boolean matchesNode( final Graph view, final Edge edge, final boolean onSource ) {
        final NodePort itemRule = NodePort.findRule( view, edge, onSource );
        // A null rule means that end cannot make the edge pass.
        return itemRule != null && acceptsRule( onSource ? edge.getSourceNode() : edge.getTargetNode(), itemRule );
    }

    /**
     * Reads the filter maps, so it is only valid between collectFilters and clearFilters. A label
     * that is not selected can still pass through the group, edge group or rule it is bound to.
     */
    protected boolean acceptsItem( final Node node, final NodeLabel item ) {
        // SELECT_ARROWS must be set in every case; an unselected label bound to an expanded group
        // passes only if SELECT_ANCHORS is also set, and that check also sets hasSelectedNested.
        return ( getSelectionMask() & SELECT_ARROWS ) == SELECT_ARROWS && ( item.isSelected()
            || nodeFilters.containsKey( item ) && acceptsGroup( node, ( Group ) nodeFilters.get( item ) ) || edgeFilters
                                                            .containsKey( item ) && acceptsFolder( node, ( EdgeGroup ) edgeFilters.get( item ) )
            || portFilters.containsKey( item ) && acceptsRule( node, ( NodePort ) portFilters.get( item ) ) );
    }

    protected boolean acceptsGroup( final Node node, final Group group ) {
        // An accepted group sets hasSelectedNested, which with includeNested on makes nodes in a
        // Folder container unselectable.
        final boolean accept = ( getSelectionMask() & SELECT_ANCHORS ) == SELECT_ANCHORS && group.isExpanded();
        hasSelectedNested |= accept;
        return accept;
    }

    protected boolean acceptsFolder( final Node node, final EdgeGroup folder ) {
        // Same side effect as acceptsGroup, for edge groups gated by SELECT_NESTED.
        final boolean accept = ( getSelectionMask() & SELECT_NESTED ) == SELECT_NESTED && folder.isExpanded();
        hasSelectedNested |= accept;
        return accept;
    }

    protected boolean isSelectable( final Graph view, final Node node ) {
        final int mask = getSelectionMask();
        // An unselected node is never removed. For a selected one the deciding bit depends on its
        // place: GROUPS inside a Folder container (and, with includeNested on, only if no group or
        // edge group was accepted), BENDS if the graph model contains it, otherwise LABELS.
        if ( view.isNodeSelected( node ) ) {
            if ( ViewActions.getContainer( view, node ) instanceof Folder ) {
                return ( mask & SELECT_GROUPS ) == SELECT_GROUPS
                    && ( !isIncludeNested() || !hasSelectedNested );
            } else {
                final GraphModel layouter = GraphModel.forGraph( view );
                if ( layouter != null && layouter.contains( node ) ) {
                    return ( mask & SELECT_BENDS ) == SELECT_BENDS;
                } else {
                    return ( mask & SELECT_LABELS ) == SELECT_LABELS;
                }
            }
        } else {
            return false;
        }
    }

    protected boolean acceptsRule( final Node node, final NodePort itemRule ) {
        return ( getSelectionMask() & SELECT_EXTRA ) == SELECT_EXTRA && itemRule.isSelected();
    }

    protected void selectItem( final Graph view, final Node item ) {
        // collectFilters must run first because acceptsItem reads the maps it fills; with them
        // null, an unselected free label would make acceptsItem throw NullPointerException once
        // SELECT_ARROWS is set.
        collectFilters( view, item );
        selectGraphItem( view, item );
        clearFilters( view, item );
    }

    private void selectGraphItem( final Graph view, final Node item ) {
        final Bounds container = ViewActions.getContainer( view, item );

        // hasSelectedItem must run before isSelectable because its acceptsGroup and acceptsFolder
        // calls set hasSelectedNested, which isSelectable then reads.
        final boolean containedIn = hasSelectedItem( container, item );
        final boolean selectable = isSelectable( view, item );
        ShapeHandle handle = null;

        // Partner handling needs updatePartners, a graph model and a node that is affected at all;
        // a dirty partner handle is unlocked here and locked again at the very end, after the node
        // may have been removed.
        if ( ( containedIn || selectable ) && isUpdatePartners() && view.getGraphModel() != null ) {
            final Node partner = view.getGraphModel().getPartner( item );
            if ( partner != null ) {
                // add returns false for a node already notified in this run, which skips a second
                // fireNodesChanged.
                if ( processed.add( partner ) ) {
                    view.fireNodesChanged( new NodeList( partner ).toNodes() );
                }
                final ShapeHandle nodeHandle = view.getNodeRealizer( partner ).getHandle();
                if ( nodeHandle != null && nodeHandle.isDirty() ) {
                    nodeHandle.setLocked( false );
                    handle = nodeHandle;
                }
            }
        }

        if ( containedIn ) {
            if ( processed.add( item ) ) {
                view.fireNodesChanged( new NodeList( item ).toNodes() );
            }
            // Edges are announced only when the node has any.
            if ( item.degree() > 0 ) {
                view.fireEdgesChanged( item.edges() );
            }
        }

        if ( container instanceof Folder ) {
            final FolderList fl = ( ( Folder ) container ).getFolderList();
            // Top-level groups from the last down to index 1 come first; with 3 groups that is
            // indexes 2 and 1, and index 0 follows.
            for ( int count = fl.groupCount(); count > 1; count-- ) {
                selectGroupRecursive( item, fl.getGroup( count - 1 ) );
            }
            // With several top-level groups, group 0 is handled like the rest; with a single one
            // it acts as a root: its child groups are processed, and it is toggled itself only if
            // accepted and it has child groups.
            if ( fl.groupCount() > 1 ) {
                selectGroupRecursive( item, fl.getGroup( 0 ) );
            } else {
                final Group root = fl.getGroup( 0 );
                for ( int count = root.groupCount(); count > 0; count-- ) {
                    selectGroupRecursive( item, root.getGroup( count - 1 ) );
                }
                if ( acceptsGroup( item, root ) && root.groupCount() > 0 ) {
                    toggleGroup( item, root );
                }
            }
            // Edge groups follow the same scheme as groups, using childCount and toggleFolder.
            for ( int count = fl.edgeGroupCount(); count > 1; count-- ) {
                selectFolderRecursive( item, fl.getEdgeGroup( count - 1 ) );
            }
            if ( fl.edgeGroupCount() > 1 ) {
                selectFolderRecursive( item, fl.getEdgeGroup( 0 ) );
            } else {
                final EdgeGroup root = fl.getEdgeGroup( 0 );
                for ( int count = root.childCount(); count > 0; count-- ) {
                    selectFolderRecursive( item, root.getChild( count - 1 ) );
                }
                if ( acceptsFolder( item, root ) && root.childCount() > 0 ) {
                    toggleFolder( item, root );
                }
            }
        }

        int rl = container.getRuleCount();
        // Rules are visited from the last index down, so removing one by index does not shift the
        // rules still to be visited.
        while ( rl-- > 0 ) {
            final NodePort itemRule = container.getRule( rl );
            if ( acceptsRule( item, itemRule ) ) {
                removeRule( container, itemRule, rl );
            }
        }

        int labels = container.getFreeLabelCount();
        // Free labels use the same descending order, so each removal leaves the lower indexes
        // still to be visited in place.
        while ( labels-- > 0 ) {
            final NodeLabel nodeItem = container.getFreeLabel( labels );
            if ( acceptsItem( item, nodeItem ) ) {
                removeNode( container, nodeItem, labels );
            }
        }

        // The node itself is removed last, after its container's rules and labels have been read
        // and pruned.
        if ( selectable ) {
            unselectItem( view, item );
        }

        if ( handle != null ) {
            handle.setLocked( true );
        }
    }

    private void collectFilters( final Graph graph, final Node node ) {
        // Starts each node with the nested flag cleared and fresh maps for its container.
        hasSelectedNested = false;
        nodeFilters = new HashMap();
        edgeFilters = new HashMap();
        portFilters = new HashMap();
        final Bounds page = ViewActions.getContainer( graph, node );
        if ( page.getFreeLabelCount() > 0 ) {
            final boolean isFolder = page instanceof Folder;
            final Folder folder = isFolder ? ( Folder ) page : null;
            for ( int labels = 0, labelCount = page.getFreeLabelCount(); labels < labelCount; labels++ ) {
                final NodeLabel current = page.getFreeLabel( labels );
                final NodeLabelModel binding = current.getBinding();
                // A port-bound label is looked up by its key in any container; group and
                // edge-group bindings are resolved only when the container is a Folder. A lookup
                // that finds nothing adds no entry, so such a label can pass acceptsItem only by
                // being selected itself.
                if ( binding instanceof PortLabelModel ) {
                    final NodePort rule = PortLabelModel.lookup( page, current.getKey() );
                    if ( rule != null ) {
                        portFilters.put( current, rule );
                    }
                } else if ( isFolder ) {
                    if ( binding instanceof GroupLabelModel ) {
                        final Group group = GroupLabelModel.lookup( folder, current.getKey() );
                        if ( group != null ) {
                            nodeFilters.put( current, group );
                        }
                    } else if ( binding instanceof EdgeGroupLabelModel ) {
                        final EdgeGroup folder2 = EdgeGroupLabelModel.lookup( folder, current.getKey() );
                        if ( folder2 != null ) {
                            edgeFilters.put( current, folder2 );
                        }
                    }
                }
            }
        }
    }

    private void clearFilters( final Graph graph, final Node node ) {
        // Dropping the maps and the flag keeps one node's state out of the next node's pass.
        portFilters = null;
        edgeFilters = null;
        nodeFilters = null;
        hasSelectedNested = false;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed( final ActionEvent e ) {
        // If no view is found nothing happens; otherwise the graph's decorators are refreshed
        // after the selection pass.
        final GraphView view = getViewFromEvent( e );
        if ( view != null ) {
            performSelection( view );
            view.getGraph().refreshDecorators();
        }
    }

    public void performSelection( final GraphView view ) {
        final Graph graph = view.getGraph();
        graph.beginUpdate();
        try {
            // All edges are processed before any node is.
            for ( final EdgeCursor ec = graph.getEdges(); ec.hasNext(); ec.advance() ) {
                selectEdge( graph, ec.current() );
            }
            // processed exists only for the node pass; endUpdate runs in finally, so the update is
            // closed even if a step throws.
            processed = new HashSet();
            final GraphModel layouter = graph.getGraphModel();
            if ( layouter == null ) {
                // Without a graph model every node is considered, in iteration order.
                for ( final NodeIterator nc = graph.getNodes(); nc.hasNext(); nc.advance() ) {
                    selectItem( graph, nc.current() );
                }
            } else {
                // With a model, the nodes come from a copy of the current selection that is handed
                // to a CollectingCallback while the model visits its roots, and are then processed
                // in list order.
                final ArrayList selected = new ArrayList( graph.getSelection() );
                layouter.visit( layouter.getRoots( graph ), new CollectingCallback( this, selected ) );
                for ( final Iterator it = selected.iterator(); it.hasNext(); ) {
                    selectItem( graph, ( Node ) it.next() );
                }
            }
            processed = null;
        } finally {
            graph.endUpdate();
        }
    }

    protected void selectEdge( final Graph graph, final Edge edge ) {
        EdgeStyle edgeRealizer = graph.getEdgeRealizer( edge );
        // If any bend or label will go, listeners are told first and the realizer is fetched
        // again, so the removals act on the realizer current after the notification.
        if ( containsSelected( edgeRealizer, edge ) ) {
            graph.fireEdgesChanged( new EdgeList( edge ).toEdges() );
            edgeRealizer = graph.getEdgeRealizer( edge );
        }
        for ( final PointIterator bc = edgeRealizer.points(); bc.hasNext(); bc.advance() ) {
            if ( acceptsEdge( edge, bc.getItems() ) ) {
                removePoint( edgeRealizer, bc.getItems() );
            }
        }
        // Labels go from the last index down, matching the index passed to removeLabel.
        for ( int labels = edgeRealizer.labelCount(); labels-- > 0; ) {
            final EdgeLabel label = edgeRealizer.getLabel( labels );
            if ( acceptsLabel( edge, label ) ) {
                removeLabel( edgeRealizer, label, labels );
            }
        }
        // The whole edge is tested last, after its bends and labels have been pruned.
        if ( acceptsNode( graph, edge ) ) {
            unselectNode( graph, edge );
        }
    }

    protected GraphView getViewFromEvent( final ActionEvent e ) {
        // viewFilter may be null, as with the no-argument constructor.
        return ViewActions.findView( e, viewFilter );
    }

    /**
     * Same bend and label tests as selectEdge, but it stops at the first match and changes
     * nothing.
     */
    boolean containsSelected( final EdgeStyle e, final Edge edge ) {
        for ( final PointIterator bc = e.points(); bc.hasNext(); bc.advance() ) {
            if ( acceptsEdge( edge, bc.getItems() ) ) {
                return true;
            }
        }
        if ( e.labelCount() > 0 ) {
            for ( int i = 0; i < e.labelCount(); i++ ) {
                if ( acceptsLabel( edge, e.getLabel( i ) ) ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as any group, edge group, rule or free label of the container passes; groups
     * and edge groups are walked depth-first with a list used as a stack. Because it calls
     * acceptsGroup and acceptsFolder, it can set hasSelectedNested.
     */
    boolean hasSelectedItem( final Bounds container, final Node node ) {
        int nrules;
        int nlbs;
        if ( container instanceof Folder ) {
            final FolderList fl = ( ( Folder ) container ).getFolderList();
            final ArrayList todo = new ArrayList();
            todo.addAll( fl.getGroups() );
            while ( !todo.isEmpty() ) {
                final Group group = ( Group ) todo.remove( todo.size() - 1 );
                if ( acceptsGroup( node, group ) ) {
                    return true;
                }
                todo.addAll( group.getChildGroups() );
            }
            todo.clear();
            todo.addAll( fl.getEdgeGroups() );
            while ( !todo.isEmpty() ) {
                final EdgeGroup folder = ( EdgeGroup ) todo.remove( todo.size() - 1 );
                if ( acceptsFolder( node, folder ) ) {
                    return true;
                }
                todo.addAll( folder.getChildren() );
            }
        }
        nrules = container.getRuleCount();
        if ( nrules > 0 ) {
            for ( final Iterator it = container.rules(); it.hasNext(); ) {
                if ( acceptsRule( node, ( NodePort ) it.next() ) ) {
                    return true;
                }
            }
        }
        nlbs = container.getFreeLabelCount();
        if ( nlbs > 0 ) {
            for ( int i = 0; i < container.getFreeLabelCount(); i++ ) {
                if ( acceptsItem( node, container.getFreeLabel( i ) ) ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Post-order: child groups from last to first, then the group itself; returns true if the
     * group or any descendant was accepted, and an accepted group is toggled after its children.
     */
    boolean selectGroupRecursive( final Node node, final Group group ) {
        boolean selected = false;
        for ( int i = group.groupCount(); i > 0; i-- ) {
            selected |= selectGroupRecursive( node, group.getGroup( i - 1 ) );
        }
        if ( acceptsGroup( node, group ) ) {
            toggleGroup( node, group );
            return true;
        }
        return selected;
    }

    /**
     * Same post-order walk for edge groups, toggling with toggleFolder.
     */
    boolean selectFolderRecursive( final Node node, final EdgeGroup folder ) {
        boolean selected = false;
        for ( int i = folder.childCount(); i > 0; i-- ) {
            selected |= selectFolderRecursive( node, folder.getChild( i - 1 ) );
        }
        if ( acceptsFolder( node, folder ) ) {
            toggleFolder( node, folder );
            return true;
        }
        return selected;
    }

    protected void unselectNode( final Graph graph, final Edge edge ) {
        // Removes the whole edge from the graph.
        graph.removeEdge( edge );
    }

    protected void removeLabel( final EdgeStyle e, final EdgeLabel label, final int index ) {
        e.removeLabel( label );
    }

    protected void removePoint( final EdgeStyle e, final PathPoint bend ) {
        e.removePoint( bend );
    }

    protected void unselectItem( final Graph graph, final Node node ) {
        // Removes the node from the graph.
        graph.removeNode( node );
    }

    protected void removeNode( final Bounds c, final NodeLabel nodeItem, final int index ) {
        // Removes the free label object from the container.
        c.removeFreeLabel( nodeItem );
    }

    protected void removeRule( final Bounds c, final NodePort itemRule, final int index ) {
        // Removes the rule by index, which is why selectGraphItem walks rules backwards.
        c.removeRule( index );
    }

    protected void toggleGroup( final Node node, final Group group ) {
        group.toggle();
    }

    protected void toggleFolder( final Node node, final EdgeGroup folder ) {
        folder.toggle();
    }
}
