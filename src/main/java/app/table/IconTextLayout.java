/*
 * Lays out, measures and paints a label made of an optional icon and text, where the text is
 * either HTML rendered through a reused JLabel or plain lines measured as TextLine objects.
 * computeSize splits the text into label.lines and sets the label size from text, icon, gap and
 * insets, and the paint, bounds and measuring methods then read label.lines.
 * layoutIconRelativeToText and layoutTextRelativeToIcon place icon and text inside the insets
 * according to iconPosition and verticalPosition. Several methods write into the same scratch
 * array from Scratch.current(), so each result must be read before the next call refills it.
 */
package app.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;

import app.geom.Rect;
import app.geom.OrientedBox;

class IconTextLayout extends ShapeStyle implements CursorSpec, StrokeSpec {
    /**
     * Shared instance; the class declares no instance fields of its own.
     */
    static final IconTextLayout INSTANCE = new IconTextLayout();

    /**
     * Grows dbl so it also covers the label's box, and is the accumulator for unioning many
     * labels.
     */
    @Override
    public void unionBounds(Label label, Rectangle2D dbl) {
        final Rect stuff = label.getBox();
        // A negative width or height marks dbl as empty, so it is replaced by the box instead of
        // unioned. For example, dbl (0,0,-1,-1) with box (5,5,10,10) becomes (5,5,10,10).
        if ((dbl.getWidth() < 0.0d) || (dbl.getHeight() < 0.0d)) {
            dbl.setRect(stuff.x, stuff.y, stuff.width, stuff.height);
            if (!Bounds.flag) {
                return;
            }
        }
        // Example: dbl (0,0,10,10) and box (5,5,10,10) give the frame from (0,0) to (15,15).
        dbl.setFrameFromDiagonal(Math.min(stuff.x, dbl.getX()), Math.min(stuff.y, dbl.getY()), Math.max(stuff.x + stuff.width, dbl.getX() + dbl.getWidth()), Math.max(stuff.y + stuff.height, dbl.getY() + dbl.getHeight()));
    }

