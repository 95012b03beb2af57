/*
 * Exercises document-level operations on fresh documents: adding, finding and hiding sheets;
 * reading the current sheet and selection; named ranges and range copies; selection listeners;
 * chart insertion; and saving, then reopening. Each test makes its own document through
 * Office.newDocument. Selections are made through the view controller's XSelectionSupplier, as a
 * user's click would make them, so the library's reports can be compared with a known selection.
 */
package com.norrilor.solibrary.spreadsheet;

import static org.junit.Assert.*;

import com.norrilor.solibrary.Charts;
import com.norrilor.solibrary.Office;
import com.norrilor.solibrary.protocols.SpreadsheetDocumentProtocol;
import com.norrilor.solibrary.protocols.SpreadsheetProtocol;
import com.sun.star.beans.XPropertySet;
import com.sun.star.frame.XModel;
import com.sun.star.sheet.XNamedRanges;
import com.sun.star.table.CellAddress;
import com.sun.star.view.XSelectionSupplier;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/** L3, L4, L5, L8, L11, L12: sheets, names, copies, selection events, charts and saving. */
public class SOSpreadsheetDocumentTest {

	@Test
	public void findsAddsAndHidesSheets() throws Exception {
		SOSpreadsheetDocument document = Office.newDocument();
		// Sheet "Added" is inserted ahead of Sheet1, so Sheet1 sits at index 1 in the range
		// addresses below.
		SOSpreadsheet added = document.addNewStreadSheet("Added");
		assertTrue(Arrays.asList(document.getSheetNames()).contains("Added"));
		assertEquals("Sheet1", document.getCurrentSpreadsheetName());
		// A single cursor cell is reported as a one-cell range with its sheet name and no dollar
		// signs.
		assertEquals("Sheet1.A1:A1", document.getCurrentSelection());
		// An unsaved new document reports the factory URL as its name.
		assertEquals("private:factory/scalc", document.getDocName());
		// two separate ranges of Sheet1 (now the second sheet) selected: still on Sheet1, and no single range to name
		com.sun.star.sheet.XSheetCellRangeContainer ranges = Charts.query(com.sun.star.sheet.XSheetCellRangeContainer.class,
				Charts.query(com.sun.star.lang.XMultiServiceFactory.class, document.getXSpreadsheetDocument()).createInstance("com.sun.star.sheet.SheetCellRanges"));
		// The two ranges on sheet index 1, A1 and C3:D4, do not touch, so the selection is not one
		// range.
		ranges.addRangeAddress(new com.sun.star.table.CellRangeAddress((short) 1, 0, 0, 0, 0), false);
		ranges.addRangeAddress(new com.sun.star.table.CellRangeAddress((short) 1, 2, 2, 3, 3), false);
		Charts.query(XSelectionSupplier.class, Charts.query(XModel.class, document.getXSpreadsheetDocument()).getCurrentController()).select(ranges);
		assertEquals("Sheet1", document.getCurrentSpreadsheetName());
		assertEquals("", document.getCurrentSelection());

		// The effect of setVisible(false) is checked through the sheet's own IsVisible property.
		added.setVisible(false);
		XPropertySet sheet = Charts.query(XPropertySet.class, document.getSpreadsheetByName("Added").getXSpreadsheet());
		assertEquals(Boolean.FALSE, sheet.getPropertyValue("IsVisible"));
		try {
			document.getSpreadsheetByName("Missing");
			fail();
		} catch (Exception e) {
			// The exact message text is asserted, so any change to its wording breaks this test.
			assertEquals("Spreadsheet Missing was not founded", e.getMessage());
		}
	}

	@Test
	public void listsNamedRangesAndCopiesRanges() throws Exception {
		SOSpreadsheetDocument document = Office.newDocument();
		SOSpreadsheet sheet = document.getSpreadsheetByName("Sheet1");
		document.addNewStreadSheet("Other");
		sheet.putRangeData("A1:B2", new Object[][] { { 1.0, 2.0 }, { 3.0, 4.0 } });
		XNamedRanges names = Charts.query(XNamedRanges.class,
				Charts.query(XPropertySet.class, document.getXSpreadsheetDocument()).getPropertyValue("NamedRanges"));
		// The named range is created directly through the document's NamedRanges, so the library
		// only reads it.
		names.addNewByName("source", "$Sheet1.$A$1:$B$2", new CellAddress(), 0);
		assertArrayEquals(new String[] { "source" }, document.getNamedRangeNames());
		assertEquals("$Sheet1.$A$1:$B$2", document.getNamedRangeContent("source"));

		// The 2x2 source lands at C3:D4 of Other, so D4 gets B2's value 4.
		document.copyRangeByNames("source", "$Other.$C$3");
		assertEquals(4.0, document.getSpreadsheetByName("Other").getRangeData("D4")[0][0]);
		// Within one sheet the target needs no sheet name: A1:B1 goes to A5:B5, so B5 holds 2.
		sheet.copyRangeByNames("Sheet1.A1:B1", "A5");
		assertEquals(2.0, sheet.getRangeData("B5")[0][0]);
		try {
			// A source that names a sheet other than this one is refused with the message below.
			sheet.copyRangeByNames("Other.A1:B1", "A5");
			fail("a range of another sheet is refused");
		} catch (Exception e) {
			assertEquals("Syntax of range: Other.A1:B1 is not correct", e.getMessage());
		}
	}

