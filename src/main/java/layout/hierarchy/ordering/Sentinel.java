/*
 * An empty class with no fields or methods of its own.
 */
package layout.hierarchy.ordering;

class Sentinel {}
