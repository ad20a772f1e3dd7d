package app.graphml.writer;

/**
 * An attribute of the key element that declares the data a {@link Serializer} writes.
 */
public class Attribute {
	private final String name, namespace, value;

	public Attribute(String name, String namespace, String value) {
		this.name = name;
		this.namespace = namespace;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getValue() {
		return value;
	}
}
