/*
 * Runs a status-bar progress bar in a fresh document and checks, through captured standard output,
 * which of its moves print a message.
 */
package com.norrilor.solibrary.progressbar;

import static org.junit.Assert.*;

import com.norrilor.solibrary.Office;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** L10: progress in the status bar of the current frame. */
public class ProgressBarTest {

	@Test
	public void advancesByHalvesAndEnds() throws Exception {
		Office.connector().newSpreadsheetDocument(true);
		ProgressBar bar = new ProgressBar(Office.connector().getMSF());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so later tests print
		// normally even if the bar throws.
		System.setOut(new PrintStream(printed, true));
		try {
			bar.startBar("Charts", 100, 30);
			bar.autoAdvanceBar();
			bar.autoAdvanceBar();
			bar.moveBar(90);
			bar.autoAdvanceBar();
			bar.advanceBarByStep();
			bar.autoAdvanceBar();
			bar.endBar();
		} finally {
			System.setOut(out);
		}
		// Each printing auto advance halves the distance left to 100: 0 to 50, 50 to 75, then 90
		// to 95 after moveBar(90). The step, the last auto advance and endBar print nothing.
		assertEquals("advancing bar to 50\nadvancing bar to 75\nadvancing bar to 95\n", printed.toString());
	}
}
