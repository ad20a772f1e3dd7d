/*
 * Named bundle of a listener, a style and rendering collaborators; only the name is fixed at
 * construction.
 */
package app.table;

 final class DrawingSpec {
	final String name;
	DrawingListener listener;
	DrawingStyle style;
	Painter formatter;
	Combiner palette;
	PortIntersectionTest layout;
	BoundsConsumer renderer;
	ShapeRenderer painter;
	
	DrawingSpec(String name){
		this.name = name;
	}
}
