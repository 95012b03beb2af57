/*
 * Checks each chart class end to end: a test builds the chart on the shared factory, adds it to
 * one sheet through SOSpreadsheet.addNewOLEChart and reads the newest chart back with the Charts
 * helpers. It checks the diagram type, the data as data[point][column], the row descriptions and
 * the series properties. The factory, the sheet and the missing filler are set once for the class.
 * Each add stacks another chart on the same sheet, so rows() and row() must follow the add whose
 * chart they inspect.
 */
package com.norrilor.solibrary.chart;

import static org.junit.Assert.*;

import com.norrilor.solibrary.Charts;
import com.norrilor.solibrary.Office;
import com.norrilor.solibrary.spreadsheet.SOSpreadsheet;
import com.sun.star.chart.XChartDocument;
import com.sun.star.lang.XMultiServiceFactory;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** L14: each chart class added by a caller through SOSpreadsheet.addNewOLEChart, read back. */
public class ChartsTest {
	static XMultiServiceFactory msf;
	static SOSpreadsheet sheet;
	/**
	 * The sheet's not-a-number value, expected wherever a column has no point.
	 */
	static double missing;

	@BeforeClass
	public static void newSheet() throws Exception {
		msf = Office.connector().getMSF();
		sheet = Office.newDocument().getSpreadsheetByName("Sheet1");
		missing = sheet.getNotANumber();
	}

	/** data[point][column], the first column being X for XY diagrams. */
	static double[][] add(Chart chart, String diagramType) throws Exception {
		sheet.addNewOLEChart(chart);
		// The chart just added is the last OLE shape on the sheet's draw page.
		XChartDocument document = Charts.lastChart(sheet.getXSpreadsheet());
		assertEquals(diagramType, document.getDiagram().getDiagramType());
		return Charts.data(document);
	}

	static String[] rows() throws Exception {
		return Charts.dataArray(Charts.lastChart(sheet.getXSpreadsheet())).getRowDescriptions();
	}

	/** The properties of a series of the last chart, as the old API counts them. */
	static com.sun.star.beans.XPropertySet row(int _row) throws Exception {
		return Charts.lastChart(sheet.getXSpreadsheet()).getDiagram().getDataRowProperties(_row);
	}

	@Test
	public void normalProbabilityPlotsTheNormalScoresOfTheSortedData() throws Exception {
		double[][] data = add(new NormalProbability(msf, new double[] { 3, 1, 2, 5, 4 }), "com.sun.star.chart.XYDiagram");
		double[] blom = { -1.1798, -0.4972, 0, 0.4972, 1.1798 };
		for (int i = 0; i < 5; i++) {
			// X is the rank 1 to 5 of the sorted data.
			assertEquals(i + 1, data[i][0], 0);
			// The scores are symmetric about the middle rank 3, which maps to 0.
			assertEquals(blom[i], data[i][1], 1e-4);
		}
		// Series 1 is expected to carry a linear regression curve.
		assertEquals(com.sun.star.chart.ChartRegressionCurveType.LINEAR, row(1).getPropertyValue("RegressionCurves"));
	}

	@Test
	public void xBarAndMovingRangeDrawTheirLimits() throws Exception {
		double[][] xbar = add(new XBar(msf, new double[] { 10, 12, 11, 13 }, 3), "com.sun.star.chart.XYDiagram");
		// The centre in column 3 is the mean of 10, 12, 11 and 13, which is 11.5.
		assertEquals(11.5, xbar[0][3], 1e-9);
		// The limits in columns 1 and 2 lie equally far above and below the centre.
		assertEquals(xbar[0][1] - 11.5, 11.5 - xbar[0][2], 1e-9);
		// Column 4 holds the data, so point 3 is 13.
		assertEquals(13, xbar[3][4], 0);

		// moving ranges 2, 3, 4: centre 3, UCL D4(2) * 3, LCL 0
		double[][] range = add(new MovingRange(msf, new double[] { 5, 7, 4, 8 }), "com.sun.star.chart.XYDiagram");
		// The centre is the mean of the ranges 2, 3 and 4.
		assertEquals(3, range[0][3], 1e-9);
		assertEquals(3.27 * 3, range[0][1], 1e-9);
		assertEquals(0, range[0][2], 0);
		// The first point has no previous value, so it has no range and holds the missing filler.
		assertEquals(missing, range[0][4], 0);
		// The range at point 3 is |8 - 4| = 4.
		assertEquals(4, range[3][4], 0);
	}

