package com.norrilor.solibrary;

import com.sun.star.beans.XPropertySet;
import com.sun.star.chart.XChartDataArray;
import com.sun.star.chart.XChartDocument;
import com.sun.star.container.XIndexAccess;
import com.sun.star.drawing.XDrawPage;
import com.sun.star.drawing.XDrawPageSupplier;
import com.sun.star.frame.XStorable;
import com.sun.star.beans.PropertyValue;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.uno.UnoRuntime;

/** Reads back what the charts put in a document. */
public class Charts {

	public static <T> T query(Class<T> type, Object object) {
		return type.cast(UnoRuntime.queryInterface(type, object));
	}

	/** The chart documents of the OLE shapes on the sheet's draw page, in shape order. */
	public static XChartDocument[] charts(XSpreadsheet sheet) throws Exception {
		XIndexAccess page = query(XIndexAccess.class, query(XDrawPageSupplier.class, sheet).getDrawPage());
		java.util.List<XChartDocument> charts = new java.util.ArrayList<>();
		for (int i = 0; i < page.getCount(); i++) {
			XPropertySet shape = query(XPropertySet.class, page.getByIndex(i));
			if (shape.getPropertySetInfo().hasPropertyByName("Model")) {
				XChartDocument chart = query(XChartDocument.class, shape.getPropertyValue("Model"));
				if (chart != null) charts.add(chart);
			}
		}
		return charts.toArray(new XChartDocument[0]);
	}

	public static XChartDocument lastChart(XSpreadsheet sheet) throws Exception {
		XChartDocument[] charts = charts(sheet);
		return charts[charts.length - 1];
	}

	/** data[point][series], as the document holds it. */
	public static double[][] data(XChartDocument chart) {
		return query(XChartDataArray.class, chart.getData()).getData();
	}

	public static XChartDataArray dataArray(XChartDocument chart) {
		return query(XChartDataArray.class, chart.getData());
	}

	/** The shapes the add-in drew on the chart's own draw page. */
	public static XIndexAccess chartShapes(XChartDocument chart) {
		return query(XIndexAccess.class, query(XDrawPageSupplier.class, chart).getDrawPage());
	}

	/** Stores the document as PDF (to look at it with pdftoppm). */
	public static void pdf(Object document, String url) throws Exception {
		PropertyValue filter = new PropertyValue();
		filter.Name = "FilterName";
		filter.Value = "calc_pdf_Export";
		query(XStorable.class, document).storeToURL(url, new PropertyValue[] { filter });
	}
}
