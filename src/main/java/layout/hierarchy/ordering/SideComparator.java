/*
 * Orders label elements by their shape side. Sides of different kinds are ranked by kind, and
 * sides of the same kind are ranked by code. Setting reversed swaps the two operands, which
 * inverts the resulting order.
 */
package layout.hierarchy.ordering;

import app.layout.LabelElement;
import app.layout.ShapeSide;

import java.util.Comparator;

class SideComparator implements Comparator {
    boolean reversed;
    
    SideComparator(boolean reversed) {
        this.reversed = reversed;
    }
    
    public int compare(Object object1, Object object2) {
        ShapeSide side1;
        ShapeSide side2;
        if (reversed) {
            side2 = ((LabelElement) object1).getSide();
            side1 = ((LabelElement) object2).getSide();
        } else {
            side1 = ((LabelElement) object1).getSide();
            side2 = ((LabelElement) object2).getSide();
        }
        
        final byte t1 = side1.code();
        final byte t2 = side2.code();
        final byte axis1 = side1.kind();
        final byte axis2 = side2.kind();
        
        // Within one kind, code 16 sorts first and code 32 second. Any other pair of unequal codes
        // counts as equal.
        if (axis1 == axis2) {
            if (t1 == t2) {
                return 0;
            } else if (t1 == 16) {
                return -1;
            } else if (t2 == 16) {
                return 1;
            } else if (t1 == 32) {
                return -1;
            } else if (t2 == 32) {
                return 1;
            } else {
                return 0;
            }
        } else {
            // Across kinds, kind 1 sorts before all others and kind 2 after all others. For
            // example, kind 1 against kind 2 gives -1, and two other kinds compare as equal.
            if (axis1 == 1) {
                return -1;
            } else if (axis1 == 2) {
                return 1;
            } else if (axis2 == 1) {
                return 1;
            } else if (axis2 == 2) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