	@Test
	public void tellsItsListenersOfSelectionChangesUntilRemoved() throws Exception {
		SOSpreadsheetDocument document = Office.newDocument();
		// One slot per listener; each slot holds the last address its listener heard.
		final String[] seen = new String[2];
		SpreadsheetSelectionChangedListener first = listener(seen, 0), second = listener(seen, 1);
		document.addSpreadsheetSelectionChangedListener(first);
		document.addSpreadsheetSelectionChangedListener(second);
		select(document, "B2:C4");
		assertEquals("Sheet1.B2:C4", seen[0]);

		// After first is removed, slot 0 keeps its old value while slot 1 records the new
		// selection.
		document.removeSpreadsheetSelectionChangedListener(first);
		select(document, "A1");
		assertEquals("Sheet1.B2:C4", seen[0]);
		assertEquals("the other listener still hears", "Sheet1.A1:A1", seen[1]);

		document.removeSpreadsheetSelectionChangedListener(second);
		// Re-adding first after removing second shows that a removed listener can be registered
		// again and that second stays silent.
		document.addSpreadsheetSelectionChangedListener(first);
		select(document, "C3");
		assertEquals("a listener added again hears", "Sheet1.C3:C3", seen[0]);
		assertEquals("Sheet1.A1:A1", seen[1]);
	}

	static SpreadsheetSelectionChangedListener listener(final String[] seen, final int index) {
		return new SpreadsheetSelectionChangedListener() {
			// Writes each event's selection address into its own slot of seen.
			public void selectionChanged(SpreadsheetSelectionChangedEvent e) {
				seen[index] = e.getSelectionAddress();
			}
		};
	}

	static void select(SOSpreadsheetDocument document, String range) throws Exception {
		// Selects a range of Sheet1 by name through the view's controller.
		Charts.query(XSelectionSupplier.class, Charts.query(XModel.class, document.getXSpreadsheetDocument()).getCurrentController())
				.select(document.getSpreadsheetByName("Sheet1").getXSpreadsheet().getCellRangeByName(range));
	}

	@Test
	public void addsChartsAndFindsThemByName() throws Exception {
		SOSpreadsheetDocument document = Office.newDocument();
		SOSpreadsheet sheet = document.getSpreadsheetByName("Sheet1");
		sheet.putRangeData("A1:B3", new Object[][] { { 1.0, 2.0 }, { 3.0, 4.0 }, { 5.0, 6.0 } });
		sheet.addNewChartByName("byName", "A1:B3");
		assertNotNull(sheet.getChartByName("byName"));
		// The chart's data has one row per sheet row, so A1:B3 gives 3.
		assertEquals(3, Charts.data(Charts.lastChart(sheet.getXSpreadsheet())).length);

		// A diagram type name can be given directly, and the new chart reports that type.
		com.sun.star.chart.XChartDocument typed = SpreadsheetProtocol.addNewChart(sheet.getXSpreadsheet(), "typed", "Sheet1.A1:B3",
				"com.sun.star.chart.XYDiagram", 0, 0, 8000, 6000);
		assertEquals("com.sun.star.chart.XYDiagram", typed.getDiagram().getDiagramType());
	}

	@Test
	public void savesUnderAUrlAndReopens() throws Exception {
		SOSpreadsheetDocument document = Office.newDocument();
		document.getSpreadsheetByName("Sheet1").putRangeData("A1", new Object[][] { { 42.0 } });
		File file = File.createTempFile("saved", ".ods");
		// The temporary file is deleted so the save creates it afresh; a non-zero length then
		// shows the save wrote it.
		file.delete();
		SpreadsheetDocumentProtocol.saveSpreadsheetDocumentAsURL(document.getXSpreadsheetDocument(), file.toURI().toString());
		assertTrue(file.length() > 0);
		SOSpreadsheetDocument reopened = Office.connector().openSpreadsheetDocument(file.toURI().toString(), false);
		// Reopening the saved URL must give back A1's value of 42.
		assertEquals(42.0, reopened.getSpreadsheetByName("Sheet1").getRangeData("A1")[0][0]);
	}
}
