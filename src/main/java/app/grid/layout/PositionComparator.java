/*
 * Orders FolderList objects by the position of the node that the locator finds for each one. It
 * compares that node's x coordinate in the given graph when horizontal and its y coordinate
 * otherwise.
 */
package app.grid.layout;

import app.graph.Node;
import app.table.Graph;
import app.collections.SortUtil;

import java.util.Comparator;

class PositionComparator implements Comparator {

	private boolean horizontal;
	private EdgeLocator locator;
	private Graph axis;

	PositionComparator(boolean horizontal, EdgeLocator locator, Graph axis) {
		this.horizontal = horizontal;
		this.locator = locator;
		this.axis = axis;
	}

	public int compare(Object a, Object b) {
		Node edgeA = locator.locate((FolderList) a);
		Node edgeB = locator.locate((FolderList) b);
		if (horizontal)
			return SortUtil.compare(axis.getX(edgeA), axis.getX(edgeB));
		else
			return SortUtil.compare(axis.getY(edgeA), axis.getY(edgeB));
	}
}
