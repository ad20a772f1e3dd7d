/*
 * Positions the nodes of a layered graph given as rows. layout stores the graph, fills a temporary
 * per-node position map, calls the subclass's assignCoordinates and then drops the map, so
 * positionOf works only inside assignCoordinates. Positions come from an INITIAL_POSITION data
 * provider or, without one, from InitialPlacer. The gap helpers read LEFT, RIGHT, TOP and BOTTOM
 * providers from the stored graph and return zero for nodes with an entry in fixedNodes, and the
 * bound and half-size helpers add these gaps to a node's box. Separately, measureRows and
 * computeRowDistances set each node's y so the rows stack downward.
 */
package layout.hierarchy.ordering;

import app.geom.Point;
import app.graph.MutableIntMap;
import app.graph.DataMap;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeIterator;
import app.graph.NodeList;
import app.layout.LayoutGraph;
import app.table.HashedNode;
import app.collections.Defaults;

/**
 * Implements DistanceKeys so that LEFT, RIGHT, TOP and BOTTOM can be used unqualified as data
 * provider keys.
 */
public abstract class BaseNodePlacer implements DistanceKeys {
    /**
     * Spacing handed to InitialPlacer when no initial positions are given; defaults to 20.
     */
    protected double nodeSpacing;
    /**
     * Base gap between stacked rows in computeRowDistances; defaults to 60.
     */
    protected double layerSpacing;
    /**
     * Handed to InitialPlacer together with nodeSpacing; defaults to 5.
     */
    protected double minDistance;
    /**
     * Defaults to 0; within this class it is read only through getMaxDistance.
     */
    protected double maxDistance;
    /**
     * Nodes with a non-null entry here get zero gaps on all four sides, and the map is also passed
     * to InitialPlacer; it must be set before any gap helper runs, because those dereference it.
     */
    protected MutableIntMap fixedNodes;
    /**
     * Key of a graph data provider whose per-edge values can widen the gap below a row; null
     * leaves every gap at layerSpacing.
     */
    protected Object sortKey;
    /**
     * Assigned only by layout; the gap, bound and position helpers read it, so layout must have
     * run before they are used.
     */
    protected LayoutGraph graph;
    /**
     * Created by initPositions and cleared by releasePositions, so it holds values only while
     * assignCoordinates runs.
     */
    protected MutableIntMap positions;
    private static final long KEY = HashedNode.join(-7099110097056729688L, 9018152895382838466L, null).next(205832981458036L);
    
    protected BaseNodePlacer() {
        this.nodeSpacing = 20.0D;
        this.layerSpacing = 60.0D;
        this.minDistance = 5.0D;
        this.maxDistance = 0.0D;
    }
    
    /**
     * Negative values are rejected with IllegalArgumentException and zero is accepted; the other
     * spacing setters follow the same rule.
     */
    public void setMinDistance(double distance) {
        long key = KEY ^ 0x6aada993a5f9L;
        
        try {
            if(distance < 0.0D) {
                throw new IllegalArgumentException("Minimum distance should be non-negative: " + distance);
            }

        } catch (IllegalArgumentException ex) {
            throw ex;
        }
        this.minDistance = distance;
    }
    
    public void setMaxDistance(double distance) {
        long key = KEY ^ 0x265ff4e1607L;
        
        try {
            if(distance < 0.0D) {
                throw new IllegalArgumentException("Minimum distance should be non-negative: " + distance);
            }

        } catch (IllegalArgumentException ex) {
            throw ex;
        }
        this.maxDistance = distance;
    }
    
    public double getMinDistance() {
        return this.minDistance;
    }
    
    public double getMaxDistance() {
        return this.maxDistance;
    }
    
    public void setNodeSpacing(double distance) {
        long key = KEY ^ 0x1cddcdf798a5L;
        
        try {
            if(distance < 0.0D) {
                throw new IllegalArgumentException("Minimum distance should be non-negative: " + distance);
            }

        } catch (IllegalArgumentException ex) {
            throw ex;
        }
        this.nodeSpacing = distance;
    }
    
