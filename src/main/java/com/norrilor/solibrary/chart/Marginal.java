package com.norrilor.solibrary.chart;

import com.sun.star.lang.XMultiServiceFactory;

/**
 * creates marginal plot
 */
public class Marginal extends ScatterPlot {

    /**
     * Constructor - marginal plot
     * @param _xMultiServiceFactory
     * @param _xData data for x-axis
     * @param _xDataTitle title for data in x-axis
     * @param _yData data for y-axis
     * @param _yDataTitle title for data in y-axis
     * @throws Exception
     */
    public Marginal(XMultiServiceFactory _xMultiServiceFactory, double[] _xData, String _xDataTitle, double[] _yData, String _yDataTitle) throws Exception{
		super(_xMultiServiceFactory, _xData, _xDataTitle, _yData, _yDataTitle, null, null);
		// Replaces the chart type that the parent constructor set. The x axis is always shown.
		this.setChartType("com.norrilor.solibrary.Marginalplot");
		this.m_xAxisVisible = true;
	}

    protected void applyAppearance() throws Exception {
        super.applyAppearance();
    }

}
