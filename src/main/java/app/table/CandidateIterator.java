/*
 * Condition that steps through a list of candidate nodes for a NodeSearch while the search's
 * frontier is empty. For each candidate it pushes a NodeBinding and a PendingNodeFilter onto the
 * search's pending list, and pops them again when they are satisfied at once. The index field
 * persists, so a later call resumes after the last candidate handled.
 */
package app.table;

import app.graph.Node;
import java.util.ArrayList;

final class CandidateIterator implements Condition {
    private final ArrayList candidates;
    private int index;
    private final NodeSearch search;

    CandidateIterator(NodeSearch search, ArrayList candidates) {
        this.search = search;
        this.candidates = candidates;
    }

    public boolean isSatisfied() {
        int size = candidates.size();
        boolean added = false;
        while (index < size && search.frontier.isEmpty()) {
            Node candidate = (Node) candidates.get(index);
            NodeBinding binding = new NodeBinding(search, candidate);
            search.pending.add(binding);
            added = true;
            PendingNodeFilter filter = new PendingNodeFilter(search, candidate);
            int filterIndex = search.pending.size();
            search.pending.add(filter);
            if (filter.isSatisfied()) {
                // The filter was appended at filterIndex, so removing that index drops exactly the
                // filter.
                search.pending.remove(filterIndex);
                if (search.frontier.isEmpty() && binding.isSatisfied()) {
                    search.pending.remove(search.pending.size() - 1);
                    added = false;
                }
            }
            index++;
        }
        // With an empty list, index 0 > -1 holds and added stays false, so the result is true;
        // otherwise true needs every candidate consumed and no binding left pending by this call.
        return index > size - 1 && !added;
    }
}
