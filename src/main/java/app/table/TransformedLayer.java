/*
 * Wraps a renderable and draws it with alpha, rotation, shear and scale taken from a six-entry
 * array, all applied about the wrapped item's current center. Painting saves and restores the
 * graphics transform and composite around the wrapped call, and the reported bounds are the
 * transformed box of the wrapped bounds.
 */
package app.table;

import app.geom.Geometry;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

final class TransformedLayer implements Renderable2{
	/**
	 * Indices into matrix. The default array gives alpha 1, rotation 0, shear 0 and 0, and scale 1
	 * and 1, so the wrapped item paints as it is.
	 */
	static final int ALPHA_INDEX = 0;
	static final int ROTATION_INDEX = 1;
	static final int SHEAR_X_INDEX = 2;
	static final int SHEAR_Y_INDEX = 3;
	static final int SCALE_X_INDEX = 4;
	static final int SCALE_Y_INDEX = 5;
	
	private final Renderable2 wrapped;
	private final double[] matrix;
	private final Rectangle bounds;
	
	
	public TransformedLayer(Renderable2 wrapped) {
		this.wrapped = wrapped;
		matrix = new double[]{1,0,0,0,1,1};
		// This copy is reused as the output of every getBounds call, so all callers share one
		// Rectangle.
		bounds = new Rectangle(wrapped.getBounds());
	}
	public Rectangle getBounds() {
		Rectangle bounds = wrapped.getBounds();
		double centerX = bounds.getCenterX();
		double centerY = bounds.getCenterY();
		AffineTransform transform = new AffineTransform();

		// Order matters: translating to the center first and back last makes rotation, shear and
		// scale pivot on the center instead of the origin.
		transform.translate(centerX,centerY);
		transform.rotate(matrix[ROTATION_INDEX]); 
		transform.shear(matrix[SHEAR_X_INDEX],matrix[SHEAR_Y_INDEX]); 
		transform.scale(matrix[SCALE_X_INDEX],matrix[SCALE_Y_INDEX]); 
		transform.translate(-centerX,-centerY);
		Geometry.transformBounds(
		bounds.getX(),bounds.getY(),bounds.width,bounds.height, 
		transform,this.bounds);
		return this.bounds;
}


public void paint(Graphics2D g2d){
paintTransformed(g2d,false);
}


public void drawTo(Graphics2D g2d){
paintTransformed(g2d,true);
}

private void paintTransformed(Graphics2D g2d,boolean drawToTree){
	// A zero scale on either axis skips painting entirely.
	if (0!=matrix[SCALE_X_INDEX] && 0!=matrix[SCALE_Y_INDEX]) {
		AffineTransform oldTransform = g2d.getTransform();
		Composite oldComposite = g2d.getComposite();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(float)matrix[ALPHA_INDEX]));
		Rectangle bounds = wrapped.getBounds();
		double centerX = bounds.getCenterX();
		double centerY = bounds.getCenterY();
		AffineTransform transform = new AffineTransform();
		transform.translate(centerX,centerY);
		transform.rotate(matrix[ROTATION_INDEX]); 
		transform.shear(matrix[SHEAR_X_INDEX],matrix[SHEAR_Y_INDEX]); 
		transform.scale(matrix[SCALE_X_INDEX],matrix[SCALE_Y_INDEX]); 
		transform.translate(-centerX,-centerY);
		g2d.transform(transform);
		if(drawToTree){
		wrapped.drawTo(g2d);
		// In the drawTo path, the normal paint is also called, but only when IS_OPTIMIZING_REPAINT
		// is set.
		if (Bounds.IS_OPTIMIZING_REPAINT)
			wrapped.paint(g2d);
		}else
		wrapped.paint(g2d);
		g2d.setComposite(oldComposite);
		g2d.setTransform(oldTransform);
	}
}


/**
 * Returns the live array, so writes through it change later painting and bounds.
 */
static double[]getMatrix(TransformedLayer t){return t.matrix;}

static Renderable2 getWrapped(TransformedLayer t){return t.wrapped;}
}
