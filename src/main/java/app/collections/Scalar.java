package app.collections;

/**
 * Marks a value type.
 */
public interface Scalar
{
}
