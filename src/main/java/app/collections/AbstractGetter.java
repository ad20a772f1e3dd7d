package app.collections;

/**
 * Base of read-only maps computed from their keys.
 */
public abstract class AbstractGetter extends AbstractDataMap
{
}