	@Test
	public void controlChartsLabelTheirGroupsAtTheMiddleOfEach() throws Exception {
		double[][] data = add(new XBar(msf, new double[] { 10, 12, 11, 13 }, 3, new String[] { "g1", "g2" }), "com.sun.star.chart.XYDiagram");
		String[] rows = rows();
		assertEquals("g1", rows[4]);
		// The two label rows follow the four data points.
		assertEquals("g2", rows[5]);
		// two points a group: the labels stand at 1 and 3, moved on by 10 %
		assertEquals(1.1, data[4][0], 1e-9);
		assertEquals(3.3, data[5][0], 1e-9);
		// Both label points carry the same value in the last column.
		assertEquals(data[4][data[4].length - 1], data[5][data[5].length - 1], 0);
	}

	@Test
	public void xBarSPlotsTheDeviationsAroundTheirMean() throws Exception {
		double[][] data = add(new XBarS(msf, new double[] { 1, 2, 1.5 }, new double[] { 8, 9, 10 }, new double[] { 12, 14, 13 }, 3),
				"com.sun.star.chart.XYDiagram");
		// The centre is the mean of the deviations 1, 2 and 1.5.
		assertEquals(1.5, data[0][3], 1e-9);
		// The UCL is the expected constant times that mean of 1.5.
		assertEquals(2.568 * 1.5, data[0][1], 1e-9);
		assertEquals(2, data[1][4], 0);
	}

	@Test
	public void individualMarksThePointsBeyondItsLimits() throws Exception {
		double[] values = { 10, 11, 10, 11, 10, 11, 10, 11, 10, 30 };
		double[][] data = add(new Individual(msf, values), "com.sun.star.chart.XYDiagram");
		int test = data[0].length - 1;
		// Nine values alternate between 10 and 11 and then 30 stands out; the last column keeps
		// only points beyond the limits, so only 30 appears there.
		assertEquals(30, data[9][test], 0);
		for (int i = 0; i < 9; i++)
			assertEquals(missing, data[i][test], 0);
		// the UCL line red, the data line black
		assertEquals((int) com.norrilor.solibrary.utils.SOColor.RED_COLOR, row(1).getPropertyValue("Color"));
		assertEquals((int) com.norrilor.solibrary.utils.SOColor.BLACK_COLOR, row(4).getPropertyValue("Color"));
	}

	@Test
	public void xyChartsKeepTheirPoints() throws Exception {
		double[][] scatter = add(new ScatterPlot(msf, new double[] { 1, 2, 3 }, "x", new double[] { 4, 6, 5 }, "y"), "com.sun.star.chart.XYDiagram");
		// The X column comes first, so point 1 reads (2, 6).
		assertArrayEquals(new double[] { 2, 6 }, scatter[1], 0);
		double[][] line = add(new Line(msf, new double[] { 1, 2, 3 }, new double[] { 2, 4, 8 }), "com.sun.star.chart.XYDiagram");
		assertArrayEquals(new double[] { 3, 8 }, line[2], 0);
		assertEquals("Line joins its points", com.sun.star.drawing.LineStyle.SOLID, row(1).getPropertyValue("LineStyle"));
		double[][] simple = add(new SimpleLine(msf, new double[] { 1, 3, 2 }, "d", new Object[] { "a", "b", "c" }, "g", new Object[] { "d" }),
				"com.sun.star.chart.LineDiagram");
		assertArrayEquals(new double[] { 1, 3, 2 }, simple[0], 0);
		// The category objects become the column descriptions.
		assertArrayEquals(new String[] { "a", "b", "c" }, Charts.dataArray(Charts.lastChart(sheet.getXSpreadsheet())).getColumnDescriptions());
		// A null fifth argument must still give a line diagram.
		add(new SimpleLine(msf, new double[] { 1, 3 }, "d", new Object[] { "a", "b" }, "g", null), "com.sun.star.chart.LineDiagram");
	}

