package app.table;

/**
 * An interface containing constants used to
 * identify points on the sides of rectangular objects.
 */
public interface Sides
{
    // 
    // Positions
    // 

    /** Top side. */
    public static final int TOP = 0;

    /** Right side. */
    public static final int RIGHT = 1;

    /** Bottom side. */
    public static final int BOTTOM = 2;

    /** Left side. */
    public static final int LEFT = 3;

}
