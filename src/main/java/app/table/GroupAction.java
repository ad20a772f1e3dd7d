package app.table;

import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.NodeList;

import java.awt.event.ActionEvent;

/**
 * GroupAction
 * An action that groups elements together.
 */
public class GroupAction extends ActionBase
{
    //==================================================//
    //                     Data                         //
    //==================================================//

    /** True when an empty group may be created.  False by default. */
    private boolean emptyGroupAllowed = false;

    /** Derived key value. */
    private static final long stringKey = HashedNode.join (-6541496808796168310L,
							      -8612330434299580566L,
							      null)
	.next (273278853565446L);

    //==================================================//
    //                 Construction                     //
    //==================================================//

    /**
     * Default constructor.
     */
    public GroupAction ()
    {
	this (null);
    }

    /**
     * Constructor with context.
     */
    public GroupAction (GraphView ctx)
    {
	super (ViewActions.GROUP.toString (), ctx);
    }

    /**
     * Performs the action.
     */
    public void actionPerformed (ActionEvent e)
    {
	GraphView ctx = getContext (e);
	if (ctx != null)
	{
	    groupSelection (ctx);
	    ctx.getModel ().fireChanged ();
	}
    }

    /**
     * Groups the groupable elements of the context's model.
     */
    public void groupSelection (GraphView ctx)
    {
	final boolean t = Bounds.flag;
	Graph model = ctx.getModel ();

	// Without a grouper for the model, nothing is grouped.
	if (getGrouper (model) != null)
	{
	    // 
	    // Gather groupable nodes.
	    // 

	    NodeList selection = new NodeList ();
	    for (NodeIterator i1 = model.getSelectedNodes (); i1.hasNext (); )
	    {
		Node e = i1.current ();
		if (t)
		    return;

		// Every selected node that canGroup accepts is gathered.
		if (canGroup (model, e))
		    selection.add (e);

		i1.advance ();
		if (t)
		    break;
	    }

	    // The selected nodes are copied before grouping so reselection covers the nodes that were
	    // selected before the group was added.
	    NodeList selected = new NodeList ();
	    for (NodeIterator i0 = model.getSelectedNodes (); i0.hasNext (); i0.advance ())
		selected.add (i0.current ());

		createGroup (selection, ctx);

		//
		// Keep selection if asked.
		//
			
		for (NodeIterator i2 = selected.nodes (); i2.hasNext (); )
		{
			Node c2 = i2.current ();
				
			// keepSelected is asked again for each node.
			if (keepSelected ())
			{
				model.setSelected (c2, true);
			}
			
			i2.advance ();
			if (t)
				break;
		}
	}
    }

	protected Node createGroup (NodeList selection, GraphView ctx)
	{
		Graph model = ctx.getModel ();

		// The batch is always closed in finally, even when grouping throws.
		model.beginBatch ();
		
		try
		{
			Node node = null;
			
			// An empty gathering gives a group only when empty groups are allowed; otherwise null
			// is returned and no labels are set.
			if (selection.isEmpty ())
			{
				if (isEmptyGroupAllowed ())
					node = createEmptyGroup (ctx);
			}
			else
			{
				node = groupElements (selection, ctx);
			}
			
			if (node != null)
			{
				setGroupLabels (node, ctx);
			}
			
			return (node);
		}
		finally
		{
			model.endBatch ();
		}
	}

	protected void setGroupLabels (Node group, GraphView ctx)
	{
		Graph model = ctx.getModel ();
		Bounds box = model.shapeOf (group);
		
		// A DelegateBox gets its group label on child 0 and its folder label on child 1; any other
		// shape gets the group label only.
		if (box instanceof DelegateBox)
		{
			DelegateBox delegates = (DelegateBox) box;
			
			delegates.getChild (0).setLabel (getGroupLabel (group, ctx));
			delegates.getChild (1).setLabel (getFolderLabel (group, ctx));
		}
		else
		{
			box.setLabel (getGroupLabel (group, ctx));
		}
	}

	protected String getFolderLabel (Node group, GraphView ctx)
	{
		return ("Folder");
	}

	protected String getGroupLabel (Node group, GraphView ctx)
	{
		return ("Group");
	}

	protected Node createEmptyGroup (GraphView ctx)
	{
		Graph model = ctx.getModel ();
		Node group = getGrouper (model).createEmpty (model);
		// An empty group is placed at the current mouse point.
		model.placeAt (group, ctx.getMousePoint ().getX (),
								   ctx.getMousePoint ().getY ());
		return (group);
	}

	protected Node groupElements (NodeList selection,
												 GraphView ctx)
	{
		Graph model = ctx.getModel ();
		// The container is created from the nodes and wrapped before the nodes are attached, so
		// the hooks run on the finished group.
		Node container = getGrouper (model).createFrom (selection);
		Node group = getGrouper (model).wrap (container);
			
		beforeGroupInsert (group, model);
		getGrouper (model).attach (selection, group);
		afterGroupInsert (group, model);
		
		return (group);
	}

	protected boolean canGroup (Graph model, Node node)
	{
		return (model.isGroupable (node));
	}

	protected void beforeGroupInsert (Node group, Graph model)
	{
		// Does nothing by default.
	}

	protected void afterGroupInsert (Node group, Graph model)
	{
		// Does nothing by default.
	}

	//==================================================//
	//                    Accessors                     //
	//==================================================//

	/**
     * Gets whether an empty group may be created.
     * @return emptyGroupAllowed.
     */
    public boolean isEmptyGroupAllowed ()
    {
	return emptyGroupAllowed;
    }

    /**
     * Sets whether an empty group may be created.
     * @param emptyGroupAllowed
     */
    public void setEmptyGroupAllowed (boolean emptyGroupAllowed)
    {
	this.emptyGroupAllowed = emptyGroupAllowed;
    }
}
