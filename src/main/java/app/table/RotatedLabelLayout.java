/*
 * Computes the label's bounds as a band one text height plus 20 units tall, lying along the
 * imageable width in portrait and along the imageable height in either landscape orientation. Null
 * or empty text leaves bounds at zero size and layout untouched.
 */
package app.table;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

public class RotatedLabelLayout extends LabelLayoutBase {

    void updateLayout() {
        boolean flag = Bounds.flag;
        bounds.setFrame( 0f, 0f, 0f, 0f );
        if ( text != null && !"".equals( text ) ) {
            // The font render context comes from the parent's graphics, so the measured text
            // matches what that graphics will draw.
            layout = new TextLayout( text, font, parent.graphics.getFontRenderContext() );
            final Rectangle2D layoutBounds = layout.getBounds();
            // Text height plus a fixed 20; a 14-unit high string gives a 34-unit band.
            double height = layoutBounds.getHeight() + 20.0;

            final Paper paper = parent.pageFormat.getPaper();

            // With Bounds.flag clear the first matching orientation returns; with it set the later
            // checks still run, but getOrientation can equal only one of the three constants.
            if ( parent.pageFormat.getOrientation() == PageFormat.PORTRAIT ) {
                bounds = new Rectangle2D.Double( paper.getImageableX(), paper.getImageableY(),
                    paper.getImageableWidth(), height );
                if ( !flag ) {
                    return;
                }
            }
            if ( parent.pageFormat.getOrientation() == PageFormat.LANDSCAPE ) {
                // In landscape the band starts at paper height minus imageableY minus
                // imageableHeight: for 792, 72 and 648 that is 72, with y at imageableX and length
                // the imageable height.
                double x = paper.getHeight() - paper.getImageableY() - paper.getImageableHeight();
                final double imageableX = paper.getImageableX();
                bounds = new Rectangle2D.Double( x, imageableX,
                    paper.getImageableHeight(), height );
                if ( !flag ) {
                    return;
                }
            }
            if ( parent.pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE ) {
                final double imageableY = paper.getImageableY();
                // Reverse landscape swaps the roles: x is imageableY and y is paper width minus
                // imageableX minus imageableWidth.
                double x = paper.getWidth() - paper.getImageableX() - paper.getImageableWidth();
                bounds = new Rectangle2D.Double( imageableY, x,
                    paper.getImageableHeight(), height );
            }
        }
    }

}