    /**
     * Paints icon and text at offset (x, y); width and height give the area the text is aligned
     * in.
     */
    public void paintText(Label label, Graphics2D g2, double x, double y, double width, double height) {
        boolean flag = Bounds.flag;
        double[] loc;
        double textWidth = 0.0d;
        double textHeight = 0.0d;
        // loc is the shared scratch array, so the icon is painted from it before measureContent
        // overwrites it with the text size.
        if (label.icon != null) {
            loc = layoutIconRelativeToText(label, Scratch.current().tmpDoubles);
            paintIcon(g2, label.icon, x + loc[0], y + loc[1]);
            measureContent(label, loc);
            textWidth = loc[0];
            textHeight = loc[1];
            if (flag) {
                Insets i = (label.insets == null) ? Label.DEFAULT_INSETS : label.insets;
                textWidth = width - (i.left + i.right);
                textHeight = height - (i.top + i.bottom);
            }
        } else {
            // Without an icon the text area is the given size less the insets, e.g. width 100 with
            // left and right insets of 2 gives 96.
            Insets i2 = (label.insets == null) ? Label.DEFAULT_INSETS : label.insets;
            textWidth = width - (i2.left + i2.right);
            textHeight = height - (i2.top + i2.bottom);
        }
        // Empty text paints nothing further and leaves the graphics state untouched.
        if (label.text.length() > 0) {
            Color oldColor = g2.getColor();
            Paint oldPaint = g2.getPaint();
            Font oldFont = g2.getFont();
            // The previous state is kept so the label's colour, font and stroke do not leak into
            // later painting.
            Stroke oldStroke = g2.getStroke();
            final Color newColor = label.textColor;
            if (newColor != null) {
                g2.setColor(newColor);
            }
            g2.setFont(label.font);
            // The solid stroke is the one the underline below is drawn with.
            g2.setStroke(LineStyle.SOLID);
            labelRendered: {
                htmlBlock: {
                    // HTML text is painted by the configured JLabel, placed by
                    // layoutTextRelativeToIcon and clipped to the text area; the int casts
                    // truncate the position and size.
                    if (BasicHTML.isHTMLString(label.text) && Label.HTML_ENABLED) {
                        Scratch sci = Scratch.current();
                        JComponent comp = getHtmlComponent(label);
                        loc = layoutTextRelativeToIcon(label, sci.tmpDoubles);
                        x += loc[0];
                        y += loc[1];
                        SwingUtilities.paintComponent(g2, comp, sci.panel, (int) (x), (int) (y), (int) (textWidth), (int) (textHeight));
                        if (!flag) {
                            break htmlBlock;
                        }
                    }
                    // Plain text is drawn only when the label has a text colour; with none set,
                    // these lines are skipped.
                    if (newColor != null) {
                        Object lo = label.lines;
                        if (lo instanceof ArrayList) {
                            final ArrayList lines = (ArrayList) lo;
                            // Lines are stacked downwards from the text origin, each one starting
                            // where the previous one ended.
                            loc = layoutTextRelativeToIcon(label, Scratch.current().tmpDoubles);
                            final double originX = x + loc[0];
                            double lineTop = y + loc[1];
                            int index = 0;
                            do {
                                if (index >= lines.size()) {
                                    break htmlBlock;
                                }
                                final TextLine line = (TextLine) lines.get(index);
                                // The baseline is the line's top plus its ascent, as drawString
                                // expects a baseline y.
                                final double yLine = lineTop + line.ascent;
                                if (flag) {
                                    break labelRendered;
                                }
                                // Alignment 0 gives no offset, 1 half the free width and 2 all of
                                // it. For example, text width 100 and line width 60 give offsets
                                // 0, 20 and 40.
                                double alignXOffset;
                                // with the flag set, each case falls through to the next one
                                switch (label.alignment) {
                                    case 0:
                                        alignXOffset = 0.0d;
                                        if (!flag) {
                                            break;
                                        }
                                    case 1:
                                        alignXOffset = 0.5d * (textWidth - line.width);
                                        if (!flag) {
                                            break;
                                        }
                                    case 2:
                                        alignXOffset = 1 * (textWidth - line.width);
                                        if (!flag) {
                                            break;
                                        }
                                    default:
                                        alignXOffset = 0.0d;
                                }
                                g2.drawString(line.text, (float) (originX + alignXOffset), (float) (yLine));
                                // The next line's top is this line's baseline plus its descent.
                                lineTop = yLine + line.descent;
                                // The underline lies at the bottom of the line and spans the whole
                                // text width, not just the line's own width.
                                if (label.underlined) {
                                    Line2D.Double l2d = Scratch.current().tmpLine;
                                    l2d.x1 = originX;
                                    l2d.y2 = lineTop;
                                    l2d.y1 = lineTop;
                                    l2d.x2 = originX + textWidth;
                                    g2.draw(l2d);
                                }
                                index++;
                            } while (!flag);
                        }
                        // A single line is stored directly as a TextLine instead of a one-element
                        // list, and is drawn the same way.
                        if (lo instanceof TextLine) {
                            loc = layoutTextRelativeToIcon(label, Scratch.current().tmpDoubles);
                            final double originX = x + loc[0];
                            final double originY = y + loc[1];
                            TextLine singleLine = (TextLine) lo;
                            final double yLine = originY + singleLine.ascent;
                            double alignXOffset;
                            switch (label.alignment) {
                                case 0:
                                    alignXOffset = 0.0d;
                                    if (!flag) {
                                        break;
                                    }
                                case 1:
                                    alignXOffset = 0.5d * (textWidth - singleLine.width);
                                    if (!flag) {
                                        break;
                                    }
                                case 2:
                                    alignXOffset = 1 * (textWidth - singleLine.width);
                                    if (!flag) {
                                        break;
                                    }
                                default:
                                    alignXOffset = 0.0d;
                            }
                            g2.drawString(singleLine.text, (float) (originX + alignXOffset), (float) (yLine));
                            double yLine2 = yLine + singleLine.descent;
                            if (label.underlined) {
                                Line2D.Double l2d = Scratch.current().tmpLine;
                                l2d.x1 = originX;
                                l2d.y2 = yLine2;
                                l2d.y1 = yLine2;
                                l2d.x2 = originX + textWidth;
                                g2.draw(l2d);
                            }
                        }
                    }
                }
                // Font and stroke are restored whenever text was present; colour and paint only
                // when the label set a colour.
                g2.setStroke(oldStroke);
                g2.setFont(oldFont);
            }
            if (newColor != null) {
                g2.setColor(oldColor);
                g2.setPaint(oldPaint);
            }
        }
    }

