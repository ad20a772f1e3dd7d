package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of named node configurations for {@link BaseShape}s.
 * A configuration maps component types to the implementations a shape
 * uses for them. Configurations are registered by name with
 * {@link #register(String, Map)} and looked up by name and component type
 * with {@link #lookup(String, Class)}.
 * A default configuration named <code>DEFAULT</code> is kept apart from the
 * registered ones and is available through {@link #getDefault()}.
 */
public final class GenericNodeRealizer
{
	/**
	 * Kept outside configs, so getConfig("DEFAULT") and applyConfig(n, "DEFAULT") throw unless a
	 * configuration of that name is also registered; getDefault is the only way to reach this one.
	 */
	private final NodeConfig defaultConfig;

	/**
	 * Current set of configurations currently registered. Keyed by name.
	 */
	Map configs;

	/**
	 * Current set of configuration names. Backed by {@link #configs}.
	 */
	Set names;

	private static final GenericNodeRealizer FACTORY = new GenericNodeRealizer();

	/**
	 * The registry the {@link BaseShape}s use.
	 */
	public static GenericNodeRealizer getFactory() {
		return FACTORY;
	}

	/**
	 * Default constructor.
	 */
	private GenericNodeRealizer() {
		defaultConfig = new NodeConfig("DEFAULT");
		configs = new HashMap();
		// A live read-only view rather than a copy, so register and unregister show up in it at
		// once, and callers of getNames cannot change the registry through it.
		names = Collections.unmodifiableSet(configs.keySet());
	}

	/**
	 * Returns an empty mutable map for building the values passed to register.
	 */
	public Map newMap (){
		return new HashMap();
	}

	public Map getHandlerMap() {
		return newMap();
	}

	/**
	 * Register a new configuration with this <code>GenericNodeRealizer</code>. A
	 * configuration is a mapping from component types to corresponding
	 * implementations. The previous configuration bound to <code>name</code>
	 * will be replaced.
	 * @param name configuration key
	 * @param values the mapping from component types to implementations
	 * @see #newMap()
	 */
	public void register(final String name, final Map values){
		final NodeConfig conf = createConfig(name, values);
		// Replaces any earlier entry of the same name. Shapes that already hold the old
		// configuration keep it, because applyConfig stores the object itself.
		configs.put(name, conf);
	}

	/**
	 * Query for the implementation of a component type in a named configuration.
	 * @param key the name of the configuration to query
	 * @param spec the component type to look up
	 * @return the matching instance or <code>null</code>
	 */
	public Object lookup(String key, Class spec){
		// An unknown name gives null here, while getConfig throws for the same case.
		final NodeConfig config = (NodeConfig) configs.get(key);
		if(config == null) return null;
		// Matching is by exact class identity, so a subtype or any class not listed falls through
		// to null.
		if(spec == PaintHandler.class) return config.paintHandler;
		if(spec == ToolListener.class) return config.toolListener;
		if(spec == LabelPlacer.class) return config.labelPlacer;
		if(spec == ElementPainter2.class) return config.elementPainter;
		if(spec == HitTester.class) return config.hitTester;
		if(spec == ImpactHandler.class) return config.impactHandler;
		if(spec == CanvasBoundsProvider.class) return config.canvasBoundsProvider;
		if(spec == BoundsCallback.class) return config.boundsCallback;
		if(spec == NodeVisitor.class) return config.nodeVisitor;
		if(spec == NodeSizeCallback.class) return config.nodeSizeCallback;
		if(spec == NodeSizer.class) return config.nodeSizer;
		if(spec == SizeProvider.class) return config.sizeConstraints;
		if(spec == PortShapeProvider.class) return config.portShapeProvider;
		if(spec == ShapeVisitor.class) return config.shapeVisitor;
		if(spec == PaintableProvider.class) return config.paintableProvider;
		if(spec == ByteAttribute.class) return config.byteAttribute;
		if(spec == SelfLoopExtender.class) return config.selfLoopExtender;
		return null;
	}

	/**
	 * Returns the default configuration for this <code>GenericNodeRealizer</code>.
	 * @return the default configuration of this instance
	 */
	NodeConfig getDefault(){
		return defaultConfig;
	}

	/**
	 * Returns the configuration with <code>name</code> from this <code>GenericNodeRealizer</code>.
	 * @throws IllegalArgumentException there is no configuration registered by <code>name</code>
	 * @return the corresponding configuration  mapping for this <code>GenericNodeRealizer</code>
	 */
	NodeConfig getConfig(final String name){
		final NodeConfig config = (NodeConfig) configs.get(name);
		// Callers such as applyConfig rely on this throw instead of checking for null.
		if(config == null) throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
		return config;
	}

	/**
	 * Apply a registered configuration to a given node shape.
	 * @param n shape model node
	 * @param config the name of the configuration for the node
	 */
	public void applyConfig(final BaseShape n, final String config){
		final NodeConfig conf = getConfig(config);
		// Compared by reference: applying the same object again skips the refresh, but a name
		// registered again yields a new object, so the refresh runs.
		if(n.config != conf){
			n.config = conf;
			refresh(n);
		}
	}

	/**
	 * Provides the set of all configuration names.
	 */
	public Set getNames(){
		return names;
	}

	/**
	 * Unregister a configuration.
	 * @param name the key for configuration to forget
	 */
	public void unregister(final String name){
		// Shapes already holding this configuration keep it; only later lookups by this name fail.
		configs.remove(name);
	}

	/**
	 * Builds a configuration from the given mapping and applies it to the given shape.
	 * @param complete a mapping that provides a value for each component type
	 */
	static void assign(final BaseShape shape, final String name, final Map complete){
		// The configuration is built straight from the map and never registered, and the refresh
		// always runs.
		shape.config = createConfig(name,complete);
		refresh(shape);
	}

	static void refresh(final BaseShape shape){
		// Runs in this order: the shape visitor sees the new configuration first, then listeners
		// are told, then the shape is invalidated. A configuration without a ShapeVisitor skips
		// the visit.
		final ShapeVisitor s = shape.config.shapeVisitor;
		if(s != null) s.visit(shape);
		shape.configurationChanged();
		shape.invalidate();
	}

	private static NodeConfig createConfig(final String name, final Map complete){
		// A component type absent from the map leaves its field null. A value of the wrong type
		// throws ClassCastException. The map is not kept, so changing it later has no effect here.
		final NodeConfig conf = new NodeConfig(name);
		conf.paintHandler = (PaintHandler) complete.get(PaintHandler.class);
		conf.toolListener = (ToolListener) complete.get(ToolListener.class);
		conf.labelPlacer = (LabelPlacer) complete.get(LabelPlacer.class);
		conf.elementPainter = (ElementPainter2) complete.get(ElementPainter2.class);
		conf.hitTester = (HitTester) complete.get(HitTester.class);
		conf.impactHandler = (ImpactHandler) complete.get(ImpactHandler.class);
		conf.canvasBoundsProvider = (CanvasBoundsProvider) complete.get(CanvasBoundsProvider.class);
		conf.boundsCallback = (BoundsCallback) complete.get(BoundsCallback.class);
		conf.nodeVisitor = (NodeVisitor) complete.get(NodeVisitor.class);
		conf.nodeSizeCallback = (NodeSizeCallback) complete.get(NodeSizeCallback.class);
		conf.nodeSizer = (NodeSizer) complete.get(NodeSizer.class);
		conf.sizeConstraints = (SizeProvider) complete.get(SizeProvider.class);
		conf.portShapeProvider = (PortShapeProvider) complete.get(PortShapeProvider.class);
		conf.shapeVisitor = (ShapeVisitor) complete.get(ShapeVisitor.class);
		conf.paintableProvider = (PaintableProvider) complete.get(PaintableProvider.class);
		conf.byteAttribute = (ByteAttribute) complete.get(ByteAttribute.class);
		conf.selfLoopExtender = (SelfLoopExtender) complete.get(SelfLoopExtender.class);
		return conf;
	}

}
