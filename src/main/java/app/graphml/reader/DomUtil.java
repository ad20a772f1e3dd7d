package app.graphml.reader;

import org.w3c.dom.Node;

/**
 * Helpers for reading DOM trees.
 */
public final class DomUtil {
	private DomUtil() {
	}

	/** The first child element with the local name in the namespace, or null. */
	public static Node findChildElement(Node parent, String localName, String namespace) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName()) && namespace.equals(n.getNamespaceURI())) {
				return n;
			}
		}
		return null;
	}
}
