/*
 * Keeps objects in comparator order in a multi-level linked list. Each level is a doubly linked
 * list between a head and a tail sentinel. Each element is a column of nodes joined by up and down
 * links, with one node on the bottom level and nodes on a random number of levels above it.
 * Searches start at the top-left sentinel and move right or down, which skips most elements.
 * insert, find, floor and ceiling use the comparator. insertAfter and insertBefore place a value
 * beside a given node without comparing it.
 */
package app.collections;

import app.table.HashedNode;

import java.util.Comparator;
import java.util.Iterator;

public class SkipList {

   /**
    * Bottom-level sentinels; they stay put while levels are added above them, and iteration starts
    * at head.
    */
   private final SliderEditor head;
   private final SliderEditor tail;

   // head and tail of the topmost level
   private SliderEditor firstLevel;
   /**
    * Top-level sentinels, where every search starts; they move up as levels are added and down in
    * trimLevels.
    */
   private SliderEditor lastLevel;

   private int levels;

   private Comparator comparator;

   private int size;

   private SeededRandom random = new SeededRandom(42L);

   private static final boolean enableChecks = false;

   public SkipList(Comparator comparator) {
      this.head = firstLevel = new SliderEditor();
      this.tail = lastLevel = new SliderEditor();

      head.next = tail;
      tail.prev = head;

      this.comparator = comparator;

      size = 0;
      levels = 1;
   }

   public SkipList() {
      this(SortUtil.defaultComparator());
   }

   private void noop() {
   }

   /**
    * Returns the new element's bottom node. Equal keys are not merged: each scan stops before the
    * first node that is not smaller than key, so a duplicate goes in front of existing equal keys.
    */
   public SliderEditor insert(Object key) {
      int levelToInsert = randomLevel();

      // Read before any new level is created, so the scan below runs on the old top level and
      // stops at key's predecessor there.
      SliderEditor nodeOnLevel = firstLevel;

      while (compareKey(key, nodeOnLevel.next) > 0) {
         nodeOnLevel = nodeOnLevel.next;
      }

      // Example: with 2 levels and levelToInsert 4, the next loop adds levels 3 and 4, each
      // holding only sentinels and a node for key. base is then the node on level 3, and the
      // descent loop is skipped because currentLevel 2 is not above 4.
      int currentLevel = levels;

      SliderEditor base = null;
      SliderEditor nodeBelow = null;
      SliderEditor node = null;

      // add the missing levels on top, each holding a node for the key
      while (levels < levelToInsert) {
         node = new SliderEditor();
         node.value = key;

         SliderEditor t = new SliderEditor();
         SliderEditor b = new SliderEditor();

         t.down = firstLevel;
         firstLevel.up = t;
         firstLevel = t;

         b.down = lastLevel;
         lastLevel.up = b;
         lastLevel = b;

         b.prev = node;
         t.next = node;

         node.prev = t;
         node.next = b;

         if (nodeBelow != null) {
            node.down = nodeBelow;
            nodeBelow.up = node;
         } else {
            base = node;
         }

         nodeBelow = node;
         levels++;
      }

      // descend to the highest existing level the new node reaches
      while (currentLevel > levelToInsert) {
         // Example: with 4 levels and levelToInsert 2, this runs twice and ends on level 2, on the
         // node just before key.
         nodeOnLevel = nodeOnLevel.down;

         currentLevel--;

         while (compareKey(key, nodeOnLevel.next) > 0) {
            nodeOnLevel = nodeOnLevel.next;
         }
      }

      // insert on every remaining level down to the bottom; base is the node directly above
      while (true) {
         node = new SliderEditor();
         node.value = key;
         node.prev = nodeOnLevel;
         node.next = nodeOnLevel.next;

         nodeOnLevel.next.prev = node;
         nodeOnLevel.next = node;

         if (base != null) {
            node.up = base;
            base.down = node;
         }

         base = node;

         nodeOnLevel = nodeOnLevel.down;

         // A null down link means the bottom level was just filled, so node is the bottom of the
         // new column.
         if (nodeOnLevel == null) {
            size++;

            return node;
         }

         while (compareKey(key, nodeOnLevel.next) > 0) {
            nodeOnLevel = nodeOnLevel.next;
         }
      }
   }

