/*
 * Reads and writes a single byte flag stored against a Bounds instance.
 */
package app.table;

public interface ByteAttribute{
public abstract byte getFlag(Bounds bounds);
public abstract void setFlag(Bounds bounds,byte b);
}
