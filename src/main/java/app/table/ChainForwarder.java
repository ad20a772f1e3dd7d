package app.table;

/**
 * Handed to the active handler of a {@link MouseHandlerChain}, so that the handler can give the
 * chain back when it is done.
 */
public final class ChainForwarder {
	private final MouseHandlerChain chain;

	ChainForwarder(MouseHandlerChain chain) {
		this.chain = chain;
	}

	/** The next press is offered to all handlers of the chain again. */
	public void release() {
		MouseHandlerChain.setActiveHandler(chain, null);
	}

	/** Ends the whole chain. */
	public void finish() {
		release();
		chain.deactivate();
	}
}
