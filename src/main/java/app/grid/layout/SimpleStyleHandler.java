/*
 * Turns a SimpleStyle element of the expected namespace into one StyleSpec set on the parse event;
 * other DOM nodes are ignored. Two attribute groups are read: the border-prefixed one
 * ("borderLine", "borderLineColor", "borderFillColor") and the plain one ("line", "lineColor",
 * "fillColor"). Each yields a line style and two colors. A missing attribute yields null for its
 * part, since DOM getAttribute returns "" when the attribute is absent.
 */
package app.grid.layout;

import a.h.a.b.InputHandler;
import a.h.a.b.ParseEvent;
import app.diagram.ColorCodec;
import app.table.LineStyle;

import java.awt.Color;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implements <code>ElementHandler</code> interface for
 * &quot;SimpleStyle&quot; element in the GraphML file format.
 */
public class SimpleStyleHandler implements InputHandler {
  public void applyStyle(ParseEvent pc) {
    Node n = pc.getNode();
    // The literal-first equals calls return false instead of throwing when the local name or
    // namespace is null.
    if ("SimpleStyle".equals(n.getLocalName()) && "http://www.yworks.com/xml/graphml".equals(n.getNamespaceURI()) && n.getNodeType() == Node.ELEMENT_NODE) {
      Element element = (Element) n;
      LineStyle lineStyle;
      Color borderLineColor;
      Color borderFillColor;
      LineStyle lineStyle_1;
      Color lineColor;
      Color fillColor;

      { // parse the borderLine attribute set
        lineStyle = parseLineStyle(element, "borderLine");
        String lineColorString = element.getAttribute("borderLineColor");
        if (!"".equals(lineColorString)) {
          lineColor = ColorCodec.parseColor(lineColorString);
        } else {
          lineColor = null;
        }
        String fillColorString = element.getAttribute("borderFillColor");
        if (!"".equals(fillColorString)) {
          fillColor = ColorCodec.parseColor(fillColorString);
        } else {
          fillColor = null;
        }
        // The border colors are copied out here because lineColor and fillColor are reused and
        // overwritten by the next block.
        borderLineColor = lineColor;
        borderFillColor = fillColor;
        // done with the border
      }
      { // parse the line attribute set
        lineStyle_1 = parseLineStyle(element, "line");
        String lineColorString = element.getAttribute("lineColor");
        if (!"".equals(lineColorString)) {
          lineColor = ColorCodec.parseColor(lineColorString);
        } else {
          lineColor = null;
        }
        String fillColorString = element.getAttribute("fillColor");
        if (!"".equals(fillColorString)) {
          fillColor = ColorCodec.parseColor(fillColorString);
        } else {
          fillColor = null;
        }
        // done parsing
      }
      
      // After the second block, lineColor and fillColor hold the plain-group colors, and
      // lineStyle_1 holds the plain-group style.
      pc.setStyle(new StyleSpec(lineStyle, borderLineColor, borderFillColor, lineStyle_1, fillColor, lineColor));
    }
  }

  /**
   * Parses line style for an attribute set with the given prefix
   * in the specified element.
   * @param element the XML element to interrogate.
   * @param prefix a prefix for attribute names to be interrogated.
   * @return the line style for the attribute set with the prefix.
   */
  private static LineStyle parseLineStyle(Element element, String prefix) {
    String lineStyleType = element.getAttribute(prefix + "Type");
    String lineWidthString = element.getAttribute(prefix + "Width");
    // A style needs both a type and a width; without either the group has no line style (null). A
    // width that is not a number makes parseFloat throw NumberFormatException.
    if ("".equals(lineStyleType) || "".equals(lineWidthString)) {
      return null;
    } else {
      float width = Float.parseFloat(lineWidthString);
      byte type = parseLineType(lineStyleType);
      // Only "custom" reaches this branch. Unset attributes fall back to cap 2, join 1, miter
      // limit 1.0, dash phase 0 and no dash array.
      if (127 == type) { // custom line type
        int lineCap = 2;
        String lineCapString = element.getAttribute(prefix + "Cap");
        if (!"".equals(lineCapString))
          lineCap = Integer.parseInt(lineCapString);
        int lineJoin = 1;
        String lineJoinString = element.getAttribute(prefix + "Join");
        if (!"".equals(lineJoinString))
          lineJoin = Integer.parseInt(lineJoinString);
        float miterLimit = 1.0f;
        String miterLimitString = element.getAttribute(prefix + "MiterLimit");
        if (!"".equals(miterLimitString))
          miterLimit = Float.parseFloat(miterLimitString);
        float dashPhase = 0.0f;
        String dashPhaseString = element.getAttribute(prefix + "DashPhase");
        if (!"".equals(dashPhaseString))
          dashPhase = Float.parseFloat(dashPhaseString);
        float[] dash = null;
        String dashString = element.getAttribute(prefix + "Dash");
        // The dash list is comma-separated, e.g. "4,2" becomes {4.0, 2.0}. Any entry that is not a
        // number throws NumberFormatException.
        if (!"".equals(dashString)) {
          String[] nums = dashString.split(",");
          dash = new float[nums.length];
          for(int i = 0; i < nums.length; i++)
            dash[i] = Float.parseFloat(nums[i]);
        }
        return LineStyle.custom(width, lineCap, lineJoin, miterLimit, dash, dashPhase);
      } else {
        // Typed styles take an integer width: 2.4 rounds to 2 and 1.5 rounds to 2.
        return LineStyle.typed(Math.round(width), type);
      }
    }
  }
  
  private static byte parseLineType(String typeString) {
    if ("line".equals(typeString)) {
      return 0;
    } else if ("dashed".equals(typeString)) {
      return 1;
    } else if ("dotted".equals(typeString)) {
      return 2;
    } else if ("dashed_dotted".equals(typeString)) {
      return 3;
    } else if ("custom".equals(typeString)) {
      return 127;
    } else {
      // Unrecognised type names get the same code as "line".
      return 0;
    }
  }
  
}
