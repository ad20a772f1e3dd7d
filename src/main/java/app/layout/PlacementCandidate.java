package app.layout;

import app.geom.OrientedBox;

/**
 * A position that a label model offers for a label: the box and the model state that gives it.
 */
public class PlacementCandidate {
	private final OrientedBox box;
	private final Object spec;
	private final LabelLayout owner;
	private final boolean internal;

	public PlacementCandidate(OrientedBox box, Object spec, LabelLayout owner, boolean internal) {
		this.box = box;
		this.spec = spec;
		this.owner = owner;
		this.internal = internal;
	}

	public OrientedBox getShape() {
		return box;
	}

	/** The model state that places the label at this candidate. */
	public Object getSpec() {
		return spec;
	}

	public LabelLayout getOwner() {
		return owner;
	}

	/** Whether the model marks the candidate as lying inside the owner's element. */
	public boolean isInternal() {
		return internal;
	}
}
