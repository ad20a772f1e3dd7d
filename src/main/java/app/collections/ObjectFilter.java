package app.collections;

/**
 * Predicate over objects.
 */
public interface ObjectFilter
{
  boolean accept( Object o );
}
