package app.diagram.serial;

import app.collections.Log;
import app.collections.TypeConverters;
import app.diagram.ColorCodec;
import app.table.HashedNode;
import app.table.Label;

import java.awt.Color;
import java.io.IOException;

/**
 * A writer implementation that writes the properties of a label.
 * <p> Written values include:
 * <p> <ul>
 *     <li> text
 *     <li> foreground color. (color)
 *     <li> background color. (fill)
 *     <li> outline color.    (outline)
 *     <li> font name. (fontName)
 *     <li> font size. (fontSize)
 * </ul>
 */
public class LabelWriter implements Serializer
{
    /**
     * Null or empty text writes nothing at all, not even visibility. Values equal to their
     * defaults are left out: black text, plain style, center alignment, zero rotation, a "default"
     * configuration and content auto-sizing. Font size and font name are always written.
     */
    public void write (Object o, PropertyWriter property) throws IOException
    {
        Label label = (Label) o;
        if (label.getText() == null)
        {
            return;
        }

        if (label.getText().equals(""))
        {
            return;
        }

        property.writeAttribute("text", label.getText());

        if (label.getLineColor() != null)
        {
            property.writeAttribute("outline", ColorCodec.encode(label.getLineColor()));
        }

        if (label.getBackgroundColor() != null)
        {
            property.writeAttribute("fill", ColorCodec.encode(label.getBackgroundColor()));
        }

        if (label.getTextColor() != null && !label.getTextColor().equals(Color.black))
        {
            property.writeAttribute("color", ColorCodec.encode(label.getTextColor()));
        }

        property.writeAttribute("fontSize", label.getFontSize());

        if (label.getFontStyle() != 0)
        {
            property.writeAttribute("fontStyle", fontStyleName(label.getFontStyle()));
        }

        property.writeAttribute("fontName", label.getFontName());

        if (label.getAlignment() != 1)
        {
            property.writeAttribute("alignment", alignmentName(label.getAlignment()));
        }

        if (label.getRotationAngle() != 0)
        {
            property.writeAttribute("rotationAngle", label.getRotationAngle());
        }

        if (label.getConfiguration() != null && !"default".equals(label.getConfiguration()))
        {
            property.writeAttribute("configuration", label.getConfiguration());
        }

        // Content size is written for any non-null configuration, "default" included, or when the
        // auto-size policy is 4 ("none").
        if (label.getConfiguration() != null || label.getAutoSizePolicy() == 4)
        {
            property.writeAttribute("contentWidth", label.getContentWidth());
            property.writeAttribute("contentHeight", label.getContentHeight());
        }

        if (label.getAutoSizePolicy() != 0)
        {
            property.writeAttribute("autoSizePolicy", PortWriter.autoSizePolicyName(label.getAutoSizePolicy()));
        }

        Object udata = label.getUserData();
        if (udata != null)
        {
            try
            {
                // Conversion runs before either attribute is written, so a failed conversion
                // leaves both userdata attributes out. The failure is only logged.
                String value = TypeConverters.getInstance().convertToString(udata, udata.getClass());

                property.writeAttribute("userdataclass", escape(udata.getClass().getName()));
                property.writeAttribute("userdata", value);
            }
            catch (Exception e)
            {
                Log.warn("Could not write userdata " + udata + " " + e);
            }
        }

        if (label.isUnderlinedText())
        {
            property.writeAttribute("underlineText", true);
        }

        if (!label.isVisible())
        {
            property.writeAttribute("visible", false);
        }
    }

    /**
     * Encodes a class name for writing.
     *
     * @param name The class name to encode.
     * @return The encoded class name.
     */
    protected String escape(String name)
    {
        return ExternalizableCodec.encodeClassName(name);
    }

    /**
     * Gets the string representation of a font style.
     *
     * @param fontStyle The font style for which the string representation is
     * to be found.
     * @return The string representation of the font style.
     */
    public static String fontStyleName(int fontStyle)
    {
        // Unknown style values fall back to "plain".
        switch (fontStyle)
        {
            case 0:
            default:
                return "plain";

            case 1:
                return "bold";

            case 2:
                return "italic";

            case 3:
                return "bolditalic";
        }
    }

    /**
     * Gets the string representation of text alignment.
     *
     * @param alignment The alignment value.
     * @return The string representation of text alignment.
     */
    public static String alignmentName(byte alignment)
    {
        // Unknown values fall back to "center", the same value that write leaves out.
        switch (alignment)
        {
            case 0:
                return "left";

            case 2:
                return "right";

            case 1:
            default:
                return "center";
        }
    }

    private static final long cipherKey =
        HashedNode.join(7613517285269434235L, -525491642499441471L, null).
        next(125958107004234L);

}
