package app.table;

/**
 * Maps component pixels to graph coordinates.
 */
public interface ScreenMapper {

	double toWorldX(int x);

	double toWorldY(int y);
}
