/*
 * Writes and reads cell values through a sheet, a cell range and a sub-range. It also applies an
 * SoRangeStyle and checks its effects cell by cell, both as raw UNO cell properties and as
 * displayed text. The property and text helpers go straight to the office's cell objects, so each
 * check reads what the office itself holds.
 */
package com.norrilor.solibrary.spreadsheet;

import static org.junit.Assert.*;

import com.norrilor.solibrary.Charts;
import com.norrilor.solibrary.Office;
import com.norrilor.solibrary.utils.SOColor;
import com.norrilor.solibrary.utils.SOTableBorder;
import com.norrilor.solibrary.utils.SoRangeStyle;
import com.sun.star.awt.FontSlant;
import com.sun.star.beans.XPropertySet;
import com.sun.star.table.CellHoriJustify;
import com.sun.star.table.TableBorder;

import org.junit.Test;

/** L6, L7: cell data and formatting. */
public class SOCellRangeTest {

	static Object property(SOSpreadsheet sheet, String cell, String name) throws Exception {
		// Looks up the cell or range by name and reads one property from it directly.
		return Charts.query(XPropertySet.class, sheet.getXSpreadsheet().getCellRangeByName(cell)).getPropertyValue(name);
	}

	static String text(SOSpreadsheet sheet, String cell) throws Exception {
		// Returns the cell's displayed string, so number formats show as they render.
		return Charts.query(com.sun.star.text.XText.class, sheet.getXSpreadsheet().getCellRangeByName(cell)).getString();
	}

	@Test
	public void putsAndGetsDataThroughSheetRangeAndSubRange() throws Exception {
		SOSpreadsheet sheet = Office.newDocument().getSpreadsheetByName("Sheet1");
		sheet.putRangeData("B2:C3", new Object[][] { { 1.0, "a" }, { 3.0, 4.0 } });
		// Indices 1, 1, 2, 2 cover B2:C3, the range just written, so row 0, column 1 of its data
		// is "a".
		SOCellRange range = sheet.getCellRange(1, 1, 2, 2);
		assertEquals("a", range.getRangeData()[0][1]);
		// The sub-range covers C2:C3, as its X position and its height, checked below, show.
		SOCellRange sub = range.getSOCellRange(1, 0, 1, 2);
		sub.putRangeData(new Object[][] { { 5.0 }, { 6.0 } });
		// Writing 5 and 6 to the sub-range changes only column C, so B3 keeps its 3.
		assertArrayEquals(new Object[] { 3.0, 6.0 }, sheet.getRangeData("B3:C3")[0]);
		assertEquals(sheet.getCellRange("C2:C3").getPosition().X, sub.getPosition().X);
		assertEquals(range.getSize().Height, sub.getSize().Height);
	}

	@Test
	public void formatsARangeAndASubRange() throws Exception {
		SOSpreadsheet sheet = Office.newDocument().getSpreadsheetByName("Sheet1");
		SOCellRange range = sheet.getCellRange("A1:B2");
		range.applyStyle(new SoRangeStyle(true, true, true, SOColor.RED_COLOR, SOColor.BLUE_COLOR, 14,
				SOTableBorder.OUTER, SoRangeStyle.NUMBER_FORMAT_PERCENT, SoRangeStyle.RIGHT_ALIGNMENT, 0));
		// In UNO font weights, CharWeight 200 is bold and 100 is normal; CharUnderline 1 is a
		// single underline.
		assertEquals(200.0f, property(sheet, "B2", "CharWeight"));
		assertEquals(FontSlant.ITALIC, property(sheet, "B2", "CharPosture"));
		assertEquals((short) 1, property(sheet, "B2", "CharUnderline"));
		assertEquals((int) SOColor.RED_COLOR, property(sheet, "B2", "CharColor"));
		assertEquals((int) SOColor.BLUE_COLOR, property(sheet, "B2", "CellBackColor"));
		assertEquals(14.0f, property(sheet, "B2", "CharHeight"));
		// The outer border is read from the whole A1:B2 range, whose left line must be set.
		assertTrue(((TableBorder) property(sheet, "A1:B2", "TableBorder")).IsLeftLineValid);
		assertEquals(SoRangeStyle.NUMBER_FORMAT_PERCENT, range.getCellNumberFormat(1, 1));
		assertEquals(CellHoriJustify.RIGHT, property(sheet, "B2", "HoriJustify"));

		// These four zeros address A1 alone, so B1 below keeps the bold the style gave it.
		range.applySubRangeBold(false, 0, 0, 0, 0);
		range.applySubRangeAlignment(CellHoriJustify.CENTER, 0, 0, 0, 0);
		assertEquals(100.0f, property(sheet, "A1", "CharWeight"));
		assertEquals(CellHoriJustify.CENTER, property(sheet, "A1", "HoriJustify"));
		assertEquals(200.0f, property(sheet, "B1", "CharWeight"));

		// the style's percent format with its 0 decimals, then decimals that keep the format
		sheet.putRangeData("A2", new Object[][] { { 0.25 } });
		// The style's percent format shows 0.25 with no decimals.
		assertEquals("25%", text(sheet, "A2"));
		range.applyDecimalPoint(2);
		assertEquals("25.00%", text(sheet, "A2"));
		// The sub-range call sets one decimal on A2 without dropping the percent sign.
		range.applySubRangeDecimalPoint(1, 0, 1, 0, 1);
		assertEquals("25.0%", text(sheet, "A2"));
	}
}
