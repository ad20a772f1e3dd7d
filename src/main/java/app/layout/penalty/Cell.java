package app.layout.penalty;

import app.geom.Rect;

import java.util.HashMap;
import java.util.Map;

/**
 * A rectangular cell of the routing grid. It owns its upper and its left border, knows which of
 * its parts a route can reach and holds data by key, such as the nodes that cover it.
 */
public class Cell {
  private final Interval top;
  private final Interval left;
  private final CellConnectivity connectivity;
  private final Map data = new HashMap();

  public Cell(Rect bounds, CellConnectivity connectivity) {
    top = new Interval(bounds.x, bounds.x + bounds.width, bounds.y, true);
    left = new Interval(bounds.y, bounds.y + bounds.height, bounds.x, false);
    this.connectivity = connectivity;
  }

  public CellConnectivity getConnectivity() {
    return connectivity;
  }

  public Object getData(Object key) {
    return data.get(key);
  }

  public void setData(Object key, Object value) {
    data.put(key, value);
  }

  public Interval getBorder(BorderSide side) {
    return side == BorderSide.HORIZONTAL ? top : left;
  }
}
