/*
 * Pairs an anchor's x and y with the node provider that made it, and hands that provider back as
 * the anchor's source.
 */
package app.table;

final class AnchorPoint implements ProviderSource
{
	final NodeAnchorProvider node;
	final double anchorX;
	final double anchorY;

	AnchorPoint(final NodeAnchorProvider node, final double lineX, final double lineY)
	{
		this.node = node;
		anchorX = lineX;
		anchorY = lineY;
	}

	public AnchorProvider getProvider()
	{
		return node;
	}
}
