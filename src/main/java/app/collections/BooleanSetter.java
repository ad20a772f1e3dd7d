package app.collections;

/**
 * Interface for boolean mutators.
 */
public interface BooleanSetter
{
  /**
   * Setter for boolean value.
   *
   * @param val value to set
   */
  public void setFlag( boolean val );
}
