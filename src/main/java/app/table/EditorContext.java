/*
 * Bundles a name fixed at construction with mutable, package-visible collaborator references that
 * other code assigns and reads; none are set here, so each starts as null.
 */
package app.table;

final class EditorContext {

    EditorContext(String s) {
        name = s;
    }

    final String name;
    EdgeFactory edgeFactory;
    PointMarker pointMarker;
    LabelFormat labelFormat;
    PathRenderer axisModel;
    StrokeStyle strokeStyle;
    ColorScheme colorScheme;
    FontSetting fontSetting;
    ComponentType6 handleSet;
    RulerModel rulerModel;
    ComponentType11 bendHandler;
    KeyBindings keyBindings;
    DrawSettings drawSettings;
    FigureRenderer pathRenderer;
    GeometryFactory geometryFactory;
    ClipModel clipModel;
    ViewModel viewModel;
}
