/*
 * Declares an empty package-private class with no fields or behaviour.
 */
package app.cache.eviction;

class Placeholder {}
