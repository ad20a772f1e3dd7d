package app.ui.table;

/**
 * EnabledSetter is responsible for setting the enabled property of an item.
 */
final class EnabledSetter extends ItemDispatcher{
	/**
	 * Sets a fixed enabled value on each update it is applied to.
	 */
	private boolean enabled;
	
	public EnabledSetter(boolean enabled){
		this.enabled = enabled;
	}
	
	public void apply(ItemUpdate item){
		// Updates that are not applicable are left unchanged.
		if(item.isApplicable()){
			item.setEnabled(this.enabled);
		}
	}
}
