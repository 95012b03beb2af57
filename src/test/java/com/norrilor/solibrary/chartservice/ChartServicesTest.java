/*
 * Drives the chart add-ins end to end through a live office. Each test builds a chart object from
 * a library class such as Histogram or BoxPlot, inserts it into the first sheet of one shared
 * document, and then inspects what was drawn. Drawn output is read back as the chart's shapes,
 * filtered by shape type. The add-in's settings are read and written through the chart document's
 * "AddIn" property. The document is made once in the static setup and every test appends to the
 * same sheet, so the helper that fetches the last chart relies on the chart just added being last.
 */
package com.norrilor.solibrary.chartservice;

import static org.junit.Assert.*;

import com.norrilor.solibrary.Charts;
import com.norrilor.solibrary.Office;
import com.norrilor.solibrary.chart.BoxPlot;
import com.norrilor.solibrary.chart.Chart;
import com.norrilor.solibrary.chart.DotPlot;
import com.norrilor.solibrary.chart.Histogram;
import com.norrilor.solibrary.chart.Marginal;
import com.norrilor.solibrary.spreadsheet.SOSpreadsheet;
import com.norrilor.solibrary.spreadsheet.SOSpreadsheetDocument;
import com.sun.star.beans.XPropertySet;
import com.sun.star.chart.XAxisXSupplier;
import com.sun.star.chart.XChartDocument;
import com.sun.star.drawing.XShape;
import com.sun.star.lang.XMultiServiceFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/** The four add-in services, loaded by LibreOffice from the extension, drawing on refresh. */
public class ChartServicesTest {
	/**
	 * Shared by every test in the class and never closed here, so charts from earlier tests stay
	 * on the sheet.
	 */
	static SOSpreadsheetDocument document;
	static XMultiServiceFactory msf;

	/**
	 * Runs once before all tests, so msf and document exist before any test calls add.
	 */
	@BeforeClass
	public static void newDocument() throws Exception {
		document = Office.newDocument();
		msf = Office.connector().getMSF();
	}

	static XChartDocument add(Chart chart) throws Exception {
		// Always targets the first sheet by name. The chart returned is whatever Charts.lastChart
		// finds, which must be the one just inserted for the tests to inspect the right chart.
		SOSpreadsheet sheet = document.getSpreadsheetByName(document.getSheetNames()[0]);
		sheet.addNewOLEChart(chart);
		XChartDocument chartDocument = Charts.lastChart(sheet.getXSpreadsheet());
		return chartDocument;
	}

	static int shapes(XChartDocument chart) {
		// Counts every shape in the chart's drawing, not only those of one type; drawn does the
		// filtering.
		return Charts.chartShapes(chart).getCount();
	}

	/** The add-in itself, as the chart document holds it. */
	static XPropertySet diagram(XChartDocument chart) throws Exception {
		// The chart document's "AddIn" value is queried as a property set, so reads and writes
		// here reach the add-in's own properties, such as UCL, Avg or ConnectMean, not the
		// chart's.
		return Charts.query(XPropertySet.class, Charts.query(XPropertySet.class, chart).getPropertyValue("AddIn"));
	}

	@Test
	public void histogramDrawsItsLimitsAndKeepsItsProperties() throws Exception {
		// 10 bins of 1.3 from 16; LCL 15 adds a bin from 14.7, so the 13 bars span 14.7 to 31.6.
		Histogram histogram = new Histogram(msf, new double[] { 16, 18, 19, 20, 20, 21, 22, 22, 23, 25, 27, 29 });
		// Both limits lie outside the data's span of 16 to 29, so each one adds drawing beyond the
		// plain bins.
		histogram.setLcl(15);
		histogram.setUcl(30);
		histogram.setTitle("Histogram");
		XChartDocument chart = add(histogram);
		assertEquals("com.norrilor.solibrary.Histogram", chart.getDiagram().getDiagramType());
		// The chart holds one data row per bar, so 13 rows match the 13 bars.
		assertEquals(13, Charts.data(chart).length);
		XShape axis = Charts.query(XShape.class, Charts.query(XAxisXSupplier.class, chart.getDiagram()).getXAxis());
		java.util.List<Integer> lines = new java.util.ArrayList<>();
		// Only line shapes taller than 1000 are kept. The first two kept are taken to be the LCL
		// and UCL lines in drawing order, and their X positions are collected.
		for (int[] line : drawn(chart, "LineShape"))
			if (line[3] > 1000) lines.add(line[0]);
		// Gives drawing units per data unit: the X axis spans 13 bars of 1.3, which is 16.9 data
		// units.
		double width = axis.getSize().Width / (13 * 1.3);
		// LCL 15 lies 0.3 data units right of the axis start at 14.7. The tolerance of 60 allows
		// for rounding of shape positions.
		assertEquals(axis.getPosition().X + (15 - 14.7) * width, lines.get(0), 60);
		assertEquals(axis.getPosition().X + (30 - 14.7) * width, lines.get(1), 60);
		// The add-in reports UCL not as 30 but as 1 + (30 - 15.3) / 1.3, which is about 12.31.
		assertEquals(1 + (30 - 15.3) / 1.3, ((Number) diagram(chart).getPropertyValue("UCL")).doubleValue(), 1e-9);
		// one made by its type alone takes its confidence values before any refresh
		XChartDocument byType = com.norrilor.solibrary.protocols.SpreadsheetProtocol.addNewChart(
				document.getSpreadsheetByName(document.getSheetNames()[0]).getXSpreadsheet(), "byType", document.getSheetNames()[0] + ".A1:B3", "com.norrilor.solibrary.Histogram", 0, 0, 8000, 6000);
		diagram(byType).setPropertyValue("Avg", 3.0);
		assertEquals(3.0, ((Number) diagram(byType).getPropertyValue("Avg")).doubleValue(), 0);
	}

