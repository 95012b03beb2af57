/*
 * Callbacks for range selection, one each for an aborted, changed and finished selection, all
 * taking the same event type.
 */
package com.norrilor.solibrary.spreadsheet;

import java.util.EventListener;

public interface SORangeSelectionListener extends
		EventListener {

	public void selectionAborted( SORangeSelectionEvent rse );
	public void selectionChanged( SORangeSelectionEvent rse );
	public void selectionDone( SORangeSelectionEvent rse );
}
