/*
 * Copies the realizers of the given nodes and edges at construction so they can be swapped into
 * the graph later and swapped back. apply installs those copies and records the realizers it
 * replaces; restore reinstalls the recorded ones, so restore needs an earlier apply. When
 * copyStyles is set, each swap keeps the node lock state and the edge selection of the realizer
 * being replaced.
 */
package app.table;

import java.util.Enumeration;
import java.util.Hashtable;

import app.graph.Edge;
import app.graph.Node;
import app.graph.EdgeCursor;
import app.graph.NodeIterator;

class StateSnapshot extends StateBase
{
	 /**
	  * Keys are Node or Edge; apply installs these copies themselves, so edits made while applied
	  * also change the snapshot.
	  */
	 Hashtable initialValues;
	 /**
	  * Null until the first apply.
	  */
	 Hashtable savedValues;
	 Graph model;
	 private boolean copyStyles;
	
	StateSnapshot(final Graph module, final NodeIterator nodeCursor, final EdgeCursor edgeCursor, final boolean b) {
        super();
        this.copyStyles = b;
        this.model = module;
        int n2;
        // A null cursor counts as zero elements and is skipped below.
        if (nodeCursor == null) {
            n2 = 0;
        }
        else {
            n2 = nodeCursor.size();
        }
        int n3;
        if (edgeCursor == null) {
            n3 = 0;
        }
        else {
            n3 = edgeCursor.size();
        }
        // Capacity is twice the element count, so 3 nodes and 2 edges give 10.
        this.initialValues = new Hashtable<Object, Bounds>(2 * (n2 + n3));
        if( nodeCursor != null )
        {
            while (nodeCursor.hasNext()) {
            	// Copying keeps later edits to the live realizer out of the snapshot; both cursors
            	// end advanced past their last element.
            	initialValues.put(nodeCursor.current(), module.getNodeRealizer(nodeCursor.current()).copy());
                nodeCursor.advance();
                if (Bounds.FLAG) {
                	return;
                }
            }
        }
       
        if(edgeCursor!=null)
        {
           while (edgeCursor.hasNext()) {
                this.initialValues.put(edgeCursor.current(), (module.getEdgeRealizer(edgeCursor.current())).copy());
                edgeCursor.advance();
            }
        }
        
    }
	
	// Installs the captured realizers and keeps the current ones so restore() can put them back.
	public void apply() {
		 final boolean b = Bounds.FLAG;
	        // Created once; a later apply overwrites the entries for the same keys with whatever
	        // realizers are live then.
	        if (this.savedValues == null) {
	            this.savedValues = new Hashtable(this.initialValues.size());
	        }
	        for (Enumeration enumeration = this.initialValues.keys(); enumeration.hasMoreElements();) {
	            final Object key = enumeration.nextElement();
	            if (key instanceof Node) {
	                final Bounds nodeLocator = this.model.getNodeRealizer((Node) key);
	                this.savedValues.put(key, nodeLocator);
	                final Bounds u = (Bounds) initialValues.get(key);
	                // Carries the live lock state onto the incoming realizer so the swap does not
	                // change it.
	                if (this.copyStyles) {
	                    u.setLocked(nodeLocator.isLocked());
	                }
	                this.model.setNodeRealizer((Node) key, u);
	                if (!b) {
	                    continue;
	                }
	            }
	            // Keys that are neither nodes nor edges are skipped.
	            if (!(key instanceof Edge)) {
	                continue;
	            }
	            final EdgeStyle h = this.model.getEdgeRealizer((Edge) key);
	            this.savedValues.put(key, h);
	            final EdgeStyle h2 = (EdgeStyle) this.initialValues.get(key);
	            if (this.copyStyles) {
	                h2.setSelected(h.isSelected());
	            }
	            this.model.setEdgeRealizer((Edge) key, h2);
	            if (b) {
	                break;
	            }
	        }
	}
	
	
	public void restore() {
		 final boolean b = Bounds.FLAG;
        // savedValues is created by apply, so restore needs apply to have run first.
        final Enumeration keys = this.savedValues.keys();
        while (keys.hasMoreElements()) {
            final Object key = keys.nextElement();
            if (key instanceof Node) {
                final Bounds nodeLocator = this.model.getNodeRealizer((Node) key);
                final Bounds nodeLocator2 = (Bounds) this.savedValues.get(key);
                // Lock state set while the snapshot was applied is carried back onto the restored
                // realizer.
                if (this.copyStyles) {
                    nodeLocator2.setLocked(nodeLocator.isLocked());
                }
                this.model.setNodeRealizer((Node) key, nodeLocator2);
                if (!b) {
                    continue;
                }
            }
            if (!(key instanceof Edge)) {
                continue;
            }
            final EdgeStyle edgeRealizer = this.model.getEdgeRealizer((Edge) key);
            final EdgeStyle edgeRealizer2 = (EdgeStyle) this.savedValues.get(key);
            // Likewise the current edge selection is kept across the swap back.
            if (this.copyStyles) {
                edgeRealizer2.setSelected(edgeRealizer.isSelected());
            }
            this.model.setEdgeRealizer((Edge) key, edgeRealizer2);
            if (b) {
                break;
            }
        }
	}

}
