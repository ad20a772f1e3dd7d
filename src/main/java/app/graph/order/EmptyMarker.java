/*
 * Stateless class whose instances carry no data.
 */
package app.graph.order;

class EmptyMarker
{
  EmptyMarker()
  {
  }
}
