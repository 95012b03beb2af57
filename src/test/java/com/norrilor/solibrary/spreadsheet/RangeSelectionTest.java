/*
 * Starts a range selection in a new document's view with a dollar-marked initial value. It then
 * aborts the selection through the view's controller and records every callback the listener
 * receives as text.
 */
package com.norrilor.solibrary.spreadsheet;

import static org.junit.Assert.*;

import com.norrilor.solibrary.Charts;
import com.norrilor.solibrary.Office;
import com.sun.star.frame.XModel;
import com.sun.star.sheet.XRangeSelection;

import org.junit.Test;

/** L9: a range picked in the document's view reaches the listener without '$'. */
public class RangeSelectionTest {

	@Test
	public void reportsTheAbortedSelectionWithoutDollars() throws Exception {
		SOSpreadsheetDocument document = Office.connector().newSpreadsheetDocument(true);
		// Each callback appends its kind and its descriptor, followed by ";", so the final text
		// shows both which events fired and in what order.
		final StringBuffer seen = new StringBuffer();
		RangeSelection selection = new RangeSelection(document);
		selection.addRangeSelectionListener(new SORangeSelectionListener() {
			public void selectionChanged(SORangeSelectionEvent e) { seen.append("changed " + e.getRangeDescriptor() + ";"); }
			public void selectionDone(SORangeSelectionEvent e) { seen.append("done " + e.getRangeDescriptor() + ";"); }
			public void selectionAborted(SORangeSelectionEvent e) { seen.append("aborted " + e.getRangeDescriptor() + ";"); }
		});
		selection.setInitialValue("$Sheet1.$A$1:$B$2");
		selection.startRangeSelection();
		// Aborting through the controller, not the RangeSelection object, lets the office's own
		// abort event reach the listener. The expected text holds a single entry, so neither
		// changed nor done may fire.
		Charts.query(XRangeSelection.class, Charts.query(XModel.class, document.getXSpreadsheetDocument()).getCurrentController())
				.abortRangeSelection();
		assertEquals("aborted Sheet1.A1:B2;", seen.toString());
	}
}
