/*
 * Copies the attributes of a parsed label element onto a Label. Most plain properties are set only
 * when their attribute string is not empty, and colours go through ColorCodec. An icon is resolved
 * against the owning graph's base URL, and userdata is converted through TypeConverters. Placement
 * comes last and differs by label kind: node labels choose model and position from the anchor
 * through the lookup tables or from absolute x and y, and edge labels use model, position or x and
 * y. The attribute map is swapped with setAttributes or resetAttributes before applyLabelStyle
 * reads it, and the static parse methods turn attribute strings into codes, with a fallback for
 * unknown input.
 */
package app.diagram.serial;

import app.table.Bounds;
import app.table.EdgeLabel;
import app.table.NodeLabel;
import app.table.Graph;
import app.table.Label;
import app.collections.Log;
import app.collections.TypeConverters;
import app.diagram.ColorCodec;

import java.awt.Font;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Applies the attributes of a parsed label element to a label.
 * 
 * Most properties are only set if their attribute is present and not empty.
 */
public class LabelStyler extends AttributeParser {
	
	/**
	 * The map is stored by reference, so later changes to it are seen by the next applyLabelStyle.
	 */
	public void setAttributes(Map attributes) {
		this.attributes = attributes;
	}
	
	/**
	 * A fresh empty map, so a following applyLabelStyle sees no attributes at all.
	 */
	public void resetAttributes() {
		this.attributes = new HashMap(23);
	}

	public void clearLabel() {
		resetAttributes();
	}
	
