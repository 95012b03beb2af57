/*
 * Builds range control chart data from paired subgroup minima and maxima. Each point is max minus
 * min, the centre line is the mean range, and both limits are that mean scaled by table
 * coefficients chosen by the subgroup count. The constructor requires matching array lengths, a
 * count of at least 2, and labels that divide the point count.
 */
package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.sun.star.lang.XMultiServiceFactory;

public class XBarR extends Control {
	private double[] m_mins;
	private double[] m_maxes;
	private int m_subGroupCount;

	public XBarR(XMultiServiceFactory _xMultiServiceFactory, double[] _mins,
			double[] _maxes, int _subGroupCount) throws Exception {
		this(_xMultiServiceFactory, _mins, _maxes, _subGroupCount,null);
	}
	
	public XBarR(XMultiServiceFactory _xMultiServiceFactory, double[] _mins,
			double[] _maxes, int _subGroupCount, String[] _groupLabels) throws InvalidInputException {
		super(_xMultiServiceFactory);
		// setMins and setMaxes do not repeat this length check, so replacing one array later can
		// break the loop in prepareChartData.
		if (_mins.length != _maxes.length || _subGroupCount < 2) {
			throw new InvalidInputException();
		}

		if (_groupLabels != null) {
			if (_mins.length % _groupLabels.length != 0) {
				throw new InvalidInputException();
			}
		}
		this.setMins(_mins);
		this.setMaxes(_maxes);
		this.setGroupLabels(_groupLabels);
		this.setTest1Active(true);
		this.setSubGroupCount(_subGroupCount);

	}

	public double[] getMaxes() {
		return m_maxes;
	}

	public double[] getMins() {
		return m_mins;
	}

	public int getSubGroupCount() {
		return m_subGroupCount;
	}

	protected double[][] prepareChartData() throws Exception {
		double[] data = new double[getMaxes().length];
		for (int i = 0; i < data.length; i++) {
			data[i] = m_maxes[i] - m_mins[i];
		}
		// For example, maxes {9,7} and mins {3,5} give ranges {6,2} and a middle of 4.
		double middle = MathArrayUtils.arrayAverage(data);
		double ucl = middle
				* ControlConsts.getControlConst(5,
						getSubGroupCount());
		
		double lcl = middle
		* ControlConsts.getControlConst(4,
				getSubGroupCount());		
		double[][] chartData = calcData(data, lcl, middle, ucl);
		return chartData;
	}

	public void setMaxes(double[] m_maxes) {
		this.m_maxes = m_maxes;
	}

	public void setMins(double[] m_mins) {
		this.m_mins = m_mins;
	}

	public void setSubGroupCount(int m_subGroupCount) {
		this.m_subGroupCount = m_subGroupCount;
	}
}
