package com.norrilor.math;

import com.norrilor.math.arrayutils.MathArrayUtils;

/**
 * Frequency tables of equal, contiguous bins over the data range.
 */
public class FrequencyTable {

	/** The width of _groupsNum equal bins from the minimum to the maximum of _data. */
	public static double calcStepByGroupsNum(double[] _data, int _groupsNum) {
		double[] minMax = new double[2];
		MathArrayUtils.getRadicalValues(_data, minMax);
		return (minMax[1] - minMax[0]) / _groupsNum;
	}

	/**
	 * Row 0 holds the bin starts min + i * step, row 1 the counts of the bins [start, start + step),
	 * the last bin closed, or their running totals when _cumulative.
	 */
	public static double[][] createFrequencyTable(double[] _data, int _groupsNum, boolean _cumulative) {
		double[] minMax = new double[2];
		MathArrayUtils.getRadicalValues(_data, minMax);
		double step = calcStepByGroupsNum(_data, _groupsNum);
		double[][] table = new double[2][_groupsNum];
		for (int i = 0; i < _groupsNum; i++)
			table[0][i] = minMax[0] + i * step;
		for (int i = 0; i < _data.length; i++) {
			if (MathArrayUtils.isMissing(_data[i]))
				continue;
			int bin = step == 0 ? 0 : (int) Math.floor((_data[i] - minMax[0]) / step);
			table[1][Math.min(Math.max(bin, 0), _groupsNum - 1)]++;
		}
		if (_cumulative)
			for (int i = 1; i < _groupsNum; i++)
				table[1][i] += table[1][i - 1];
		return table;
	}
}