	public void applyLabelStyle(Label label) {
				
		String text = getAttribute("text");
		// With the literal on the left a null result cannot throw here; only an empty string skips
		// the setter.
		if (!"".equals(text)) {
			label.setText(text);
		}
		
		{
			String configuration = 
				getAttribute("configuration");
			if (!"".equals(configuration)) {
				label.setConfiguration(configuration);
			};
		}
		{
			String fill = 
				getAttribute("fill");
			if (!"".equals(fill)) {
				label.setBackgroundColor(ColorCodec.parseColor(fill));
			};
		}		
		{
			String color = 
				getAttribute("color");
			if (!"".equals(color)) {
				label.setTextColor(ColorCodec.parseColor(color));
			};
		}		
		{
			String outlineColor = 
				getAttribute("outline");
			if (!"".equals(outlineColor)) {
				label.setLineColor(ColorCodec.parseColor(outlineColor));
			};
		}		
		{
			String fontSize = 
				getAttribute("fontSize");
			if (!"".equals(fontSize)) {
				// The string only tests for presence; the value is read again through getInt.
				label.setFontSize(getInt("fontSize"));				
			};
		}
		{
			String fontStyle = 
				getAttribute("fontStyle");
			if (!"".equals(fontStyle)) {
				label.setFontStyle(parseFontStyle(fontStyle));				
			};
		}
		{
			String fontName = 
				getAttribute("fontName");
			if (!"".equals(fontName)) {
				label.setFontName(fontName);
			};
		}
		{
			String alignment = 
				getAttribute("alignment");
			if (!"".equals(alignment)) {
				label.setAlignment(parseAlignment(alignment));
			};
		}
		{
			String rotationAngle = 
				getAttribute("rotationAngle");
			if (!"".equals(rotationAngle)) {
				label.setRotationAngle(getDouble("rotationAngle"));
			};
		}
		{
			String visible = 
				getAttribute("visible");
			if (!"".equals(visible)) {
				label.setVisible(getBoolean("visible"));
			};
		}
		
		{
			String icon = 
				getAttribute("icon");
			
			if (!"".equals(icon)) {
				// The base URL comes from the owning graph; a label that is neither a NodeLabel
				// nor an EdgeLabel reaches getBaseUrl with graph still null.
				Graph graph = null;
				
				if (label instanceof NodeLabel) {
					NodeLabel flabel = (NodeLabel)label;
					graph = flabel.getOwner().getGraph();
				} else
				if (label instanceof EdgeLabel) {
					EdgeLabel elabel = (EdgeLabel) label;
					graph = elabel.getOwner().getGraph();					
				}
				
				URL base = graph.getBaseUrl();

				// Tries the string as an absolute URL first, then relative to the base; if both
				// fail no icon is set.
				URL iconUrl = resolveUrl(icon,base);
				if (iconUrl != null) {
					label.setIcon(new ImageIcon(iconUrl));
				}
			};
		}
		{
			String horizontalPosition = 
				getAttribute("horizontalTextPosition");
			if (!"".equals(horizontalPosition)) {
				label.setHorizontalTextPosition(parseHorizontalTextPosition(horizontalPosition));
			};
		}		
		{
			String verticalPosition = 
				getAttribute("verticalTextPosition");
			if (!"".equals(verticalPosition)) {
				label.setVerticalTextPosition(parseVerticalTextPosition(verticalPosition));
			};
		}
		{
			String iconTextGap = 
				getAttribute("iconTextGap");
			if (!"".equals(iconTextGap)) {
				// The cast keeps only the low 8 bits, so a gap of 300 becomes 44.
				label.setIconTextGap((byte)getInt("iconTextGap"));
			};
		}
		
		{
			boolean underlineText = 
				getBoolean("underlineText");
			// Always set, even when the attribute is absent
			label.setUnderlinedText(underlineText);
		}

		// Both keys must be present. The class name is decoded by classNameOf and loaded with
		// Class.forName, and on failure the error is logged and the label's userdata is left
		// untouched.
		if (attributes.containsKey("userdata")
			&& attributes.containsKey("userdataclass")) {
			String userdata = 
				getAttribute("userdata");
			String userdataclass = 
				getAttribute("userdataclass");
			
			try {
				label.setUserData(TypeConverters.getInstance().convert(
					userdata,
					Class.forName(classNameOf(userdataclass))));
			} catch (Exception e) {				
				Log.error("Could not parse userdata " + userdata + " [" + userdataclass + "] " + e);
			} catch (LinkageError e) {
				Log.error("Could not parse userdata " + userdata + " [" + userdataclass + "] " + e);				
			}
		}
		
		// Presence is tested rather than emptiness, so an empty value still reaches
		// parseAutoSizePolicy and gets its fallback 0.
		if (attributes.containsKey("autoSizePolicy")) {
			String autoSizePolicy = 
				getAttribute("autoSizePolicy");
			
			label.setAutoSizePolicy(parseAutoSizePolicy(autoSizePolicy));
		}
		
		// Anchor lookup order is textPlacements first, then compassPositions, then the explicit
		// model and x, y attributes.
		String anchor = 
			getAttribute("anchor");
		if (label instanceof NodeLabel) {
			NodeLabel freeLabel = (NodeLabel) label;
			// For example anchor "t" is found here, giving model 1 and position 102 from the
			// table.
			Object textPlacement = textPlacements.get(anchor);
			if (textPlacement instanceof Byte) {
				label.setModel((byte)1);
				label.setPosition(((Byte)textPlacement).byteValue());
			} else {
				Object compassPosition = compassPositions.get(anchor);
				if (compassPosition instanceof Byte) {
					
					// A model name that is not in labelModels leaves the label's current model in
					// place.
					if (attributes.containsKey("model")) {
						Object model = 
							labelModels.get(getAttribute("model"));
						if (model instanceof Byte) {
							label.setModel(((Byte)model).byteValue());
						}
					} else {
						// No model given: use the eight position model
						label.setModel((byte)5);
					}
					
					label.setPosition(((Byte)compassPosition).byteValue());
				} else {
					if (attributes.containsKey("model")) {
						Object model = 
							labelModels.get(getAttribute("model"));
						if (model instanceof Byte) {
							label.setModel(((Byte)model).byteValue());
						}						
					}
					
					// Absolute x, y become an offset from the owner bounds: x 150 with owner x 100
					// gives 50. Model 4 replaces any model set just above, and when the bounds are
					// null only the model changes.
					if (attributes.containsKey("x")
							&& attributes.containsKey("y")) {
						label.setModel((byte)4);
 						Bounds ownerBounds = freeLabel.getOwnerBounds();
 						if (ownerBounds != null) {
 							freeLabel.setOffset(
 									getDouble("x") - ownerBounds.getX(),
 									getDouble("y") - ownerBounds.getY());
 						}
					}
				}				
			}
			// Applied after whichever anchor branch ran.
			if (attributes.containsKey("borderDistance")) {
				freeLabel.setBorderDistance(
						getDouble("borderDistance"));
			}
			;
		} else
		if (label instanceof EdgeLabel) {
			final EdgeLabel elabel = (EdgeLabel) label;
			// Edge label model names are looked up in modelParameters; an unknown name is ignored.
			if (attributes.containsKey("model")) {
				Object model = 
					modelParameters.get(getAttribute("model"));
				if (model instanceof Byte) {
					label.setModel(((Byte)model).byteValue());
				}
			}
			// An explicit position takes precedence; x and y are read only when no position
			// attribute exists.
			if (attributes.containsKey("position")) {
				Object placement = 
					nodeLabelPositions.get(getAttribute("position"));
				if (placement instanceof Byte) {
					byte placementVal = ((Byte)placement).byteValue();
					label.setPosition(((Byte)placement).byteValue());
				}
			} else
			if (attributes.containsKey("x")
					&& attributes.containsKey("y")) {
				double x = getDouble("x");
				double y = getDouble("y");
				// When no parameter is returned for the point, the label's current parameter
				// stays.
				Object manualPlacement = elabel.findModelParameter(x,y);
				if (manualPlacement != null) {
					elabel.setModelParameter(manualPlacement);
				}
			}
		}
		
		// Content size is set only when both width and height are present; either one alone is
		// ignored.
		if (attributes().containsKey("contentWidth")) {
			if (attributes().containsKey("contentHeight")) {
				label.setContentSize(
					getDouble("contentWidth"),
					getDouble("contentHeight"));						
			}
		}
	}
	