	@Test
	public void pieGathersTheUncoveredGroupsInOthers() throws Exception {
		// 95 % of 100 is covered by A, B and C; D and E make the Others slice
		add(new Pie(msf, new double[] { 50, 30, 15, 3, 2 }, "d", new Object[] { "A", "B", "C", "D", "E" }, "g"), "com.sun.star.chart.PieDiagram");
		// The Others row follows A, B and C, with a total of 3 + 2 = 5, which is 5 % of 100.
		assertEquals("Others 5.0 (5%)", rows()[3]);
		// the sum taken largest first falls just short of the total: a cover of 100 % still keeps every slice
		Pie all = new Pie(msf, new double[] { 0.1, 0.2, 0.3, 0.4 }, "d", new Object[] { "A", "B", "C", "D" }, "g");
		all.setcoverPercent(100);
		// All four values stay as their own rows, with no Others row added.
		assertEquals(4, add(all, "com.sun.star.chart.PieDiagram").length);
	}

	@Test
	public void histogramCountsEqualValuesAndKeepsItsRunningTotal() throws Exception {
		double[][] equal = add(new Histogram(msf, new double[] { 5, 5, 5 }), "com.norrilor.solibrary.Histogram");
		assertEquals(1, equal.length);
		// With all values equal there is a single bin, and it counts all three.
		assertEquals(3, equal[0][0], 0);
		// bins from 1 to 3.25; a UCL of 7 adds five bins, which hold the total of all four values
		Histogram cumulative = new Histogram(msf, new double[] { 1, 2, 3, 4 });
		cumulative.setCumulative(true);
		cumulative.setUcl(7);
		double[][] data = add(cumulative, "com.norrilor.solibrary.Histogram");
		assertEquals(9, data.length);
		// Four bins plus five make nine rows, and the last holds the running total 4.
		assertEquals(4, data[8][0], 0);
	}

	@Test
	public void boxPlotShowsItsOutliers() throws Exception {
		// quartiles 11.25 and 13.75 put the whiskers at 7.5 and 17.5, so 50 is an outlier
		add(new BoxPlot(msf, new double[] { 10, 11, 12, 13, 14, 50 }), "com.norrilor.solibrary.Boxplot");
		com.sun.star.beans.XPropertySet yAxis = Charts.query(com.sun.star.chart.XAxisYSupplier.class, Charts.lastChart(sheet.getXSpreadsheet()).getDiagram()).getYAxis();
		// The Y axis must reach at least 50, so the outlier stays inside the plot.
		assertTrue(((Number) yAxis.getPropertyValue("Max")).doubleValue() >= 50);
	}

	@Test
	public void confidenceIntervalsStackTheStepsBetweenItsValues() throws Exception {
		// After the first value 1, the entries 2, 3 and 2 equal the gaps 4 - 2, 7 - 4 and 9 - 7.
		assertArrayEquals(new double[] { 1, 2, 3, 2 }, add(new ConfidenceIntervals(msf, 1, 2, 4, 7, 9), "com.sun.star.chart.BarDiagram")[0], 0);
	}

	@Test
	public void dotPlotGivesEachGroupItsSeries() throws Exception {
		double[][] data = add(new DotPlot(msf, new double[] { 1, 2, 3, 4 }, "d", new Object[] { "a", "a", "b", "b" }, "g"), "com.norrilor.solibrary.Dotplot");
		// Each group column holds a value only at that group's points and the missing filler
		// elsewhere.
		assertArrayEquals(new double[] { 1, 2, missing, missing }, data[1], 0);
		assertArrayEquals(new double[] { 2, missing, 3, missing }, data[2], 0);
		// The group names follow the four data points as rows 4 and 5.
		assertEquals(Arrays.asList("a", "b"), Arrays.asList(rows()).subList(4, 6));
	}

	@Test
	public void fishBoneDrawsABonePerCauseGroup() throws Exception {
		String[] one = { "c" };
		add(new FishBone(msf, "Effect", one, one, one, one, one, one, "M1", "M2", "M3", "M4", "M5", "M6"), "com.sun.star.chart.XYDiagram");
		String[] rows = rows();
		// The effect is the last row description.
		assertEquals("Effect", rows[rows.length - 1]);
		assertEquals(Arrays.asList("M1", "c"), Arrays.asList(rows).subList(0, 2));
		// Each cause group starts three rows after the one before it, so M6 begins at row 15 and
		// is followed by its cause.
		assertEquals(Arrays.asList("M6", "c"), Arrays.asList(rows).subList(15, 17));
	}
}
