package app.ui.table;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class ActionsTest {
	final TableEditor editor = new TableEditor(null, null);
	final JTable table = TableEditor.getTable(editor);

	ActionsTest(){
		editor.addGroup(new Attributes("layout", null).set(RowProperties.GROUP_HELP, "layout-help"));
		editor.addItem(new Attributes("a", "1").set(Attributes.HELP, "a-help"));
		editor.addItem(new Attributes("b", "2"));
	}

	void run(String action){
		table.getActionMap().get(action).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
	}

	@Test
	void rowsAreNavigated(){
		run("selectNextRow");
		assertEquals(0, table.getSelectedRow());
		assertEquals(0, table.getSelectedColumn(), "a group row is selected in column 0");
		run("selectNextRow");
		assertEquals(1, table.getSelectedRow());
		assertEquals(2, table.getSelectedColumn(), "an item row is selected in its value column");
		run("selectPreviousRow");
		run("selectPreviousRow");
		assertEquals(0, table.getSelectedRow(), "no wrap at the top");
		new RowNavigationAction(true, true).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
		assertEquals(2, table.getSelectedRow());
	}

	@Test
	void groupIsClosedAndOpened(){
		table.setRowSelectionInterval(0, 0);
		run("selectPreviousColumn");
		assertEquals(1, table.getRowCount());
		assertEquals(0, table.getSelectedRow());
		run("selectNextColumn");
		assertEquals(3, table.getRowCount());
		table.setRowSelectionInterval(1, 1);
		run("selectPreviousColumn");
		assertEquals(3, table.getRowCount(), "an item row has no flag");
	}

	@Test
	void selectedRowGivesTheHelpContext(){
		table.setRowSelectionInterval(1, 1);
		assertEquals("a-help", editor.getHelpContext());
		table.setRowSelectionInterval(0, 0);
		assertEquals("layout-help", editor.getHelpContext());
		table.setRowSelectionInterval(2, 2);
		assertNull(editor.getHelpContext());
	}

	@Test
	void bindingActsWhenItsPredicateTurnsTrue(){
		Attributes item = new Attributes("n", "1");
		Condition target = editor.createEditor(item);
		List calls = new ArrayList();
		Map properties = Collections.emptyMap();
		EditorPredicate isFive = new EditorPredicate(null){
			boolean test(Condition e){
				return "5".equals(e.getValue());
			}
		};
		item.addListener(new EditorBindingListener(item, target, isFive, (key, e, p) -> calls.add(List.of(key, e, p)), properties));
		item.write("3");
		assertEquals(0, calls.size());
		item.write("5");
		assertEquals(List.of(List.of(item, target, properties)), calls);
		item.setOn(false);
		assertEquals(1, calls.size(), "no action while it stays true");
		item.write("2");
		item.write("5");
		assertEquals(2, calls.size());
	}
}
