package com.norrilor.solibrary.utils;

import static org.junit.Assert.*;

import com.norrilor.solibrary.Office;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** L13: the dump of a UNO object. */
public class DbgUtilTest {

	@Test
	public void printsInterfacesServicesAndPropertiesToAFile() throws Exception {
		Object range = Office.newDocument().getSpreadsheetByName("Sheet1").getXSpreadsheet().getCellRangeByName("A1:B2");
		File file = File.createTempFile("dump", ".txt");
		DbgUtil.printSOObject(range, file.getPath());
		String dump = new String(Files.readAllBytes(file.toPath()));
		assertTrue(dump.contains(">>> type : com.sun.star.sheet.XSheetCellRange"));
		assertTrue(dump.contains(">>> Service name : com.sun.star.sheet.SheetCellRange"));
		assertTrue(dump.contains(">>> property name : CellBackColor value : -1"));
		assertTrue(dump.contains("<<< end print object."));
	}
}
