/*
 * A ClosablePath whose paintShape draws nothing; createSibling keeps that behaviour by building
 * another EmptyFigure from the given style.
 */
package app.table;

import java.awt.Graphics2D;

final class EmptyFigure extends ClosablePath {
    EmptyFigure() {
    }

    EmptyFigure(EdgeStyle stylesheet) {
        super(stylesheet);
    }

    public EdgeStyle createSibling(EdgeStyle stylesheet) {
        return new EmptyFigure(stylesheet);
    }

    protected void paintShape(Graphics2D graphics) {
    }
}
