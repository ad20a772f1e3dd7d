package app.layout;

import java.util.ArrayList;

/**
 * The objects that describe one routing request, in the order they were added.
 */
public class RouteSpec extends ArrayList<Object> {
}