    /**
     * Paints an icon at a fractional position even though Icon.paintIcon takes ints.
     */
    protected void paintIcon(Graphics2D g2, Icon i, double x, double y) {
        AffineTransform t = g2.getTransform();
        double splitHigh = x;
        double splitHigh2 = y;
        // Translating by the fractional parts lets the integer paint land on the exact position,
        // e.g. x 10.6 becomes a 0.6 shift plus painting at 10. The saved transform is put back
        // afterwards.
        g2.translate(splitHigh - ((int) splitHigh), splitHigh2 - ((int) splitHigh2));
        i.paintIcon(null, g2, (int) (x), (int) (y));
        g2.setTransform(t);
    }

    /**
     * Returns the text's extent as {minX, minY, maxX, maxY} relative to the label's origin, or
     * null when the text is empty or label.lines holds neither a list nor a TextLine.
     */
    private double[] computeTextBounds(Label label, double width, double height) {
        double[] minMax = null;
        boolean flag = Bounds.flag;
        double textWidth = width;
        double textHeight = height;
        if (label.icon != null) {
            double[] loc = layoutIconRelativeToText(label, Scratch.current().tmpDoubles);
            measureContent(label, loc);
            textWidth = loc[0];
            textHeight = loc[1];
            if (flag) {
                Insets i = (label.insets == null) ? Label.DEFAULT_INSETS : label.insets;
                textWidth = width - (i.left + i.right);
                textHeight = height - (i.top + i.bottom);
            }
        } else {
            Insets i2 = (label.insets == null) ? Label.DEFAULT_INSETS : label.insets;
            textWidth = width - (i2.left + i2.right);
            textHeight = height - (i2.top + i2.bottom);
        }
        if (label.text.length() > 0) {
            if (BasicHTML.isHTMLString(label.text) && Label.HTML_ENABLED) {
                double[] loc2 = layoutTextRelativeToIcon(label, Scratch.current().tmpDoubles);
                // HTML text is taken as filling the whole text area from its layout origin.
                minMax = new double[]{loc2[0], loc2[1], loc2[0] + textWidth, loc2[1] + textHeight};
            } else {
                Object lo = label.lines;
                if (lo instanceof ArrayList) {
                    final ArrayList lines = (ArrayList) lo;
                    double[] loc3 = layoutTextRelativeToIcon(label, Scratch.current().tmpDoubles);
                    double originX = loc3[0];
                    double lineY = loc3[1];
                    // Each line spans from its aligned x over its width and from its top over
                    // ascent plus descent; the result is the union over all lines.
                    for (int i3 = 0; i3 < lines.size(); i3++) {
                        TextLine line = (TextLine) lines.get(i3);
                        double alignXOffset2;
                        switch (label.alignment) {
                            case 0:
                                alignXOffset2 = 0.0d;
                                if (!flag) {
                                    break;
                                }
                            case 1:
                                alignXOffset2 = 0.5d * (textWidth - line.width);
                                if (!flag) {
                                    break;
                                }
                            case 2:
                                alignXOffset2 = 1 * (textWidth - line.width);
                                if (!flag) {
                                    break;
                                }
                            default:
                                alignXOffset2 = 0.0d;
                        }
                        if (minMax != null) {
                            minMax[0] = Math.min(minMax[0], originX + alignXOffset2);
                            minMax[1] = Math.min(minMax[1], lineY);
                            minMax[2] = Math.max(minMax[2], originX + alignXOffset2 + line.width);
                            minMax[3] = Math.max(minMax[3], (lineY + line.ascent) + line.descent);
                        }
                        if (minMax == null || flag) {
                            minMax = new double[]{originX + alignXOffset2, lineY, originX + alignXOffset2 + line.width, (lineY + line.ascent) + line.descent};
                        }
                        // Line tops advance the same way paintText stacks the lines, so these
                        // bounds match what is drawn.
                        lineY += line.ascent + line.descent;
                    }
                } else if (lo instanceof TextLine) {
                    double[] loc4 = layoutTextRelativeToIcon(label, Scratch.current().tmpDoubles);
                    double originX2 = loc4[0];
                    double lineY2 = loc4[1];
                    TextLine singleLine = (TextLine) lo;
                    double alignXOffset3;
                    switch (label.alignment) {
                        case 0:
                            alignXOffset3 = 0.0d;
                            if (!flag) {
                                break;
                            }
                        case 1:
                            alignXOffset3 = 0.5d * (textWidth - singleLine.width);
                            if (!flag) {
                                break;
                            }
                        case 2:
                            alignXOffset3 = 1 * (textWidth - singleLine.width);
                            if (!flag) {
                                break;
                            }
                        default:
                            alignXOffset3 = 0.0d;
                    }
                    // Example: origin (2,2), alignment 0, line width 40, ascent 10, descent 3 give
                    // {2, 2, 42, 15}.
                    minMax = new double[]{originX2 + alignXOffset3, lineY2, originX2 + alignXOffset3 + singleLine.width, (lineY2 + singleLine.ascent) + singleLine.descent};
                }
            }
        }
        return minMax;
    }

