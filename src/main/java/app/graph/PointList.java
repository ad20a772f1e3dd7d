package app.graph;

import java.util.AbstractSequentialList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Doubly linked list of {@link ListCell}s. It is a java.util.List and also hands out its cells
 * and cursors over them.
 */
public class PointList extends AbstractSequentialList {

	ListCell head;

	ListCell tail;

	int size;

	public PointList() {
	}

	public PointList(Collection c) {
		addAll(c);
	}

	public PointList(Object[] values) {
		for (Object o : values) {
			append(o);
		}
	}

	public PointList(Iterator it) {
		while (it.hasNext()) {
			append(it.next());
		}
	}

	public PointList(ItemCursor c) {
		for (; c.ok(); c.next()) {
			append(c.current());
		}
	}

	public int size() {
		return size;
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public boolean add(Object o) {
		append(o);
		return true;
	}

	public ListCell append(Object o) {
		return insertBefore(o, null);
	}

	public ListCell prepend(Object o) {
		return insertAfter(o, null);
	}

	/** Inserts before the cell, or at the end when the cell is null. */
	public ListCell insertBefore(Object o, ListCell ref) {
		return link(new ListCell(o), ref == null ? tail : ref.prev, ref);
	}

	/** Inserts after the cell, or at the front when the cell is null. */
	public ListCell insertAfter(Object o, ListCell ref) {
		return link(new ListCell(o), ref, ref == null ? head : ref.next);
	}

	private ListCell link(ListCell c, ListCell p, ListCell n) {
		c.prev = p;
		c.next = n;
		if (p == null) {
			head = c;
		} else {
			p.next = c;
		}
		if (n == null) {
			tail = c;
		} else {
			n.prev = c;
		}
		size++;
		modCount++;
		return c;
	}

	/** Unlinks the cell; the cell keeps its own links. */
	public Object removeCell(ListCell c) {
		if (c.prev == null) {
			head = c.next;
		} else {
			c.prev.next = c.next;
		}
		if (c.next == null) {
			tail = c.prev;
		} else {
			c.next.prev = c.prev;
		}
		size--;
		modCount++;
		return c.value;
	}

	public Object first() {
		return head == null ? null : head.value;
	}

	public Object last() {
		return tail == null ? null : tail.value;
	}

	public ListCell firstCell() {
		return head;
	}

	public ListCell lastCell() {
		return tail;
	}

	public ListCell getHead() {
		return head;
	}

	/** Removes the first element and returns it. */
	public Object pop() {
		if (head == null) {
			throw new NoSuchElementException();
		}
		return removeCell(head);
	}

	public Object removeLast() {
		if (tail == null) {
			throw new NoSuchElementException();
		}
		return removeCell(tail);
	}

	public ListCell cellOf(Object o) {
		for (ListCell c = head; c != null; c = c.next) {
			if (Objects.equals(o, c.value)) {
				return c;
			}
		}
		return null;
	}

	public Object elementAt(int i) {
		return get(i);
	}

	public ItemCursor cursor() {
		return new Cursor();
	}

	public ItemCursor nodeIterator() {
		return cursor();
	}

	public void clear() {
		head = tail = null;
		size = 0;
		modCount++;
	}

	/** Sorts by relinking the cells, so each value keeps its cell. A null comparator sorts by natural order. */
	public void sort(Comparator c) {
		final Comparator k = c != null ? c : Comparator.naturalOrder();
		ListCell[] a = cells();
		Arrays.sort(a, (x, y) -> k.compare(x.value, y.value));
		relink(a);
	}

	public void reverse() {
		ListCell[] a = cells();
		for (int i = 0, j = a.length - 1; i < j; i++, j--) {
			ListCell t = a[i];
			a[i] = a[j];
			a[j] = t;
		}
		relink(a);
	}

	private ListCell[] cells() {
		ListCell[] a = new ListCell[size];
		int i = 0;
		for (ListCell c = head; c != null; c = c.next) {
			a[i++] = c;
		}
		return a;
	}

	private void relink(ListCell[] a) {
		head = tail = null;
		for (ListCell c : a) {
			c.prev = tail;
			c.next = null;
			if (tail == null) {
				head = c;
			} else {
				tail.next = c;
			}
			tail = c;
		}
		modCount++;
	}

	public ListIterator listIterator(final int index) {
		return new ListIterator() {
			ListCell nx = head;
			ListCell last;
			int i;

			{
				for (; i < index; i++) {
					nx = nx.next;
				}
			}

			public boolean hasNext() {
				return nx != null;
			}

			public Object next() {
				if (nx == null) {
					throw new NoSuchElementException();
				}
				last = nx;
				nx = nx.next;
				i++;
				return last.value;
			}

			public boolean hasPrevious() {
				return i > 0;
			}

			public Object previous() {
				if (i == 0) {
					throw new NoSuchElementException();
				}
				nx = last = nx == null ? tail : nx.prev;
				i--;
				return last.value;
			}

			public int nextIndex() {
				return i;
			}

			public int previousIndex() {
				return i - 1;
			}

			public void remove() {
				if (last == null) {
					throw new IllegalStateException();
				}
				if (last == nx) {
					nx = last.next;
				} else {
					i--;
				}
				removeCell(last);
				last = null;
			}

			public void set(Object o) {
				if (last == null) {
					throw new IllegalStateException();
				}
				last.value = o;
			}

			public void add(Object o) {
				insertBefore(o, nx);
				i++;
				last = null;
			}
		};
	}

	/** Live cursor over the cells. */
	class Cursor implements ItemCursor {

		ListCell cell = head;

		public boolean ok() {
			return cell != null;
		}

		public void next() {
			cell = cell.next;
		}

		public void prev() {
			cell = cell.prev;
		}

		public Object current() {
			return cell.value;
		}

		public int size() {
			return size;
		}

		public void toFirst() {
			cell = head;
		}

		public void toLast() {
			cell = tail;
		}
	}
}
