package com.norrilor.math.arrayutils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Arrays of chart data, laid out as m[series][point].
 */
public class BasicArrayUtils {

	/** A sorted (ascending) copy. */
	public static double[] sort(double[] _data) {
		double[] sorted = _data.clone();
		Arrays.sort(sorted);
		return sorted;
	}

	public static double[][] mergeArrays(double[] _first, double[] _second) {
		return new double[][] { _first, _second };
	}

	public static double[][] mergeArrays(double[][] _first, double[] _second) {
		return mergeArrays(_first, new double[][] { _second });
	}

	public static double[][] mergeArrays(double[] _first, double[][] _second) {
		return mergeArrays(new double[][] { _first }, _second);
	}

	/** The series of _first, then those of _second. */
	public static double[][] mergeArrays(double[][] _first, double[][] _second) {
		double[][] merged = new double[_first.length + _second.length][];
		System.arraycopy(_first, 0, merged, 0, _first.length);
		System.arraycopy(_second, 0, merged, _first.length, _second.length);
		return merged;
	}

	public static double[][] sortByIndex(double[][] _data, int _index) {
		return sortByIndex(_data, _index, true);
	}

	/** Reorders the points of every series by the values of series _index, keeping them aligned. */
	public static double[][] sortByIndex(final double[][] _data, final int _index, final boolean _ascending) {
		Integer[] order = new Integer[_data[_index].length];
		for (int i = 0; i < order.length; i++)
			order[i] = new Integer(i);
		Arrays.sort(order, new Comparator() {
			public int compare(Object _a, Object _b) {
				int result = Double.compare(_data[_index][((Integer) _a).intValue()], _data[_index][((Integer) _b).intValue()]);
				return _ascending ? result : -result;
			}
		});
		double[][] sorted = new double[_data.length][order.length];
		for (int s = 0; s < _data.length; s++)
			for (int i = 0; i < order.length; i++)
				sorted[s][i] = _data[s][order[i].intValue()];
		return sorted;
	}

	public static void fill(double[][] _data, double _value) {
		for (int i = 0; i < _data.length; i++)
			Arrays.fill(_data[i], _value);
	}

	/** Appends the points of each series of _second to the same series of _first. */
	public static double[][] concatenate(double[][] _first, double[][] _second) {
		double[][] result = new double[_first.length][];
		for (int s = 0; s < _first.length; s++) {
			result[s] = Arrays.copyOf(_first[s], _first[s].length + _second[s].length);
			System.arraycopy(_second[s], 0, result[s], _first[s].length, _second[s].length);
		}
		return result;
	}
}
