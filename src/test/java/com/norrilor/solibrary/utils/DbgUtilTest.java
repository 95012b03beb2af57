/*
 * Creates a new spreadsheet document, dumps its XSpreadsheetDocument interface to a temporary file
 * with DbgUtil.printSOObject, and checks the text for the type, service name, a property line and
 * the end marker.
 */
package com.norrilor.solibrary.utils;

import static org.junit.Assert.*;

import com.norrilor.solibrary.Office;
import com.norrilor.solibrary.spreadsheet.SOSpreadsheetDocument;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** L13: the dump of a UNO object. */
public class DbgUtilTest {

	@Test
	public void printsADocumentToAFileAndKeepsTheConnection() throws Exception {
		SOSpreadsheetDocument document = Office.newDocument();
		File file = File.createTempFile("dump", ".txt");
		DbgUtil.printSOObject(document.getXSpreadsheetDocument(), file.getPath());
		String dump = new String(Files.readAllBytes(file.toPath()));
		assertTrue(dump.contains(">>> type : com.sun.star.sheet.XSpreadsheetDocument"));
		assertTrue(dump.contains(">>> Service name : com.sun.star.sheet.SpreadsheetDocument"));
		assertTrue(dump.contains(">>> property name : HasDrawPages value : true"));
		assertTrue(dump.contains("<<< end print object."));
		// Reading a sheet name after the dump shows the document still responds.
		assertEquals("Sheet1", document.getSheetNames()[0]);
	}
}
