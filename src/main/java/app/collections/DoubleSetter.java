package app.collections;

/**
 * Interface for double mutators.
 */
public interface DoubleSetter
{
  /**
   * Setter for the x value of this pair.
   *
   * @param val Specifies the new x value of this pair.
   */
  public void setX(double val);

  /**
   * Setter for the y value of this pair.
   *
   * @param val Specifies the new y value of this pair.
   */
  public void setY(double val);
}
