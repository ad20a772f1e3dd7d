/*
 * Orders edges around one pivot node that configure sets, for use in sorting. Each edge is reduced
 * to its node opposite the pivot, that node's index, a rotated port side and a port point. Edges
 * whose opposite nodes have different indices sort by index relative to the pivot's, while ties go
 * to compareRotated, which orders by side and then by a point coordinate chosen from the side.
 * configure must be called before sorting, because compare reads the pivot, threshold and
 * mode-derived fields that it sets.
 */
package layout.hierarchy.ordering;

import app.geom.Point;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;
import app.layout.PortInfo;
import app.collections.SortUtil;
import app.collections.Ordering;

import java.util.Comparator;

class NodeOrderComparator implements Comparator, Ordering {
    /**
     * Set to mode / 3; used only to decide which source-end edges are flipped.
     */
    private int bucket;
    private int offset;
    /**
     * Swaps compare's arguments; only some modes set or clear it, and the others keep the value
     * left from the previous configure.
     */
    private boolean reversed;
    /**
     * True for modes 4 to 10; selects a rotation offset of 2 and the ascending branch of
     * compareRotated.
     */
    private boolean narrow;
    private Node pivot;
    /**
     * The pivot's own index, against which the other nodes' indices are measured.
     */
    private int threshold;
    private DataMap indexMap;
    private final EdgeOrderer owner;
    
    NodeOrderComparator(EdgeOrderer owner, DataMap indexMap) {
        this.owner = owner;
        this.indexMap = indexMap;
    }
    
    /**
     * Example: mode 7 gives bucket 2, narrow true and offset 2 and leaves reversed unchanged; mode
     * 11 gives bucket 3, narrow false, offset 0 and reversed true.
     */
    void configure(Node node, int mode) {
        this.pivot = node;
        this.threshold = this.indexMap.getInt(this.pivot);
        this.bucket = mode / 3;
        this.narrow = mode > 3 && mode < 11;
        this.offset = this.narrow ? 2 : 0;
        // Modes 0, 3, 5 and 8 clear reversed and modes 2, 6, 9 and 11 set it; any other mode, such
        // as 1, 4, 7 or 10, returns without touching it.
        switch(mode) {
            case 0:
            case 3:
            case 5:
            case 8:
                this.reversed = false;
                if(Flags.state != 0) {
                    break;
                }
                return;
            case 2:
            case 6:
            case 9:
            case 11:
                break;
            default:
                return;
        }
        this.reversed = true;
    }
    