    @Override
    public OrientedBox preferredBounds(Label label) {
        if (isActive()) {
            return transformedBounds(label, textOnlyBounds(label));
        }
        return textOnlyBounds(label);
    }

    private OrientedBox textOnlyBounds(Label label) {
        // Builds the text box with its y given as the text's bottom less prefHeight.
        final double w = label.prefWidth;
        final double h = label.prefHeight;
        double[] sizeLoc;
        // When measureText is off, no text extent is computed and the zero-size fallback below is
        // used.
        if (!label.measureText) {
            sizeLoc = null;
            if (Bounds.flag) {
                sizeLoc = computeTextBounds(label, w, h);
            }
        } else {
            sizeLoc = computeTextBounds(label, w, h);
        }
        // The fallback is an empty box at the padding corner, with y shifted by prefHeight the
        // same way as the measured case.
        if (sizeLoc == null) {
            Insets i = label.getPadding();
            if (i == null) {
                i = Label.DEFAULT_INSETS;
            }
            return new OrientedBox(i.left, i.top - h, 0.0d, 0.0d);
        }
        final double minX = sizeLoc[0];
        final double minY = sizeLoc[1];
        final double miY = sizeLoc[3] - minY;
        // Example: extent {2, 2, 42, 15} with prefHeight 20 gives x 2, y 15 - 20 = -5, width 40,
        // height 13.
        return new OrientedBox(minX, (minY + miY) - h, sizeLoc[2] - minX, miY);
    }

    @Override
    public OrientedBox minimumBounds(Label label) {
        if (isActive()) {
            return transformedBounds(label, iconOnlyBounds(label));
        }
        return iconOnlyBounds(label);
    }

    /**
     * Returns the icon's box, or an empty box at -prefHeight when there is no icon; y is the
     * icon's bottom less prefHeight.
     */
    private OrientedBox iconOnlyBounds(Label label) {
        Icon ic = label.icon;
        if (ic == null) {
            return new OrientedBox(0.0d, -label.prefHeight, 0.0d, 0.0d);
        }
        final int ih = ic.getIconHeight();
        // A fresh array is used here, so this result does not share the scratch array with other
        // callers.
        double[] loc = layoutIconRelativeToText(label, new double[2]);
        return new OrientedBox(loc[0], (loc[1] + ih) - label.prefHeight, ic.getIconWidth(), ih);
    }

