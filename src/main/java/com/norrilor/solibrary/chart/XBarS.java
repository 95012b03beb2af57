/*
 * Builds standard deviation control chart data from per-subgroup standard deviations, with both
 * limits proportional to their mean. The constructor needs a subgroup count of at least 2 and,
 * when labels are given, a deviation count divisible by the label count. Unlike the X-bar and
 * range charts, it passes false to setTest1Active.
 */
package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.sun.star.lang.XMultiServiceFactory;

public class XBarS extends Control {
	private double[] m_mins;
	private double[] m_maxes;
	private double[] m_stDivs;
	private int m_subGroupCount;
	private double[] m_averages;

	public XBarS(XMultiServiceFactory _xMultiServiceFactory, double[] _stDivs, double[] _mins,
			double[] _maxes, int _subGroupCount) throws InvalidInputException {
		this(_xMultiServiceFactory, _stDivs, _mins, _maxes, _subGroupCount,null);
	}
	
	public XBarS(XMultiServiceFactory _xMultiServiceFactory, double[] _stDivs, double[] _mins, double[] _maxes,
			int _subGroupCount, String[] _groupLabels) throws InvalidInputException {
		super(_xMultiServiceFactory);
		// Only the constructor checks this; setSubGroupCount accepts any value later.
		if (_subGroupCount < 2) {
			throw new InvalidInputException("XBarS chart: sub group must be >1");
		}

		if (_groupLabels != null) {
			// For example, 8 deviations with 4 labels pass and 6 with 4 fail.
			if (_stDivs.length % _groupLabels.length != 0) {
				throw new InvalidInputException("XBarS chart: impossible number of groups");
			}
		}
		
		this.setMins(_mins);
		this.setMaxes(_maxes);
		this.setStDivs(_stDivs);
		this.setGroupLabels(_groupLabels);
		this.setTest1Active(false);
		this.setSubGroupCount(_subGroupCount);

	}


	public double[] getMaxes() {
		return m_maxes;
	}

	public double[] getMins() {
		return m_mins;
	}

	public double[] getStDivs() {
		return m_stDivs;
	}

	public int getSubGroupCount() {
		return m_subGroupCount;
	}

	protected double[][] prepareChartData() throws Exception {
		// The centre line is the mean of the plotted standard deviations, the limits B3 and B4 times it.
		double middle = MathArrayUtils.arrayAverage(getStDivs());
		double lcl = middle
				* ControlConsts.getControlConst(0,
						getSubGroupCount());
		double ucl = middle
				* ControlConsts.getControlConst(1,
						getSubGroupCount());
		// For example, deviations {1,2,3} give a middle of 2, so the limits are 2 times the table
		// entries at index 0 and 1; calcData receives lcl before middle and ucl.
		double[][] chartData = calcData(getStDivs(), lcl, middle, ucl);
		return chartData;
	}

	public void setMaxes(double[] m_maxes) {
		this.m_maxes = m_maxes;
	}

	public void setMins(double[] m_mins) {
		this.m_mins = m_mins;
	}

	public void setStDivs(double[] m_stDivs) {
		this.m_stDivs = m_stDivs;
	}

	public void setSubGroupCount(int m_subGroupCount) {
		this.m_subGroupCount = m_subGroupCount;
	}
}