    public int compare(Object first, Object second) {
        int flag = Flags.state;
        // Swapping when reversed inverts every result except the flip rule below, whose XOR with
        // reversed cancels the swap.
        if(this.reversed) {
            Object temp = first;
            first = second;
            second = temp;
        }
        Edge leftEdge = (Edge)first;
        Edge rightEdge = (Edge)second;
        Node leftNode;
        Point leftPalette;
        int leftRow;
        boolean leftFlip;
        leftSide:
        {
            // An edge leaving the pivot is described by its target end and is never flipped; any
            // other edge is described by its source end.
            if(leftEdge.source() == this.pivot) {
                leftNode = leftEdge.target();
                leftRow = SideRotation.rotate(this.owner.getTargetConstraint(leftEdge).getSide(), this.offset);
                leftPalette = EdgeOrderer.graphOf(this.owner).getTargetPoint(leftEdge);
                leftFlip = false;
                if(flag == 0) {
                    break leftSide;
                }
            }
            leftNode = leftEdge.source();
            leftRow = SideRotation.rotate(this.owner.getSourceConstraint(leftEdge).getSide(), this.offset);
            leftPalette = EdgeOrderer.graphOf(this.owner).getSourcePoint(leftEdge);
            // Flipped only when bucket and the rotated side are 0 and 2 in either order, for
            // example bucket 2 with side 0.
            leftFlip = (this.bucket ^ leftRow) == 2 && (this.bucket | leftRow) == 2;
        }
        Node rightNode;
        Point rightPalette;
        int rightRow;
        boolean rightFlip;
        rightSide:
        {
            if(rightEdge.source() == this.pivot) {
                rightNode = rightEdge.target();
                PortInfo rightInfo = this.owner.getTargetConstraint(rightEdge);
                rightPalette = EdgeOrderer.graphOf(this.owner).getTargetPoint(rightEdge);
                rightRow = SideRotation.rotate(rightInfo.getSide(), this.offset);
                rightFlip = false;
                if(flag == 0) {
                    break rightSide;
                }
            }
            rightNode = rightEdge.source();
            rightRow = SideRotation.rotate(this.owner.getSourceConstraint(rightEdge).getSide(), this.offset);
            rightPalette = EdgeOrderer.graphOf(this.owner).getSourcePoint(rightEdge);
            rightFlip = (this.bucket ^ rightRow) == 2 && (this.bucket | rightRow) == 2;
        }
        int leftIndex = this.indexMap.getInt(leftNode);
        int rightIndex = this.indexMap.getInt(rightNode);
        if(SortUtil.compare(rightIndex, leftIndex) == 0) {
            // When exactly one edge is flipped, that edge sorts first whether or not reversed is
            // set, because leftFlip ^ reversed undoes the earlier swap.
            if(rightFlip != leftFlip) {
                if(leftFlip ^ this.reversed) {
                    return -1;
                } else {
                    return 1;
                }
            }
            // Same opposite node: beyond the pivot's index the side order starts after 1 when
            // narrow or after 2 otherwise; at or below it, it starts after 3.
            if(leftIndex > this.threshold && flag == 0) {
                if(this.narrow) {
                    return this.compareRotated(1, leftRow, rightRow, this.narrow, leftPalette, rightPalette);
                } else {
                    return this.compareRotated(2, leftRow, rightRow, this.narrow, leftPalette, rightPalette);
                }
            } else {
                return this.compareRotated(3, leftRow, rightRow, this.narrow, leftPalette, rightPalette);
            }
        } else if(rightFlip != leftFlip) {
            if(leftFlip ^ this.reversed) {
                return -1;
            } else {
                return 1;
            }
        } else {
            // With Flags.state zero, ascending order lists lower-index nodes nearest to the pivot
            // first, then the pivot's index and higher ones farthest first. Example with threshold
            // 5: index 4 becomes 1, 3 becomes 2, 9 becomes MAX-9 and 7 becomes MAX-7, so the order
            // is 4, 3, 9, 7, with 5 last.
            if(leftIndex < this.threshold) {
                if(flag != 0) {
                    leftIndex = Integer.MAX_VALUE - (this.threshold - leftIndex);
                } else {
                    leftIndex = this.threshold - leftIndex;
                }
            } else {
                leftIndex = Integer.MAX_VALUE - leftIndex;
            }
            if(rightIndex < this.threshold) {
                if(flag != 0) {
                    rightIndex = Integer.MAX_VALUE - (this.threshold - rightIndex);
                } else {
                    rightIndex = this.threshold - rightIndex;
                }
            } else {
                rightIndex = Integer.MAX_VALUE - rightIndex;
            }
            return SortUtil.compare(leftIndex, rightIndex);
        }
    }
    
    /**
     * In the narrow branch sides above the pivot drop by 4 and sort ascending, so pivot 1 orders
     * sides 2, 3, 0, 1; otherwise sides below the pivot rise by 4 and sort descending, so pivot 2
     * orders sides 1, 0, 3, 2.
     */
    private int compareRotated(int pivot, int leftRow, int rightRow, boolean narrow, Point leftPalette, Point rightPalette) {
        int flag = Flags.state;
        if(narrow) {
            if(leftRow > pivot) {
                leftRow -= 4;
            }
            if(rightRow > pivot) {
                rightRow -= 4;
            }
            int diff = SortUtil.compare(leftRow, rightRow);
            if(diff == 0) {
                if(flag != 0) {
                    return -SortUtil.compare(leftPalette.x, rightPalette.x);
                }
                // (4 + leftRow) & 3 undoes the shift of 4; ties then sort by ascending y for side
                // 0, ascending x for 1, descending y for 2 and descending x otherwise.
                switch(4 + leftRow & 3) {
                    default:
                        return -SortUtil.compare(leftPalette.x, rightPalette.x);
                    case 0:
                        return -SortUtil.compare(rightPalette.y, leftPalette.y);
                    case 1:
                        return -SortUtil.compare(rightPalette.x, leftPalette.x);
                    case 2:
                        return -SortUtil.compare(leftPalette.y, rightPalette.y);
                }
            } else {
                return diff;
            }
        } else {
            if(leftRow < pivot) {
                leftRow += 4;
            }
            if(rightRow < pivot) {
                rightRow += 4;
            }
            int diff = SortUtil.compare(rightRow, leftRow);
            if(diff == 0) {
                if(flag != 0) {
                    return SortUtil.compare(leftPalette.x, rightPalette.x);
                }
                // This branch uses the opposite directions: descending y for side 0, descending x
                // for 1, ascending y for 2 and ascending x otherwise.
                switch(4 + leftRow & 3) {
                    default:
                        return SortUtil.compare(leftPalette.x, rightPalette.x);
                    case 0:
                        return SortUtil.compare(rightPalette.y, leftPalette.y);
                    case 1:
                        return SortUtil.compare(rightPalette.x, leftPalette.x);
                    case 2:
                        return SortUtil.compare(leftPalette.y, rightPalette.y);
                }
            } else {
                return diff;
            }
        }
    }
}
