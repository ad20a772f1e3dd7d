package app.collections;

import java.util.Comparator;

/**
 * Marks a comparator that defines the order of a sort.
 */
public interface Ordering extends Comparator
{
}
