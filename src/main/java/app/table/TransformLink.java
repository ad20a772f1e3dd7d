/*
 * Abstract link of a doubly linked chain whose subclasses process double or float coordinate
 * arrays against an AffineTransform and return an int; segment makes that call with a null
 * transform.
 */
package app.table;

import java.awt.geom.AffineTransform;

abstract class TransformLink implements ChainElement {
    TransformLink next;
    TransformLink prev;
    
    abstract int transformPoints(double[] coords, AffineTransform transform);
    
    abstract int transformPoints(float[] coords, AffineTransform transform);

    int segment(double[] coords) {
        return transformPoints(coords, null);
    }

    int segment(float[] coords) {
        return transformPoints(coords, null);
    }
    
    public ChainElement getNext() {
        return this.next;
    }
    
    public ChainElement getPrev() {
        return this.prev;
    }
}
