package app.graphml.table;

import org.w3c.dom.Node;

/**
 * Visits the child elements of a table element; false ends the visit.
 */
interface NodeVisitor {
	boolean visitRow(Node node);
}
