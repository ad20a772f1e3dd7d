package app.table;

import app.collections.Scalar;
import app.collections.Labeled;

/**
 * A value type that may be shown with a label.
 * @see app.collections.Labeled
 * @see app.collections.Scalar
 */
interface RenderableStyle extends Scalar,Labeled{}
