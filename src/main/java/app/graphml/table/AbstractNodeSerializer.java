/*
 * Serializes NodePort values as part of a graph writer. collectTypeAttributes extends the
 * inherited attribute collection with a type attribute whose value is the subclass's
 * getTypeName(). On reading, readValue returns the value unchanged. On writing, writeValue hands
 * each NodePort, together with the context's current element, to the subclass's writeTypedValue.
 */
package app.graphml.table;

import app.table.NodePort;
import app.table.HashedNode;

import app.graphml.writer.Attribute;
import a.h.a.c.XmlWriter;
import app.graphml.writer.Serializer;
import a.h.a.c.WriteContext;
import a.h.a.c.OutputException;

import java.util.Collection;

public abstract class AbstractNodeSerializer extends Serializer {
   private static final long stringKey = HashedNode.join(464034557525564981L, -6130943052272344855L, (HashedNode)null).next(14364988447772L);
   protected AbstractNodeSerializer() {
   }

   /**
    * The collection returned by the superclass is changed in place and then returned, so it must
    * accept add.
    */
   public Collection collectTypeAttributes() {
      Collection attr = super.collectTypeAttributes();
      attr.add(new Attribute("yfiles.type", (String)null, this.getTypeName()));
      return attr;
   }

   protected abstract String getTypeName();

   protected Object readValue(WriteContext context, Object value) throws OutputException {
      return value;
   }

   /**
    * Only NodePort values produce output. Any other value writes nothing and raises no error.
    */
   protected void writeValue(WriteContext context, Object value) throws OutputException {
      try {
         if (value instanceof NodePort) {
            this.writeTypedValue((NodePort)value, context.getElement(), context);
         }
      } catch (OutputException e) {
         throw e;
      }
   }

   /**
    * Receives the value that writeValue has already checked to be a NodePort. The writer it gets
    * is context.getElement().
    */
   protected abstract void writeTypedValue(NodePort canvas, XmlWriter writer, WriteContext context) throws OutputException;
}
