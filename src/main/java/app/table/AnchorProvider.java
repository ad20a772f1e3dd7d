package app.table;

import app.geom.Point;

/**
 * Creates anchors for points on a shape and maps anchors back to points.
 */
public interface AnchorProvider
{
	/**
	 * AnchorPoint implementations return this provider from getProvider().
	 */
	ProviderSource createAnchor(final Bounds shape, final Point point);
	Point createGraphic(final NodePort rule, final ProviderSource anchor);
}
