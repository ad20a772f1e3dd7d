/*
 * Returns every object unchanged; the stored owner is not consulted.
 */
package app.table;

import app.collections.AbstractGetter;

class IdentityGetter extends AbstractGetter {
	private final LabelLayoutOwner owner;

	IdentityGetter(LabelLayoutOwner owner) {
		this.owner = owner;
	}

	public Object get(Object o) {
		return o;
	}
}
