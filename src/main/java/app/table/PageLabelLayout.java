/*
 * Computes the header band of a printout split across pages. The band is as tall as the text plus
 * 20 and sits at the top of the imageable area, with coordinates adapted to the page orientation.
 * It is then shifted and widened so that one band spans every column of the printout, and the
 * current page shows its own part of it.
 */
package app.table;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.Paper;

public class PageLabelLayout
extends ColoredLabelPainter {
    void updateLayout() {
        boolean skip = Bounds.skipFlag;
        this.bounds.setFrame(0.0, 0.0, 0.0, 0.0);
        if (this.text == null || "".equals(this.text)) {
            return;
        }
        this.textLayout = new TextLayout(this.text, this.font, this.printer.graphics.getFontRenderContext());
        double height = this.textLayout.getBounds().getHeight() + 20.0;
        Paper paper = this.printer.pageFormat.getPaper();
        if (this.printer.pageFormat.getOrientation() == 1) {
            // Portrait (1) places the band at the imageable top-left, as wide as the imageable
            // area.
            this.bounds = new Rectangle2D.Double(paper.getImageableX(), paper.getImageableY(), paper.getImageableWidth(), height);
            if (!skip) {
                // Shifting left by column times the page width and widening by the column count
                // lets one header span the whole row: column 2, width 500 and 3 columns give x
                // less 1000 and width 1500.
                this.bounds.x -= this.printer.column * this.bounds.width;
                // The row shift uses the imageable height, moving the band up by one page for each
                // row above the current one.
                this.bounds.y -= this.printer.row * paper.getImageableHeight();
                this.bounds.width *= (double)this.printer.columnCount;
                return;
            }
        }
        if (this.printer.pageFormat.getOrientation() == 0) {
            // Landscape (0) swaps the axes as the footer does, but keeps the band's y at
            // imageableX instead of at the far side.
            double x = paper.getHeight() - paper.getImageableY() - paper.getImageableHeight();
            double y = paper.getImageableX();
            this.bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight(), height);
            if (!skip) {
                this.bounds.x -= this.printer.column * this.bounds.width;
                this.bounds.y -= this.printer.row * paper.getImageableHeight();
                this.bounds.width *= (double)this.printer.columnCount;
                return;
            }
        }
        if (this.printer.pageFormat.getOrientation() == 2) {
            double x = paper.getImageableY();
            // Reverse landscape subtracts the imageable width, not the band height, from the paper
            // width.
            double y = paper.getWidth() - paper.getImageableX() - paper.getImageableWidth();
            this.bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight(), height);
        }
        // shift the label to the current page of a multi-page printout
        this.bounds.x -= this.printer.column * this.bounds.width;
        this.bounds.y -= this.printer.row * paper.getImageableHeight();
        this.bounds.width *= (double)this.printer.columnCount;
    }
}
