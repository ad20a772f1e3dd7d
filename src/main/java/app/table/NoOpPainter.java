/*
 * An EdgePort built from another port whose paint draws nothing.
 */
package app.table;

import java.awt.Graphics2D;

final class NoOpPainter extends EdgePort {
    NoOpPainter(EdgePort otherPainter) {
        super(otherPainter);
    }

    public void paint(Graphics2D bufG, Bounds v) {
    }
}
