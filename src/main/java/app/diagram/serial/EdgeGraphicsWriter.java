package app.diagram.serial;

import app.collections.Log;
import app.collections.TypeConverters;
import app.diagram.ColorCodec;
import app.table.ArcPath;
import app.table.BezierPath;
import app.table.ClosablePath;
import app.table.ContextRegistry;
import app.table.CubicBezierPath;
import app.table.EdgeStyle;
import app.table.PathPoint;
import app.table.QuadCurvePath;

import java.awt.geom.Point2D;
import java.io.Externalizable;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes an edge realizer as EdgeGraphicsHandler reads it: its type or custom configuration with
 * user data and style properties, colour, arrows, line style and a "Line" element with the
 * path's start point, bends and end point.
 */
public class EdgeGraphicsWriter implements Serializer {

	public void write(Object data, PropertyWriter out) throws IOException {
		EdgeStyle line = (EdgeStyle) data;
		if (line instanceof ContextRegistry) {
			writeConfiguration((ContextRegistry) line, out);
		} else if (!(line instanceof ClosablePath)) {
			out.writeAttribute("type", line instanceof ArcPath ? "arc" : line instanceof BezierPath ? "spline"
					: line instanceof CubicBezierPath ? "bezier" : line instanceof QuadCurvePath ? "quadCurve" : "line");
		}
		if (line instanceof ClosablePath && ((ClosablePath) line).isClosed()) {
			out.writeAttribute("smoothBends", true);
		}
		if (line instanceof QuadCurvePath) {
			out.writeAttribute("quadCurveStraightness", ((QuadCurvePath) line).getStraightness());
		}
		if (line instanceof ArcPath) {
			ArcPath arc = (ArcPath) line;
			out.writeAttribute("arcType", arc.getArcType() == 0 ? "fixedHeight" : "fixedRatio");
			out.writeAttribute("arcRatio", (double) arc.getRatio());
			out.writeAttribute("arcHeight", (double) arc.getHeight());
		}
		out.writeAttribute("fill", ColorCodec.encode(line.getColor()));
		out.writeAttribute("sourceArrow", line.getSourceArrow().getName());
		out.writeAttribute("targetArrow", line.getTargetArrow().getName());
		if (line.isReversedPathRendering()) {
			out.writeAttribute("reversedPathRendering", true);
		}
		out.writeAttribute("width", (int) line.getLineStyle().getLineWidth());
		out.writeAttribute("style", LineStyleCodec.styleName(line.getLineStyle().getLineType()));
		out.startElement("Line");
		writePoint(line.startPoint(), out);
		for (int i = 0; i < line.pointCount(); i++) {
			PathPoint p = line.getPoint(i);
			writePoint(new Point2D.Double(p.getX(), p.getY()), out);
		}
		writePoint(line.endPoint(), out);
		out.endElement();
	}

	private static void writePoint(Point2D p, PropertyWriter out) throws IOException {
		out.startElement("point");
		out.writeAttribute("x", p.getX());
		out.writeAttribute("y", p.getY());
		out.endElement();
	}

	private static void writeConfiguration(ContextRegistry line, PropertyWriter out) throws IOException {
		out.writeAttribute("customconfiguration", line.getConfiguration());
		Object userData = line.getUserData();
		if (userData != null) {
			out.writeAttribute("userdataclass", ExternalizableCodec.encodeClassName(userData.getClass().getName()));
			out.writeAttribute("userdata", TypeConverters.getInstance().objectToString(userData, userData.getClass()));
		}
		if (line.getStyleProperties().isEmpty()) {
			return;
		}
		out.startElement("styleproperties");
		for (Iterator it = line.getStyleProperties().iterator(); it.hasNext(); ) {
			Map.Entry e = (Map.Entry) it.next();
			Object value = e.getValue();
			out.startElement("property");
			out.writeAttribute("name", e.getKey());
			if (value != null && TypeConverters.getInstance().getConverter(value.getClass()) != null) {
				out.writeAttribute("valueClass", ExternalizableCodec.encodeClassName(value.getClass().getName()));
				out.writeAttribute("value", TypeConverters.getInstance().objectToString(value, value.getClass()));
			} else if (value instanceof Externalizable) {
				out.writeAttribute("binaryValue", ExternalizableCodec.instance().convertToString(value, value.getClass()));
			} else if (value != null) {
				Log.warn("Could not write style property " + value);
			}
			out.endElement();
		}
		out.endElement();
	}
}
