/*
 * Per-node record of an owner, a state byte tested against 1 and 2, and lowLink and index values
 * that begin at -1.
 */
package app.graph.order;

import app.graph.Node;

/**
 * Mutable per-node state record.
 */
final class NodeState
{
  Node owner = null;
  byte state = 0;
  int lowLink = -1;
  int index = -1;

  boolean isFirstKind()
  {
    return 1 == state;
  }

  boolean isSecondKind()
  {
    return 2 == state;
  }
}
