/*
 * Maps a node's direction, seen from a stored center point, to a fraction of a full turn in [0,
 * 1). The fraction runs counterclockwise or clockwise. updateCenter must run first to take the
 * center of a graph's bounds; until then the center is the origin.
 */
package app.table;

final class AngleCalculator extends NodeValueFunction {
   private double centerX;
   private double centerY;
   private final boolean clockwise;

   public AngleCalculator() {
      this(false);
   }

   public AngleCalculator(boolean isClockwise) {
      super(null);
      this.centerX = 0.0D;
      this.centerY = 0.0D;
      this.clockwise = isClockwise;
   }

   public void updateCenter(Graph layerModel) {
      this.centerX = layerModel.getBounds().getCenterX();
      this.centerY = layerModel.getBounds().getCenterY();
   }

   public double normalizedAngle(Bounds node) {
      // Adds atan2 to 4.712… (three quarters of a turn), or subtracts it when clockwise, then
      // divides by a full turn. Both results stay non-negative, so % 1.0 lands in [0, 1). A node
      // straight right gives 0.75; a node below (larger y) gives 0 counterclockwise and 0.5
      // clockwise.
      return (!this.clockwise ? (4.71238898038469D + Math.atan2(node.getCenterY() - this.centerY, node.getCenterX() - this.centerX)) / 6.283185307179586D : (4.71238898038469D - Math.atan2(node.getCenterY() - this.centerY, node.getCenterX() - this.centerX)) / 6.283185307179586D) % 1.0D;
   }

   public NodeValueFunction copy() {
      // The copy keeps only the direction; its center starts at the origin until updateCenter is
      // called.
      return new AngleCalculator(this.clockwise);
   }
}
