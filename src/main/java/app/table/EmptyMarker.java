/*
 * Declares an empty package-private class carrying no state or behaviour.
 */
package app.table;

class EmptyMarker {
}
