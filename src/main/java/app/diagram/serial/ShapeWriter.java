/*
 * Writes the state of a diagram node as attributes and nested elements of a PropertyWriter. write
 * emits the geometry first, then at most one of the drop-shadow, image or base-shape groups,
 * chosen by the node's type. It then writes fill, outline and line style, and finally insets and
 * label flags taken from the node or the delegate it wraps. Values with a converter registered in
 * TypeConverters are written as text together with their encoded class name, and Externalizable
 * style values fall back to ExternalizableCodec. Many attributes are left out when they hold a
 * default, such as a line width of 1.
 */
package app.diagram.serial;

import app.diagram.ColorCodec;
import app.geom.Insets2;
import app.table.BaseShape;
import app.table.Bounds;
import app.table.DelegateBox;
import app.table.DropShadowable;
import app.table.ImageNode;
import app.table.LineStyle;
import app.graph.view.Copyable;
import app.graph.view.LabelledNode;
import app.graph.view.ResizableShape;
import app.collections.Converter;
import app.collections.Log;
import app.collections.TypeConverters;

import java.io.Externalizable;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class is responsible for encoding Bounds, DropShadowable, ImageNode
 * or BaseShape instances as attributes of a PropertyWriter.
 */
public class ShapeWriter implements Serializer
{
    public void write( Object o, PropertyWriter out ) throws
        IOException
    {
        // The object must be a Bounds; any other type fails with ClassCastException before
        // anything is written.
        Bounds bounds = ( Bounds )o;
        out.writeAttribute( "x", bounds.getX() );
        out.writeAttribute( "y", bounds.getY() );
        out.writeAttribute( "w", bounds.getWidth() );
        out.writeAttribute( "h", bounds.getHeight() );

        // Only the drop-shadow branch writes this name, so other nodes carry no type attribute.
        String typeName = "rectangle";
        // The branches are exclusive and checked in this order, so a node that is both
        // DropShadowable and a BaseShape gets only the drop-shadow group.
        if ( bounds instanceof DropShadowable )
        {
            DropShadowable db = ( DropShadowable )bounds;
            typeName = shapeName( db.getShapeType() );
            out.writeAttribute( "type", typeName );

            // A shadow is written only when it has a colour and a non-zero offset. A colour with
            // offsets 0 and 0 writes nothing, while offsets 0 and 3 write all three attributes.
            if ( db.getDropShadowColor() != null &&
                 ( db.getDropShadowOffsetX() != 0 ||
                   db.getDropShadowOffsetY() != 0 ) )
            {
                out.writeAttribute( "dropShadowColor", ColorCodec.encode( db.getDropShadowColor() ) );
                out.writeAttribute( "dropShadowOffsetX", db.getDropShadowOffsetX() );
                out.writeAttribute( "dropShadowOffsetY", db.getDropShadowOffsetY() );
            }
        }
        else if ( bounds instanceof ImageNode )
        {
            ImageNode image = ( ImageNode )bounds;
            if ( image.getImageUrl() != null )
            {
                out.writeAttribute( "image", image.getImageUrl().toString() );
                // alphaImage is written only as true, and only alongside an image URL.
                if ( image.isAlphaImage() ) {
                    out.writeAttribute( "alphaImage", true );
                }
            }
        }
        else if ( bounds instanceof BaseShape )
        {
            BaseShape base = ( BaseShape )bounds;
            out.writeAttribute( "customconfiguration", base.getCustomConfiguration() );

            if ( base instanceof ResizableShape )
            {
                ResizableShape group = ( ResizableShape )base;
                out.writeAttribute( "group", true );
                out.writeAttribute( "autoResize", group.isAutoResize() );

                // A closed group's current size is its closed size, so it is taken from getHeight
                // and getWidth; an open group reports its stored closed size instead.
                if ( group.isClosed() )
                {
                    out.writeAttribute( "closedHeight", group.getHeight() );
                    out.writeAttribute( "closedWidth", group.getWidth() );
                }
                else
                {
                    out.writeAttribute( "closedHeight", group.getClosedHeight() );
                    out.writeAttribute( "closedWidth", group.getClosedWidth() );
                }

                Insets2 result = group.getBorderInsets();
                // Each inset group is written as four attributes, and only when it is present.
                if ( result != null)
                {
                    out.writeAttribute( "borderInsetBottom", result.bottom );
                    out.writeAttribute( "borderInsetLeft", result.left );
                    out.writeAttribute( "borderInsetTop", result.top );
                    out.writeAttribute( "borderInsetRight", result.right );
                }

                result = group.getMinimalInsets();
                if ( result != null)
                {
                    out.writeAttribute( "minimalInsetBottom", result.bottom );
                    out.writeAttribute( "minimalInsetLeft", result.left );
                    out.writeAttribute( "minimalInsetTop", result.top );
                    out.writeAttribute( "minimalInsetRight", result.right );
                }

                out.writeAttribute( "closed", group.isClosed() );
            }

            Object userData = base.getUserData();

            if ( userData != null )
            {
                try
                {
                    // Conversion happens before either attribute is written, so a value that
                    // cannot be converted is logged and leaves neither userdata attribute behind.
                    String data = TypeConverters.getInstance().objectToString( userData, userData.getClass() );
                    // add attribute for the userdata class name
                    out.writeAttribute( "userdataclass", encodeString( userData.getClass().getName() ) );
                    out.writeAttribute( "userdata", data );
                }
                catch ( Exception e )
                {
                    Log.warn( "Could not write userdata " + userData + " " + e );
                }

            }

            Set styleProps = base.getStyleProperties();
            // Each set entry is a Map.Entry with a String key. Each one becomes a property element
            // nested inside a single styleproperties element, which is skipped when the set is
            // empty.
            if ( styleProps.size() > 0 )
            {
                out.beginElement( "styleproperties" );
                Iterator entries = styleProps.iterator();
                while ( entries.hasNext() )
                {
                    out.beginElement( "property" );
                    Map.Entry e = ( Map.Entry )entries.next();
                    out.writeAttribute( "name", ( String )e.getKey() );
                    Object value = e.getValue();
                    if ( value != null )
                    {
                        // A registered converter wins over Externalizable, so a value that has
                        // both is written as readable text with valueClass. A null value leaves a
                        // property element holding only its name.
                        Converter converter = TypeConverters.getInstance().getConverter( value.getClass() );
                        if ( converter != null )
                        {
                            out.writeAttribute( "valueClass", encodeString( value.getClass().getName() ) );
                            out.writeAttribute( "value", converter.convertToString( value, value.getClass() ) );
                        }
                        else if ( value instanceof Externalizable )
                        {
                            String data = ExternalizableCodec.instance().convertToString( value, value.getClass() );
                            out.writeAttribute( "binaryValue", data );
                        }
                        else
                        {
                            Log.warn( "Could not write style properties " + value );
                        }
                    }
                    // Closed in every case, including null or unwritable values, so begin and end
                    // calls stay balanced.
                    out.endElement(); // done with an entry
                }
                out.endElement(); // done with a list of style properties
            }
        }

        // An absent fill is recorded explicitly as hasFill false rather than left out; fill2 has
        // no such marker.
        if ( bounds.getFillColor() != null )
        {
            out.writeAttribute( "fill", ColorCodec.encode( bounds.getFillColor() ) );
        } else {
            out.writeAttribute( "hasFill", false );
        }

        if ( bounds.getFillColor2() != null )
        {
            out.writeAttribute( "fill2", ColorCodec.encode( bounds.getFillColor2() ) );
        }

        if ( bounds.getLineColor() != null )
        {
            out.writeAttribute( "outline", ColorCodec.encode( bounds.getLineColor() ) );
        } else {
            out.writeAttribute( "hasOutline", false );
        }

        LineStyle style = bounds.getLineStyle();

        // Width 1 is omitted; other widths are truncated to int, so 2.5 is written as 2.
        if ( style.getLineWidth() != 1 )
        {
            out.writeAttribute( "outlineWidth", ( int )style.getLineWidth() );
        }

        // Line type 0 is left out; other types are written by name.
        if ( style.getLineType() != 0 )
        {
            out.writeAttribute( "outlineStyle", LineStyleCodec.styleName( style.getLineType() ) );
        }

        // a delegating box is described by its delegate
        Bounds b = bounds;
        // Only one level of delegation is unwrapped.
        if ( bounds instanceof DelegateBox )
        {
            b = (( DelegateBox ) bounds).getDelegate();
        }

        if ( b instanceof Copyable )
        {
            Copyable c = (Copyable)b;
            Insets2 borderInset = c.getInsets();
            // These names differ from the group border insets above, so both sets can appear on
            // the same node.
            out.writeAttribute("topBorderInset", borderInset.top);
            out.writeAttribute("bottomBorderInset", borderInset.bottom);
            out.writeAttribute("leftBorderInset", borderInset.left);
            out.writeAttribute("rightBorderInset", borderInset.right);
        }

        if ( b instanceof LabelledNode )
        {
            LabelledNode l = (LabelledNode) b;
            // Only a true value is written, so considerLabels never appears as false.
            if ( l.isConsiderLabels() )
            {
                out.writeAttribute("considerLabels", l.isConsiderLabels());
            }
        }
    }

    protected String encodeString( String className )
    {
        // Class names go through ExternalizableCodec's encoding, so userdataclass, valueClass and
        // the codec's own embedded names share one format.
        return ExternalizableCodec.encodeClassName( className );
    }

    /**
     * Returns the name of the shape with a given type.
     * @param type The type of shape to return a name for.
     * @return The name for the shape.
     */
    public static String shapeName( byte type )
    {
        // Codes 1 to 10 map to named shapes; 0, negative values and anything above 10 fall back to
        // rectangle. For example, 8 gives diamond and 11 gives rectangle.
        switch ( type )
        {
            case 1:
                return "roundrectangle";

            case 2:
                return "ellipse";

            case 3:
                return "parallelogram";

            case 4:
                return "hexagon";

            case 5:
                return "triangle";

            case 6:
                return "rectangle3d";

            case 7:
                return "octagon";

            case 8:
                return "diamond";

            case 9:
                return "trapezoid";

            case 10:
                return "trapezoid2";

            default:
                return "rectangle";
        }
    }
}
