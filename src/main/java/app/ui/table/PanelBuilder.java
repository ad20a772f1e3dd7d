package app.ui.table;

/**
 * Builds the panel of an item, which it describes.
 */
class PanelBuilder {
	final Attributes descriptor;

	PanelBuilder(Attributes descriptor){
		this.descriptor = descriptor;
	}
}
