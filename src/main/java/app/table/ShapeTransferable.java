package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transferable holding a single document in one data flavor.
 * 
 */
final class ShapeTransferable implements Transferable {
	private final Graph data;

	/**
	 * Creates new Transferable.
	 * 
	 * @param data
	 *          referenced data object
	 */
	ShapeTransferable(Graph data) {
		this.data = data;
	} // ShapeTransferable()

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
	 */
	@Override
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		// Any other flavor is rejected with UnsupportedFlavorException, as the Transferable
		// contract requires.
		if (!ShapeClipboard.getFlavor().equals(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		} // if
		// Returns the document object itself, as stored at construction.
		return data;
	} // getTransferData()

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
	 */
	@Override
  public DataFlavor[] getTransferDataFlavors() {
		// A new array is returned on each call, so callers cannot change the flavor list.
		return new DataFlavor[] { ShapeClipboard.getFlavor() };
	} // getTransferDataFlavors()

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
	 */
	@Override
  public boolean isDataFlavorSupported(DataFlavor flavor) {
		return ShapeClipboard.getFlavor().equals(flavor);
	} // isDataFlavorSupported()
}
