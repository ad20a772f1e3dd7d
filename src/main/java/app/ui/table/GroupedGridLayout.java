/*
 * Lays out a container with a GridBagLayout while keeping the first column of nested panels
 * aligned with its own first column. Containers added with a ContainerConstraint whose layout is a
 * GroupLayout are recorded. For each layout, minimum or preferred query, the column-width hints of
 * the outer and recorded layouts are first cleared. The grid then runs once, a shared first-column
 * width is measured and stored as columnWidths hints, and the grid runs again. Constraints of any
 * other non-null type are rejected.
 */
package app.ui.table;

import app.table.HashedNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class GroupedGridLayout implements LayoutManager2 {
	/**
	 * Nested containers registered by addLayoutComponent; their layouts are cast to GridBagLayout
	 * throughout, and their first column is sized together with the outer one.
	 */
	private final Collection containers;
	private final GridBagLayout gridLayout;
	private final SizeMeasure maximumSizer, minimumSizer, preferredSizer;
	private static final long keySeed =
		HashedNode.join(-1455252292737916544L, -6932623346696150736L, null).next(248604023329660L);
	
	public GroupedGridLayout() {
		containers = new ArrayList();
		gridLayout = new GridBagLayout();
		maximumSizer = new MaximumSizeMeasure();
		minimumSizer = new MinimumSizeMeasure();
		preferredSizer = new PreferredSizeMeasure();
	}
	
	public LayoutManager createInnerLayout() {
		return new GroupLayout();
	}
	
	public void addLayoutComponent(String name, Component component) {
		gridLayout.addLayoutComponent(name, component);
	}
	
	public void layoutContainer(Container parent) {
		if( containers.contains( parent ) )	//	container layout is ignored if its the parent of this layout
			return;
		// The order matters. Widths are cleared and a first pass runs without old hints. Then the
		// shared width is measured from preferred sizes and applied, and a second pass uses it.
		resetColumnWidths();
		layoutNested(parent);
		measureColumnWidth(parent, preferredSizer );
		layoutNested(parent);
	}
	
	public Dimension minimumLayoutSize(Container parent) {
		resetColumnWidths();
		gridLayout.minimumLayoutSize(parent);	//	do this twice;
													//	once to set hints to resetColumnWidths()
													//	and the second time to use the hints of measureColumnWidth
		measureColumnWidth(parent, minimumSizer);
		// This second call sees the hints set by measureColumnWidth, so the returned size already
		// includes the shared first column.
		return gridLayout.minimumLayoutSize(parent);
	}
	
	public Dimension preferredLayoutSize(Container parent) {
		resetColumnWidths();
		// Same two-pass order as minimumLayoutSize, but the shared column is measured from
		// preferred sizes.
		gridLayout.preferredLayoutSize(parent);	//	do this twice;
		measureColumnWidth(parent, preferredSizer);
		return gridLayout.preferredLayoutSize(parent);
	}
	
	public void removeLayoutComponent(Component component) {
		gridLayout.removeLayoutComponent(component);
	}
	
	public void addLayoutComponent(Component component, Object constraints) {
		// A null constraint falls through and nothing is added to the grid; any other type that is
		// not a ContainerConstraint is rejected.
		if( constraints instanceof ContainerConstraint ) {
			gridLayout.addLayoutComponent(component, ((ContainerConstraint)constraints).getConstraints() );
			// Only a container that already has a GroupLayout is recorded, so set its inner
			// layout, for example from createInnerLayout, before adding it here.
			if( component instanceof Container )
				if( ((Container)component).getLayout() instanceof GroupLayout ) {
					containers.add( component );
					return;
				}
		} else if( constraints != null )
			throw new IllegalArgumentException( "cannot add to layout: constraints must be a ContainerConstraint" );
	}
	
	public float getLayoutAlignmentX(Container parent) {
		return gridLayout.getLayoutAlignmentX(parent);
	}
	
	public float getLayoutAlignmentY(Container parent) {
		return gridLayout.getLayoutAlignmentY(parent);
	}
	
	public void invalidateLayout(Container parent) {
		gridLayout.invalidateLayout(parent);
	}
	
	/**
	 * Maximum size goes straight to the grid, without the clearing and measuring passes.
	 */
	public Dimension maximumLayoutSize(Container parent) {
		return gridLayout.maximumLayoutSize(parent);
	}
	
	/**
	 * The outer grid is laid out first so each nested container has its final bounds before its
	 * own layout runs.
	 */
	private void layoutNested(Container parent) {
		gridLayout.layoutContainer(parent);
		for( Iterator i = containers.iterator(); i.hasNext(); ) {
			final Container next = (Container)i.next();
			next.getLayout().layoutContainer(next);
		}
	}
	
	/**
	 * A null columnWidths lets each GridBagLayout size columns purely from its components, so
	 * stale hints do not feed into the next measurement.
	 */
	private void resetColumnWidths() {
		gridLayout.columnWidths = null;
		for( Iterator i = containers.iterator(); i.hasNext(); )
			((GridBagLayout)((Container)i.next()).getLayout()).columnWidths = null;
	}
	
	//	aligns the first column of the nested containers with the first column of this layout
	private void measureColumnWidth(Container parent, SizeMeasure measure) {
		// outerColumn collects the largest left inset among nested containers in column 0;
		// innerColumn collects the widest single-column component in column 0, whether nested or
		// direct.
		int outerColumn = 0, innerColumn = 0;
		for( Iterator i = containers.iterator(); i.hasNext(); ) {
			final Container next = (Container)i.next();
			GridBagLayout l = (GridBagLayout)next.getLayout();
			// Only nested containers placed in outer column 0 count, and inside them only
			// components that span one column, since wider ones do not show the first column's
			// width.
			if( gridLayout.getConstraints( next ).gridx == 0 ) {
				outerColumn = Math.max( outerColumn, next.getInsets().left );
				for( int j = 0, count = next.getComponentCount(); j < count; j++ ) {
					final Component comp = next.getComponent(j);
					GridBagConstraints g = l.getConstraints( comp );
					if( g.gridx == 0 && g.gridwidth == 1 )
						innerColumn = Math.max( innerColumn, measure.measure( comp ) );
				}
			}
		}

		for( int i = 0, count = parent.getComponentCount(); i < count; i++ ) {
			final Component component = parent.getComponent(i);
			if( !containers.contains( component ) ) {
				GridBagConstraints g = gridLayout.getConstraints( component );
				if( g.gridx == 0 && g.gridwidth == 1 ) {
					Insets insets = g.insets;
					// Direct children add their constraint insets; children of nested containers
					// do not, because those containers' own left insets go into outerColumn
					// instead.
					int size = measure.measure( component ) + insets.left + insets.right;
					if( size > innerColumn )
						innerColumn = size;
				}
			}
		}
		
		for( Iterator i = containers.iterator(); i.hasNext(); ) {
			final Container next = (Container)i.next();
			GridBagLayout layout = (GridBagLayout)next.getLayout();
			// Example: with outerColumn 8 and innerColumn 100, a nested container whose left inset
			// is 3 gets 105, and the outer grid gets 108 below; 3 + 105 = 108, so both first
			// columns end at the same x.
			layout.columnWidths = new int[]{ outerColumn - next.getInsets().left + innerColumn };
		}
		gridLayout.columnWidths = new int[]{ outerColumn + innerColumn };
	}
}
