/*
 * Computes the footer band of a printed page. There is no band when there is no text; otherwise it
 * is a strip as tall as the text plus 20, placed along the bottom of the imageable area.
 * Coordinates are adapted to the page orientation.
 */
package app.table;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.Paper;

public class PageFooterLayout
extends ColoredLabelPainter {
    void updateLayout() {
        boolean skip = Bounds.skipFlag;
        this.bounds.setFrame(0.0, 0.0, 0.0, 0.0);
        // Bounds are reset first, so a label without text takes up no space.
        if (this.text == null || "".equals(this.text)) {
            return;
        }
        this.textLayout = new TextLayout(this.text, this.font, this.printer.graphics.getFontRenderContext());
        // The band is the text height plus 20, so text 12 high gives a band 32 high.
        double height = this.textLayout.getBounds().getHeight() + 20.0;
        Paper paper = this.printer.pageFormat.getPaper();
        // Orientation 1 is PageFormat.PORTRAIT: the band spans the imageable width, and its top is
        // the imageable bottom minus its height.
        if (this.printer.pageFormat.getOrientation() == 1) {
            this.bounds = new Rectangle2D.Double(paper.getImageableX(), paper.getImageableY() + paper.getImageableHeight() - height, paper.getImageableWidth(), height);
            if (!skip) {
                return;
            }
        }
        // In landscape (0) the axes swap, so the imageable height becomes the band width and x is
        // measured from the paper's far edge: paper height 842, imageableY 36 and imageable height
        // 770 give x 36.
        if (this.printer.pageFormat.getOrientation() == 0) {
            double x = paper.getHeight() - paper.getImageableY() - paper.getImageableHeight();
            double y = paper.getImageableX() + paper.getImageableWidth() - height;
            this.bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight(), height);
            if (!skip) {
                return;
            }
        }
        // Reverse landscape (2) uses imageableY as x and places the band against the paper width,
        // less imageableX and the band height.
        if (this.printer.pageFormat.getOrientation() == 2) {
            double x = paper.getImageableY();
            double y = paper.getWidth() - paper.getImageableX() - height;
            this.bounds = new Rectangle2D.Double(x, y, paper.getImageableHeight(), height);
        }
    }
}
