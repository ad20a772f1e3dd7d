/*
 * Compares edges, or in mode 2 any objects, choosing the rule by the mode byte. Modes 0 and 1
 * order edges by the value of one end node, then by that end's port score, then by the other end's
 * value and port score; modes 3 and 4 use only the source or the target port score. Port scores
 * come from backwardScore for sources and forwardScore for targets, which rank a port by its side
 * and shift it slightly by a point coordinate. equals and hashCode both use the mode and the value
 * map's identity.
 */
package layout.hierarchy.ordering;

import app.geom.Point;
import app.graph.MutableIntMap;
import app.graph.Edge;
import app.graph.Node;
import app.layout.LayoutGraph;
import app.layout.PortInfo;
import app.table.HashedNode;
import app.collections.SortUtil;

import java.util.Comparator;

class SortModeComparator implements Comparator  {
    public static final byte MODE_NODE_PAIR = 0;
    public static final byte MODE_EDGE_FIRST = 1;
    public static final byte MODE_VALUE = 2;
    public static final byte MODE_DEGREE = 3;
    public static final byte MODE_SIMPLE = 4;
    /**
     * Values are read as doubles per node, or per compared object in mode 2.
     */
    protected MutableIntMap valueMap;
    /**
     * Must be 0 to 4; any other value makes compare throw IllegalStateException.
     */
    protected byte mode;
    private static final long KEY = HashedNode.join(-4000091982865776133L, -5142345896381734750L, null).next(67084938863359L);
    
    public SortModeComparator(MutableIntMap valueMap, byte mode) {
        this.valueMap = valueMap;
        this.mode = mode;
    }
    
    public int compare(Object first, Object second) {
        long key = KEY ^ 0x2c1bf9c8bc96L;
        
        switch(this.mode) {
            case 0:
               {
                Edge firstEdge = (Edge)first;
                Edge secondEdge = (Edge)second;
                // The graph is cast from the first edge, so the edges must belong to a LayoutGraph
                // for the port lookups to work.
                LayoutGraph graph = (LayoutGraph)firstEdge.graph();
                Node firstNode = firstEdge.target();
                Node secondNode = secondEdge.target();
                int primaryCompare = SortUtil.compare(this.valueMap.getDouble(firstNode), this.valueMap.getDouble(secondNode));
                if(primaryCompare == 0) {
                    int secondaryCompare = SortUtil.compare(forwardScore(PortInfo.forTarget(graph, firstEdge), graph.getTargetPoint(firstEdge)), forwardScore(PortInfo.forTarget(graph, secondEdge), graph.getTargetPoint(secondEdge)));
                    if(secondaryCompare == 0) {
                        int tertiaryCompare = SortUtil.compare(this.valueMap.getDouble(firstEdge.source()), this.valueMap.getDouble(secondEdge.source()));
                        if(tertiaryCompare == 0) {
                            return SortUtil.compare(backwardScore(PortInfo.forSource(graph, firstEdge), graph.getSourcePoint(firstEdge)), backwardScore(PortInfo.forSource(graph, secondEdge), graph.getSourcePoint(secondEdge)));
                        } else {
                            return tertiaryCompare;
                        }
                    } else {
                        return secondaryCompare;
                    }
                } else {
                    return primaryCompare;
                }
            }
            // Mode 1 mirrors mode 0, starting from the source end.
            case 1:
               {
                Edge firstEdge = (Edge)first;
                Edge secondEdge = (Edge)second;
                LayoutGraph graph = (LayoutGraph)firstEdge.graph();
                Node firstNode = firstEdge.source();
                Node secondNode = secondEdge.source();
                int primaryCompare = SortUtil.compare(this.valueMap.getDouble(firstNode), this.valueMap.getDouble(secondNode));
                if(primaryCompare == 0) {
                    int secondaryCompare = SortUtil.compare(backwardScore(PortInfo.forSource(graph, firstEdge), graph.getSourcePoint(firstEdge)), backwardScore(PortInfo.forSource(graph, secondEdge), graph.getSourcePoint(secondEdge)));
                    if(secondaryCompare == 0) {
                        int tertiaryCompare = SortUtil.compare(this.valueMap.getDouble(firstEdge.target()), this.valueMap.getDouble(secondEdge.target()));
                        if(tertiaryCompare == 0) {
                            return SortUtil.compare(forwardScore(PortInfo.forTarget(graph, firstEdge), graph.getTargetPoint(firstEdge)), forwardScore(PortInfo.forTarget(graph, secondEdge), graph.getTargetPoint(secondEdge)));
                        } else {
                            return tertiaryCompare;
                        }
                    } else {
                        return secondaryCompare;
                    }
                } else {
                    return primaryCompare;
                }
            }
            // Mode 2 compares the objects themselves by their mapped values, so they need not be
            // edges.
            case 2:
                return SortUtil.compare(this.valueMap.getDouble(first), this.valueMap.getDouble(second));
            // Mode 3 orders by source port score only, and mode 4 below by target port score only.
            case 3:
               {
                Edge firstEdge = (Edge)first;
                Edge secondEdge = (Edge)second;
                LayoutGraph graph = (LayoutGraph)firstEdge.graph();
                return SortUtil.compare(backwardScore(PortInfo.forSource(graph, firstEdge), graph.getSourcePoint(firstEdge)), backwardScore(PortInfo.forSource(graph, secondEdge), graph.getSourcePoint(secondEdge)));
            }
            case 4:
               {
                Edge firstEdge = (Edge)first;
                Edge secondEdge = (Edge)second;
                LayoutGraph graph = (LayoutGraph)firstEdge.graph();
                return SortUtil.compare(forwardScore(PortInfo.forTarget(graph, firstEdge), graph.getTargetPoint(firstEdge)), forwardScore(PortInfo.forTarget(graph, secondEdge), graph.getTargetPoint(secondEdge)));
            }
            default:
                throw new IllegalStateException("Unknown mode " + this.mode);
        }
    }
    
