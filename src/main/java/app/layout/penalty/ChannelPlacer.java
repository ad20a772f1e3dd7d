package app.layout.penalty;

/**
 * Places the lanes of the edges in the channels between nodes within a routing run.
 */
class ChannelPlacer {
  private final LayoutContext context;

  ChannelPlacer(LayoutContext context) {
    this.context = context;
  }

  LayoutContext getContext() {
    return context;
  }
}
