/*
 * Default bend handling for an edge: it counts no edges, inserts new points into the bend list
 * next to an anchor point, and removes points. Endpoint moves are ignored. Each insertion or
 * removal ends with a refresh of the edge.
 */
package app.table;

/** 缺省连接弧 */
public class DefaultStrategy implements ComponentType11 {
   public DefaultStrategy() {
   }

   public int countEdges(EdgeStyle struct) {
      return 0;
   }

   public PathPoint findNearest(EdgeStyle struct, BendList list, double x, double y, PathPoint anchor, int mode) {
      // A new point at (x, y) goes next to the anchor; mode 0 inserts it before the anchor, and
      // any other mode after it.
      PathPoint port = new PathPoint(struct, x, y);
      this.attach(struct, list, port, anchor, mode);
      return port;
   }

   public void attach(EdgeStyle struct, BendList struct2, PathPoint struct3, PathPoint struct4, int n) {
      boolean flag = Bounds.flowFlag;
      if (n == 0) {
         // If the anchor is the first bend, the new point goes before the first cell.
         if (struct2.size() > 0 && struct4 == struct2.first()) {
            struct2.insertBefore(struct3, struct2.firstCell());
            if (!flag) {
               struct.refresh();
               return;
            }
         }

         struct2.insertBefore(struct3, struct2.cellOf(struct4));
         if (!flag) {
            struct.refresh();
            return;
         }
      }

      // If the anchor is the last bend, the new point goes after the last cell.
      if (struct2.size() > 0 && struct4 == struct2.last()) {
         struct2.insertAfter(struct3, struct2.lastCell());
         if (flag) {
            struct2.insertAfter(struct3, struct2.cellOf(struct4));
         }
      } else {
         struct2.insertAfter(struct3, struct2.cellOf(struct4));
      }

      struct.refresh();
   }

   public PathPoint locate(EdgeStyle struct, BendList s, double p1, double p2) {
      int n = struct.indexAt(p1, p2);
      // indexAt is treated as 1-based: with n = 2 and three bends, element 1 is the anchor and the
      // point goes after it. Any index outside 1..size gives a point that is not inserted.
      return n > 0 && n <= s.size() ? this.findNearest(struct, s, p1, p2, (PathPoint)s.elementAt(n - 1), 1) : struct.createPoint(p1, p2);
   }

   public void moveEndpoint(EdgeStyle struct, BendList list, PathPoint port, double x, double y) {
   }

   public PathPoint findEndpoint(EdgeStyle struct, BendList s, PathPoint p) {
      // Removes the point, refreshes the edge, and returns the same point.
      s.remove(p);
      struct.refresh();
      return p;
   }
}
