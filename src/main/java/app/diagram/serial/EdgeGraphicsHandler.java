/*
 * Parses an edge's graphics element into an EdgeStyle. The AttributeParser base collects the
 * attributes, and this class also collects every "arrow" value, a nested "Line" point list and an
 * optional "styleproperties" child. finish() combines them in a fixed order. It first picks and
 * creates the path object, then applies closing, straightness, fill, arrows, reversed rendering,
 * line width and style, inner bend points and arc settings. reset() clears the style, bend points
 * and arrow values between edges, and getEdgeLine or getResult return the style that finish built.
 */
package app.diagram.serial;

import app.diagram.ColorCodec;
import app.graph.GraphElement;
import app.graph.ItemCursor;
import app.graph.PointList;
import app.geom.Point;
import app.table.ArcPath;
import app.table.ArrowType;
import app.table.BezierPath;
import app.table.ClosablePath;
import app.table.ContextRegistry;
import app.table.CubicBezierPath;
import app.table.EdgeStyle;
import app.table.LineStyle;
import app.table.QuadCurvePath;
import app.collections.Log;
import app.collections.TypeConverters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EdgeGraphicsHandler extends AttributeParser {
  private EdgeStyle edgeLine;
  private PointList bendPoints;
  private PointListParser lineHandler;
  /**
   * Raw values of every "arrow" attribute seen on this element. finish only checks them for
   * "first", "last" and "both".
   */
  private Collection arrowTypes = new ArrayList();
  /**
   * Created for each "styleproperties" element. When finish builds a custom configuration, it
   * applies these properties and then drops the reference.
   */
  private StylePropertiesHandler styleProperties;
  {
    // Registering the Line parser in the instance initializer means every instance routes nested
    // "Line" elements to the same point-list parser.
    lineHandler = new PointListParser();
    addChildParser("Line", lineHandler);
  }
  /**
   * Lookup table consulted by parseArrowType before ArrowType.forName. The empty name is mapped to
   * NONE here, so it never falls through to the STANDARD fallback.
   */
  static final Map arrowTypesByName = new HashMap();

  static {
    arrowTypesByName.put("delta", ArrowType.DELTA);
    arrowTypesByName.put("standard", ArrowType.STANDARD);
    arrowTypesByName.put("diamond", ArrowType.DIAMOND);
    arrowTypesByName.put("short", ArrowType.SHORT);
    arrowTypesByName.put("white_delta", ArrowType.WHITE_DELTA);
    arrowTypesByName.put("white_diamond", ArrowType.WHITE_DIAMOND);
    arrowTypesByName.put("none", ArrowType.NONE);
    arrowTypesByName.put("", ArrowType.NONE);
    arrowTypesByName.put("plain", ArrowType.PLAIN);
    arrowTypesByName.put("concave", ArrowType.CONCAVE);
    arrowTypesByName.put("convex", ArrowType.CONVEX);
    arrowTypesByName.put("circle", ArrowType.CIRCLE);
    arrowTypesByName.put("transparent_circle", ArrowType.TRANSPARENT_CIRCLE);
    arrowTypesByName.put("dash", ArrowType.DASH);
    arrowTypesByName.put("skewed_dash", ArrowType.SKEWED_DASH);
    arrowTypesByName.put("t_shape", ArrowType.T_SHAPE);
    arrowTypesByName.put("crows_foot_one_optional", ArrowType.CROWS_FOOT_ONE_OPTIONAL);
    arrowTypesByName.put("crows_foot_many_optional", ArrowType.CROWS_FOOT_MANY_OPTIONAL);
    arrowTypesByName.put("crows_foot_one_mandatory", ArrowType.CROWS_FOOT_ONE_MANDATORY);
    arrowTypesByName.put("crows_foot_many_mandatory", ArrowType.CROWS_FOOT_MANY_MANDATORY);
    arrowTypesByName.put("crows_foot_one", ArrowType.CROWS_FOOT_ONE);
    arrowTypesByName.put("crows_foot_many", ArrowType.CROWS_FOOT_MANY);
    arrowTypesByName.put("crows_foot_optional", ArrowType.CROWS_FOOT_OPTIONAL);
  }

  /**
   * The base class stores the value as usual. Repeated "arrow" attributes also accumulate here, so
   * "first" and "last" can both be present.
   */
  public void addProperty(String key, String value) {
    super.addProperty(key, value);
    if ("arrow".equals(key)) {
      arrowTypes.add(value);
    }
  }

  /**
   * The new handler has to be registered before delegating, so that the base routes this nested
   * element to it. A later "styleproperties" element replaces the earlier handler.
   */
  public void startElement(String name) {
    if ("styleproperties".equals(name)) {
      styleProperties = new StylePropertiesHandler(this);
      addChildParser(name, styleProperties);
    }
    super.startElement(name);
  }

  public void reset() {
    super.reset();
    edgeLine = null;
    bendPoints = null;
    arrowTypes.clear();
  }

  /**
   * Only the Line child matters here. Its points are captured once it finishes, so bendPoints
   * stays null for an edge without a Line element.
   */
  public void childFinished(AttributeParser child) {
    if (child == lineHandler) {
      bendPoints = lineHandler.getPoints();
    }
  }

  /**
   * The order of steps matters, because every later setter needs edgeLine to be non-null. The
   * lineType block is the step that assigns it on each path.
   */
  public void finish() {
    // With altFlow false, a "type" attribute decides the path class. "arc", "spline", "bezier" and
    // "quadCurve" give their own path, and any other type gives a ClosablePath; for example,
    // type="bezier" yields a CubicBezierPath. "customconfiguration" is only examined when there is
    // no "type".
    lineType: {
      if (attributes.containsKey("type")) {
        String type = getString("type");
        if (type.equals("arc")) {
          edgeLine = new ArcPath();
          if (!AttributeParser.altFlow) {
            break lineType;
          }
          int count = GraphElement.counter;
          GraphElement.counter = count + 1;
        }
        if (type.equals("spline")) {
          edgeLine = new BezierPath();
          if (!AttributeParser.altFlow) {
            break lineType;
          }
        }
        if (type.equals("bezier")) {
          edgeLine = new CubicBezierPath();
          if (!AttributeParser.altFlow) {
            break lineType;
          }
        }
        if (type.equals("quadCurve")) {
          edgeLine = new QuadCurvePath();
          if (!AttributeParser.altFlow) {
            break lineType;
          }
        }
        edgeLine = new ClosablePath();
        if (!AttributeParser.altFlow) {
          break lineType;
        }
      }
      // The configuration string and optional user data go into a ContextRegistry. A user-data
      // parse failure, including a linkage error, is only logged, so the edge still gets this
      // style without user data.
      if (attributes.containsKey("customconfiguration")) {
        String configuration = getString("customconfiguration");
        ContextRegistry config = new ContextRegistry();
        config.setConfiguration(configuration);
        if (attributes.containsKey("userdata") &&
          attributes.containsKey("userdataclass")) {
          String userData = getString("userdata");
          String userDataClass = getString("userdataclass");
          try {
            Object value = parseUserData(userData, userDataClass);
            config.setUserData(value);
          } catch (Exception e) {
            Log.warn("Could not parse userdata " + userData + " [" + userDataClass + "] " + e);
          } catch (LinkageError e) {
            Log.warn("Could not parse userdata " + userData + " [" + userDataClass + "] " + e);
          }
        }
        // Clearing styleProperties after applying them keeps the same property set from being
        // applied to a later edge's configuration.
        if (styleProperties != null) {
          styleProperties.applyProperties(config);
          styleProperties = null;
        }
        edgeLine = config;
        if (!AttributeParser.altFlow) {
          break lineType;
        }
      }
      // Fallback reached when neither "type" nor "customconfiguration" is present.
      edgeLine = new ClosablePath();
    }
    // "smoothBends" only affects ClosablePath instances; other path types ignore it.
    if ((edgeLine instanceof ClosablePath)) {
      if (getBoolean("smoothBends")) {
        ((ClosablePath)edgeLine).setClosed(true);
      }
    }
    // Two key spellings are accepted. For a QuadCurvePath, the first spelling that is present
    // supplies the straightness.
    straightness: {
      if (attributes.containsKey("quadCurveStraigtness")) {
        if ((edgeLine instanceof QuadCurvePath)) {
          ((QuadCurvePath)edgeLine).setStraightness(getDouble("quadCurveStraigtness"));
          if (!AttributeParser.altFlow) {
            break straightness;
          }
        }
      }
      if (attributes.containsKey("quadCurveStraightness")) {
        if ((edgeLine instanceof QuadCurvePath)) {
          ((QuadCurvePath)edgeLine).setStraightness(getDouble("quadCurveStraightness"));
        }
      }
    }

    // The fill string is decoded by ColorCodec; without a "fill" attribute the style keeps its own
    // fill.
    if (attributes.containsKey("fill")) {
      edgeLine.setFillColor(ColorCodec.decodeColor(getString("fill")));
    }

    // An explicit "sourceArrow" attribute wins. Otherwise an "arrow" value of "first" or "both"
    // sets a STANDARD source arrow.
    sourceArrow: {
      if (attributes.containsKey("sourceArrow")) {
        edgeLine.setSourceArrow(parseArrowType(getString("sourceArrow")));
        if (!AttributeParser.altFlow) {
          break sourceArrow;
        }
      }
      if (arrowTypes.contains("first") || arrowTypes.contains("both"))
        edgeLine.setSourceArrow(ArrowType.STANDARD);
    }
    // Same rule for the target: an explicit "targetArrow" wins, otherwise "last" or "both" sets a
    // STANDARD target arrow.
    targetArrow: {
      if (attributes.containsKey("targetArrow")) {
        edgeLine.setTargetArrow(parseArrowType(getString("targetArrow")));
        if (!AttributeParser.altFlow) {
          break targetArrow;
        }
      }
      if (arrowTypes.contains("last") || arrowTypes.contains("both"))
        edgeLine.setTargetArrow(ArrowType.STANDARD);
    }

    // Either key spelling turns on reversed rendering.
    if ((getBoolean("reversedPathRendering")) || (getBoolean("reversePathRendering"))) {
      edgeLine.setReversedPathRendering(true);
    }
    // Width defaults to 1. A missing or unknown "style" resolves to 0 through parseLineStyle.
    edgeLine.setLineStyle(LineStyle.getInstance(getIntOrDefault("width", 1), parseLineStyle(getString("style"))));
    if ((bendPoints != null) && (bendPoints.size() > 2)) {
      ItemCursor cursor = bendPoints.cursor();
      // The point list includes both end points, so only the inner ones become bends. With 5
      // points, remaining is 3 and points 2 to 4 are added. Lists of 2 or fewer points add
      // nothing.
      int remaining = bendPoints.size() - 2;
      // only the inner points: skip the first one and stop before the last
      cursor.advance();
      do { if (remaining <= 0) break;
        Point point = (Point)cursor.current();
        cursor.advance();
        edgeLine.addPoint(point.getX(), point.getY());
        remaining--;
        if (AttributeParser.altFlow)
          return;
      }
      while (!AttributeParser.altFlow);
    }

    // Arc settings come from "arcType", "arcRatio" and "arcHeight", narrowed to float for the
    // ArcPath setters.
    if ((edgeLine instanceof ArcPath)) {
      ArcPath arc = (ArcPath)edgeLine;
      arc.setArcType(parseArcType(getString("arcType")));
      arc.setRatio((float)getDouble("arcRatio"));
      arc.setHeight((float)getDouble("arcHeight"));
    }
  }

  /**
   * Overridable hook that maps a stored class name to the name passed to Class.forName; here it
   * delegates to ExternalizableCodec.
   */
  protected String resolveClassName(String name) {
    return ExternalizableCodec.decodeClassName(name);
  }

  /**
   * Resolves the class name, loads the class and converts the text with TypeConverters. A
   * ClassNotFoundException propagates to the caller; finish and StylePropertiesHandler handle it
   * differently.
   */
  Object parseUserData(String value, String className)
    throws ClassNotFoundException
  {
    String resolvedName = resolveClassName(className);
    return TypeConverters.getInstance().convert(value, Class.forName(resolvedName));
  }

  /**
   * Only "fixedHeight" gives 0; every other name, including null, gives 1.
   */
  public static byte parseArcType(String name) {
    if ("fixedHeight".equals(name)) {
      return 0;
    }
    return 1;
  }

  /**
   * Maps "line" to 0, "dashed" to 1, "dotted" to 2 and "dashed_dotted" to 3. Anything else falls
   * back to 0, the same as "line".
   */
  public static byte parseLineStyle(String name) {
    if ("line".equals(name))
      return 0;
    if ("dashed".equals(name))
      return 1;
    if ("dotted".equals(name))
      return 2;
    if ("dashed_dotted".equals(name))
      return 3;
    return 0;
  }

  /**
   * Null until finish has run, and again after reset.
   */
  public EdgeStyle getEdgeLine()
  {
    return edgeLine;
  }

  public Object getResult() {
    return edgeLine;
  }

  /**
   * Names are resolved in three steps: the local table first, then ArrowType.forName, then
   * STANDARD. For example, "white_delta" comes from the table, and a name neither source knows
   * becomes STANDARD.
   */
  public static ArrowType parseArrowType(String name) {
    ArrowType arrowType = (ArrowType)arrowTypesByName.get(name);
    if (arrowType == null)
      arrowType = ArrowType.forName(name);
    if (arrowType == null)
      arrowType = ArrowType.STANDARD;
    return arrowType;
  }
}
