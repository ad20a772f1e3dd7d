package app.layout.items;

/**
 * An item of a layout group with a position and a width.
 */
public interface LayoutItem {
	void setSelected(boolean selected);

	double getX();

	void setX(double x);

	double getY();

	void setY(double y);

	double getWidth();

	void setWidth(double width);
}
