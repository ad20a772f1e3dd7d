package app.table;

import java.awt.event.MouseEvent;

/**
 * Redirects mouse release to the editor.
 * 
 */
class ReleaseHandler extends Tool {
	private final Editor2 editor;

	/**
	 * Creates new Handler.
	 * 
	 * @param ed
	 *          editor, not <tt>null</tt>
	 * @param context
	 *          ctrl context
	 */
	ReleaseHandler(Editor2 ed, ToolContext context) {
		super(context);
		editor = ed;
	} // ReleaseHandler()

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
  public void mouseEntered(MouseEvent e) {
	} // mouseEntered()

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
  public void mouseReleased(MouseEvent e) {
		// Every mouse release ends the editor with true, wherever the release happens.
		editor.finish(true);
	} // mouseReleased()
}
