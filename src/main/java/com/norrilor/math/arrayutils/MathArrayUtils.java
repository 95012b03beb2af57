package com.norrilor.math.arrayutils;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Statistics over arrays. NaN, infinities and the chart's missing-value marker DBL_MIN
 * (Double.MIN_NORMAL) are missing values and are skipped.
 */
public class MathArrayUtils {

	/** True for the values a chart reads as missing. */
	public static boolean isMissing(double _value) {
		return Double.isNaN(_value) || Double.isInfinite(_value) || _value == Double.MIN_NORMAL;
	}

	/** Arithmetic mean of the values that are not missing. */
	public static double arrayMean(double[] _data) {
		double sum = 0;
		int count = 0;
		for (int i = 0; i < _data.length; i++)
			if (!isMissing(_data[i])) {
				sum += _data[i];
				count++;
			}
		return sum / count;
	}

	/** The same as arrayMean. */
	public static double arrayAverage(double[] _data) {
		return arrayMean(_data);
	}

	public static double arraySum(double[] _data) {
		double sum = 0;
		for (int i = 0; i < _data.length; i++)
			if (!isMissing(_data[i]))
				sum += _data[i];
		return sum;
	}

	/** Each value as a percentage (0 to 100) of the sum. */
	public static double[] arrayPercentage(double[] _data) {
		double sum = arraySum(_data);
		double[] percentage = new double[_data.length];
		for (int i = 0; i < _data.length; i++)
			percentage[i] = _data[i] / sum * 100d;
		return percentage;
	}

	public static int distinctValues(double[] _data) {
		HashSet set = new HashSet();
		for (int i = 0; i < _data.length; i++)
			set.add(new Double(_data[i]));
		return set.size();
	}

	public static int distinctValues(Object[] _data) {
		return new HashSet(Arrays.asList(_data)).size();
	}

	/** _minMax[0] receives the minimum and _minMax[1] the maximum; missing values are skipped. */
	public static void getRadicalValues(double[] _data, double[] _minMax) {
		getRadicalValues(new double[][] { _data }, _minMax);
	}

	public static void getRadicalValues(double[][] _data, double[] _minMax) {
		_minMax[0] = Double.POSITIVE_INFINITY;
		_minMax[1] = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < _data.length; i++)
			for (int j = 0; j < _data[i].length; j++)
				if (!isMissing(_data[i][j])) {
					_minMax[0] = Math.min(_minMax[0], _data[i][j]);
					_minMax[1] = Math.max(_minMax[1], _data[i][j]);
				}
	}

	/** As getRadicalValues, also skipping the entries equal to _empty. */
	public static void getRadicalValuesWithoutEmpty(double[] _data, double[] _minMax, double _empty) {
		int count = 0;
		double[] values = new double[_data.length];
		for (int i = 0; i < _data.length; i++)
			if (_data[i] != _empty)
				values[count++] = _data[i];
		getRadicalValues(Arrays.copyOf(values, count), _minMax);
	}

	/** 1-based ascending ranks of _data into _ranks; equal values share their mean rank. */
	public static void rank(double[] _data, double[] _ranks) {
		for (int i = 0; i < _data.length; i++) {
			int below = 0, equal = 0;
			for (int j = 0; j < _data.length; j++) {
				if (_data[j] < _data[i])
					below++;
				else if (_data[j] == _data[i])
					equal++;
			}
			_ranks[i] = below + (equal + 1) / 2d;
		}
	}
}