    public void setLayerSpacing(double distance) {
        long key = KEY ^ 0x3c4a278f8060L;
        
        try {
            if(distance < 0.0D) {
                throw new IllegalArgumentException("Minimum distance should be non-negative: " + distance);
            }

        } catch (IllegalArgumentException ex) {
            throw ex;
        }
        this.layerSpacing = distance;
    }
    
    public void setFixedNodes(MutableIntMap fixedNodes) {
        this.fixedNodes = fixedNodes;
    }
    
    public double getNodeSpacing() {
        return this.nodeSpacing;
    }
    
    public double getLayerSpacing() {
        return this.layerSpacing;
    }
    
    public void setSortKey(Object sortKey) {
        this.sortKey = sortKey;
    }
    
    /**
     * Wraps each row in a node iterator and delegates to computeRowDistances, which does the
     * actual vertical stacking.
     */
    public void measureRows(LayoutGraph graph, NodeList[] rows) {
        int flag = Flags.state;
        NodeIterator[] iterators = new NodeIterator[rows.length];
        for(int i = 0; i < rows.length; ++i) {
            iterators[i] = rows[i].nodes();
            if(flag != 0) {
                return;
            }
        }
        this.computeRowDistances(graph, iterators);
    }
    
    /**
     * Stacks the rows downward from y = 0: for each row it takes the tallest node height, centers
     * every node vertically in that band while keeping its x, then advances by the band height
     * plus a gap. The gap is layerSpacing, raised to the largest value the sortKey data provider
     * holds for any edge of the row's nodes. Example: heights 30 and 50 with layerSpacing 60 give
     * a band of 50, y values 10 and 0, and the next row starts at 110.
     */
    public void computeRowDistances(LayoutGraph graph, NodeIterator[] rows) {
        int flag = Flags.state;
        double[] maxDimensions = new double[rows.length];
        double offset = 0.0D;
        for(int rowIndex = 0; rowIndex < rows.length; ++rowIndex) {
            double maxWidth = 0.0D;
            NodeIterator currentRow = rows[rowIndex];
            // Rewinding first lets callers pass iterators at any position; each row is walked up
            // to three times.
            currentRow.reset();
            while(true) {
                if(currentRow.hasCurrent()) {
                    maxWidth = Math.max(maxWidth, graph.getHeight(currentRow.current()));
                    currentRow.next();
                    if(flag != 0) {
                        break;
                    }
                    continue;
                }

                maxDimensions[rowIndex] = maxWidth;
                break;
            }
            currentRow.reset();
            double maxLabelWidth;
            while(true) {
                if(currentRow.hasCurrent()) {
                    // Center each node vertically within its row.
                    maxLabelWidth = (maxDimensions[rowIndex] - graph.getHeight(currentRow.current())) / 2.0D;
                    graph.setLocation(currentRow.current(), new Point(graph.getX(currentRow.current()), offset + maxLabelWidth));
                    currentRow.next();
                    if(flag != 0) {
                        break;
                    }
                    continue;
                }

                // maxLabelWidth is reused as the row gap: it starts at layerSpacing and can only
                // grow in the scan below.
                maxLabelWidth = this.getLayerSpacing();
                break;
            }
            Object sortKeyHandle = this.sortKey;
            labelScan:
            while(sortKeyHandle != null) {
                DataMap labelMap = graph.getDataProvider(this.sortKey);
                if(labelMap != null) {
                    currentRow.reset();
                    while(currentRow.hasCurrent()) {
                        sortKeyHandle = currentRow.current().edges();
                        if(flag != 0) {
                            continue labelScan;
                        }
                        EdgeCursor outEdgeCursor = (EdgeCursor)sortKeyHandle;
                        // Widen the gap to the largest edge value of the row.
                        while(outEdgeCursor.hasCurrent()) {
                            maxLabelWidth = Math.max(maxLabelWidth, labelMap.getDouble(outEdgeCursor.current()));
                            outEdgeCursor.next();
                        }
                        currentRow.next();
                    }
                }
                break;
            }

            offset += maxDimensions[rowIndex] + maxLabelWidth;
            // Leaves the iterator rewound for whoever reads it next.
            currentRow.reset();
            if(flag != 0) {
                return;
            }
        }
    }
    
