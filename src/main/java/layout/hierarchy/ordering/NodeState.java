/*
 * Per-node record whose id is fixed at construction; the other fields start at defaults.
 */
package layout.hierarchy.ordering;

final class NodeState {
    final int id;
    byte side;
    int rank;
    int index;
    int order;
    double weight;
    boolean visited;

    NodeState(int id) {
        this.id = id;
    }
}
