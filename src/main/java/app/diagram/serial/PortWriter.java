/*
 * Writes a node label's placement after the attributes that LabelWriter emits. write first lets
 * the superclass write the text, colors, font and sizing, then, for a label with non-empty text,
 * adds one of three things: absolute x/y coordinates, an anchor name only, or a model name plus an
 * anchor name. Model and position codes are turned into names through the two static byte-keyed
 * tables. LabelWriter also calls autoSizePolicyName to turn a label's auto-size code into text.
 */
package app.diagram.serial;

import app.geom.Point;
import app.table.NodeLabel;
import app.table.HashedNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PortWriter extends LabelWriter
{
    /**
     * Maps a model constant to its text value.
     */
    public static final Map modelNames;

    /**
     * Maps an anchor constant to its text value.
     */
    public static final Map anchorNames;

    /**
     * Keys are boxed Byte values, so a lookup must also box a byte, as write does with new
     * Byte(...); an Integer key would never match. Codes with no entry give null.
     */
    static
    {
        modelNames = new HashMap(11);
        modelNames.put(new Byte((byte) 4),
                       "free");
        modelNames.put(new Byte((byte) 3),
                       "sides");
        modelNames.put(new Byte((byte) 0),
                       "corners");
        modelNames.put(new Byte((byte) 5),
                       "eight_pos");
        modelNames.put(new Byte((byte) 2),
                       "sandwich");
        modelNames.put(new Byte((byte) 1),
                       "internal");
        modelNames.put(new Byte((byte) 6),
                       "edge_opposite");

        anchorNames = new HashMap(23);
        anchorNames.put(new Byte((byte) 108),
                "n");
        anchorNames.put(new Byte((byte) 104),
                "nw");
        anchorNames.put(new Byte((byte) 105),
                "ne");
        anchorNames.put(new Byte((byte) 111),
                "w");
        anchorNames.put(new Byte((byte) 110),
                "e");
        anchorNames.put(new Byte((byte) 107),
                "sw");
        anchorNames.put(new Byte((byte) 109),
                "s");
        anchorNames.put(new Byte((byte) 106),
                "se");
        anchorNames.put(new Byte((byte) 114),
                "anywhere");
        anchorNames.put(new Byte((byte) 100),
                "c");

        anchorNames.put(new Byte((byte) 117),
                "tl");
        anchorNames.put(new Byte((byte) 102),
                "t");
        anchorNames.put(new Byte((byte) 118),
                "tr");
        anchorNames.put(new Byte((byte) 116),
                "r");
        anchorNames.put(new Byte((byte) 115),
                "l");
        anchorNames.put(new Byte((byte) 119),
                "bl");
        anchorNames.put(new Byte((byte) 101),
                "b");
        anchorNames.put(new Byte((byte) 120),
                "br");
    }

    public void write (Object o,PropertyWriter property) throws IOException
    {
        // super.write returns early on null or empty text, and the same checks are repeated below
        // so that no placement attributes follow a label that produced no text attribute.
        super.write(o,property);

        NodeLabel label = (NodeLabel)o;

        if (label.getText() == null)
        {
            return;
        }

        if (label.getText().equals(""))
        {
            return;
        }

        // For model 4 the offset is added to the owner's position, so the written coordinates are
        // absolute. For example, offset (5, -3) on an owner at (100, 40) writes x=105 and y=37. No
        // model attribute is written in this case.
        if (label.getModel() == 4)
        {
            Point p = label.getOffset();
            property.writeAttribute("x",p.x + label.getOwner().getX());
            property.writeAttribute("y",p.y + label.getOwner().getY());
        }
        else if (label.getModel() == 1 ||
                 label.getModel() == 5)
        {
            // For models 1 and 5 only the anchor is written, and a position with no entry passes
            // null to writeAttribute.
            property.writeAttribute("anchor", anchorNames.get(new Byte(label.getPosition())));
        }
        else
        {
            property.writeAttribute("model",modelNames.get(new Byte(label.getModel())));
            // Unlike the branch above, the anchor is left out here when the position has no name.
            Object anchorName = anchorNames.get(new Byte(label.getPosition ()));
            if (anchorName != null)
            {
                property.writeAttribute("anchor",anchorName);
            }
        }

        // The distance is written only when it differs from 4.0, so a reader must assume 4.0 when
        // borderDistance is absent.
        if (label.getDistance() != 4.0d)
        {
            property.writeAttribute("borderDistance",label.getDistance());
        }
    }

    /**
     * Unknown codes fall to the default and read as "content", the same as 0.
     */
    public static String autoSizePolicyName(byte autoSizePolicy)
    {
        switch (autoSizePolicy)
        {
            case 0:
            default:
                return "content";
            case 1:
                return "node_width";
            case 2:
                return "node_height";
            case 3:
                return "node_size";
            case 4:
                return "none";
        }
    }

    private static final long cipherKey2 =
        HashedNode.join(2166092868182284077L, 6229184356991627426L, null).
        next(125559253922487L);

}