    /**
     * Null port info scores 0. Otherwise north starts at 0.1 and falls with x, south starts at
     * -0.1 and rises with x, east starts at -0.3 and falls with y, and any other side is y alone,
     * each coordinate scaled by 1/10000. Example: north at x 200 scores 0.08, south at x 200
     * scores -0.08 and east at y 100 scores -0.31.
     */
    public static double backwardScore(PortInfo classification, Point dimensions) {
        if(classification == null) {
            return 0.0D;
        }
        double height = dimensions.y;
        double width = dimensions.x;
        if(classification.isNorth()) {
            return 0.1D - width / 10000.0D;
        }
        if(classification.isSouth()) {
            return -0.1D + width / 10000.0D;
        } else if(classification.isEast()) {
            return -0.3D - height / 10000.0D;
        } else {
            return height / 10000.0D;
        }
    }
    
    /**
     * Mirrors backwardScore with west in place of east and with north and south moving away from
     * zero as x grows: north at x 200 scores 0.12, south at x 200 scores -0.12, west at y 100
     * scores -0.31 and any other side at y 100 scores 0.01.
     */
    public static double forwardScore(PortInfo classification, Point dimensions) {
        if(classification == null) {
            return 0.0D;
        }
        double height = dimensions.y;
        double width = dimensions.x;
        if(classification.isNorth()) {
            return 0.1D + width / 10000.0D;
        }
        if(classification.isSouth()) {
            return -0.1D - width / 10000.0D;
        } else if(classification.isWest()) {
            return -0.3D - height / 10000.0D;
        } else {
            return height / 10000.0D;
        }
    }
    
    /**
     * Two comparators are equal when they share the same valueMap instance and mode, which keeps
     * equal comparators on the same hashCode.
     */
    public boolean equals(Object other) {
        if(!(other instanceof SortModeComparator)) {
            return false;
        } else {
            return this == other ? true : (this.valueMap != ((SortModeComparator)other).valueMap ? false : this.mode == ((SortModeComparator)other).mode);
        }
    }
    
    public int hashCode() {
        return 31 * (this.valueMap != null ? this.valueMap.hashCode() : 0) + this.mode;
    }
}
