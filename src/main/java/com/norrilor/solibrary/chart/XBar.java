/*
 * Builds X-bar control chart data. The centre line is the mean of the subgroup averages, and the
 * limits lie a table coefficient times their standard deviation above and below it. Optional group
 * labels must divide the number of averages evenly, and the line values go to the inherited
 * calcData.
 */
package com.norrilor.solibrary.chart;

import com.norrilor.math.SOStatMathLib;
import com.norrilor.math.SigmaMathLib;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.sun.star.lang.XMultiServiceFactory;

/**
 * 
 * Class for proper X-Bar
 *
 */
public class XBar extends Control {
	private double[] m_averages;
	private int m_subGroupSize;

	public XBar(XMultiServiceFactory _xMultiServiceFactory, double[] _averages, int _subGroupSize) throws Exception {
		this(_xMultiServiceFactory, _averages, _subGroupSize,null);
	}
	
	public XBar(XMultiServiceFactory _xMultiServiceFactory, double[] _averages, int _subGroupSize, String[] _groupLabels)
			throws InvalidInputException {
		super(_xMultiServiceFactory);
		if (_groupLabels != null) {
			// For example, 12 averages with 4 labels pass and 10 with 4 fail; an empty label array
			// makes the modulo throw ArithmeticException.
			if (_averages.length % _groupLabels.length != 0) {
				throw new InvalidInputException();
			}
		}
		this.setAverages(_averages);
		this.setGroupLabels(_groupLabels);
		this.setTest1Active(true);
		this.setSubGroupSize(_subGroupSize);
	}	
	
	
	public double[] getAverages() {
		return m_averages;
	}

	public int getSubGroupSize() {
		return m_subGroupSize;
	}

	protected double[][] prepareChartData() throws Exception {
		// Math lib
		SigmaMathLib lib = new SigmaMathLib(getXMultiServiceFactory());
		double middle = MathArrayUtils.arrayAverage(getAverages());
		double sigma = ((SOStatMathLib) lib).stDev(FormatArrayUtils
				.toDouble(getAverages()));
		// control limit coefficient for the subgroup size
		double coef = ControlConsts.getControlConst(3, m_subGroupSize);
		// For example, middle 10, sigma 2 and coef 1.5 give ucl 13 and lcl 7, so the limits are
		// symmetric about the centre.
		double ucl = middle + (coef * sigma);
		double lcl = middle - (coef * sigma);	
		double[][] chartData = calcData(getAverages(), lcl, middle,
				ucl);
		return chartData;
	}
	
	public void setAverages(double[] m_averages) {
		this.m_averages = m_averages;
	}
	public void setSubGroupSize(int m_subGroupSize) {
		this.m_subGroupSize = m_subGroupSize;
	}	
}
