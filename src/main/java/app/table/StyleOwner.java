package app.table;

/**
 * Told when an animation starts ({@link #prepare}) and when it has finished ({@link #apply}).
 */
public interface StyleOwner {

	void prepare();

	void apply();
}
