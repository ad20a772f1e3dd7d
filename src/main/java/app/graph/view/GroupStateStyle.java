package app.graph.view;

/**
 * The look of the state icon of a group or folder node, kept as the style property
 * {@link EventHandler#GROUP_STATE_STYLE_KEY} of its shape.
 */
public class GroupStateStyle {

	private final float opacity;

	public GroupStateStyle(float opacity) {
		this.opacity = opacity;
	}

	public float getOpacity() {
		return opacity;
	}
}
