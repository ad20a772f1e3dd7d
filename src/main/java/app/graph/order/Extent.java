package app.graph.order;

/**
 * Mutable start of a range; intervals read it on every test.
 */
class Extent
{
  double start;

  Extent(double start)
  {
    this.start = start;
  }
}
