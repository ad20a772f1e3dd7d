/*
 * Pairs an Extent's start with an upper limit. contains includes both ends and is false for every
 * value when limit is below start.
 */
package app.graph.order;

/**
 * Record class for storing an interval of doubles.
 */
class Interval
{
  private final Extent origin;
  private final double limit;

  Interval(Extent origin, double limit)
  {
    this.origin = origin;
    this.limit = limit;
  }

  public Extent getOrigin()
  {
    return origin;
  }

  public double getLimit()
  {
    return limit;
  }

  public boolean contains(double value)
  {
    return origin.start <= value && limit >= value;
  }
}
