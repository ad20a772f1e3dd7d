package app.ui.table;

import java.util.Map;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * A settings table: option items in groups, each edited in the table by the cell editor chosen for
 * it (a combo box for a ComboItem, an icon menu for an EditContext, else a text field). The
 * options map may set "ItemEditor.selectTextOnFocusGained". The help id of the selected row is the
 * help context; a "HELP" action of the component factory gets it as command and is offered on
 * the table's popup menu. As EditorFactory it makes each item's editor.
 */
public class TableEditor implements EditorFactory {
	private final RowModel model = new RowModel();
	private final DelegatingCellEditor cellEditor;
	private final GridTable table;
	private final Action helpAction;
	private ComponentFactory actions;
	private String helpContext;

	public TableEditor(ComponentFactory actions, Map options){
		this.actions = actions;
		cellEditor = new DelegatingCellEditor(options);
		table = new GridTable(model, cellEditor);
		table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
		helpAction = actions != null ? actions.createAction("HELP") : null;
		if(helpAction != null){
			table.putClientProperty("HELP_ACTION_KEY", helpAction);
			table.addMouseListener(new HelpPopupMenu());
		}
	}

	/** Adds a group row; the items added after it belong to it. */
	public void addGroup(Attributes group){
		model.add(new RowModel.Group(group));
	}

	public void addItem(Attributes item){
		Condition editor = createEditor(item);
		EditableItem row = item instanceof ComboItem ? new ArrayItem((ComboItem)item, editor) : new EditableItem(item, editor);
		cellEditor.putEditor(item, item instanceof ComboItem ? new ComboCellEditor((ComboItem)item, actions)
			: item instanceof EditContext ? new BrowseCellEditor((EditContext)item, actions) : new DefaultCellEditor(new JTextField()));
		Object renderer = item.get(ContextKeys.RENDERER);
		row.renderer = renderer instanceof TableCellRenderer ? (TableCellRenderer)renderer
			: item instanceof ComboItem ? new TranslatingCellRenderer(item, actions)
			: item instanceof EditContext ? new CellRenderer(){
				protected void setValue(Object value){
					IconSource s = (IconSource)value;
					setIcon(s == null || s.isEmpty() ? null : s.getImage() != null ? new ImageIcon(s.getImage()) : new ImageIcon(s.getUrl()));
				}
			} : new TableCellDelegateRenderer();
		if(row.renderer instanceof DisplayProvider){
			((DisplayProvider)row.renderer).setCondition(editor);
		}
		item.addListener(e -> table.repaint());
		model.add(row);
	}

	public static JTable getTable(TableEditor editor){
		return editor.table;
	}

	static RowModel getTableModel(TableEditor editor){
		return editor.model;
	}

	static void setHelpContext(TableEditor editor, String context){
		editor.helpContext = context;
		if(editor.helpAction != null){
			editor.helpAction.putValue(Action.ACTION_COMMAND_KEY, context);
		}
	}

	public String getHelpContext(){
		return helpContext;
	}

	public Condition createEditor(Attributes key){
		return createEditor(key, null);
	}

	public Condition createEditor(Attributes key, Map properties){
		return new ModelValueEditor(this, key);
	}

	public ComponentFactory getActions(){
		return actions;
	}

	public void setActions(ComponentFactory actions){
		this.actions = actions;
	}
}