    /**
     * The three steps must run in this order: positions exist only between initPositions and
     * releasePositions, and assignCoordinates reads them through positionOf.
     */
    public void layout(LayoutGraph graph, NodeList[] rows, DataMap dynamicDistances) {
        this.graph = graph;
        this.initPositions(rows);
        this.assignCoordinates(rows, dynamicDistances);
        this.releasePositions();
    }
    
    /**
     * Subclasses compute the final coordinates here; the graph field and the position map are
     * ready when it is called.
     */
    protected abstract void assignCoordinates(NodeList[] rows, DataMap distances);

    public void drawLabels(LayoutGraph graph, NodeList[] layers, DataMap layerMap) {
        layout(graph, layers, layerMap);
    }

    public void setNodeMap(MutableIntMap nodeMap) {
        setFixedNodes(nodeMap);
    }

    /**
     * The border setters delegate to the spacing setters, left to node spacing, right to minimum
     * distance, top to layer spacing and bottom to maximum distance, so they share the
     * non-negative check.
     */
    public void setBorderLeft(double distance) {
        setNodeSpacing(distance);
    }

    public void setBorderRight(double distance) {
        setMinDistance(distance);
    }

    public void setBorderTop(double distance) {
        setLayerSpacing(distance);
    }

    public void setBorderBottom(double distance) {
        setMaxDistance(distance);
    }
    
    /**
     * Left edge of the node's box widened by its left gap; x 100 with a left gap of 5 gives 95.
     */
    public double leftBound(Node node) {
        return this.graph.getX(node) - this.leftGap(node);
    }
    
    /**
     * Right edge including the right gap; x 100, width 40 and gap 5 give 145.
     */
    public double rightBound(Node node) {
        return this.graph.getX(node) + this.graph.getWidth(node) + this.rightGap(node);
    }
    
    public double upperOffset(Node node) {
        return this.graph.getY(node) - this.topGap(node);
    }
    
    public double lowerBound(Node node) {
        return this.graph.getY(node) + this.graph.getHeight(node) + this.bottomGap(node);
    }
    
    /**
     * Equals rightBound minus leftBound for the same node.
     */
    public double widthWithSpacing(Node node) {
        return this.graph.getWidth(node) + this.leftGap(node) + this.rightGap(node);
    }
    
    public double heightWithSpacing(Node node) {
        return this.graph.getHeight(node) + this.topGap(node) + this.bottomGap(node);
    }
    
