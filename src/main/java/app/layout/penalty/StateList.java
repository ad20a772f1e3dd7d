package app.layout.penalty;

import java.util.ArrayList;

/**
 * The search states of an edge.
 */
public class StateList {
  private final ArrayList states = new ArrayList();

  public ArrayList getStates() {
    return states;
  }
}
