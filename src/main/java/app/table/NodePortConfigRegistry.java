/*
 * Keeps named NodePortConfig objects, each built from a map of strategy objects keyed by their
 * interface Class. Callers fill a map from createMap, register it with put, attach a configuration
 * to a NodePort with bindTo, and read single strategies back with lookup. A port holds the config
 * object itself, so putting or removing a name later leaves ports already bound unchanged.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class NodePortConfigRegistry {

    final Map configs;
    final Set configNames;
    final NodePortConfig defaultConfig;

    private NodePortConfigRegistry() {
        this.configs = new HashMap();
        // Unmodifiable live view of the keys, so later put and remove calls show up in it.
        this.configNames = Collections.unmodifiableSet(this.configs.keySet());
        // The default config is not stored in the map, so getNames, bindTo and lookup do not see
        // it.
        this.defaultConfig = new NodePortConfig("DEFAULT");
    }

    public Map createMap() {
        return new HashMap();
    }

    /**
     * Keys absent from the map leave the field null, and a value of the wrong type throws
     * ClassCastException. An existing name is replaced by a new config object.
     */
    public void put(String configName, Map properties) {
        NodePortConfig newConfig = new NodePortConfig(configName);
        newConfig.painter = (Painter) properties.get(Painter.class);
        newConfig.containsTest = (ContainsTest) properties.get(ContainsTest.class);
        newConfig.intersectionTest = (PortIntersectionTest) properties.get(PortIntersectionTest.class);
        newConfig.selectionHandler = (SelectionHandler) properties.get(SelectionHandler.class);
        newConfig.sizeHandler = (SizeHandler) properties.get(SizeHandler.class);
        newConfig.layoutHandler = (LayoutHandler) properties.get(LayoutHandler.class);
        newConfig.boundsConsumer = (BoundsConsumer) properties.get(BoundsConsumer.class);
        this.configs.put(configName, newConfig);
    }

    public void remove(String configName) {
        this.configs.remove(configName);
    }

    public Set getNames() {
        return this.configNames;
    }

    public void bindTo(NodePort canvas, String configName) {
        NodePortConfig target = (NodePortConfig) this.configs.get(configName);

        if (target == null) {
            throw new IllegalArgumentException(new StringBuffer().append("NodePort configuration does not exist: \"").append(configName).append("\"").toString());
        }

        // Assigns only when the port holds a different config object.
        if (canvas.config != target) {
            canvas.config = target;
        }
    }

    /**
     * Returns null for an unknown name, a class not listed below, or a strategy left unset.
     */
    public Object lookup(String configName, Class propertyClass) {
        NodePortConfig config = (NodePortConfig) this.configs.get(configName);

        if (config == null) {
            return null;
        }

        if (propertyClass == Painter.class) {
            return config.painter;
        }

        if (propertyClass == ContainsTest.class) {
            return config.containsTest;
        }

        if (propertyClass == PortIntersectionTest.class) {
            return config.intersectionTest;
        }

        if (propertyClass == SelectionHandler.class) {
            return config.selectionHandler;
        }

        if (propertyClass == SizeHandler.class) {
            return config.sizeHandler;
        }

        if (propertyClass == LayoutHandler.class) {
            return config.layoutHandler;
        }

        if (propertyClass == BoundsConsumer.class) {
            return config.boundsConsumer;
        }

        return null;
    }

    NodePortConfig getDefault() {
        return this.defaultConfig;
    }

    // Gives other classes of the package access to the private constructor.
    NodePortConfigRegistry(ConstructorAccess access) {
        this();
    }
}
