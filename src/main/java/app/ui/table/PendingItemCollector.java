package app.ui.table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * PendingItemCollector buffers item updates until all expected items have
 * been collected, then applies the collected items together.
 */
final class PendingItemCollector implements Collector{
	/**
	 * Holds received updates until their count equals the number of expected ids.
	 */
	private List collected;
	private final Set expectedIds;
	private final ItemOptions owner;
	private ItemSettings settings;
	private final ItemStore store;
	
	private ItemState itemContext;
	
	private Map options;
	
	public void setContext(ItemState itemContext, Map options){
		this.itemContext = itemContext;
		this.options = options;
	}
	
	/**
	 * Constructor
	 */
	public PendingItemCollector(ItemStore store, ItemSettings settings, ItemOptions owner){
		this.collected = new ArrayList();
		this.settings = settings;
		this.expectedIds = new HashSet();
		this.owner = owner;
		this.store = store;
		
		// register the set with the registry
		this.owner.registry.register(this.expectedIds);
	}

	/**
	 * Collect item updates
	 */
	public void collect(ItemUpdate item){
		if(this.expectedIds.contains(item.getItem())){
			this.collected.add(item);
		}
		
		// Counts updates, not distinct ids: two updates for one id count as two. With an empty
		// expected set, any call whose item is not collected triggers an apply of nothing.
		if(this.collected != null && this.collected.size() == this.expectedIds.size()){
			ApplyContext applyContext = new ApplyContext(this.store, this.itemContext, this.owner, this.settings, this.options);
			Iterator iter = this.collected.iterator();
			
			while(iter.hasNext()){
				Object o = iter.next();
				
				if(o instanceof Applicable){
					((Applicable)o).apply(applyContext);
				}
			}
			
			// Dispatches once after every collected update has applied itself, then resets for the
			// next round.
			applyContext.dispatch(itemContext);
			clearCollected();
		}
	}

	public void clearCollected(){
		this.collected.clear();
	}
}