   /**
    * Each true coin flip adds one level, so level k has probability 1/2^k up to the cap of 11. For
    * example, true, true, false gives 3.
    */
   private int randomLevel() {
      int result = 1;

      if (random.nextBoolean()) {
         result++;
         if (random.nextBoolean()) {
            result++;
            if (random.nextBoolean()) {
               result++;
               if (random.nextBoolean()) {
                  result++;
                  if (random.nextBoolean()) {
                     result++;
                     if (random.nextBoolean()) {
                        result++;
                        if (random.nextBoolean()) {
                           result++;
                           if (random.nextBoolean()) {
                              result++;
                              if (random.nextBoolean()) {
                                 result++;
                                 if (random.nextBoolean()) {
                                    result++;
                                    if (random.nextBoolean()) {
                                       result++;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   /**
    * Removes every element from first to last inclusive; both must be bottom nodes, with first not
    * after last. On each level the gap is bridged between the nearest nodes outside the range. To
    * climb, both ends step outward until they find an up link, which the sentinel columns provide.
    */
   public void moveRange(SliderEditor first, SliderEditor last) {
      if (first == last) {
         removeNode(first);

         return;
      }

      SliderEditor firstOnLevel = first.prev;
      SliderEditor lastOnLevel = last.successor();

      int j = 0;

      // bridge the range on every level
      while (true) {
         firstOnLevel.next = lastOnLevel;
         lastOnLevel.prev = firstOnLevel;

         if (j != levels - 1) {
            while (firstOnLevel.up == null) {
               firstOnLevel = firstOnLevel.prev;
            }

            firstOnLevel = firstOnLevel.up;

            while (lastOnLevel.up == null) {
               lastOnLevel = lastOnLevel.next;
            }

            lastOnLevel = lastOnLevel.up;
         } else {
            break;
         }

         j++;
      }

      trimLevels();

      // The removed bottom nodes keep their next links, so walking them counts the range. Example:
      // three elements take two steps here, plus the final decrement.
      while (first != last) {
         first = first.next;
         size--;
      }

      size--;
   }

   public SliderEditor insertAfter(SliderEditor wrapper, Object value) {
      SliderEditor item;

      // A null wrapper puts the value at the front of a non-empty list, or sorts it in with insert
      // when the list is empty.
      if (wrapper == null) {
         if (size == 0) {
            item = insert(value);
         } else {
            item = insertBefore(first(), value);
         }
      } else {
         item = linkBetween(value, wrapper, wrapper.next);
      }

      return item;
   }

   public SliderEditor insertBefore(SliderEditor wrapper, Object value) {
      SliderEditor item;

      // A null wrapper here appends the value at the end instead.
      if (wrapper == null) {
         if (size == 0) {
            item = insert(value);
         } else {
            item = insertAfter(last(), value);
         }
      } else {
         item = linkBetween(value, wrapper.prev, wrapper);
      }

      return item;
   }

   /**
    * Links value between the neighbours l and r on levelToInsert levels without asking the
    * comparator, so the caller must keep the order. Missing levels are added first as empty
    * sentinel pairs, so the climb below finds a level above. Returns the bottom node.
    */
   private SliderEditor linkBetween(Object value, SliderEditor l, SliderEditor r) {
      int levelToInsert = randomLevel();

      SliderEditor node = null;

      SliderEditor lastValue = null;

      while (levels < levelToInsert) {
         SliderEditor t = new SliderEditor();
         SliderEditor b = new SliderEditor();

         t.down = firstLevel;
         firstLevel.up = t;
         firstLevel = t;

         b.down = lastLevel;
         lastLevel.up = b;
         lastLevel = b;

         t.next = b;
         b.prev = t;

         levels++;
      }

      SliderEditor base = null;

      int j = 0;

      do {
         node = new SliderEditor();
         node.value = value;

         node.prev = l;
         node.next = r;

         l.next = node;
         r.prev = node;

         if (lastValue == null) {
            base = node;
         } else {
            node.down = lastValue;
            lastValue.up = node;
         }

         lastValue = node;

         j++;

         if (j >= levelToInsert) {
            break;
         }

         // move both neighbours up to the next level
         while (l.up == null) {
            l = l.prev;
         }

         l = l.up;

         while (r.up == null) {
            r = r.next;
         }

         r = r.up;
      } while (true);

      size++;

      return base;
   }

   public int size() {
      return size;
   }

   /**
    * Unlinks node and every node above it in its column, so passing a bottom node removes the
    * whole element. Nodes below the one passed stay linked.
    */
   public void removeNode(SliderEditor node) {
      for (;;) {
         SliderEditor prev = node.prev;
         SliderEditor next = node.next;
         SliderEditor up = node.up;

         node.up = null;
         node.down = null;
         node.next = null;
         node.prev = null;

         prev.next = next;
         next.prev = prev;

         if (up != null) {
            node = up;
         } else {
            break;
         }
      }

      trimLevels();

      size--;
   }

   // drops empty levels from the top
   private void trimLevels() {
      // Never goes below one level, so the bottom sentinels remain even in an empty list.
      while ((levels > 1) && (firstLevel.next == lastLevel)) {
         lastLevel = lastLevel.down;
         firstLevel = firstLevel.down;

         firstLevel.up = null;
         lastLevel.up = null;

         levels--;
      }
   }

   /**
    * Detaches the bottom sentinels from every upper level, which drops all elements and levels in
    * one step.
    */
   public void clear() {
      size = 0;
      levels = 1;

      head.next = tail;
      tail.prev = head;

      head.up = tail.up = null;

      lastLevel = tail;
      firstLevel = head;
   }

   /**
    * A tail sentinel, recognised by its null next link, is reported as null, so a walk ends after
    * the last element.
    */
   public SliderEditor next(SliderEditor wrapper) {
      SliderEditor result = wrapper.next;

      if (result.next == null) {
         result = null;
      }

      return result;
   }

   public SliderEditor previous(SliderEditor wrapper) {
      SliderEditor result = wrapper.prev;

      if (result.prev == null) {
         result = null;
      }

      return result;
   }

   public SliderEditor first() {
      return next(head);
   }

   public SliderEditor last() {
      return previous(tail);
   }

   public Iterator iterator() {
      return new SkipListIterator(this, head);
   }

   /**
    * Moves right while obj is larger than the next key and down otherwise. It ends on the bottom
    * node just before the first key not smaller than obj, so with duplicates the first equal
    * element is returned. Example: for keys 1, 3, 3, 5 and obj 3, the walk ends on 1 and returns
    * the first 3.
    */
   public SliderEditor find(Object obj) {
      SliderEditor nodeOnLevel = firstLevel;

      do {
         if (compareKey(obj, nodeOnLevel.next) <= 0) {
            if (nodeOnLevel.down == null) {
               break;
            }

            nodeOnLevel = nodeOnLevel.down;
         } else {
            nodeOnLevel = nodeOnLevel.next;
         }
      } while (true);

      int cmp = compareKey(obj, nodeOnLevel.next);

      return (cmp == 0) ? nodeOnLevel.next : null;
   }

   /**
    * Uses the same descent as find but returns the node it ends on: the last element with a key
    * smaller than obj, or null when that is the head sentinel. Example: for keys 1, 3, 3, 5, obj 3
    * gives 1 and obj 1 gives null.
    */
   public SliderEditor floor(Object obj) {
      SliderEditor nodeOnLevel = firstLevel;

      do {
         if (compareKey(obj, nodeOnLevel.next) <= 0) {
            if (nodeOnLevel.down == null) {
               break;
            }

            nodeOnLevel = nodeOnLevel.down;
         } else {
            nodeOnLevel = nodeOnLevel.next;
         }
      } while (true);

      return (nodeOnLevel.next != null) && (nodeOnLevel.prev != null) ? nodeOnLevel : null;
   }

   /**
    * Mirrors floor from the top-right sentinel, moving left while obj is smaller than the previous
    * key. Returns the first element with a key larger than obj, or null at the tail sentinel.
    * Example: for keys 1, 3, 3, 5, obj 3 gives 5.
    */
   public SliderEditor ceiling(Object obj) {
      SliderEditor nodeOnLevel = lastLevel;

      do {
         if (compareKey(obj, nodeOnLevel.prev) >= 0) {
            if (nodeOnLevel.down == null) {
               break;
            }

            nodeOnLevel = nodeOnLevel.down;
         } else {
            nodeOnLevel = nodeOnLevel.prev;
         }
      } while (true);

      return (nodeOnLevel.next != null) && (nodeOnLevel.prev != null) ? nodeOnLevel : null;
   }

   /**
    * Sentinels bypass the comparator: a head, with null prev, ranks below every key and a tail,
    * with null next, ranks above, so rightward scans stop before a tail and leftward scans stop
    * before a head.
    */
   private int compareKey(Object key, SliderEditor wrapper) {
      if (wrapper.prev == null) {
         // head sentinel
         return 1;
      } else if (wrapper.next == null) {
         // tail sentinel
         return -1;
      } else {
         return comparator.compare(key, wrapper.value);
      }
   }

   private static final long serialSeed = HashedNode.join(4001468723933165536L, -4171538444272211112L, null).
      next(221652200647406L);
   public String toString()
   {
      long seed = serialSeed ^ 0x6866389AAFE5L;
      StringBuffer result = new StringBuffer();

      result.append("SkipList{ size: ");
      result.append(size());
      result.append("; ");

      Iterator ix = iterator();

      while (ix.hasNext())
      {
         result.append(ix.next()).append(", ");
      }
      result.append("}");

      return result.toString();
   }
}
