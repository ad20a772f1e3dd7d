/*
 * An empty class with no members, so each instance holds no state.
 */
package app.ui.table;

class NullMarker {}
