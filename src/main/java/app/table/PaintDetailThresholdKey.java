/*
 * A RenderingHints key with private key 6001 that accepts only Double values.
 */
package app.table;

import java.awt.RenderingHints;

class PaintDetailThresholdKey extends RenderingHints.Key {
    private static final long lookupKey = HashedNode.create(-7492226921674413629L, -8546995133949829631L, null).derive(266228876597544L);

    PaintDetailThresholdKey() {
        super(6001);
    }

    /**
     * RenderingHints.put throws IllegalArgumentException for any value that fails this check, such
     * as an Integer.
     */
    public boolean isCompatibleValue(Object val) {
        return val instanceof Double;
    }

    public String toString() {
        long key = lookupKey ^ 0x400d5f0ed490L;
        return "Paint detail threshold key";
    }
}
