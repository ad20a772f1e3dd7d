package app.ui.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What collected updates apply themselves to; the handlers they add are then dispatched on the
 * state.
 */
class ApplyContext {
	final ItemStore store;
	final ItemState state;
	final ItemOptions options;
	final ItemSettings settings;
	final Map properties;
	private final List handlers = new ArrayList();

	ApplyContext(ItemStore store, ItemState state, ItemOptions options, ItemSettings settings, Map properties){
		this.store = store;
		this.state = state;
		this.options = options;
		this.settings = settings;
		this.properties = properties;
	}

	void add(ItemHandler handler){
		handlers.add(handler);
	}

	void dispatch(ItemState state){
		for(int i = 0; i < handlers.size(); i++){
			((ItemHandler)handlers.get(i)).dispatch(state);
		}
	}
}