    /**
     * Writes the text's width and height into valueOut[0] and valueOut[1]. HTML text takes the
     * configured JLabel's size; plain text takes the widest line and the sum of each line's ascent
     * plus descent.
     */
    void measureContent(Label label, double[] valueOut) {
        final boolean isHtml = BasicHTML.isHTMLString(label.text) && Label.HTML_ENABLED;
        if (isHtml) {
            JComponent comp = getHtmlComponent(label);
            valueOut[0] = comp.getWidth();
            valueOut[1] = comp.getHeight();
            if (!Bounds.flag) {
                return;
            }
        }
        double maxWidth = 0.0d;
        double totalHeight = 0.0d;
        Object lo = label.lines;
        // Lines are visited from last to first; order does not matter for a maximum and a sum.
        // Example: widths 40 and 55, each with ascent 12 and descent 3, give 55 by 30.
        if (lo instanceof ArrayList) {
            ArrayList lines = (ArrayList) lo;
            int line = lines.size() - 1;
            do {
                if (line < 0) {
                    valueOut[0] = maxWidth;
                    valueOut[1] = totalHeight;
                    return;
                }
                TextLine l = (TextLine) lines.get(line);
                if (!Bounds.flag) {
                    if (l.width > maxWidth) {
                        maxWidth = l.width;
                    }
                    totalHeight += l.ascent + l.descent;
                    line--;
                } else {
                    valueOut[1] = totalHeight;
                    return;
                }
            } while (!Bounds.flag);
        }
        // With a single TextLine the result is its own width and height; with no lines at all both
        // values stay 0.
        if (lo instanceof TextLine) {
            TextLine soleLine = (TextLine) lo;
            if (soleLine.width > maxWidth) {
                maxWidth = soleLine.width;
            }
            totalHeight += soleLine.ascent + soleLine.descent;
        }
        valueOut[0] = maxWidth;
        valueOut[1] = totalHeight;
    }

    /**
     * Computes the icon's top-left corner inside the insets, relative to the text. Returns null
     * without an icon; otherwise fills and returns valueOut, which measureContent first uses for
     * the text size.
     */
    double[] layoutIconRelativeToText(Label label, double[] valueOut) {
        if (label.icon == null) {
            return null;
        }
        Insets i = (label.insets == null) ? Label.DEFAULT_INSETS : label.insets;
        double x = i.left;
        double y = i.top;
        measureContent(label, valueOut);
        final double textWidth = valueOut[0];
        final double textHeight = valueOut[1];
        final double iconWidth = label.icon.getIconWidth();
        final double iconHeight = label.icon.getIconHeight();
        // With no text at all, the icon-text gap is left out so a bare icon is not offset.
        boolean trivial = (textWidth == 0.0d) && (textHeight == 0.0d);
        // Position 2 centres the icon over wider text, e.g. text 50 and icon 16 shift x by 17.
        if (label.iconPosition == 2) {
            if (textWidth > iconWidth) {
                x += 0.5d * (textWidth - iconWidth);
            }
        }
        // Position 8 puts the icon after the text: left inset 2, text width 50 and gap 4 give x
        // 56.
        if (label.iconPosition == 8) {
            x += textWidth + (trivial ? 0 : label.iconTextGap);
        }
        // Position 64 right-aligns the icon with the wider of icon and text.
        if (label.iconPosition == 64) {
            x += Math.max(textWidth, iconWidth) - iconWidth;
        }
        // Vertical position 2 centres a shorter icon on the text height and returns at once.
        if (label.verticalPosition == 2) {
            if (textHeight > iconHeight) {
                y += 0.5d * (textHeight - iconHeight);
                valueOut[0] = x;
                valueOut[1] = y;
                return valueOut;
            }
        }
        // Vertical position 1 stacks the icon below the text for positions 2, 32 and 64; for other
        // positions it aligns the icon's bottom with taller text.
        if (label.verticalPosition == 1) {
            switch (label.iconPosition) {
                case 2:
                case 32:
                case 64:
                    y += textHeight + (trivial ? 0 : label.iconTextGap);
                    if (Bounds.flag) {
                        break;
                    }
                    valueOut[0] = x;
                    valueOut[1] = y;
                    return valueOut;
                default:
                    break;
            }
            if (textHeight > iconHeight) {
                y += textHeight - iconHeight;
            }
        }
        valueOut[0] = x;
        valueOut[1] = y;
        return valueOut;
    }

