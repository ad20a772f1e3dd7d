/*
 * Accepts an object only when the stored set contains it, checking the set on each call, so later
 * changes to that set take effect.
 */
package app.table;

import app.collections.ObjectFilter;
import java.util.Set;

class SetMembershipFilter
        implements ObjectFilter {
    SetMembershipFilter(RenderingQuality renderingQuality, Set set) {
        owner = renderingQuality;
        members = set;
    }

    public boolean accept(Object obj) {
        return members.contains(obj);
    }

    private final RenderingQuality owner;
    private final Set members;
}
