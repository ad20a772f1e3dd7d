package app.table;

/**
 * A link of a chain that knows its neighbours.
 */
interface ChainElement {
	ChainElement getNext();

	ChainElement getPrev();
}