	/**
	 * Overridable hook that turns the stored class name into one Class.forName can load.
	 */
	protected String classNameOf(String nameStr) {
		return ExternalizableCodec.decodeClassName(nameStr);
	}
	
	/**
	 * Matching is exact and case-sensitive, so any other string maps to 0; policyStr must not be
	 * null because equals is called on it.
	 */
	public static byte parseAutoSizePolicy(String policyStr) {
		if (policyStr.equals("node_size")) {
			return 3;
		} else			
		if (policyStr.equals("none")) {
			return 4;
		} else
		if (policyStr.equals("node_width")) {
			return 1;						
		} else
		if (policyStr.equals("node_height")) {
			return 2;
		} else {
			return 0;
		}		
	}
	
	/**
	 * "bolditalic" combines both flags; any other unknown string gives Font.PLAIN.
	 */
	public static int parseFontStyle(String styleStr) {
		if (styleStr.equals("bolditalic")) {
			return Font.BOLD | Font.ITALIC;
		} else
		if (styleStr.equals("bold")) {
			return Font.BOLD;
		} else
		if (styleStr.equals("italic")) {
			return Font.ITALIC;
		} else {
			return Font.PLAIN;
		}
	}
	
	/**
	 * Strings other than the four listed, including the empty string, give 2.
	 */
	public static byte parseHorizontalTextPosition(String posStr) {
		if (posStr.equals("left")) {
			return 8;
		} else
		if (posStr.equals("right")) {
			return 16;
		} else
		if (posStr.equals("left_aligned")) {
			return 32;
		} else
		if (posStr.equals("right_aligned")) {
			return 64;
		} else {
			return 2;
		}
	}
	
	/**
	 * Any string other than "top" or "center" gives 4.
	 */
	public static byte parseVerticalTextPosition(String posStr) {
		if (posStr.equals("top")) {
			return 1;
		} else
		if (posStr.equals("center")) {
			return 2;
		} else {
			return 4;
		}
	}
	
	/**
	 * Only "left" and "right" are recognised; everything else gives 1.
	 */
	public static byte parseAlignment(String alignmentStr) {
		if (alignmentStr.equals("left")) {
			return 0;
		} else 
		if (alignmentStr.equals("right")) {
			return 2;
		} else {
			return 1;
		}
	}
	
