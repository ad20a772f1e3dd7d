/*
 * Reads values from a delegate map and returns a fixed default whenever the delegate yields null,
 * so get returns null only if the default itself is null.
 */
package layout.hierarchy.ordering;

import app.collections.AbstractDataMap;
import app.graph.DataMap;

final class DefaultValueMap extends AbstractDataMap
{
  private final DataMap delegate;
  private final Object defaultValue;


  public DefaultValueMap(final DataMap delegate, final Object defaultValue)
  {
    this.delegate = delegate;
    this.defaultValue = defaultValue;
  }

  public Object get(final Object dataHolder)
  {
    final Object v = delegate.get(dataHolder);
    return (v == null) ? defaultValue : v;
  }

}
