package app.diagram.serial;

/**
 * An immutable name/value pair with a position. The two-argument constructor sets the index to -1,
 * marking an entry with no index given.
 */
public final class IndexedValue
{
    private int index;
    private String value;
    private String name;

    /**
     * Creates a new IndexedValue with an index of -1.
     *
     * @param name The name of this element.
     * @param value The value of this element.
     */
    public IndexedValue(String name, String value)
    {
        this(name,value,-1);
    }

    /**
     * Creates a new IndexedValue.
     *
     * @param name The name of this element.
     * @param value The value of this element.
     * @param index The index of this element.
     */
    public IndexedValue(String name, String value, int index)
    {
        this.name = name;
        this.value = value;
        this.index = index;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public int getIndex()
    {
        return index;
    }
}
