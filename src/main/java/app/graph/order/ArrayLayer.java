/*
 * Keeps a layer's entries in a list, creating one LayerEntry per insert that records its own
 * position. Inserting or removing anywhere but the end shifts later entries and marks the layer
 * dirty. refreshIndices rewrites every entry's index only while dirty, so stored indices can be
 * stale until it runs.
 */
package app.graph.order;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of Layer interface that uses a list.
 */
final class ArrayLayer implements Layer
{
  final List items = new ArrayList();
  final LayoutContext context;

  /**
   * Set when later entries shifted position and their stored indices no longer match; cleared by
   * refreshIndices.
   */
  boolean dirty;

  ArrayLayer(LayoutContext context)
  {
    this.context = context;
  }

  public Layer copy()
  {
    // Gives an empty layer that shares the context but none of the items.
    return new ArrayLayer(this.context);
  }

  public LayerItem get(int i)
  {
    return (LayerItem) this.items.get(i);
  }

  public LayerItem insert(byte type, int i)
  {
    // Inserting before the end shifts later entries, so their indices go stale; appending at i ==
    // size shifts nothing.
    if(this.items.size() > i)
    {
      LayerEntry entry = new LayerEntry(this, type, i);
      this.items.add(i, entry);
      this.dirty = true;
      return entry;
    }
    else if(this.items.size() == i)
    {
      LayerEntry entry = new LayerEntry(this, type, i);
      this.items.add(entry);
      return entry;
    }
    else
    {
      throw new IndexOutOfBoundsException();
    }
  }

  public void remove(int i)
  {
    // Removing the last entry shifts nothing, so the dirty flag stays as it was.
    if(i < this.items.size() - 1)
    {
      this.dirty = true;
    }
    ((LayerEntry) this.items.remove(i)).index = -1;
  }

  public int size()
  {
    return this.items.size();
  }

  void refreshIndices()
  {
    if(this.dirty)
    {
      for(int i = 0; i < this.items.size(); i++)
      {
        LayerEntry entry = (LayerEntry) this.items.get(i);
        entry.index = i;
      }
      this.dirty = false;
    }
  }
}
