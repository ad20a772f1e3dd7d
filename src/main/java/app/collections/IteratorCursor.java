/*
 * Adapts a Collection's Iterator to the cursor protocol by reading one element ahead. getValue
 * pulls the next element and holds it, and advance lets it go. The cursor names ok, next, current
 * and toFirst map onto these methods. reset starts a fresh iterator over the same collection.
 */
package app.collections;

import app.graph.ItemCursor;
import app.table.HashedNode;

import java.util.Collection;
import java.util.Iterator;

/**
 * Common cursor implementation.
 */
class IteratorCursor implements ItemCursor
{
  private Collection collection;
  private Iterator iterator;
  /**
   * True while peekedValue holds an element taken from the iterator that advance has not yet
   * passed.
   */
  private boolean peeked;
  private Object peekedValue;

  private static final long seed = HashedNode.join( 4286172236405881458L,
      6064473097834805995L, null).next( 6864524420284L );

  public IteratorCursor( Collection c )
  {
    this.collection = c;
    reset();
  }

  private Object peekValue()
  {
    if( !peeked )
    {
      peeked = true;
      peekedValue = iterator.next();
    }

    return peekedValue;
  }

  public Object getValue()
  {
    return peekValue();
  }

  public void advance()
  {
    peekValue();
    peeked = false;
  }

  public boolean hasPeeked()
  {
    return peeked || iterator.hasNext();
  }

  public void removeUnsupported()
  {
    long mask = seed ^ 0x75B68224C2D1L;

    throw new UnsupportedOperationException( "Not supported (Iterator-backed!)" );
  }

  public int size()
  {
    return collection.size();
  }

  public void reset()
  {
    iterator = collection.iterator();
    peeked = false;
  }

  public void clearUnsupported()
  {
    long mask = seed ^ 0x46E72D3A94B7L;

    throw new UnsupportedOperationException( "Not supported (Iterator-backed)!" );
  }

  /**
   * Steps past the current element and restarts from the first one when nothing is left, so the
   * cursor wraps around. On an exhausted cursor, advance reaches Iterator.next, which throws
   * NoSuchElementException.
   */
  public void rewindSafely()
  {
    advance();

    if( !hasPeeked() )
    {
      reset();
    }
  }

  public void addUnsupported()
  {
    long mask = seed ^ 0x23261298FE7FL;

    throw new UnsupportedOperationException( "Not supported (Iterator-backed!)" );
  }

  public boolean ok()
  {
    return hasPeeked();
  }

  public void next()
  {
    advance();
  }

  public Object current()
  {
    return getValue();
  }

  public void toFirst()
  {
    reset();
  }

  /**
   * Backward moves throw UnsupportedOperationException, since a forward iterator cannot go back.
   */
  public void prev()
  {
    removeUnsupported();
  }

  public void toLast()
  {
    clearUnsupported();
  }
}
