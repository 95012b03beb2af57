/*
 * Checks SOConnector against the running office. A connect to a port with nothing listening fails,
 * and the same connector then succeeds once its port is changed. A file opened by URL becomes the
 * current, visible document, while a document from Office.newDocument is hidden.
 */
package com.norrilor.solibrary.connector;

import static org.junit.Assert.*;

import com.norrilor.solibrary.Charts;
import com.norrilor.solibrary.Office;
import com.norrilor.solibrary.spreadsheet.SOSpreadsheetDocument;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XModel;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/** L1, L2: connecting to the office and opening documents. */
public class SOConnectorTest {

	@Test
	public void connectsListsServicesAndReconnectsAfterAPortChange() throws Exception {
		// Obtains the shared connector first; the second SOConnector below is then aimed at the
		// same Office.PORT.
		Office.connector();
		SOConnector connector = new SOConnector("localhost", "1");
		try {
			connector.connect();
			fail("nothing listens on port 1");
		} catch (Exception expected) {
		}
		// The same object that failed is reused, so a failed connect must leave it able to connect
		// again.
		connector.setPortNo(Office.PORT);
		connector.connect();
		assertNotNull(connector.getMSF());
		assertTrue(Arrays.asList(connector.getAvailableServiceNames()).contains("com.sun.star.sheet.FunctionAccess"));
	}

	@Test
	public void opensAFileByUrlAndTakesTheCurrentDocument() throws Exception {
		File file = File.createTempFile("opened", ".csv");
		// One CSV line gives A1 the number 7 and B1 the number 8.
		java.nio.file.Files.write(file.toPath(), "7,8\n".getBytes());
		SOSpreadsheetDocument document = Office.connector().openSpreadsheetDocument(file.toURI().toString(), true);
		assertEquals(7.0, document.getSpreadsheetByName(document.getSheetNames()[0]).getRangeData("A1:B1")[0][0]);

		SOSpreadsheetDocument current = Office.connector().getCurrentDocument();
		assertTrue(current.getDocName().endsWith(file.getName()));
		assertNotNull(current.getXTopWindow());
		assertFalse(hidden(document));
		assertTrue("newSpreadsheetDocument(false) is hidden", hidden(Office.newDocument()));
	}

	static boolean hidden(SOSpreadsheetDocument document) {
		// Reads the load arguments the document model kept. When there is no "Hidden" argument, or
		// its value is not Boolean true, the document counts as visible.
		XModel model = Charts.query(XModel.class, document.getXSpreadsheetDocument());
		for (PropertyValue arg : model.getArgs())
			if (arg.Name.equals("Hidden")) return Boolean.TRUE.equals(arg.Value);
		return false;
	}
}