	/** The shapes of one type the add-in drew, as {x, y, width, height}, in drawing order. */
	static java.util.List<int[]> drawn(XChartDocument chart, String type) throws Exception {
		// Shape type names are matched by suffix, so "LineShape" matches the full service name.
		java.util.List<int[]> result = new java.util.ArrayList<>();
		// Each shape is fetched by index, so the list keeps the drawing page's order.
		for (int i = 0; i < shapes(chart); i++) {
			XShape shape = Charts.query(XShape.class, Charts.chartShapes(chart).getByIndex(i));
			if (shape.getShapeType().endsWith(type))
				result.add(new int[] { shape.getPosition().X, shape.getPosition().Y, shape.getSize().Width, shape.getSize().Height });
		}
		return result;
	}

	@Test
	public void boxplotDrawsABoxPerGroupAndKeepsItsProperties() throws Exception {
		// Four values per group label: group a holds 10 to 15 and group b holds 30 to 36, so b's
		// box must sit higher.
		BoxPlot boxPlot = new BoxPlot(msf, new double[] { 10, 12, 14, 15, 30, 31, 33, 36 }, new Object[] { "a", "a", "a", "a", "b", "b", "b", "b" });
		boxPlot.setMeanConnection(true);
		XChartDocument chart = add(boxPlot);
		assertEquals("com.norrilor.solibrary.Boxplot", chart.getDiagram().getDiagramType());
		assertEquals(Boolean.TRUE, diagram(chart).getPropertyValue("ConnectMean"));
		diagram(chart).setPropertyValue("ConnectMedian", Boolean.TRUE);
		assertEquals(Boolean.TRUE, diagram(chart).getPropertyValue("ConnectMedian"));
		// each group: a quartile box, then a small mean mark inside it
		java.util.List<int[]> boxes = drawn(chart, "RectangleShape");
		// Two groups, each with a box and a mean mark, give 4 rectangles: boxes at indices 0 and
		// 2, mean marks at 1 and 3.
		assertEquals(4, boxes.size());
		int[] a = boxes.get(0), b = boxes.get(2);
		assertTrue("group b lies right of a", b[0] > a[0] + a[2]);
		// Screen Y grows downward, so b's bottom edge lying above a's top edge means b's values
		// are higher.
		assertTrue("group b's values are higher", b[1] + b[3] < a[1]);
		assertTrue("the mean mark of a is inside its box", boxes.get(1)[1] > a[1] && boxes.get(1)[1] < a[1] + a[3]);
		// the boxes stand at 1 and 2 on an X axis from 0 to 3, their points not joined by lines
		XPropertySet xAxis = Charts.query(XAxisXSupplier.class, chart.getDiagram()).getXAxis();
		assertEquals(3.0, ((Number) xAxis.getPropertyValue("Max")).doubleValue(), 0);
		assertEquals(com.sun.star.drawing.LineStyle.NONE, chart.getDiagram().getDataRowProperties(1).getPropertyValue("LineStyle"));
		// a logical point lands where its two values do
		XShape x = Charts.query(XShape.class, xAxis), y = Charts.query(XShape.class, Charts.query(com.sun.star.chart.XAxisYSupplier.class, chart.getDiagram()).getYAxis());
		// Both overloads of convertLogical2Visual, one taking separate values and one taking a
		// Point, must place logical X 1, Y 20 at the same visual Y.
		assertEquals(SOChartService.convertLogical2Visual(x, y, 1, 20).Y, SOChartService.convertLogical2Visual(x, y, new com.sun.star.awt.Point(1, 20)).Y);
		// the boxes take the colour asked for, and the mean connection, turned off, takes its line away
		diagram(chart).setPropertyValue("BoxesColor", 255.0);
		// Only the first rectangle found is checked, then the loop stops.
		for (int i = 0; i < shapes(chart); i++)
			if (Charts.query(XShape.class, Charts.chartShapes(chart).getByIndex(i)).getShapeType().endsWith("RectangleShape")) {
				assertEquals(255, Charts.query(XPropertySet.class, Charts.chartShapes(chart).getByIndex(i)).getPropertyValue("FillColor"));
				break;
			}
		int lines = drawn(chart, "LineShape").size();
		// Turning the mean connection off is expected to remove exactly one line shape.
		diagram(chart).setPropertyValue("ConnectMean", Boolean.FALSE);
		assertEquals(lines - 1, drawn(chart, "LineShape").size());
	}

