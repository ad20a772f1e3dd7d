package app.collections;

/**
 * Token of the package-private constructors that only this package may call.
 */
final class AccessMarker
{
}
