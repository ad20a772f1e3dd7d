package app.ui.table;

import app.collections.Converter;
import app.collections.TypeConverters;
import app.table.HashedNode;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Routes each edit to the editor registered for the entry's item key and relays that editor's
 * events to its own listeners.
 */
final class DelegatingCellEditor implements TableCellEditor{
	final Map editors;
	Map editorMap;
	final Converter converter;
	TableCellEditor currentEditor;
	private List listeners = new ArrayList();
	private CellEditorListener proxyListener;
	private static final long serialKey =
			HashedNode.join(-2825067136142623839L, 7374242770398069267L, null).next(90325555682210L);

	public DelegatingCellEditor(final Map editorMap){
		this.editorMap = editorMap;
		editors = new HashMap();
		converter = TypeConverters.defaults();
		// Starts with a placeholder so cancel, stop and value calls before the first edit do not
		// hit null.
		currentEditor = new NullEditor();

		proxyListener = new ProxyListener(this);
	}

	/**
	 * Registers a new editor with the delegate.
	 * @param the item the editor is mapped to.
	 * @param the editor mapped to the item.
	 */
	public void putEditor(Attributes item, TableCellEditor editor){
		// A TableCellEditor stored on the item itself takes precedence over the editor argument;
		// if neither exists nothing is registered and any earlier editor for the key stays.
		String itemKey = ItemKeys.keyOf(item);
		TableCellEditor e = null;

		Object o = item.get(ItemKeys.editorKey());

		if(o instanceof TableCellEditor){
			e = (TableCellEditor)o;
		}
		else if(editor != null){
			e = editor;
		}

		if(e != null){
			this.editors.put(itemKey, e);
		}
	}

	public void clearEditors(){
		this.editors.clear();
	}
	
    public Component getTableCellEditorComponent(JTable table,
            					         Object value,
            					         boolean isSelected,
            					         int row,
            					         int column){

    	// Detaches the proxy from the previous editor so its events are not relayed after
    	// switching.
    	if(this.currentEditor != null){ 
    		this.currentEditor.removeCellEditorListener(proxyListener);
    		// The placeholder stands in unless a matching editor is found below.
    		this.currentEditor = new NullEditor();
    	}

    	// The cell value must be an Entry; any other type fails the cast.
    	Entry entry = (Entry)value;
    	Component c = null;

    	if(entry.isEditable() && entry.isEditorBacked()){
    		// get the appropriate editor for the entry
    		EditableItem ei = (EditableItem)entry;
    		String itemKey = ItemKeys.keyOf(ei.getItem());

    		if(itemKey != null){
    			TableCellEditor editor = (TableCellEditor)this.editors.get(itemKey);

    			if(editor != null){
    				this.currentEditor = editor;
    				this.currentEditor.addCellEditorListener(this.proxyListener);

    				// TODO maybe implement an interface to handle this
    				if(editor instanceof EntryAware){
    					((EntryAware)editor).setCurrentItem(ei);
    				}
    				
    				Object currentValue = ei.getValue();

    				// For wrapped entries the value comes from the underlying item rather than the
    				// entry.
    				if(ei.isWrapped() && ei.getItem() instanceof ValueSource){
    					currentValue = ((ValueSource)ei.getItem()).getValue();	
    				}

    				c = editor.getTableCellEditorComponent(table, currentValue, isSelected, row, column);

    				// must check whether the select option has been set. This can be set through the editor map or the
    				// individual item.
    				boolean autoSelect = false;
    				
    				if(this.editorMap != null){
    					autoSelect = Boolean.TRUE.equals(this.editorMap.get("ItemEditor.selectTextOnFocusGained"));

    					// With Attributes.flag set, the item's own property replaces the
    					// editor-map setting, including turning it off.
    					if(Attributes.flag){
	    					// check if option if set for item
							autoSelect = Boolean.TRUE.equals(ei.getProperty("ItemEditor.selectTextOnFocusGained"));
    					}
    				}
    				else{
						autoSelect = Boolean.TRUE.equals(ei.getProperty("ItemEditor.selectTextOnFocusGained"));
    				}

    				if(autoSelect){ 

    					// TODO need to implement finer interface to control what it is that is going to be edited.
        				if(c instanceof JTextComponent){
        					JTextComponent textc = (JTextComponent)c;
        					// check whether the text component is editable i.e. not read only.
        					if(!textc.isEditable()){
	       	     				c.requestFocus();
	       	     				return c;
        					}
        					
        					textc.selectAll();
        					
        					if(Attributes.flag){
	        					// may need some post processing for components that handle focus themselves
	        					if(c instanceof FocusAware){
	        						((FocusAware)c).activate();
	        					}
        					}
        				}
        				else{
        					if(c instanceof FocusAware){
        						((FocusAware)c).activate();
        					}
        				}
    				}

    				c.requestFocus();

    				return c;
    			}
    		}

    	}

    	// Null is returned when the entry is not editable, has no key, or has no registered
    	// editor.
    	return null;
    }

	private void fireEditingCanceled(){
		if(!this.listeners.isEmpty()){
			ChangeEvent e = new ChangeEvent(this);
			// Copies listeners into an array so a listener may add or remove listeners during
			// notification.
			CellEditorListener[] cells = new CellEditorListener[this.listeners.size()];
			this.listeners.toArray(cells);

			for(int i = 0; i < cells.length; i++){
				cells[i].editingCanceled(e);	
			}
		}
	}

	private void fireEditingStopped(){
		if(!this.listeners.isEmpty()){
			ChangeEvent e = new ChangeEvent(this);
			CellEditorListener[] cells = new CellEditorListener[this.listeners.size()];
			this.listeners.toArray(cells);

			for(int i = 0; i < cells.length; i++){
				cells[i].editingStopped(e);	
			}
		}
	}

	public void cancelCellEditing() {
		this.currentEditor.cancelCellEditing();
    }
    
    public boolean stopCellEditing() {
    	return this.currentEditor.stopCellEditing();
    }
    
    public Object getCellEditorValue() {
    	return this.currentEditor.getCellEditorValue();
    }
    
    public boolean isCellEditable(EventObject anEvent) {
    	return true;
    }
    
    public boolean shouldSelectCell(EventObject anEvent) {
    	return true;
    }
    
    public void addCellEditorListener(CellEditorListener l) {
    	this.listeners.add(l);
    }
    
    public void removeCellEditorListener(CellEditorListener l) {
    	this.listeners.remove(l);
    }

    /**
     * Accessor
     * @return the editorMap Map containing editor options
     */
    Map getEditorMap(){
    	return this.editorMap;
    }

    /**
     * Mutator
     * @param editorMap Map containing editor options
     */
    void setEditorMap(final Map editorMap){
    	this.editorMap= editorMap;
    }
    
    // static access to the fire methods
    
    static void cancelListeners(DelegatingCellEditor editor){
    	editor.fireEditingCanceled();
    }
    static void stopListeners(DelegatingCellEditor editor){
    	editor.fireEditingStopped();
    }
    
}
