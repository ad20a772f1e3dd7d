/*
 * Condition that forwards value, boolean, masked, reset and commit calls to an Attributes model
 * and builds its Swing component through the factory's ComponentFactory. It always reports itself
 * editable and displayable, and the setters for those two flags and flush do nothing.
 */
package app.ui.table;

import app.table.HashedNode;

import javax.swing.JComponent;

final class ModelValueEditor implements Condition{

    private final Attributes model;
    private final EditorFactory factory;

    public ModelValueEditor(EditorFactory factory,
                             Attributes tableModel) {
        this.factory=factory;
        this.model=tableModel;
    }

    public Attributes getValueModel() {
         return model;
     }

    public boolean isEditable(){
      return true;
    }
    public void setEditable(boolean isEditable) {
    }
    public boolean isDisplayable(){
      return true;
    }
    public void setDisplayable(boolean b) {
    }

    public Object getValue() {
        return model.read();
    }

    public void setValue(Object value) {
        model.write(value);
    }

    public boolean getBooleanValue() {
        return model.isOn();
    }

    public void setBooleanValue(boolean b) {
        model.setOn(b);
    }


    public boolean isMasked() {
        return model.isHidden();
    }

    public void setMasked(boolean b) {
        model.setHidden(b);
    }

    public void reset() {
        model.reset();
    }

    public void flush() {
    }

    public void commit() {
        model.commit();
    }

    public JComponent createComponent() {
        Object labelObject=model.get(Attributes.TEXT);
        // A missing or non-String TEXT entry becomes an empty label, so build is never passed null
        // from here.
        String label=(labelObject instanceof String)?(String)labelObject:"";
        JComponent editor=model.build(factory.getComponentFactory(),label);
        // Stores this editor on the component under a client property, so code holding only the
        // component can get back to the editor.
        editor.putClientProperty("DefaultEditorFactory.editor",this);
        return editor;
    }

    private static final long keySeed =
     HashedNode.join(-3528571773695667400L,-1337411569509125102L,null).next(21639460072915L);
}
