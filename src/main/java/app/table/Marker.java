/*
 * Empty class with a package-private no-argument constructor and no state.
 */
package app.table;

class Marker {

	Marker(){}

}
