package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over the values of a {@link SkipList}, starting after the given cell.
 */
class SkipListIterator implements Iterator
{
  private final SkipList list;
  private SliderEditor cell;

  SkipListIterator( SkipList list, SliderEditor head )
  {
    this.list = list;
    this.cell = head;
  }

  public boolean hasNext()
  {
    return list.next( cell ) != null;
  }

  public Object next()
  {
    SliderEditor n = list.next( cell );
    if( n == null )
    {
      throw new NoSuchElementException();
    }
    cell = n;
    return n.value;
  }
}
