package app.table;

/**
 * A node realizer that shows one of its child realizers, such as the group and the folder look of
 * a group node.
 */
public class DelegateBox extends Wrapper {

	public DelegateBox() {
	}

	public DelegateBox(Bounds r) {
		super(r);
	}

	public Bounds createCopy(Bounds r) {
		return new DelegateBox(r);
	}

	/** The child realizer that is shown. */
	public Bounds getDelegate() {
		return getRealizer();
	}

	public Bounds getRealizer(int i) {
		return getChild(i);
	}
}
