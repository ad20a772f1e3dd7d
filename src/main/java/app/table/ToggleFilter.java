/*
 * Layer order that forwards iteration to a SliderEditor or, when delegating, a BindingTag,
 * rebuilding the delegate whenever that mode flips. Setters for the reversed, filled and closed
 * flags store the value and mirror it into the current delegate; a BindingTag only receives
 * reversed. When enabled, each iteration wraps the delegate in a FilteredLayerOrder built with the
 * closed flag.
 */
package app.table;

import java.util.Iterator;

/**
 * A layer order that delegates to either a SliderEditor or a
 * BindingTag and that can optionally be filtered.
 */
final class ToggleFilter
	implements LayerOrder
{
	boolean reversed;
	boolean delegating;
	boolean filled;
	boolean closed;
	boolean enabled;

	private LayerOrder delegate;
	private final LayeredRenderer owner;

	ToggleFilter(LayeredRenderer owner){
		this.owner = owner;
		// filled starts true while reversed and closed start false, and all three are copied into
		// the initial SliderEditor.
		filled = true;
		SliderEditor tempDelegate = new SliderEditor();
		tempDelegate.setReversed(reversed);
		tempDelegate.setFilled(filled);
		tempDelegate.setClosed(closed);
		this.delegate = tempDelegate;
	}

	public Iterator reverseIterator(
		Graph gp, int layer)
	{
		LayerOrder gi = this.delegate;
		if(isEnabled())
			gi = new FilteredLayerOrder(
				gi, isClosed());
		return gi.reverseIterator(gp, layer);
	}

	public Iterator forwardIterator(
		Graph gp, int layer)
	{
		LayerOrder gi = this.delegate;
		if(isEnabled())
			gi = new FilteredLayerOrder(
				gi, isClosed());
		return gi.forwardIterator(gp, layer);
	}

	boolean isDelegating(){
		return delegating;
	}

	void setDelegating(boolean flag){
		if(delegating != flag){
			delegating = flag;
			if(delegating){
				BindingTag tempDelegate =
					new BindingTag(owner);
				tempDelegate.reversed = reversed;
				delegate = tempDelegate;
			}
			else {
				SliderEditor tempDelegate = new SliderEditor();
				tempDelegate.setReversed(reversed);
				tempDelegate.setFilled(filled);
				tempDelegate.setClosed(closed);
				delegate = tempDelegate;
			}
		}
	}

	boolean isFilled(){
		return filled;
	}

	void setFilled(boolean flag){
		this.filled = flag;
		// The cast relies on the delegate being a SliderEditor whenever delegating is false; while
		// delegating, the value is only stored and applied once a SliderEditor is rebuilt.
		if(!delegating)
			((SliderEditor)delegate).setFilled(filled);
	}

	boolean isClosed(){
		return closed;
	}

	void setClosed(boolean flag){
		this.closed = flag;
		if(!delegating)
			((SliderEditor)delegate).setClosed(closed);
	}

	boolean isReversed(){
		return reversed;
	}

	void setReversed(boolean flag){
		this.reversed = flag;
		if(!delegating)
			((SliderEditor)delegate).setReversed(reversed);
		else ((BindingTag)delegate).reversed = reversed;
	}
	
	public boolean isEnabled(){
		return enabled;
	}
	
	public void setEnabled(boolean flag){
		enabled = flag;
	}
}
