package app.graph.order;

import app.geom.Insets2;

/**
 * Node box with the insets that keep labels off the node.
 */
class LabeledNodeBox extends NodeBox
{
  Insets2 insets = new Insets2(0, 0, 0, 0);

  Insets2 getInsets()
  {
    return insets;
  }
}
