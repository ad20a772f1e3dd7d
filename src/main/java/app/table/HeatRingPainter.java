/*
 * Paints filled rings around a highlighted node on top of the base ring painting, one ring per
 * stored radius value. Values can be added one at a time, replaced as a whole list, or generated
 * as even multiples by fillValues. When both colors are set, each ring's color blends linearly
 * between them by its position in the list. Without colors, only black outlines are drawn. With an
 * empty list, a fixed set of default circles is drawn instead.
 */
package app.table;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

public class HeatRingPainter
    extends RingPainterBase {

  app.graph.Node highlightItem;
  Vector values;
  Color startColor;
  Color endColor;
  Color fillColor;

  public HeatRingPainter(GraphView owner) {
    this(owner, Color.white);
  }

  public HeatRingPainter(GraphView owner, Color fillColor) {
    super(owner);

    setFillColor(fillColor);

    this.values = new Vector(10);
  }

  public void addValue(double value) {
    this.values.add(new Double(value));
  }

  public void setValues(Vector heatList) {
    this.values = heatList;
  }

  /**
   * Appends count + 1 radii that are multiples of diff, so count 2 and diff 30 give 30, 60 and 90.
   * When Bounds.singlePass is set, only the first is added.
   */
  public void fillValues(int count, int diff) {
    boolean loop = Bounds.singlePass;

    for (int i = 0; i <= count; ++i) {
      addValue((i + 1) * diff);

      if (loop) {
        break;
      }
    }
  }

  public void setColors(Color start, Color end) {
    this.startColor = start;
    this.endColor = end;
  }

  public void setHighlightItem(app.graph.Node value) {
    this.highlightItem = value;
  }

  public void paintRings(Graphics2D g2d, int width, int height, int top, int right) {
    boolean loop = Bounds.singlePass;

    super.paintRings(g2d, width, height, top, right);

    // Nothing beyond the base rings is drawn unless a highlight node is set and still has an
    // owner.
    if (null == this.highlightItem || null == this.highlightItem.getOwner()) {
      return;
    }

    g2d.setColor(Color.black);

    Bounds realizer = this.view.getGraph().getNodeRealizer(this.highlightItem);
    int h = (int) realizer.centerX();
    int k = (int) realizer.centerY();

    // With no values, black circles of diameter 100 up to 900 in steps of 100 are centered on the
    // node.
    if (this.values.size() == 0) {
      for (int d = 100; d < 1000; d += 100) {
        g2d.drawOval(h - d / 2, k - d / 2, d, d);

        if (loop) {
          break;
        }
      }

      return;
    }

    // Rings are painted from the outermost value inwards, blending from the end to the start color.
    for (int i = this.values.size() - 1; i >= 0; --i) {
      double radius = ((Double) this.values.get(i)).doubleValue();
      int r = (int) radius;

      if (null != this.startColor && null != this.endColor) {
        double f = 0.0;

        // f is 0 for index 0 and 1 for the last index, so the first value takes the start color
        // and the last the end color; with three values, index 1 gets f 0.5, the midpoint. A
        // single value keeps f at 0, which also avoids dividing by zero.
        if (this.values.size() != 1) {
          f = (double) i / (this.values.size() - 1);
        }

        int red = (int) (f * this.endColor.getRed() + (1.0 - f) * this.startColor.getRed());
        int green = (int) (f * this.endColor.getGreen() + (1.0 - f) * this.startColor.getGreen());
        int blue = (int) (f * this.endColor.getBlue() + (1.0 - f) * this.startColor.getBlue());

        g2d.setColor(new Color(red, green, blue));

        g2d.fillOval(h - r, k - r, 2 * r, 2 * r);

        if (loop) {
          g2d.setColor(Color.black);
          g2d.drawOval(h - r, k - r, 2 * r, 2 * r);
        }
      } else {
        g2d.setColor(Color.black);
        g2d.drawOval(h - r, k - r, 2 * r, 2 * r);
      }

      if (loop) {
        break;
      }
    }
  }
}
