package app.diagram.serial;

import java.io.IOException;

public class EdgeDataSerializer implements Serializer {
	/**
	 * The holder of group-specific information.
	 */
	private EdgeGroupWriter pathHolder;
	
	/**
	 * Constructs a serializer with the given holder.
	 */
	public EdgeDataSerializer(EdgeGroupWriter pathHolder) {
		this.pathHolder = pathHolder;
	}

	/**
	 * Writes the source path and the target path of the given object,
	 * and its representative index if that is not negative.
	 */
	public void write(Object data, PropertyWriter writer) throws IOException {
		// Data must be an IndexedValue. Its name is the source path and its value is the target
		// path.
		IndexedValue pair = (IndexedValue)data;
		try{
			writer.addProperty("sourcePath",  pair.getName());
    		writer.addProperty("targetPath",  pair.getValue());
    		// A negative index leaves the property out.
    		if (pair.getIndex() >= 0)
    			writer.addProperty("representative", pair.getIndex());
		} catch (IOException E) {
    		throw E;
    	}
	}
}
