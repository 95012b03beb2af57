/*
 * Reuses the scatter-plot data preparation and styling unchanged, passing empty titles for both
 * axes. It then switches the series to connected lines with point symbols hidden, so the points
 * are drawn as a line chart.
 */
package com.norrilor.solibrary.chart;

import com.sun.star.lang.XMultiServiceFactory;

public class Line extends ScatterPlot {

    public Line(XMultiServiceFactory _xMultiServiceFactory, double[] _xData, double[] _yData) throws NullPointerException {
        this(_xMultiServiceFactory, _xData, _yData, null, null);
    }

    public Line(XMultiServiceFactory _xMultiServiceFactory, double[] _xData, double[] _yData, Object[] _group, String _groupTitle) throws NullPointerException {
        super(_xMultiServiceFactory, _xData, "", _yData, "", _group, _groupTitle);
    }

    protected void applyAppearance() throws Exception {
        super.applyAppearance();
        this.showLines(true);
        this.applySymbolsVisibility(false);
    }

    protected double[][] prepareChartData() throws Exception {
        return super.prepareChartData();
    }
}
