/*
 * Shows a point value with its confidence interval as one stacked vertical bar of four segments:
 * min to low, low to value, value to high and high to max. The constructor checks that the five
 * bounds are in ascending order before storing them. prepareChartData turns the bounds into
 * segment lengths, and applyAppearance colours the two inner segments red and the two outer ones
 * light grey, with no gap.
 */
package com.norrilor.solibrary.chart;

import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.norrilor.solibrary.utils.SOColor;
import com.sun.star.lang.XMultiServiceFactory;

public class ConfidenceIntervals extends Chart{

	
private double m_min;
private double m_max;
private double m_low;
private double m_high;
private double m_value;

	public ConfidenceIntervals(
			XMultiServiceFactory	_xMultiServiceFactory,
			double					_min,
			double 					_low, 
			double					_value,
			double					_high, 
			double					_max) throws InvalidInputException {
		super(_xMultiServiceFactory, "com.sun.star.chart.BarDiagram");

		// Equal neighbours are accepted, but any bound larger than the next one is rejected.
		if (_min > _low || 
			_low > _value || 
			_value > _high || 
			_high > _max ){
				throw new InvalidInputException ( "ConfidenceIntervals: values are out of order" ); 
		}	
		
		this.setMin(_min);
		this.setMax(_max);
		this.setLow(_low);
		this.setHigh(_high);
		this.setValue(_value);
		
		((Chart)this).setTitle(""); 
		((Chart)this).setVisibleLegend(false);
	}

	protected void applyAppearance() throws Exception {


		applyStacked(true);
		applyVertical(true);
		applyXAxisDescriptionVisibility(false);
		applyYAxisDescriptionVisibility(false);
		applyLegendVisibility();
		applySeriesColor(0, SOColor.LIGHT_GREY_COLOR);
		applySeriesColor(1, SOColor.RED_COLOR);
		applySeriesColor(2, SOColor.RED_COLOR);
		applySeriesColor(3, SOColor.LIGHT_GREY_COLOR);
		applyMainTitle();
		applyXGapWidth(0);
		applyXAxisBreak(false);
	}


	public double getHigh() {
		return m_high;
	}

	public double getLow() {
		return m_low;
	}

	public double getMax() {
		return m_max;
	}

	public double getMin() {
		return m_min;
	}

	public double getValue() {
		return m_value;
	}

	protected double[][] prepareChartData() throws InvalidInputException {
		double[][] chartData;
		
		// The order is checked again because the public setters can change the bounds after
		// construction.
		if (getMin() > getLow() || 
			getLow() > getValue() || 
			getValue() > getHigh() || 
			getHigh() > getMax() ){
				throw new InvalidInputException (); 
		}	
		// Stacked heights are differences between neighbouring bounds. For example, 0, 3, 5, 8, 10
		// give segments 3, 2, 3, 2, which stack back up to 10.
		double firstBar = getLow()-getMin();
		double secondBar = getValue()-getLow();
		double thirdBar = getHigh()-getValue();
		double forthBar = getMax()-getHigh();
		chartData = new double[4][1];
		chartData[0][0] = firstBar;
		chartData[1][0] = secondBar;
		chartData[2][0] = thirdBar;
		chartData[3][0] = forthBar;
			
		return chartData;
	}

	public void setHigh(double high) {
		m_high = high;
	}

	public void setLow(double low) {
		m_low = low;
	}

	public void setMax(double max) {
		m_max = max;
	}

	public void setMin(double min) {
		m_min = min;
	}

	public void setValue(double value) {
		m_value = value;
	}
}
