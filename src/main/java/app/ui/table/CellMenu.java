package app.ui.table;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The menu of an icon cell: the context's icons, of which the one clicked is picked, then Clear
 * and, when the context allows it, Browse, which picks an image file. A menu closed without a pick
 * dismisses the edit.
 */
class CellMenu extends ClearTarget {
	private final EditContext context;
	private final JTable table;
	private final ComponentFactory owner;
	private CellTarget target;
	private JPopupMenu popup;

	CellMenu(EditContext context, JTable table, Rectangle cell, ComponentFactory owner){
		this.context = context;
		this.table = table;
		this.owner = owner;
	}

	void attach(CellTarget target){
		this.target = target;
	}

	JPopupMenu getPopupMenu(){
		if(popup == null){
			popup = new JPopupMenu();
			final List sources = context.getItems();
			Vector icons = new Vector();
			for(int i = 0; i < sources.size(); i++){
				IconSource s = (IconSource)sources.get(i);
				icons.add(s.getImage() != null ? new ImageIcon(s.getImage()) : s.getUrl() != null ? (Object)new ImageIcon(s.getUrl()) : "");
			}
			final JList list = new JList(icons);
			list.addMouseMotionListener(new HoverSelectListener(this, list));
			list.addMouseListener(new MouseAdapter(){
				public void mouseReleased(MouseEvent e){
					int index = list.getSelectedIndex();
					if(index >= 0){
						apply((IconSource)sources.get(index));
					}
				}
			});
			popup.add(list);
			popup.add(new ClearAction(this, text("Clear")));
			if(Boolean.TRUE.equals(context.get("IconOptionItem.ALLOW_BROWSE"))){
				popup.add(new AbstractAction(text("Browse")){
					public void actionPerformed(ActionEvent e){
						open(popup);
					}
				});
			}
			popup.addPopupMenuListener(new PopupMenuListener(){
				public void popupMenuWillBecomeVisible(PopupMenuEvent e){
					cleared = false;
				}

				public void popupMenuWillBecomeInvisible(PopupMenuEvent e){
				}

				public void popupMenuCanceled(PopupMenuEvent e){
					if(!cleared){
						target.dismissPopup();
					}
				}
			});
		}
		return popup;
	}

	/** Picks an image file; the menu, if any, is closed first. */
	void open(JPopupMenu pm){
		cleared = true;
		if(pm != null){
			pm.setVisible(false);
		}
		JFileChooser chooser = new JFileChooser();
		if(chooser.showOpenDialog(table) == JFileChooser.APPROVE_OPTION){
			try{
				URL url = chooser.getSelectedFile().toURI().toURL();
				target.applyMenuValue(pm, new IconSource(new ImageIcon(url).getImage(), url));
				return;
			}
			catch(MalformedURLException ex){
			}
		}
		target.dismissPopup();
	}

	void apply(IconSource source){
		if(!cleared){
			cleared = true;
			target.applyMenuValue(popup, source);
		}
	}

	private String text(String key){
		return owner != null ? owner.getString(key) : key;
	}
}
