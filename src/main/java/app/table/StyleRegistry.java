/*
 * Keeps named EditorContexts, each a bundle of up to sixteen components keyed by their Class.
 * register builds a context from a Class-to-component map and requires two of the entries.
 * getComponent reads one component back by name and type, and activate installs a registered
 * context into a ContextRegistry. A separate default context, built in the constructor with the
 * two required components, lives outside the named map. Both constructors end in the private
 * no-argument one.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StyleRegistry {
    /**
     * Only the bend handler and handle set are filled in here. The default context is never put
     * into contexts, so it is not among the names, and activate cannot select it.
     */
    private final EditorContext defaultContext;
    Map contexts;
    /**
     * Unmodifiable view over the keys of contexts, created once. It follows later register and
     * remove calls, but callers cannot change the map through it.
     */
    Set contextNames;
    private static final long seed = HashedNode.join(-2988034513788369078L, 1067343354277573058L, null).next(121024075504316L);

    private StyleRegistry() {
        long l = seed ^ 0x5b4fb33236e1L;
        defaultContext = new EditorContext("DEFAULT");
        defaultContext.bendHandler = new DefaultStrategy();
        defaultContext.handleSet = new DefaultBendHandler();
        contexts = new HashMap();
        contextNames = Collections.unmodifiableSet(contexts.keySet());
    }

    /**
     * Each call returns a new map with new instances for exactly the two types register requires,
     * so it works as a minimal argument to register and can take more entries.
     */
    public Map getDefaultHandlers() {
        long l = seed ^ 0x3e6e80e6321bL;
        Map map = new HashMap();
        try { map.put(ComponentType11.class, new DefaultStrategy());
        } catch (IllegalArgumentException ex) { throw ex; }
        try { map.put(ComponentType6.class, new DefaultBendHandler());
        } catch (IllegalArgumentException ex) { throw ex; }
        return map;
    }

    public void register(String s, Map map) {
        long l = seed ^ 0x35bc0bf1762eL;
        // A key missing from the map leaves its field null, and a value of the wrong type makes
        // the cast fail. Some field names differ from their keys: the PathRenderer key fills
        // axisModel, FigureRenderer fills pathRenderer, ComponentType6 fills handleSet and
        // ComponentType11 fills bendHandler. getComponent uses the same mapping, so change both
        // together.
        EditorContext editorcontext = new EditorContext(s);
        try { editorcontext.axisModel = (PathRenderer)map.get(PathRenderer.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.pointMarker = (PointMarker)map.get(PointMarker.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.colorScheme = (ColorScheme)map.get(ColorScheme.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.edgeFactory = (EdgeFactory)map.get(EdgeFactory.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.fontSetting = (FontSetting)map.get(FontSetting.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.handleSet = (ComponentType6)map.get(ComponentType6.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.rulerModel = (RulerModel)map.get(RulerModel.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.labelFormat = (LabelFormat)map.get(LabelFormat.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.drawSettings = (DrawSettings)map.get(DrawSettings.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.pathRenderer = (FigureRenderer)map.get(FigureRenderer.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.bendHandler = (ComponentType11)map.get(ComponentType11.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.strokeStyle = (StrokeStyle)map.get(StrokeStyle.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.keyBindings = (KeyBindings)map.get(KeyBindings.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.geometryFactory = (GeometryFactory)map.get(GeometryFactory.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.clipModel = (ClipModel)map.get(ClipModel.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        try { editorcontext.viewModel = (ViewModel)map.get(ViewModel.class);
        } catch (IllegalArgumentException ex) { throw ex; }
        // The path calculator and the bend handler are mandatory
        try { if (editorcontext.handleSet == null) throw new IllegalArgumentException("Need PathCalculator instance!");
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (editorcontext.bendHandler == null) throw new IllegalArgumentException("Need BendHandler instance!");
        } catch (IllegalArgumentException ex) { throw ex; }
        // Reached only when both checks pass, so a failed call leaves the map unchanged. Reusing a
        // name replaces the earlier context.
        contexts.put(s, editorcontext);
    }

    // Returns the component of the given type registered under the name, or null
    public Object getComponent(String s, Class class1) {
        long l = seed ^ 0x18c87d8ce87L;
        // Types are compared with ==, so only the exact Class used as a key matches. The Class of
        // a subtype falls through and returns null.
        EditorContext editorcontext = (EditorContext)contexts.get(s);
        try { if (editorcontext == null) return null;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == PathRenderer.class) return editorcontext.axisModel;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == PointMarker.class) return editorcontext.pointMarker;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == ColorScheme.class) return editorcontext.colorScheme;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == EdgeFactory.class) return editorcontext.edgeFactory;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == FontSetting.class) return editorcontext.fontSetting;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == ComponentType6.class) return editorcontext.handleSet;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == RulerModel.class) return editorcontext.rulerModel;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == LabelFormat.class) return editorcontext.labelFormat;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == DrawSettings.class) return editorcontext.drawSettings;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == FigureRenderer.class) return editorcontext.pathRenderer;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == ComponentType11.class) return editorcontext.bendHandler;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == StrokeStyle.class) return editorcontext.strokeStyle;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == KeyBindings.class) return editorcontext.keyBindings;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == GeometryFactory.class) return editorcontext.geometryFactory;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == ClipModel.class) return editorcontext.clipModel;
        } catch (IllegalArgumentException ex) { throw ex; }
        try { if (class1 == ViewModel.class) return editorcontext.viewModel;
        } catch (IllegalArgumentException ex) { throw ex; }
        // Reached for a known name with a type outside the sixteen keys. A registered type whose
        // entry was absent also returns null above, so a null result does not tell these cases
        // apart.
        return null;
    }

    EditorContext getDefaultContext() {
        return defaultContext;
    }

    public void activate(ContextRegistry contextregistry, String s) {
        // An unknown name throws IllegalArgumentException before the registry is touched.
        EditorContext editorcontext = (EditorContext)contexts.get(s);
        try { if (editorcontext == null) throw new IllegalArgumentException();
        } catch (IllegalArgumentException ex) { throw ex; }
        // Activating the context that is already current does nothing, with no attach and no
        // refresh.
        if (ContextRegistry.getContext(contextregistry) != editorcontext)
        {
            try { ContextRegistry.setContext(contextregistry, editorcontext);
            // The context is set first because this step reads the geometry factory back through
            // getContext, so it sees the newly installed context.
            if (ContextRegistry.getContext(contextregistry).geometryFactory != null) ContextRegistry.getContext(contextregistry).geometryFactory.attach(contextregistry);
            } catch (IllegalArgumentException ex) { throw ex; }
            // The refresh runs only after the new context and its factory attachment are in place.
            try { contextregistry.refresh();
            if (Bounds.ready) throw new IllegalArgumentException();
            } catch (IllegalArgumentException ex) { throw ex; }
        }
    }

    public Set getContextNames() {
        return contextNames;
    }

    public void remove(String s) {
        // Unknown names are ignored. Only the map entry is removed, so a context already activated
        // in a ContextRegistry stays set there.
        contexts.remove(s);
    }

    /**
     * Package-level route to the private constructor, and the access argument is not read.
     */
    StyleRegistry(ConstructorAccess access) {
        this();
    }
}