    /**
     * Fixed nodes get no gap; otherwise the LEFT provider's value is used, or zero when the graph
     * has no such provider. rightGap, topGap and bottomGap work the same way with their own keys.
     */
    public double leftGap(Node node) {
        try {
            if(this.fixedNodes.get(node) != null) {
                return 0.0D;
            }

        } catch (IllegalArgumentException ex) {
            throw ex;
        }
        DataMap map = this.graph.getDataProvider(LEFT);
        
        try {
            return map != null ? map.getDouble(node) : 0.0D;
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }
    
    public double rightGap(Node node) {
        try {
            if(this.fixedNodes.get(node) != null) {
                return 0.0D;
            }

        } catch (IllegalArgumentException ex) {
            throw ex;
        }
        DataMap map = this.graph.getDataProvider(RIGHT);
        
        try {
            return map != null ? map.getDouble(node) : 0.0D;
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }
    
    public double topGap(Node node) {
        try {
            if(this.fixedNodes.get(node) != null) {
                return 0.0D;
            }

        } catch (IllegalArgumentException ex) {
            throw ex;
        }
        DataMap map = this.graph.getDataProvider(TOP);
        
        try {
            return map != null ? map.getDouble(node) : 0.0D;
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }
    
    public double bottomGap(Node node) {
        try {
            if(this.fixedNodes.get(node) != null) {
                return 0.0D;
            }

        } catch (IllegalArgumentException ex) {
            throw ex;
        }
        DataMap map = this.graph.getDataProvider(BOTTOM);
        
        try {
            return map != null ? map.getDouble(node) : 0.0D;
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }
    
    /**
     * Distance from the node's horizontal center to its left bound; width 40 with a left gap of 5
     * gives 25.
     */
    public double halfWidthLeft(Node node) {
        return this.graph.getWidth(node) / 2.0D + this.leftGap(node);
    }
    
    public double halfWidthRight(Node node) {
        return this.graph.getWidth(node) / 2.0D + this.rightGap(node);
    }
    
    public double halfHeightTop(Node node) {
        return this.graph.getHeight(node) / 2.0D + this.topGap(node);
    }
    
    public double halfHeightBottom(Node node) {
        return this.graph.getHeight(node) / 2.0D + this.bottomGap(node);
    }
    
    /**
     * Fills positions before assignCoordinates: copies INITIAL_POSITION values for every graph
     * node when that provider exists, otherwise lets InitialPlacer compute them from the rows with
     * minDistance, nodeSpacing and fixedNodes. It then walks consecutive pairs in each row and
     * adds to the earlier node its own RIGHT value plus the next node's LEFT value, leaving the
     * last node of a row unchanged. Example: A at 0 with right 5, followed by B with left 3, moves
     * A to 8.
     */
    protected void initPositions(NodeList[] rows) {
        int flag = Flags.state;
        DataMap rightMap = this.graph.getDataProvider(RIGHT);
        DataMap leftMap = this.graph.getDataProvider(LEFT);
        DataMap initialPositionMap = this.graph.getDataProvider(DistanceKeys.INITIAL_POSITION);
        this.positions = Defaults.fromDoubles(new double[this.graph.nodeCount()]);
        initial:
        {
            // Without an INITIAL_POSITION provider InitialPlacer writes into positions, and with
            // Flags.state zero the copy loop below is skipped.
            if(initialPositionMap == null) {
                InitialPlacer pathLayout = new InitialPlacer();
                pathLayout.setMinDistance(this.getMinDistance());
                pathLayout.setNodeSpacing(this.getNodeSpacing());
                pathLayout.place(this.graph, rows, this.fixedNodes, this.positions);
                if(flag == 0) {
                    break initial;
                }
            }
            NodeIterator nodeIterator = this.graph.nodes();

            while(nodeIterator.hasCurrent()) {
                Node node = nodeIterator.current();
                this.positions.setDouble(node, initialPositionMap.getDouble(node));
                nodeIterator.next();
                if(flag != 0) {
                    break;
                }
            }
        }
        for(int index = 0; index < rows.length; ++index) {
            NodeIterator rowIterator = rows[index].nodes();

            // Empty rows are skipped, and a row of one node has no pair, so it stays unchanged.
            if(rowIterator.hasCurrent()) {
                Node previousNode = rowIterator.current();
                rowIterator.next();
                while(rowIterator.hasCurrent()) {
                    Node currentNode = rowIterator.current();
                    double position = this.positions.getDouble(previousNode);
                    if(flag != 0) {
                        break;
                    }
                    if(rightMap != null) {
                        position += rightMap.getDouble(previousNode);
                    }
                    if(leftMap != null) {
                        position += leftMap.getDouble(currentNode);
                    }
                    this.positions.setDouble(previousNode, position);
                    previousNode = currentNode;
                    rowIterator.next();
                }
            }

            if(flag != 0) {
                break;
            }
        }
    }
    
    protected double positionOf(Node node) {
        return this.positions.getDouble(node);
    }
    
    protected void releasePositions() {
        this.positions = null;
    }
}
