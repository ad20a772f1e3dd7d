/*
 * Plain mutable record of a box's position, size, child list and attribute map.
 */
package app.grid.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BoundsRecord {
  double x;
  double y;
  double width;
  double height;
  final List children=new ArrayList();
  final Map attributes=new HashMap();
}
