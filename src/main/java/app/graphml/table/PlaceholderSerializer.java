/*
 * Declares an empty package-private class that has only a no-argument constructor.
 */
package app.graphml.table;

class PlaceholderSerializer {
   PlaceholderSerializer() {
   }
}
