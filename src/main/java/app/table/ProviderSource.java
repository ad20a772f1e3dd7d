package app.table;

/**
 * An anchor: a place on a node, made by its {@link AnchorProvider}.
 */
interface ProviderSource {
	AnchorProvider getProvider();
}
