package app.layout.penalty;

/**
 * Orders the positions of the lanes within a channel.
 */
class ChannelOrdering {
}
