package app.table;

import app.collections.DoublePoint;
import app.collections.Labeled;

/**
 * A point that also supplies a label.
 * @see app.collections.Labeled
 * @see app.collections.DoublePoint
 */
interface RenderableStyle extends DoublePoint,Labeled{}