    /**
     * Mirror of layoutIconRelativeToText: computes the text's top-left corner so that the text and
     * icon do not overlap. Without an icon the text starts at the inset corner.
     */
    double[] layoutTextRelativeToIcon(Label label, double[] valueOut) {
        Insets i = (label.insets == null) ? Label.DEFAULT_INSETS : label.insets;
        double x = i.left;
        double y = i.top;
        if (label.icon != null) {
            measureContent(label, valueOut);
            final double textWidth = valueOut[0];
            final double textHeight = valueOut[1];
            final double iconWidth = label.icon.getIconWidth();
            final double iconHeight = label.icon.getIconHeight();
            boolean trivial = (textWidth == 0.0d) && (textHeight == 0.0d);
            if (label.iconPosition == 2) {
                if (iconWidth > textWidth) {
                    x += 0.5d * (iconWidth - textWidth);
                }
            }
            // Position 16 puts the text after the icon: left inset 2, icon width 16 and gap 4 give
            // x 22.
            if (label.iconPosition == 16) {
                x += iconWidth + (trivial ? 0 : label.iconTextGap);
            }
            if (label.iconPosition == 64) {
                x += Math.max(textWidth, iconWidth) - textWidth;
            }
            // Vertical position 2 centres shorter text on the icon height and returns at once.
            if (label.verticalPosition == 2) {
                if (iconHeight > textHeight) {
                    y += 0.5d * (iconHeight - textHeight);
                    valueOut[0] = x;
                    valueOut[1] = y;
                    return valueOut;
                }
            }
            // Vertical position 4 stacks the text below the icon for positions 2, 32 and 64; for
            // other positions it aligns the text's bottom with a taller icon.
            if (label.verticalPosition == 4) {
                switch (label.iconPosition) {
                    case 2:
                    case 32:
                    case 64:
                        y += iconHeight + (trivial ? 0 : label.iconTextGap);
                        if (Bounds.flag) {
                            break;
                        }
                        valueOut[0] = x;
                        valueOut[1] = y;
                        return valueOut;
                    default:
                        break;
                }
                if (iconHeight > textHeight) {
                    y += iconHeight - textHeight;
                }
            }
        }
        valueOut[0] = x;
        valueOut[1] = y;
        return valueOut;
    }

    /**
     * Returns the JLabel held by Scratch.current(), reconfigured for this label on every call, so
     * its size always reflects the current text and font.
     */
    JComponent getHtmlComponent(Label label) {
        Scratch scratch = Scratch.current();
        JLabel lbl = scratch.label;
        configureLabel(lbl, label);
        return lbl;
    }

    void configureLabel(JLabel lbl, Label label) {
        // Clearing the text first makes the following setText a real change even when the text is
        // the same, so Swing rebuilds the HTML rendering with the font just set.
        lbl.setText("");
        lbl.setFont(label.font);
        lbl.setText(label.text);
        lbl.setBackground(label.backgroundColor);
        lbl.setForeground(label.textColor);
        // The label is sized to its preferred size, so that getWidth and getHeight give the
        // measured HTML size read by measureContent and computeSize.
        Dimension dim = lbl.getPreferredSize();
        lbl.setSize(dim.width, dim.height);
    }

