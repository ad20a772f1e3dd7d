package app.ui.table;

import java.awt.Component;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;

/**
 * Combo editor whose options, listener and renderer come from its attributes item and can be
 * refreshed from the current row item.
 */
class ComboCellEditor extends DefaultCellEditor implements EntryAware{
	private ItemUpdate currentItem;
	private Object[] items;
	private ItemListener itemListener;
	private final ComboRenderer renderer;
	private ListCellRenderer defaultDelegate;
	
	/**
	 * 
	 * @param item the Attribute items that provides the options for the combo
	 */
	public ComboCellEditor(final ComboItem item, final ComponentFactory owner){
		this(item, item.getOptions(), owner);
	}

	/**
	 * 
	 * @param item, the attributes
	 * @param items, set of objects to use as options in the combo.
	 */
	protected ComboCellEditor(final app.ui.table.Attributes item, final Object[] items, final ComponentFactory owner){
		super(new JComboBox());
		
		JComboBox comboBox = (JComboBox)this.getComponent();
		
		ContextKeys.style(comboBox);
		
		if(items != null){
			for(int i = 0; i < items.length; i++){
				comboBox.addItem(items[i]);
			}
		}
		
		this.renderer = new ComboRenderer();
		comboBox.setRenderer(this.renderer);
		
		// set an empty border on every JComponent within the comboBox,
		// so no border is drawn when editing.
		int comboChildrenCount = comboBox.getComponentCount();

		for(int i = 0; i < comboChildrenCount; i++){
			java.awt.Component child = comboBox.getComponent(i);

			// Only JComponent children can take a border; others keep their default.
			if(child instanceof JComponent){
				((JComponent)child).setBorder(BorderFactory.createEmptyBorder());
			}
		}	
		
		// check first whether a renderer has been set explicitly for the item
		Object o = item.get(ComboItem.RENDERER);
		
		if(o instanceof ListCellRenderer){
			this.defaultDelegate = (ListCellRenderer)o;
		}
		else{
			// so install default
			this.defaultDelegate = (ListCellRenderer)new TranslatingCellRenderer(item, owner);
		}
		this.renderer.setDelegate(this.defaultDelegate);
		
		// configuration
		o = item.get(ComboItem.LISTENER);
		
		if(o instanceof ItemListener){
			itemListener = (ItemListener)o;
			comboBox.addItemListener(itemListener);
		}
	}
	
	public ItemUpdate getCurrentItem(){
		return this.currentItem;
	}	
	
	public void setCurrentItem(ItemUpdate currentItem){
		this.currentItem = currentItem;
		this.renderer.setItem(currentItem);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
												 boolean isSelected, int row,
												 int column){
		this.refreshFromItem();
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}
	
	/**
	 * Refreshes it's content with the latest set of options
	 */
	private void refreshFromItem(){
		
		// Only ArrayItem rows supply options; other items keep the options from construction.
		if(this.currentItem != null && this.currentItem instanceof ArrayItem){
			JComboBox comboBox = (JComboBox)this.getComponent();
			Object[] currentOptions = ((ArrayItem)this.currentItem).getOptions();
			
			// Refills only when the options differ from the stored ones; otherwise the combo
			// contents are left as they are.
			if(!Compare.equal(this.items, currentOptions)){
				comboBox.removeAllItems();
				
				if(currentOptions != null){
					for(int i = 0; i < currentOptions.length; i++){
						comboBox.addItem(currentOptions[i]);
					}
				}
	
				this.items = currentOptions;	
			}
			
			// check properties in the combo item of the current item
			if(this.currentItem.isApplicable()){
				// get the property
				ComboItem wrappedItem = (ComboItem)this.currentItem.getItem();
				
				Object o = wrappedItem.get(ComboItem.LISTENER);
				
				// The listener is swapped only when it differs from the current one.
				if(o instanceof ItemListener && !Compare.equal(this.itemListener, o)){
					// remove existing 
					comboBox.removeItemListener(this.itemListener);
					this.itemListener = (ItemListener)o;
					comboBox.addItemListener(this.itemListener);
				}

				o = wrappedItem.get(ComboItem.RENDERER);
				
				this.renderer.setDelegate(o instanceof ListCellRenderer ? (ListCellRenderer)o : this.defaultDelegate);
			}
		}
	}

}
