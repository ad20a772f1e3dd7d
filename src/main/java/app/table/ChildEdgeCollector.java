/*
 * Makes a graph element's edges match the edge list held by the base class, then can gather that
 * element's matching edges into a new collector. rebuildEdges makes two passes over the edges
 * list. The first pass reinserts or copies missing counterparts into the element; the second
 * resolves each listed edge to its counterpart and adds it to the collector. copyFor uses both
 * passes, while removeFrom runs only the first. The owning ElementFactory supplies the edge
 * lookup, the style mapping and the copy factory.
 */
package app.table;

import app.collections.GraphSpec;

final class ChildEdgeCollector extends EdgeListBase {
   /**
    * Factory whose lookups map listed edges to their counterparts in a target element.
    */
   private final ElementFactory owner;

   ChildEdgeCollector(ElementFactory canvas, app.graph.GraphElement node) {
      super(node);
      this.owner = canvas;
   }

   ChildEdgeCollector(ElementFactory canvas, app.graph.GraphElement group, app.graph.Edge parentEdge) {
      super(group, parentEdge);
      this.owner = canvas;
   }

   public ElementEvent copyFor(app.graph.GraphElement node) {
      ChildEdgeCollector op = new ChildEdgeCollector(this.owner, node);
      this.rebuildEdges(node, op);
      return op;
   }

   public void removeFrom(app.graph.GraphElement node) {
      this.rebuildEdges(node, (ChildEdgeCollector)null);
   }

   /**
    * accessorsToKeep may be null, in which case only the repair pass runs and nothing is
    * collected.
    */
   private void rebuildEdges(app.graph.GraphElement node, ChildEdgeCollector accessorsToKeep) {
      boolean altFlow = Bounds.altFlow;
      app.graph.EdgeList toBeRemoved = new app.graph.EdgeList();
      app.graph.EdgeCursor it = this.edges.cursor();
      app.graph.Edge edge = null;
      app.graph.Edge accessor = null;
      int phase;

      // First pass: reinsert detached copies, collect edges whose copies do not belong to the graph.
      while(true) {
         if (it.ok()) {
            edge = it.edge();
            // The counterpart of the listed edge inside node, or null when there is none.
            accessor = ElementFactory.lookupEdge(this.owner, this.sourceGraph, edge, node);
            if (altFlow) {
               phase = 1;
               break;
            }

            check: {
               if (accessor != null) {
                  // A detached counterpart is reinserted only when both of its endpoints already
                  // belong to node; otherwise the listed edge is queued for copying.
                  if (accessor.getGraph() == null) {
                     app.graph.Node source = accessor.source();
                     app.graph.Node target = accessor.target();
                     if (source != null && source.getGraph() == node && target != null && target.getGraph() == node) {
                        node.reinsertEdge(accessor);
                        if (!altFlow) {
                           break check;
                        }
                     }

                     toBeRemoved.add(edge);
                     if (!altFlow) {
                        break check;
                     }
                  }

                  // A counterpart attached to some other graph cannot be reused, so the listed
                  // edge is queued as well.
                  if (accessor.getGraph() != node) {
                     toBeRemoved.add(edge);
                     if (altFlow) {
                        toBeRemoved.add(edge);
                     }
                  }
               } else {
                  toBeRemoved.add(edge);
               }
            }

            it.next();
            if (!altFlow) {
               continue;
            }
         }

         // Queued edges are copied from sourceGraph into node before the second pass, so the
         // copies made here can be resolved and collected there.
         if (!toBeRemoved.isEmpty()) {
            Style helper = ElementFactory.getMapping(this.owner, node);
            GraphSpec strategy = ElementFactory.getCopyFactory(this.owner, node);
            (new ElementCopier(this.owner, helper, strategy)).transfer(this.sourceGraph, toBeRemoved.cursor(), node, null);
         }

         if (accessorsToKeep == null) {
            return;
         }

         it = this.edges.cursor();
         phase = 0;
         break;
      }

      // Second pass: hand the resolved edges to the child collector.
      while(true) {
         // phase alternates between resolving the current edge (0) and recording it (1) before the
         // cursor advances. Edges that resolve to null are skipped, so the collector receives
         // node's counterparts in list order.
         if (phase == 0) {
            if (it.ok()) {
               edge = ElementFactory.resolveEdge(this.owner, this.sourceGraph, it.edge(), node);
               accessor = edge;
               phase = 1;
               continue;
            }

            break;
         }

         if (accessor != null) {
            accessorsToKeep.addEdge(edge);
         }

         it.next();
         if (altFlow) {
            break;
         }

         phase = 0;
      }
   }
}
