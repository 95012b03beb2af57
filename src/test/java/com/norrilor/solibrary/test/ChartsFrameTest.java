/*
 * Opens a copy of the charts test document, brings up the ChartsFrame screen against it, and
 * clicks its buttons as a user would; each test checks the chart its button added. The screen and
 * the document are created once and shared by all tests. click counts the sheet's charts before
 * and after, fails on any "Error:" printed, and returns the new chart so tests can compare it with
 * sheet data read through column. After all tests the document is exported to PDF and the screen
 * is disposed. A last test runs the screen in a separate JVM to check that its Exit button ends
 * the process.
 */
package com.norrilor.solibrary.test;

import static org.junit.Assert.*;

import com.norrilor.solibrary.Charts;
import com.norrilor.solibrary.Office;
import com.norrilor.solibrary.spreadsheet.SOSpreadsheetDocument;
import com.sun.star.chart.XChartDocument;
import com.sun.star.sheet.XSpreadsheet;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Charts Debug Screen on the charts test document, each button clicked as a user does. */
public class ChartsFrameTest {
	static SOSpreadsheetDocument document;
	static ChartsFrame frame;

	@BeforeClass
	public static void openScreen() throws Exception {
		File copy = File.createTempFile("chartstestfile", ".fods");
		// Works on a temporary copy, so the charts the buttons add never change the source
		// document.
		Files.copy(new File("src/main/fods/chartstestfile.fods").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		document = Office.connector().openSpreadsheetDocument(copy.toURI().toString().replace("file:/", "file:///"), true);
		// The frame is expected to pick up the document just opened, as the name check below
		// shows.
		frame = new ChartsFrame(null);
		assertTrue(frame.isVisible());
		assertEquals(document.getDocName(), frame.soSSDocument.getDocName());
	}

	@AfterClass
	public static void closeScreen() throws Exception {
		// A picture of every chart the buttons made, to look at: target/chartsframe.pdf.
		Charts.pdf(document.getXSpreadsheetDocument(), new File("target/chartsframe.pdf").toURI().toString().replace("file:/", "file:///"));
		frame.dispose();
	}

	static JButton button(Container container, String text) {
		// Searches depth first through nested containers and returns the first button whose text
		// matches exactly, or null if none does.
		for (Component c : container.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText())) return (JButton) c;
			if (c instanceof Container) {
				JButton b = button((Container) c, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	/** Clicks the button and returns the chart it added to the sheet, with its data[point][series]. */
	static XChartDocument click(String text, String sheet) throws Exception {
		XSpreadsheet xSheet = document.getSpreadsheetByName(sheet).getXSpreadsheet();
		// Counting before the click lets the check below demand exactly one new chart.
		int before = Charts.charts(xSheet).length;
		// a handler that fails prints "Error:" and goes on
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(printed, true));
		try {
			button(frame, text).doClick();
		} finally {
			// Restored in finally, so a failing click does not leave standard output captured.
			System.setOut(out);
		}
		// The captured text doubles as the failure message, so the handler's printed error is
		// shown.
		assertFalse(printed.toString(), printed.toString().contains("Error:"));
		XChartDocument[] charts = Charts.charts(xSheet);
		assertEquals(text + " adds one chart to " + sheet, before + 1, charts.length);
		// The newest chart is taken to be the last in the order Charts.charts returns.
		return charts[charts.length - 1];
	}

	static double[] column(String sheet, String range) throws Exception {
		// Reads only the first column of the range and casts each cell to Double, so every cell
		// must hold a number.
		Object[][] data = document.getSpreadsheetByName(sheet).getRangeData(range);
		double[] values = new double[data.length];
		for (int i = 0; i < data.length; i++) values[i] = ((Double) data[i][0]).doubleValue();
		return values;
	}

	static String title(XChartDocument chart) throws Exception {
		// The title object's "String" property holds its text.
		return (String) Charts.query(com.sun.star.beans.XPropertySet.class, chart.getTitle()).getPropertyValue("String");
	}

	static String type(XChartDocument chart) {
		return chart.getDiagram().getDiagramType();
	}

	static double sum(double[][] data, int series) {
		// Adds one series across every point, with data indexed as data[point][series].
		double sum = 0;
		for (double[] point : data) sum += point[series];
		return sum;
	}

	@Test
	public void dotPlot() throws Exception {
		XChartDocument chart = click("add DotPlot", "DotPlot");
		assertEquals("com.norrilor.solibrary.Dotplot", type(chart));
		assertEquals("Salary per month", title(chart));
	}

	@Test
	public void scatterPlot() throws Exception {
		double[][] data = Charts.data(click("add Scatter Plot", "ScatterPlot"));
		// One X column, then one Y series per group (North, South, East).
		assertEquals(column("ScatterPlot", "scatterPlotXData").length, data.length);
		assertEquals(4, data[0].length);
	}

	@Test
	public void pieChart() throws Exception {
		XChartDocument chart = click("add Pie Chart", "PieChart");
		assertEquals("com.sun.star.chart.PieDiagram", type(chart));
		assertEquals(130, sum(Charts.data(chart), 0), 1e-9);
		// The largest slice comes first and its label carries its percentage: 42 of 130.
		assertTrue(Charts.dataArray(chart).getRowDescriptions()[0].contains("32"));
	}

	@Test
	public void histogram() throws Exception {
		XChartDocument chart = click("add Histogram", "Histogram");
		assertEquals("com.norrilor.solibrary.Histogram", type(chart));
		// Each value falls into one bin, so the bar counts sum to the number of data values.
		assertEquals(column("Histogram", "HistogramData").length, sum(Charts.data(chart), 0), 1e-9);
	}

	@Test
	public void pareto() throws Exception {
		double[][] data = Charts.data(click("add Pareto", "Pareto"));
		// The first series starts at 45, and the second series reaches 100 at its last point.
		assertEquals(45, data[0][0], 0);
		assertEquals(100, data[data.length - 1][1], 1e-9);
	}

	@Test
	public void confidenceIntervals() throws Exception {
		assertEquals(4, Charts.data(click("add Confidence Intervals", "ConfidenceIntervals"))[0].length);
	}

	@Test
	public void normalProbability() throws Exception {
		double[][] data = Charts.data(click("add Normal Probability", "NormalProbability"));
		double[] sorted = column("NormalProbability", "NormalProbabilityData");
		java.util.Arrays.sort(sorted);
		// The first point's X is the smallest data value, and its Y is expected below -1.5.
		assertEquals(sorted[0], data[0][0], 0);
		assertTrue(data[0][1] < -1.5);
	}

	@Test
	public void xBar() throws Exception {
		assertEquals("com.sun.star.chart.XYDiagram", type(click("add Xbar", "XBar")));
	}

	@Test
	public void xBarR() throws Exception {
		double[][] data = Charts.data(click("add XbarR", "XBarR"));
		// The subgroup bounds come from the XBar sheet although the button works on XBarR; range
		// is the mean of max minus min over the subgroups.
		double[] mins = column("XBar", "xbarMins"), maxes = column("XBar", "xbarMaxes");
		double range = 0;
		for (int i = 0; i < mins.length; i++) range += (maxes[i] - mins[i]) / mins.length;
		// Subgroups of 3: UCL = D4 * mean range = 2.57 * R, LCL = D3 * R = 0.
		assertEquals(2.57 * range, data[0][1], 1e-6);
		assertEquals(0, data[0][2], 0);
	}

	@Test
	public void xBarS() throws Exception {
		assertEquals("com.sun.star.chart.XYDiagram", type(click("add XbarS", "XBarS")));
	}

	@Test
	public void movingRange() throws Exception {
		assertEquals(column("Individual", "mrData").length, Charts.data(click("add MovingRange", "MovingRange")).length);
	}

	@Test
	public void individual() throws Exception {
		double[][] data = Charts.data(click("add Individual", "Individual"));
		double[] values = column("Individual", "individualData");
		// The expected limits use the mean of the values and mr, the mean absolute difference
		// between neighbours. For values 10, 12, 11 the mean is 11 and mr is 1.5, giving an upper
		// limit of 11 + 4.5 / 1.128, about 14.99.
		double mean = 0, mr = 0;
		for (int i = 0; i < values.length; i++) {
			mean += values[i] / values.length;
			if (i > 0) mr += Math.abs(values[i] - values[i - 1]) / (values.length - 1);
		}
		assertEquals(mean + 3 * mr / 1.128, data[0][1], 1e-6);
		assertEquals(mean - 3 * mr / 1.128, data[0][2], 1e-6);
	}

	@Test
	public void simpleLine() throws Exception {
		double[][] data = Charts.data(click("add SimpleLine", "Line"));
		// 10 points, each holding 3 values.
		assertEquals(10, data.length);
		assertEquals(3, data[0].length);
	}

	@Test
	public void boxPlot() throws Exception {
		assertEquals("com.norrilor.solibrary.Boxplot", type(click("add boxplot", "BoxPlot")));
	}

	@Test
	public void marginal() throws Exception {
		// The marginal button is expected to add its chart to the ScatterPlot sheet.
		assertEquals("com.norrilor.solibrary.Marginalplot", type(click("add marginal", "ScatterPlot")));
	}

	@Test
	public void line() throws Exception {
		double[][] data = Charts.data(click("add Line", "Line"));
		// The sheet's first X value appears as the second value of the chart's first point.
		assertEquals(column("Line", "lineChartDataX")[0], data[0][1], 0);
	}

	@Test
	public void stock() throws Exception {
		double[][] data = Charts.data(click("add Stock", "Stock"));
		// The first point holds 120, 104 and 90, in that order.
		assertArrayEquals(new double[] { 120, 104, 90 }, data[0], 0);
	}

	@Test
	public void fishBone() throws Exception {
		// This button's text carries no "add" prefix.
		assertEquals("com.sun.star.chart.XYDiagram", type(click("FishBone", "FishBone")));
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		// Uses the same JVM binary and class path, so ExitClick runs with the same classes.
		Process screen = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), ExitClick.class.getName()).inheritIO().start();
		assertTrue(screen.waitFor(60, java.util.concurrent.TimeUnit.SECONDS));
		// ExitClick ends with System.exit(3), so an exit value of 0 means the process ended before
		// reaching that line.
		assertEquals(0, screen.exitValue());
	}

	/** A screen in its own process whose Exit button is clicked. */
	public static class ExitClick {
		public static void main(String[] args) throws Exception {
			// Opens the screen through its main method, then clicks Exit on every ChartsFrame
			// among the process's frames.
			ChartsFrame.main(args);
			for (java.awt.Frame f : java.awt.Frame.getFrames())
				if (f instanceof ChartsFrame) button(f, "Exit").doClick();
			System.exit(3);
		}
	}
}
