package app.diagram.serial;

import app.table.HashedNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes a stream of element events through a tree of parsers. Each parser stores the attributes
 * of its own element and hands nested elements to the child registered for that element name.
 * Elements with no registered child are skipped together with their content.
 */
public class AttributeParser implements GraphElement
{
    /**
     * <code> internal Map</code> containing the attributes of this object.
     */
    protected Map attributes;

    /**
     * Map containing the children of this parser.
     */
    protected Map children;

    /**
     * This child parser that is currently active.
     */
    protected AttributeParser parent;

    /**
     * The depth of the scope within this parser.
     */
    protected int depth;

    /**
     * When set, the element that activates a child parser is passed on to
     * that child as well.
     */
    public static boolean disabled = false;

    public static boolean altFlow;

    private static final long cipherKey =
        HashedNode.join(2181341165545881224L, 7840264544344078050L, null).
        next(112353920005060L);

    /**
     * Creates a new AttributeParser.
     */
    public AttributeParser()
    {
        super();
        attributes = new HashMap();
        children = new HashMap();
    }

    /**
     * Adds the parser as a child.
     *
     * @param name The XML element name that the parser can process.
     * @param parser The parser.
     */
    public void addChild(String name, AttributeParser parser)
    {
        children.put(name, parser);
    }

    public void addChildParser(String name, AttributeParser parser) { addChild(name, parser); }

    public void registerChild(String name, AttributeParser parser) { addChild(name, parser); }

    public void openElement(String name) { startElement(name); }

    /**
     * Opens an element.
     * @param name Name of the element to open.
     */
    public void startElement(String name)
    {
        // depth counts the elements opened below this parser's own element, so 0 means the next
        // element is a direct child.
        if (depth == 0)
        {
            AttributeParser child = (AttributeParser) children.get(name);
            if (child == null)
            {
                // For an unregistered name, only depth changes. No child is active, so everything
                // inside is ignored until the element closes.
                ++depth;

                return;
            }
            else
            {
                parent = child;
                // The same child is reused for every matching element, so its attributes and depth
                // from the previous occurrence are dropped here.
                parent.reset();
                parent.depth = 0;

                // By default the activating element is not forwarded. Attributes that then arrive
                // at depth 1 reach the child at its depth 0 and are stored as that element's
                // attributes.
                if (!disabled)
                {
                    ++depth;
                    return;
                }
            }
        }

        if (parent != null)
        {
            parent.openElement(name);
        }

        ++depth;
    }

    /**
     * Closes an element.
     *
     * @param namespace The closed element.
     */
    public void closeElement(String namespace)
    {
        // Decrementing first means that reaching 0 marks the close of the element that activated
        // the child. The child is finished and reported before it is dropped, and this closing
        // event is not forwarded to it.
        --depth;

        if (depth == 0 && parent != null)
        {
            parent.finish();
            onChildClosed(parent);
            parent = null;
        }

        if (parent != null)
        {
            parent.closeElement(namespace);
        }
    }

    /**
     * Sets an attribute.
     * @param name Name of the attribute.
     * @param value Value of the attribute.
     */
    public void setAttribute(String name, String value)
    {
        // Only attributes of this parser's own element are stored here; deeper ones go to the
        // active child.
        if (depth == 0)
        {
            addProperty(name, value);
        }

        if (parent != null)
        {
            parent.setAttribute(name, value);
        }

    }

    /**
     * Sets a numeric attribute.
     * @param name Name of the attribute.
     * @param value Value of the attribute.
     */
    public void setNumericAttribute(String name,Number value)
    {
        if (depth == 0)
        {
            addObjectProperty(name, value);
        }

        if (parent != null)
        {
            parent.setNumericAttribute(name,value);
        }
    }

    /**
     * Stores a value under the given name.
     *
     * @param name Name of the attribute.
     * @param value Value of the attribute.
     */
    public void setValue(String name, Object value)
    {
        attributes.put(name, value);
    }

    public void addProperty(String name, String value) { addObjectProperty(name, value); }

    public void addObjectProperty(String name, Object value) { setValue(name, value); }

    /**
     * Returns the boolean value for the attribute with the given name.
     * @param name Name of the attribute to get.
     * @return The boolean value for the attribute.
     */
    public boolean getBoolean(String name)
    {
        // A Number counts as true when its int value is non-zero. Any other value counts as true
        // only when its text is exactly "true", case included.
        Object value = attributes.get(name);
        if (value != null)
        {
            if (value instanceof Number)
            {
                return ((Number) value).intValue() !=0;
            }
            else
            {
                return "true".equals(value.toString());
            }
        }

        return false;
    }

    /**
     * Returns the string value for the attribute with the given name.
     * @param name Name of the attribute to get.
     */
    public String getString(String name)
    {
        // An absent attribute gives ""; any other value gives its toString.
        Object value = attributes.get(name);
        if (value != null)
        {
            return value.toString();
        }

        return "";
    }

    /**
     * Returns the double value for the attribute with the given name.
     * @param name Name of the attribute to get.
     */
    public double getDouble(String name)
    {
        // The numeric getters need a Number to be stored. A value stored through setAttribute is a
        // String and fails the cast.
        Object value = attributes.get(name);
        if (value != null)
        {
            return ((Number) value).doubleValue();
        }

        return 0;
    }

    /**
     * Returns the double value for the attribute with the given name.
     * If no double value is stored under <code>name</code>,
     * <code>d</code> is returned.
     *
     * @param name Name of the attribute to get.
     * @param d default value
     */
    public double getDoubleOrDefault(String name,double d)
    {
        Object value = attributes.get(name);
        if (value != null)
        {
            return ((Number) value).doubleValue();
        }

        return d;
    }

    /**
     * Returns the int value for the attribute with the given name.
     * @param name Name of the attribute to get.
     */
    public int getInt(String name)
    {
        Object value = attributes.get(name);
        if (value != null)
        {
            return ((Number) value).intValue();
        }

        return 0;
    }

    /**
     * Returns the int value for the attribute with the given name.
     * If no int value is stored under <code>name</code>,
     * <code>d</code> is returned.
     *
     * @param name Name of the attribute to get.
     * @param d default value
     */
    public int getIntOrDefault(String name,int d)
    {
        Object value = attributes.get(name);
        if (value != null)
        {
            return ((Number) value).intValue();
        }

        return d;
    }

    /**
     * Returns the <code>Map</code> containing the attributes.
     * @return The <code>Map</code> containing the attributes.
     */
    public Map getAttributes()
    {
        return attributes;
    }

    /**
     * Clears the attributes.
     */
    public void clearAttributes()
    {
        attributes.clear();
    }

    public void reset() { initPoints(); }

    public void initPoints() { clearAttributes(); }

    /**
     * Called when the element handled by this parser has been closed.
     */
    public void finish()
    {

    }

    /**
     * Returns a snapshot of the parsed data.
     * @return A snapshot of the parsed data.
     */
    public Object snapshot()
    {
        // Returns a copy, so it stays intact when the parent activates this parser again.
        return new HashMap(attributes);
    }

    public Object getResult() { return snapshot(); }

    public String getAttribute(String name) { return getString(name); }

    public Map attributes() { return attributes; }

    public int getInt(String name, int d) { return getIntOrDefault(name, d); }

    /**
     * Called whenever a child of this parser has been closed.
     * @param child The child, after it has been closed.
     */
    public void onChildClosed(AttributeParser child)
    {
        childFinished(child);
    }

    public void childFinished(AttributeParser child) { }

    public int getDepth() {
        return depth;
    }
}