	/**
	 * With base file:/d/x.graphml, "img/a.png" is not a valid absolute URL and resolves to
	 * file:/d/img/a.png. With a null base the second attempt also fails and null is returned.
	 */
	URL resolveUrl(String urlOrPath, URL base) {
		try {
			URL url = new URL(urlOrPath);
			return url;
		} catch (MalformedURLException mue) {
			try {
				URL url = new URL(base,urlOrPath);
				return url;
			} catch (MalformedURLException mue2) {
				
			}				
		}
		return null;
	}
	
	/**
	 * Every value in these tables is a Byte, so the instanceof Byte checks in applyLabelStyle pass
	 * only for listed, case-sensitive keys.
	 */
	public final static Map labelModels = 
		new HashMap(11){{
			put("free",new Byte((byte) 4));
			put("sides",new Byte((byte) 3));
			put("corners",new Byte((byte) 0));
			put("eight_pos",new Byte((byte) 5));
			put("sandwich",new Byte((byte) 2));
			put("internal",new Byte((byte) 1));
			put("edge_opposite",new Byte((byte) 6));		
		}};
	
	/**
	 * Consulted only when the anchor is not a key of textPlacements.
	 */
	public final static Map compassPositions = 
		new HashMap(11){{
			put("n",new Byte((byte) 108));
			put("nw",new Byte((byte) 104));
			put("ne",new Byte((byte) 105));
			put("w",new Byte((byte) 111));
			put("e",new Byte((byte) 110));
			put("sw",new Byte((byte) 107));
			put("s",new Byte((byte) 109));
			put("se",new Byte((byte) 106));
		}};
			
	public final static Map textPlacements = 
		new HashMap(11){{
			put("c",new Byte((byte) 100));
			put("t",new Byte((byte) 102));
			put("tl",new Byte((byte) 117));
			put("tr",new Byte((byte) 118));
			put("r",new Byte((byte) 116));
			put("l",new Byte((byte) 115));
			put("bl",new Byte((byte) 119));
			put("b",new Byte((byte) 101));
			put("br",new Byte((byte) 120));
		}};
	
	/**
	 * Looked up for the model attribute of edge labels.
	 */
	public final static Map modelParameters = 
		new HashMap(23){{
			put("centered",new Byte((byte) 1));
			put("center_slider",new Byte((byte) 5));
			put("side_slider",new Byte((byte) 6));
			put("free",new Byte((byte) 4));
			put("two_pos",new Byte((byte) 0));
			put("three_center",new Byte((byte) 3));
			put("six_pos",new Byte((byte) 2));
		}};
	
	/**
	 * Looked up for the position attribute of edge labels.
	 */
	public final static Map nodeLabelPositions = 
		new HashMap(23){{
			put("center",new Byte((byte) 12));
			put("tcentr",new Byte((byte) 18));
			put("scentr",new Byte((byte) 17));
			put("anywhere",new Byte((byte) 99));
			put("stail",new Byte((byte) 15));
			put("ttail",new Byte((byte) 16));
			put("tail",new Byte((byte) 11));
			put("shead",new Byte((byte) 13));
			put("thead",new Byte((byte) 14));
			put("head",new Byte((byte) 10));
		}};
	
	public final static Map edgeLabelPlacements = 
		new HashMap(20){{
			put("target",new Byte((byte) 2));
			put("target_right",new Byte((byte) 34));
			put("target_left",new Byte((byte) 18));
			put("target_on_edge",new Byte((byte) 10));
			put("source",new Byte((byte) 1));
			put("source_right",new Byte((byte) 33));
			put("source_left",new Byte((byte) 17));
			put("source_on_edge",new Byte((byte) 9));			
			put("center",new Byte((byte) 4));
			put("center_right",new Byte((byte) 36));
			put("center_left",new Byte((byte) 20));
			put("center_on_edge",new Byte((byte) 12));
			put("anywhere",new Byte((byte) 0));			
			put("left",new Byte((byte) 16));
			put("right",new Byte((byte) 32));			
			put("on_edge",new Byte((byte) 8));
		}};

}
