/*
 * Accepts x and y values and discards both.
 */
package app.table;

import app.collections.DoubleSetter;

class NoOpDoubleListener implements DoubleSetter {

	public void setX(double x) {
	}

	public void setY(double y) {
	}

}
