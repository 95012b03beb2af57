package com.norrilor.solibrary.chart;

import com.norrilor.solibrary.*;
import com.norrilor.solibrary.spreadsheet.*;
import com.sun.star.chart.XChartDocument;
import org.junit.Test;

public class ScratchTest {
	@Test
	public void individual() throws Exception {
		SOSpreadsheetDocument doc = Office.newDocument();
		SOSpreadsheet sheet = doc.getSpreadsheetByName(doc.getSheetNames()[0]);
		double[] d = new double[20];
		for (int i = 0; i < 20; i++) d[i] = 10 + (i * 7 % 5);
		Individual c = new Individual(Office.connector().getMSF(), d);
		c.setTitle("Ind"); c.setChartXPos(100); c.setChartYPos(100); c.setWidth(14000); c.setHeight(9000);
		sheet.addNewOLEChart(c);
		XChartDocument chart = Charts.lastChart(sheet.getXSpreadsheet());
		double[][] data = Charts.data(chart);
		System.out.println("rows " + data.length + " cols " + data[0].length + " " + java.util.Arrays.toString(data[0]) + java.util.Arrays.toString(data[1]));
		System.out.println(chart.getDiagram().getDiagramType());
		for (int i = 0; i < 6; i++) { try { com.sun.star.beans.XPropertySet ps = chart.getDiagram().getDataRowProperties(i);
			System.out.println(i + " LineStyle=" + ((com.sun.star.drawing.LineStyle)ps.getPropertyValue("LineStyle")).getValue() + " Lines=" + (ps.getPropertySetInfo().hasPropertyByName("Lines") ? ps.getPropertyValue("Lines") : "-") + " Symbol=" + ps.getPropertyValue("SymbolType") + " Axis=" + ps.getPropertyValue("Axis")+ " color=" + ps.getPropertyValue("Color")); } catch (Exception e) { System.out.println(i + " " + e); } }
		com.sun.star.beans.XPropertySet x = Charts.query(com.sun.star.chart.XAxisXSupplier.class, chart.getDiagram()).getXAxis();
		System.out.println("X min " + x.getPropertyValue("Min") + " max " + x.getPropertyValue("Max") + " auto " + x.getPropertyValue("AutoMin"));
		com.sun.star.beans.XPropertySet y = Charts.query(com.sun.star.chart.XAxisYSupplier.class, chart.getDiagram()).getYAxis();
		System.out.println("Y min " + y.getPropertyValue("Min") + " max " + y.getPropertyValue("Max"));
		System.out.println("DataRowSource " + Charts.query(com.sun.star.beans.XPropertySet.class, chart.getDiagram()).getPropertyValue("DataRowSource"));
		com.sun.star.chart2.XChartDocument c2 = Charts.query(com.sun.star.chart2.XChartDocument.class, chart);
		for (com.sun.star.chart2.XCoordinateSystem cs : Charts.query(com.sun.star.chart2.XCoordinateSystemContainer.class, c2.getFirstDiagram()).getCoordinateSystems())
			for (com.sun.star.chart2.XChartType ct : Charts.query(com.sun.star.chart2.XChartTypeContainer.class, cs).getChartTypes()) {
				com.sun.star.chart2.XDataSeries[] ser = Charts.query(com.sun.star.chart2.XDataSeriesContainer.class, ct).getDataSeries();
				System.out.println(ct.getChartType() + " series " + ser.length);
				for (com.sun.star.chart2.XDataSeries sr : ser) { com.sun.star.chart2.data.XLabeledDataSequence[] seqs = Charts.query(com.sun.star.chart2.data.XDataSource.class, sr).getDataSequences();
					StringBuilder sb = new StringBuilder(); for (com.sun.star.chart2.data.XLabeledDataSequence q : seqs) sb.append(q.getValues().getSourceRangeRepresentation() + "/" + Charts.query(com.sun.star.beans.XPropertySet.class, q.getValues()).getPropertyValue("Role") + " ");
					System.out.println("  " + sb); }
			}
		Charts.pdf(doc.getXSpreadsheetDocument(), "file:///tmp/ind.pdf");
	}
}