    @Override
    public void computeSize(Label label, FontRenderContext ctx) {
        boolean flag = Bounds.flag;
        double maxX = 0.0d;
        double maxY = 0.0d;
        linesMeasured: {
            if (BasicHTML.isHTMLString(label.text) && Label.HTML_ENABLED) {
                // HTML text keeps no lines; its size comes from the JLabel, and layout mode 4
                // skips measuring it entirely.
                label.lines = null;
                if (label.getLayoutMode() == 4) {
                    break linesMeasured;
                }
                JComponent comp = getHtmlComponent(label);
                maxX = comp.getWidth();
                maxY = comp.getHeight();
                if (!flag) {
                    break linesMeasured;
                }
            }
            // one TextLine per line of text; empty lines are measured as a single space
            ArrayList arrayList = new ArrayList(5);
            String text = label.text;
            int i;
            while (true) {
                i = text.indexOf("\n");
                if (i < 0) {
                    break;
                }
                String lineText = text.substring(0, i);
                if (lineText.length() == 0) {
                    lineText = " ";
                }
                arrayList.add(new TextLine(lineText, label.font, ctx));
                text = text.substring(i + 1);
            }
            // Text after the last newline is added only when non-empty, so "a\n" yields one line
            // while "a\n\nb" yields "a", " " and "b".
            if (text.length() > 0) {
                arrayList.add(new TextLine(text, label.font, ctx));
            }
            maxX = 0.0d;
            maxY = 0.0d;
            int line = arrayList.size() - 1;
            while (true) {
                if (line < 0) {
                    break;
                }
                TextLine l = (TextLine) arrayList.get(line);
                if (flag) {
                    break;
                }
                if (l.width > maxX) {
                    maxX = l.width;
                }
                maxY += l.ascent + l.descent;
                line--;
            }
            // One line is stored directly as a TextLine, while more lines or none are stored as a
            // trimmed list.
            if (arrayList.size() == 1) {
                label.lines = arrayList.get(0);
                if (flag) {
                    arrayList.trimToSize();
                    label.lines = arrayList;
                }
            } else {
                arrayList.trimToSize();
                label.lines = arrayList;
            }
        }
        // With no text, the gap is left out below so that the size covers the icon alone.
        boolean noText = (maxX == 0.0d) && (maxY == 0.0d);
        iconMeasured: {
            if (label.getLayoutMode() != 4 && label.icon != null) {
                switch (label.iconPosition) {
                    case 2:
                    case 32:
                    case 64:
                        maxX = Math.max(maxX, label.icon.getIconWidth());
                        // Positions 2, 32 and 64 stack the icon and text vertically, adding icon
                        // height plus gap, unless vertical position 2 overlaps them, where the
                        // taller of the two wins.
                        if (label.verticalPosition != 2) {
                            maxY += label.icon.getIconHeight() + (noText ? 0 : label.iconTextGap);
                            if (!flag) {
                                break iconMeasured;
                            }
                        }
                        maxY = Math.max(maxY, label.icon.getIconHeight());
                        if (flag) {
                            break;
                        }
                        break iconMeasured;
                    default:
                        break;
                }
                if (label.iconPosition == 32) {
                    maxX = Math.max(maxX, label.icon.getIconWidth());
                    if (label.verticalPosition != 2) {
                        maxY += label.icon.getIconHeight() + (noText ? 0 : label.iconTextGap);
                        if (!flag) {
                            break iconMeasured;
                        }
                    }
                    maxY = Math.max(maxY, label.icon.getIconHeight());
                    if (flag) {
                        maxY = Math.max(maxY, label.icon.getIconHeight());
                        maxX += label.icon.getIconWidth() + (noText ? 0 : label.iconTextGap);
                    }
                } else {
                    // Other positions place the icon and text side by side. Example: text 55 by
                    // 30, icon 16 by 16 and gap 4 give 75 by 30 before insets.
                    maxY = Math.max(maxY, label.icon.getIconHeight());
                    maxX += label.icon.getIconWidth() + (noText ? 0 : label.iconTextGap);
                }
            }
        }
        Insets insets;
        // Layout mode 4 takes its size from prefWidth and prefHeight instead of the measured
        // content.
        if (label.getLayoutMode() == 4) {
            maxX = label.prefWidth;
            maxY = label.prefHeight;
            if (flag) {
                insets = (label.insets == null) ? Label.DEFAULT_INSETS : label.insets;
                maxX += insets.left + insets.right;
                maxY += insets.top + insets.bottom;
            }
        } else {
            // Insets are added on both sides, e.g. 75 by 30 with insets of 2 becomes 79 by 34.
            insets = (label.insets == null) ? Label.DEFAULT_INSETS : label.insets;
            maxX += insets.left + insets.right;
            maxY += insets.top + insets.bottom;
        }
        label.setSize(maxX, maxY);
    }

    @Override
    public boolean containsPoint(Label label, double x, double y) {
        return label.getBounds().contains(x, y, true);
    }
}