	@Test
	public void anUnknownAddInPropertyIsRefused() throws Exception {
		// A three-value DotPlot is enough, since only the refusal of an unknown property name is
		// checked.
		XChartDocument chart = add(new DotPlot(msf, new double[] { 1, 2, 3 }, "Data"));
		try {
			// Reaching fail means the unknown name was accepted.
			diagram(chart).setPropertyValue("Missing", 1.0);
			fail();
		} catch (com.sun.star.beans.UnknownPropertyException expected) {
		}
	}

	@Test
	public void seriesSitAtTheEndOfTheirStep() {
		// With these arguments each series is 100 wide. Series 0 and 1 land at 1100 and 1200, one
		// width apart, past 1000.
		SeriesInfo info = new SeriesInfo(400, 1000, 100, 0, 25);
		assertEquals(100, info.getSeriesWidth());
		assertEquals(1100, info.getSeriesPosition(0));
		assertEquals(1200, info.getSeriesPosition(1));
		assertEquals(3, new SeriesInfo(400, 0, 10, 0, 3).getStepCount());
	}

	@Test
	public void dotplotDrawsItsConfidenceShape() throws Exception {
		DotPlot dotPlot = new DotPlot(msf, new double[] { 10, 12, 14, 15, 13 }, "Data");
		dotPlot.setAvg(13);
		dotPlot.setConfidenceLow(11);
		dotPlot.setConfidenceHigh(15);
		XChartDocument chart = add(dotPlot);
		assertEquals("com.norrilor.solibrary.Dotplot", chart.getDiagram().getDiagramType());
		assertEquals(13.0, ((Number) diagram(chart).getPropertyValue("Avg")).doubleValue(), 0);
		// At least one shape shows the add-in drew on insertion.
		assertTrue(shapes(chart) > 0);
		// made with its values at once, the shape puts its high delimiter bar at the high confidence end
		new com.norrilor.solibrary.drawing.DelimitedShape(Charts.query(XMultiServiceFactory.class, chart), 13, 15, 11, true).refresh(chart, 1.5);
		java.util.List<int[]> lines = drawn(chart, "LineShape");
		// The third-last and the last line shapes share a Y position within one unit.
		assertEquals(lines.get(lines.size() - 3)[1], lines.get(lines.size() - 1)[1], 1);
	}

	@Test
	public void marginalplotDrawsTheBarsOfBothMargins() throws Exception {
		Marginal marginal = new Marginal(msf, new double[] { 1, 2, 3, 4, 5, 6 }, "X", new double[] { 3, 1, 4, 1, 5, 9 }, "Y");
		XChartDocument chart = add(marginal);
		assertEquals("com.norrilor.solibrary.Marginalplot", chart.getDiagram().getDiagramType());
		// Exports the whole document to a temporary PDF, which also renders the marginal chart.
		Charts.pdf(document.getXSpreadsheetDocument(), java.io.File.createTempFile("marginal", ".pdf").toURI().toString());
		// 6 values give 6 bins a margin: X's hold one value each; Y's, drawn top bin first, 1, 0, 1, 1, 1, 2
		java.util.List<int[]> bars = drawn(chart, "RectangleShape");
		assertEquals(12, bars.size());
		// In the X margin the first and the sixth bar each hold one value, so their heights match.
		assertEquals(bars.get(0)[3], bars.get(5)[3]);
		// In the Y margin counts show as widths: bar 7 is narrower than bar 6, and bar 11 is twice
		// bar 6 within 2 units.
		assertTrue(bars.get(7)[2] < bars.get(6)[2]);
		assertEquals(2 * bars.get(6)[2], bars.get(11)[2], 2);
		// fewer values take bars away, more bring them back
		double[][] values = Charts.data(chart);
		// Refresh is called on the add-in itself, so each count below reflects a redraw with the
		// new data.
		com.sun.star.util.XRefreshable addIn = Charts.query(com.sun.star.util.XRefreshable.class, diagram(chart));
		// Only the first three rows are kept, and the drawing drops to 6 bars in all.
		Charts.dataArray(chart).setData(new double[][] { values[0], values[1], values[2] });
		addIn.refresh();
		assertEquals(6, drawn(chart, "RectangleShape").size());
		// Restoring the saved rows brings back all 12 bars, so the bar set can both shrink and
		// grow again.
		Charts.dataArray(chart).setData(values);
		addIn.refresh();
		assertEquals(12, drawn(chart, "RectangleShape").size());
	}
}
