package app.ui.table;

import java.awt.GridBagConstraints;

/**
 * The constraints of a component in a GroupedGridLayout.
 */
class ContainerConstraint {
	private final GridBagConstraints constraints;

	ContainerConstraint(GridBagConstraints constraints){
		this.constraints = constraints;
	}

	GridBagConstraints getConstraints(){
		return constraints;
	}
}
