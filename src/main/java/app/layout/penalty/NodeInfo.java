package app.layout.penalty;

/**
 * The routing settings of an edge: the centre and the width of its lane, the minimal distances it
 * keeps, the side it leaves from and its penalty settings.
 */
public class NodeInfo {
  private double x;
  private double y;
  private double width;
  private double minX;
  private double minY;
  private byte side;
  private PenaltySettings anchor;

  NodeInfo() {
  }

  public NodeInfo(double width, double minX, double minY, PenaltySettings anchor) {
    this.width = width;
    this.minX = minX;
    this.minY = minY;
    this.anchor = anchor;
  }

  public double getCenterX() {
    return x;
  }

  public double getWidth() {
    return width;
  }

  public double getMinX() {
    return minX;
  }

  public double getMinY() {
    return minY;
  }

  public byte getSide() {
    return side;
  }

  public PenaltySettings getAnchor() {
    return anchor;
  }

  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }

  public void setSide(byte side) {
    this.side = side;
  }

  public void setAnchor(PenaltySettings anchor) {
    this.anchor = anchor;
  }
}
