package app.collections;

/**
 * Predicate over objects, under the name <code>accepts</code>.
 */
public interface Filter extends ObjectFilter
{
  boolean accepts( Object o );

  default boolean accept( Object o )
  {
    return accepts( o );
  }
}
