/*
 * Paints, measures and sizes a label's text, wrapping it into lines with LineBreakMeasurer,
 * keeping newlines as line breaks, and ending the last line that fits with an ellipsis when text
 * remains. paintText draws inside the label's insets under a temporary clip and color.
 * measureLines runs the same line walk without drawing, to collect the union box of the lines, and
 * computeRotatedBounds turns that box into an OrientedBox. layoutText sets the label's size,
 * either from the owner's width with wrapping or from the unwrapped text extent. Each method reads
 * Bounds.rootLocked once at entry and picks its branches from that value for the whole call.
 */
package app.table;

import app.geom.OrientedBox;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

 /**
  * A ShapeStyle used through its single INSTANCE; it declares no instance fields, so each call
  * works only from its label and arguments.
  */
 final class WrappedTextPainter extends ShapeStyle {

    // WrappedTextPainter instance (singleton)
    static final WrappedTextPainter INSTANCE = new WrappedTextPainter();

    /**
     * Draws the label's text into the box x, y, w, h shrunk by the label's insets, or by
     * Label.DEFAULT_INSETS when it has none. Nothing is drawn when the text is empty, the text
     * color is null or the inner box has no width or height. Lines are laid out top to bottom,
     * each at most the inner width wide, and drawing stops at the first line that leaves no room
     * for another.
     */
    @Override
    public void paintText(Label label, Graphics2D gr, double x, double y, double w, double h) {

        boolean locked = Bounds.rootLocked;

        if (label.text.length() > 0 && label.textColor != null) {
            Insets insets = label.getInsets();
            if (insets == null) {
                insets = Label.DEFAULT_INSETS;
            }

            //computing of position
            double x1 = x + insets.left;
            double y1 = y + insets.top;
            // Example: x 10 with a left inset of 2 gives x1 12. defX and defY are float copies
            // because TextLayout draws at float coordinates; defY then moves down one line at a
            // time.
            float defX = (float)x1;
            float defY = (float)y1;

            //computing of sizes
            double sizeX = w - (insets.left + insets.right);
            // Example: w 100 with left and right insets of 2 gives a wrap width of 96.
            double sizeY = h - (insets.top + insets.bottom);

            // Returning here, before the color and clip change, means nothing has to be restored
            // on this path.
            if (sizeX <= 0.0 || sizeY <= 0.0) {
                return;
            }

            // The previous color is put back in the finally block below.
            Color oldColor = gr.getColor();
            gr.setColor(label.textColor);

            //computing of attributes
            Map<TextAttribute, Object> map = new HashMap<>(label.font.getAttributes());
            // The font's own attributes are copied first, then FONT is set so the font object
            // governs the glyphs, and UNDERLINE is added only for underlined labels.
            map.put(TextAttribute.FONT, label.font);
            if (label.underlined) {
                map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            }

            // The clip is intersected with the inner box so no glyph spills into the insets; the
            // old clip is restored in the finally block.
            Shape oldClip = gr.getClip();
            gr.clip(new Rectangle2D.Double(x1, y1, sizeX, sizeY));

                // computing of line measure
            LineBreakMeasurer measure = new LineBreakMeasurer(new AttributedString(label.text,map).getIterator(), gr.getFontRenderContext());

                //computing of local variables
            int h1 = gr.getFontMetrics(label.font).getHeight() - 1;
            // Alignment 2 is right and 1 is center; any other value is left, but a right-to-left
            // layout still goes against the right edge, because the zero offset applies only when
            // isLeftToRight holds.
            boolean right = label.alignment == 2;
            boolean center = label.alignment == 1;

                //newline handling
            try {
                // i marks the end of the current paragraph: the next newline, or the text length
                // when none remains. Each layout is limited to i so a line never runs past a
                // newline.
                int i = label.text.indexOf('\n');
                if (i == -1) {
                    i = label.text.length();
                }

                // Consumes each newline found at the measurer's position as an empty line, moving
                // defY down by its height; this happens while the text starts with newlines.
                // Example: for "\n\nab" two one-character layouts are taken, i ends at 4, and the
                // inner loop starts at position 2, two line heights lower.
                while (true) {
                    int position = 0;
                    int length = 0;
                    boolean measured;
                    if (i <= measure.getPosition()) {
                        position = measure.getPosition();
                        length = label.text.length();
                        if (!locked) {
                            if (position < length) {
                                // skip the line ending at the current break
                                TextLayout skipped = measure.nextLayout(100.0F, i + 1, false);
                                // The limit i + 1 stops the layout right after the newline, so its
                                // ascent, leading and descent add the height of one empty line.
                                defY += skipped.getAscent() + skipped.getLeading() + skipped.getDescent();
                                // When no further newline exists, i becomes the text length and
                                // the loop runs again only to find the measurer now before i.
                                i = label.text.indexOf('\n', i + 1);
                                if (i != -1) {
                                    continue;
                                }
                                i = label.text.length();
                                if (!locked) {
                                    continue;
                                }
                                measured = false;
                            } else {
                                measured = false;
                            }
                        } else {
                            measured = true;
                        }
                    } else {
                        // The measurer is already before the break, so the inner loop starts by
                        // reading its position.
                        measured = false;
                    }
                    // Each pass either reads the measurer's position (measured false) or lays out
                    // and draws one line (measured true); it ends when the text is used up or a
                    // last line has been drawn.
                    while (true) {
                        if (measured) {
                            // All text has been laid out, so both loops end.
                            if (position >= length) {
                                break;
                            }
                            // This is the last line that fits when the inner box's bottom lies
                            // above two line heights below defY; h1 is the font height less one.
                            // Example: y1 12, sizeY 40, defY 30, h1 14 gives 52 < 58, so this line
                            // is the last.
                            if (y1 + sizeY < defY + 2 * h1) {
                                // last line that fits: end it with an ellipsis if text remains
                                TextLayout ellipsis = new TextLayout("\u2026", map, gr.getFontRenderContext());
                                // The ellipsis width is held back from the line width when text
                                // has to be cut.
                                float advance = ellipsis.getAdvance();
                                // nextOffset is capped at i, so reaching the text length means no
                                // newline remains and the rest fits on one line; it is drawn whole
                                // without an ellipsis.
                                if (measure.nextOffset((float) sizeX, i, false) >= label.text.length()) {
                                    TextLayout last = measure.nextLayout((float) sizeX);
                                    if (last == null) {
                                        return;
                                    }
                                    // The baseline sits one ascent below the line top. The x
                                    // offset is half the free width when centered, zero for
                                    // left-to-right text not aligned right, and otherwise the
                                    // whole free width.
                                    float baseY = defY + last.getAscent();
                                    last.draw(gr,
                                            defX + (center ? ((float) sizeX - last.getAdvance()) * 0.5F
                                            : last.isLeftToRight() && !right ? 0.0F
                                            : (float) sizeX - last.getAdvance()), baseY);
                                    return;
                                }
                                // The line is cut short to leave room for the ellipsis; when the
                                // box is not wider than the ellipsis, only the ellipsis is drawn
                                // further down.
                                if (sizeX > advance) {
                                    TextLayout last = measure.nextLayout((float) sizeX - advance, i, false);
                                    if (measure.getPosition() == i && label.text.indexOf('\n', i + 1) == -1) {
                                        label.text.length();
                                    }
                                    if (last != null) {
                                        float baseY = defY + last.getAscent();
                                        if (measure.getPosition() < label.text.length()) {
                                            float total = last.getAdvance() + ellipsis.getAdvance();
                                            float offset = center ? ((float) sizeX - total) * 0.5F
                                                    : last.isLeftToRight() && !right ? 0.0F : (float) sizeX - total;
                                            last.draw(gr, defX + offset, baseY);
                                            ellipsis.draw(gr, defX + (offset + last.getAdvance()), baseY);
                                            if (!locked) {
                                                return;
                                            }
                                        }
                                        // No text remains after the cut line, so it is drawn alone
                                        // without an ellipsis.
                                        last.draw(gr,
                                                defX + (center ? ((float) sizeX - last.getAdvance()) * 0.5F
                                                : last.isLeftToRight() && !right ? 0.0F
                                                : (float) sizeX - last.getAdvance()), baseY);
                                        return;
                                    }
                                    // No layout came back, so nothing more is drawn.
                                    return;
                                }
                                // The box is too narrow for any text beside the ellipsis, so the
                                // ellipsis alone is drawn, aligned like a line.
                                float baseY = defY + ellipsis.getAscent();
                                ellipsis.draw(gr,
                                        defX + (center ? ((float) sizeX - ellipsis.getAdvance()) * 0.5F
                                        : ellipsis.isLeftToRight() && !right ? 0.0F
                                        : (float) sizeX - ellipsis.getAdvance()), baseY);
                                return;
                            }
                            // Ordinary line: at most the inner width wide and never past i;
                            // requireNextWord false lets a word wider than the box be split rather
                            // than yield no layout.
                            TextLayout next1 = measure.nextLayout((float) sizeX, i, false);
                            if (next1 == null) {
                                return;
                            }
                            // When the line ends exactly at the break, i moves to the next newline
                            // or to the text end so the following lines can reach it.
                            if (measure.getPosition() == i) {
                                i = label.text.indexOf('\n', i + 1);
                                if (i == -1) {
                                    i = label.text.length();
                                }
                            }
                            // After drawing at the aligned offset, defY becomes the baseline plus
                            // descent and leading, one full line height below the old top.
                            float baseY = defY + next1.getAscent();
                            float offset = center ? ((float) sizeX - next1.getAdvance()) * 0.5F
                                    : next1.isLeftToRight() && !right ? 0.0F : (float) sizeX - next1.getAdvance();
                            float rest = next1.getDescent() + next1.getLeading();
                            next1.draw(gr, defX + offset, baseY);
                            defY = baseY + rest;
                            if (locked) {
                                break;
                            }
                            // The next pass reads the measurer's new position before laying out
                            // another line.
                            measured = false;
                        } else {
                            position = measure.getPosition();
                            length = label.text.length();
                            measured = true;
                        }
                    }
                    // Reached once the inner loop ends; the outer loop is not repeated from here.
                    break;
                }
            }
            finally {
                // Restores the caller's clip and color even when a layout call throws; the try
                // covers everything after the clip is set.
                gr.setClip(oldClip);
                gr.setColor(oldColor);
            }
        }
    }

    //measure span of lines in case of text with ellipse end and without it
    private double[] measureLines(Label label, FontRenderContext context, double x, double y) {

        boolean locked = Bounds.rootLocked;
        // inc collects the union of the line boxes as left, top, right and bottom in label-local
        // units starting at the insets, each bottom lying ascent plus descent below its line top.
        // It stays null when nothing is measured, and null is then the result.
        double[] inc = null;

        // Same preconditions as paintText: empty text or a null text color gives null. x and y are
        // taken as the available width and height, with no origin offset and no clip.
        if (label.text.length() > 0 && label.textColor != null) {
            Insets insets = label.getInsets();
            if (insets == null) {
                insets = Label.DEFAULT_INSETS;
            }

            //computing of initial coordinates
            float defX = insets.left;
            // Coordinates start at the top-left inset, so the box is relative to the label's own
            // corner.
            float defY = insets.top;

            // computing of size
            double sizeX = x - (insets.left + insets.right);
            // Example: x 100 with left and right insets of 2 gives a wrap width of 96.
            double sizeY = y - (insets.top + insets.bottom);

            // nothing to measure without room.
            if (sizeX <= 0) {
                return null;
            }
            if (sizeY <= 0) {
                return null;
            }

            //computing of attrs.
            Map<TextAttribute, Object> map = new HashMap<>();
            // Unlike paintText, only FONT and the optional underline are set, not the rest of the
            // font's attribute map.
            map.put(TextAttribute.FONT, label.font);

            if (label.underlined) {
                map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            }

            //computing of line measure
            LineBreakMeasurer measure = new LineBreakMeasurer(new AttributedString(label.text,map).getIterator(), context);

            //computation of local variables
            int h1 = (int)Math.rint( label.font.getLineMetrics(label.text,context).getHeight()) - 3;
            // h1 here is the rounded line-metrics height of the text less 3; the last-line test
            // compares the inner height with two of these below defY.
            boolean right = label.alignment == 2;
            boolean center = label.alignment == 1;

            int i = label.text.indexOf('\n');
            if (i == -1) {
                i = label.text.length();
            }

            // skip the lines ending at the current break
            while (i <= measure.getPosition() && measure.getPosition() < label.text.length()) {
                TextLayout next = measure.nextLayout(100.0F, i + 1, false);
                // Each leading newline adds an empty line's height to defY without being merged
                // into the box, so the box top can start below the top inset.
                defY += next.getAscent() + next.getLeading() + next.getDescent();
                i = label.text.indexOf('\n', i + 1);
                if (i == -1) {
                    i = label.text.length();
                }
            }

            // One line per pass; the box is returned once the text is used up or the last fitting
            // line has been merged.
            do {
                // All text measured: return the box, or null if no line was laid out.
                if (measure.getPosition() >= label.text.length()) {
                    return inc;
                }
                // sizeY is the inner height and defY counts from the top inset. Example: sizeY 40,
                // defY 17, h1 12 gives 40 < 41, so this line is the last.
                if (sizeY < defY + 2 * h1) {
                    // last line that fits: account for the ellipsis if text remains
                    TextLayout ellipsis = new TextLayout("\u2026", map, context);
                    float advance = ellipsis.getAdvance();
                    // The whole rest fits on this line, so it is merged without an ellipsis.
                    if (measure.nextOffset((float) sizeX, i, false) >= label.text.length()) {
                        TextLayout last = measure.nextLayout((float) sizeX);
                        if (last == null) {
                            return inc;
                        }
                        float offset = center ? ((float) sizeX - last.getAdvance()) * 0.5F
                                : last.isLeftToRight() && !right ? 0.0F : (float) sizeX - last.getAdvance();
                        // Merging takes the smaller left and top and the larger right and bottom
                        // of the box so far and this line.
                        if (inc != null) {
                            inc[0] = Math.min(inc[0], defX + offset);
                            inc[1] = Math.min(inc[1], defY);
                            inc[2] = Math.max(inc[2], defX + offset + last.getAdvance());
                            inc[3] = Math.max(inc[3], defY + last.getAscent() + last.getDescent());
                            if (!locked) {
                                return inc;
                            }
                        }
                        inc = new double[]{defX + offset, defY, defX + offset + last.getAdvance(),
                                defY + last.getAscent() + last.getDescent()};
                        return inc;
                    }
                    if (sizeX > advance) {
                        TextLayout last = measure.nextLayout((float) sizeX - advance, i, false);
                        if (measure.getPosition() == i && label.text.indexOf('\n', i + 1) == -1) {
                            label.text.length();
                        }
                        if (last != null) {
                            // Text remains after the cut line, so its box spans the line plus the
                            // ellipsis, aligned together as in paintText.
                            if (measure.getPosition() < label.text.length()) {
                                float total = last.getAdvance() + ellipsis.getAdvance();
                                float offset = center ? ((float) sizeX - total) * 0.5F
                                        : last.isLeftToRight() && !right ? 0.0F : (float) sizeX - total;
                                if (inc != null) {
                                    inc[0] = Math.min(inc[0], defX + offset);
                                    inc[1] = Math.min(inc[1], defY);
                                    inc[2] = Math.max(inc[2], defX + offset + total);
                                    inc[3] = Math.max(inc[3], defY + last.getAscent() + last.getDescent());
                                    if (!locked) {
                                        return inc;
                                    }
                                }
                                inc = new double[]{defX + offset, defY, defX + offset + total,
                                        defY + last.getAscent() + last.getDescent()};
                                if (!locked) {
                                    return inc;
                                }
                            }
                            // No text remains after the cut line, so only its own width counts.
                            float offset = center ? ((float) sizeX - last.getAdvance()) * 0.5F
                                    : last.isLeftToRight() && !right ? 0.0F : (float) sizeX - last.getAdvance();
                            if (inc != null) {
                                inc[0] = Math.min(inc[0], defX + offset);
                                inc[1] = Math.min(inc[1], defY);
                                inc[2] = Math.max(inc[2], defX + offset + last.getAdvance());
                                inc[3] = Math.max(inc[3], defY + last.getAscent() + last.getDescent());
                                if (!locked) {
                                    return inc;
                                }
                            }
                            inc = new double[]{defX + offset, defY, defX + offset + last.getAdvance(),
                                    defY + last.getAscent() + last.getDescent()};
                            return inc;
                        }
                        float offset = center ? ((float) sizeX - ellipsis.getAdvance()) * 0.5F
                                : ellipsis.isLeftToRight() && !right ? 0.0F : (float) sizeX - ellipsis.getAdvance();
                        if (inc != null) {
                            inc[0] = Math.min(inc[0], defX + offset);
                            inc[1] = Math.min(inc[1], defY);
                            inc[2] = Math.max(inc[2], defX + offset + ellipsis.getAdvance());
                            inc[3] = Math.max(inc[3], defY + last.getAscent() + last.getDescent());
                            if (!locked) {
                                return inc;
                            }
                        }
                        inc = new double[]{defX + offset, defY, defX + offset + ellipsis.getAdvance(),
                                defY + last.getAscent() + last.getDescent()};
                        return inc;
                    }
                    // The box is too narrow beside the ellipsis, so only the ellipsis is measured.
                    float offset = center ? ((float) sizeX - ellipsis.getAdvance()) * 0.5F
                            : ellipsis.isLeftToRight() && !right ? 0.0F : (float) sizeX - ellipsis.getAdvance();
                    if (inc != null) {
                        inc[0] = Math.min(inc[0], defX + offset);
                        inc[1] = Math.min(inc[1], defY);
                        inc[2] = Math.max(inc[2], defX + offset + ellipsis.getAdvance());
                        inc[3] = Math.max(inc[3], defY + ellipsis.getAscent() + ellipsis.getDescent());
                        if (!locked) {
                            return inc;
                        }
                    }
                    inc = new double[]{defX + offset, defY, defX + offset + ellipsis.getAdvance(),
                            defY + ellipsis.getAscent() + ellipsis.getDescent()};
                    return inc;
                }
                // Ordinary line, laid out as in paintText with the same width and limit i.
                TextLayout next = measure.nextLayout((float) sizeX, i, false);
                if (next == null) {
                    return inc;
                }
                if (measure.getPosition() == i) {
                    i = label.text.indexOf('\n', i + 1);
                    if (i == -1) {
                        i = label.text.length();
                    }
                }
                float offset = center ? ((float) sizeX - next.getAdvance()) * 0.5F
                        : next.isLeftToRight() && !right ? 0.0F : (float) sizeX - next.getAdvance();
                float lineHeight = next.getAscent() + next.getDescent() + next.getLeading();
                merge: {
                    if (inc != null) {
                        // Example: insets left 2 and top 2, a first line of advance 40, ascent 10,
                        // descent 3 and leading 2 gives {2, 2, 42, 15} and defY 17; a second line
                        // of advance 30 keeps right at 42 and raises bottom to 17 + 13 = 30.
                        inc[0] = Math.min(inc[0], defX + offset);
                        inc[1] = Math.min(inc[1], defY);
                        inc[2] = Math.max(inc[2], defX + offset + next.getAdvance());
                        inc[3] = Math.max(inc[3], defY + next.getAscent() + next.getDescent());
                        if (!locked) {
                            break merge;
                        }
                    }
                    inc = new double[]{defX + offset, defY, defX + offset + next.getAdvance(),
                            defY + next.getAscent() + next.getDescent()};
                }
                // defY moves by ascent, descent and leading, while the box bottoms above leave
                // leading out.
                defY += lineHeight;
            } while (!locked);
            return inc;
        }
        return inc;
    }



    /**
     * Bounds of the wrapped text, passed through transformedBounds when isActive holds.
     */
    @Override
    public OrientedBox computeBounds(Label label) {
        return isActive() ? transformedBounds(label, computeRotatedBounds(label)) : computeRotatedBounds(label);
    }

    /**
     * Measures the text only when label.justAdded is set; otherwise the zero-size fallback box is
     * returned.
     */
    private OrientedBox computeRotatedBounds(Label label) {

        boolean locked = Bounds.rootLocked;
        // wrapWidth is handed to measureLines as the available width and baseline as the available
        // height; baseline is also subtracted from the box's vertical position.
        double width = label.wrapWidth, baseline = label.baseline;
        double[] inc;

        measure: {
            if (!label.justAdded) {
                inc = null;
                if (!locked) {
                    break measure;
                }
            }

            FontRenderContext context = Label.fontRenderContext();
            FontRenderContext context2;
            // A nonzero rotation, in degrees, is added to the context's transform, keeping its
            // antialiasing and fractional-metrics flags, so lines are measured under that
            // rotation.
            if (label.rotation != 0.0F) {
                AffineTransform transform2 = context.getTransform();
                transform2.rotate(Math.toRadians(label.rotation));
                context2 = new FontRenderContext(transform2, context.isAntiAliased(), context.usesFractionalMetrics());
                if (locked) {
                    context2 = context;
                }
            } else {
                context2 = context;
            }

            inc = measureLines(label, context2, width, baseline);
        }

        // Nothing measured: a zero-size box at the left inset and at the top inset minus baseline.
        if (inc == null) {
            Insets margin = label.getInsets();
            if (margin == null) {
                margin = Label.DEFAULT_INSETS;
            }
            return new OrientedBox(margin.left, margin.top - baseline, 0, 0);
        }
        // Example: inc {2, 2, 42, 30} with baseline 12 gives left 2, height 28, a second
        // coordinate of 2 + 28 - 12 = 18, and width 40.
        double left = inc[0];
        double top = inc[1];
        double height = inc[3] - top;
        return new OrientedBox(left, top + height - baseline, inc[2] - left, height);
    }




    /**
     * A zero-size box at the label's origin, raised by its baseline, transformed when isActive
     * holds.
     */
    @Override
    public OrientedBox getInsetBounds(Label label) {

        return (isActive()) ? transformedBounds(label, getBaselineBounds(label)) : getBaselineBounds(label);
    }

    private OrientedBox getBaselineBounds(Label label) {
        return new OrientedBox(0, -label.baseline, 0, 0);
    }






    /**
     * Sets the label's size by direction: 0 and 2 size it to the unwrapped text, 1 wraps the text
     * to the owner's width and takes the wrapped height, and any other value leaves the size
     * alone. Empty text leaves the size unchanged in every case.
     */
    public void layoutText(Label label, FontRenderContext context2, byte direction) {

        boolean locked = Bounds.rootLocked;

        // switch handling
        fit: switch (direction) {
            case 0:
            case 2:
                break;
            case 1:
                if (label.text.length() > 0) {

                    Insets insets = label.getInsets();
                    if (insets == null) {
                        insets = Label.DEFAULT_INSETS;
                    }

                    // The cast requires the label to be a NodeLabel. Without owner bounds nothing is
                    // resized.
                    Bounds bounds = ((NodeLabel) label).ownerBounds();
                    if (bounds == null) {
                        return;
                    }
                    // sizeY is unbounded, so height never limits the walk and no ellipsis case
                    // arises here.
                    double width = bounds.width();
                    double top = 0.0;
                    double sizeY = Double.MAX_VALUE;

                    float defY = (float) top + insets.top;
                    double sizeX = width - (insets.left + insets.right);

                    // A nonpositive wrap width returns without resizing.
                    if (!(sizeX <= 0.0) && !(sizeY <= 0.0)) {
                        Map<TextAttribute, Object> map = new HashMap<>();
                        map.put(TextAttribute.FONT, label.font);

                        if (label.underlined) {
                            map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                        }

                            // initialising newline of text.
                        LineBreakMeasurer measure = new LineBreakMeasurer(new AttributedString(label.text, map).getIterator(), context2);
                        // Same newline bookkeeping as paintText: leading newlines each add an
                        // empty line's height before wrapping starts.
                        int i = label.text.indexOf('\n');
                        if (i == -1) {
                            i = label.text.length();
                        }
                        // wrap the text to the owner's width and take the resulting height.
                        while (true) {
                            int position = 0;
                            int length = 0;
                            boolean measured;
                            if (i <= measure.getPosition()) {
                                position = measure.getPosition();
                                length = label.text.length();
                                if (!locked) {
                                    if (position < length) {
                                        TextLayout skipped = measure.nextLayout(100.0F, i + 1, false);
                                        defY += skipped.getAscent() + skipped.getLeading() + skipped.getDescent();
                                        i = label.text.indexOf('\n', i + 1);
                                        if (i != -1) {
                                            continue;
                                        }
                                        i = label.text.length();
                                        if (!locked) {
                                            continue;
                                        }
                                        measured = false;
                                    } else {
                                        measured = false;
                                    }
                                } else {
                                    measured = true;
                                }
                            } else {
                                measured = false;
                            }
                            // Alternates between reading the measurer's position and adding one
                            // wrapped line's height to defY until the text is used up.
                            while (true) {
                                if (measured) {
                                    if (position < length) {
                                        // A null layout returns without resizing.
                                        TextLayout next1 = measure.nextLayout((float) sizeX, i, false);
                                        if (!locked) {
                                            if (next1 == null) {
                                                return;
                                            }
                                            if (measure.getPosition() == i) {
                                                i = label.text.indexOf('\n', i + 1);
                                                if (i == -1) {
                                                    i = label.text.length();
                                                }
                                            }
                                            // Each wrapped line adds its ascent, descent and
                                            // leading.
                                            defY += next1.getAscent() + next1.getDescent() + next1.getLeading();
                                            if (!locked) {
                                                measured = false;
                                                continue;
                                            }
                                            label.setSize(width, defY + 2.0F + insets.bottom);
                                        }
                                    } else {
                                        // Width becomes the owner's width. Height is defY, which
                                        // already holds the top inset, plus 2 and the bottom
                                        // inset. Example: top 2, two 15-unit lines, bottom 2 gives
                                        // 2 + 30 + 2 + 2 = 36.
                                        label.setSize(width, defY + 2.0F + insets.bottom);
                                    }
                                    if (locked) {
                                        break fit;
                                    }
                                    return;
                                }
                                position = measure.getPosition();
                                length = label.text.length();
                                measured = true;
                            }
                        }
                    }
                    return;
                }
                // Empty text: nothing to size.
                return;
            default:
                // Unknown directions leave the size alone.
                return;
        }

        // single line: size to the text's own extent
        HashMap<TextAttribute, Object> attr1 = new HashMap<>();
        attr1.put(TextAttribute.FONT, label.font);
        if (label.underlined) {
            attr1.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        }

        if (label.text.length() > 0) {
            AttributedCharacterIterator it = new AttributedString(label.text, attr1).getIterator();
            // One layout over the whole text, with no wrapping and no splitting at newlines.
            TextLayout tl = new TextLayout(it, context2);
            tl.getAdvance();
            Insets insets = label.getInsets();
            if (insets == null) {
                insets = Label.DEFAULT_INSETS;
            }

            // Width is the advance plus both side insets plus 3; height is 3 plus both vertical
            // insets plus ascent, descent and leading. Example: advance 50, insets of 2, ascent
            // 10, descent 3, leading 2 gives 57 by 22.
            label.setSize(tl.getAdvance() + insets.left + insets.right + 3.0F, 3 + insets.top + insets.bottom + tl.getAscent() + tl.getDescent() + tl.getLeading());
        }
    }
}
