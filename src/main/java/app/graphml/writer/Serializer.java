package app.graphml.writer;

import a.h.a.c.OutputException;
import a.h.a.c.WriteContext;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Writes the values of a node data key of {@link GraphMLWriter}: {@link #readValue} gives the
 * value that a node stands for, {@link #writeValue} writes it into the data element.
 */
public abstract class Serializer {

	/** The {@link Attribute}s of the key element. */
	public Collection collectTypeAttributes() {
		return new ArrayList();
	}

	protected abstract Object readValue(WriteContext context, Object item) throws OutputException;

	protected abstract void writeValue(WriteContext context, Object value) throws OutputException;
}
