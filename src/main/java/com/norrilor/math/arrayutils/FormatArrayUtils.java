package com.norrilor.math.arrayutils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Reshaping of chart data, laid out as m[series][point], and the grouping of data by keys.
 */
public class FormatArrayUtils {

	/** Transpose; a ragged input is padded with NaN. */
	public static double[][] rotateMatrix(double[][] _data) {
		int points = 0;
		for (int i = 0; i < _data.length; i++)
			points = Math.max(points, _data[i].length);
		double[][] rotated = new double[points][_data.length];
		for (int j = 0; j < points; j++)
			for (int i = 0; i < _data.length; i++)
				rotated[j][i] = j < _data[i].length ? _data[i][j] : Double.NaN;
		return rotated;
	}

	public static Double[] toDouble(double[] _data) {
		Double[] boxed = new Double[_data.length];
		for (int i = 0; i < _data.length; i++)
			boxed[i] = new Double(_data[i]);
		return boxed;
	}

	/** The 1-based code of each group element, in order of first appearance. */
	private static double[] codes(Object[] _group, ArrayList _keys) {
		double[] codes = new double[_group.length];
		for (int i = 0; i < _group.length; i++) {
			if (!_keys.contains(_group[i]))
				_keys.add(_group[i]);
			codes[i] = _keys.indexOf(_group[i]) + 1;
		}
		return codes;
	}

	/** _codes[i] receives the code of _group[i]; _keysMap maps each code (a Double) to its text. */
	public static void enumerate(Object[] _group, double[] _codes, HashMap _keysMap) {
		ArrayList keys = new ArrayList();
		System.arraycopy(codes(_group, keys), 0, _codes, 0, _group.length);
		for (int i = 0; i < keys.size(); i++)
			_keysMap.put(new Double(i + 1), String.valueOf(keys.get(i)));
	}

	/** As above; _keys[code - 1] receives the text of that code. */
	public static void enumerate(Object[] _group, double[] _codes, String[] _keys) {
		ArrayList keys = new ArrayList();
		System.arraycopy(codes(_group, keys), 0, _codes, 0, _group.length);
		for (int i = 0; i < keys.size(); i++)
			_keys[i] = String.valueOf(keys.get(i));
	}

	/** The distinct keys, ascending. */
	private static double[] distinctKeys(double[] _keys) {
		TreeSet set = new TreeSet();
		for (int i = 0; i < _keys.length; i++)
			set.add(new Double(_keys[i]));
		double[] keys = new double[set.size()];
		int i = 0;
		for (Object key : set)
			keys[i++] = ((Double) key).doubleValue();
		return keys;
	}

	/** One text per distinct key, in ascending key order. */
	public static String[] getKeysText(double[] _keys, HashMap _keysMap) {
		double[] keys = distinctKeys(_keys);
		String[] texts = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			texts[i] = (String) _keysMap.get(new Double(keys[i]));
		return texts;
	}

	/** One series per distinct key (ascending): the value where the key matches, _nan elsewhere. */
	public static double[][] splitByKey(double[] _keys, double[] _data, double _nan) {
		double[] keys = distinctKeys(_keys);
		double[][] split = new double[keys.length][_data.length];
		for (int k = 0; k < keys.length; k++)
			for (int i = 0; i < _data.length; i++)
				split[k][i] = _keys[i] == keys[k] ? _data[i] : _nan;
		return split;
	}

	/** As above, and adds the mean of each key's values to _averages, in the same order. */
	public static double[][] splitByKey(double[] _keys, double[] _data, double _nan, Vector _averages) {
		double[][] tiled = splitByKeyTiled(_keys, _data, _nan);
		for (int k = 0; k < tiled.length; k++)
			_averages.add(new Double(MathArrayUtils.arrayMean(tiled[k])));
		return splitByKey(_keys, _data, _nan);
	}

	/** One row per distinct key (ascending) holding only that key's values, in input order. */
	public static double[][] splitByKeyTiled(double[] _keys, double[] _data, double _nan) {
		double[] keys = distinctKeys(_keys);
		double[][] tiled = new double[keys.length][];
		for (int k = 0; k < keys.length; k++) {
			double[] row = new double[_data.length];
			int count = 0;
			for (int i = 0; i < _data.length; i++)
				if (_keys[i] == keys[k] && _data[i] != _nan && !MathArrayUtils.isMissing(_data[i]))
					row[count++] = _data[i];
			tiled[k] = Arrays.copyOf(row, count);
		}
		return tiled;
	}

	/** Adds a last series of _data[0].length points, all _value. */
	public static double[][] addEmptyColumn(double[][] _data, double _value) {
		double[] column = new double[_data[0].length];
		Arrays.fill(column, _value);
		return BasicArrayUtils.mergeArrays(_data, column);
	}

	/** Inserts the point _point (_point[s] into series s) before the first point. */
	public static double[][] addRowAtStart(double[][] _data, double[] _point) {
		double[][] result = new double[_data.length][];
		for (int s = 0; s < _data.length; s++) {
			result[s] = new double[_data[s].length + 1];
			result[s][0] = _point[s];
			System.arraycopy(_data[s], 0, result[s], 1, _data[s].length);
		}
		return result;
	}

	/** Appends the point _point (_point[s] to series s) after the last point. */
	public static double[][] addRowAtEnd(double[][] _data, double[] _point) {
		double[][] result = new double[_data.length][];
		for (int s = 0; s < _data.length; s++) {
			result[s] = Arrays.copyOf(_data[s], _data[s].length + 1);
			result[s][_data[s].length] = _point[s];
		}
		return result;
	}

	/** Points with equal values in series _keyIndex become one, the other series summed. */
	public static double[][] aggregateByColumn(double[][] _data, int _keyIndex) {
		ArrayList keys = new ArrayList();
		double[] codes = codes(toDouble(_data[_keyIndex]), keys);
		double[][] result = new double[_data.length][keys.size()];
		for (int i = 0; i < codes.length; i++) {
			int point = (int) codes[i] - 1;
			for (int s = 0; s < _data.length; s++)
				result[s][point] = s == _keyIndex ? _data[s][i] : result[s][point] + _data[s][i];
		}
		return result;
	}

	/** The sum of _data per distinct key, in order of first appearance. */
	public static double[] arraySumByKey(double[] _keys, double[] _data) {
		return aggregateByColumn(new double[][] { _keys, _data }, 0)[1];
	}

	/** _count labels _start + i * _step, rounded to two significant digits of the step. */
	public static String[] RoundDouble(double _start, double _step, int _count) {
		int decimals = _step == 0 ? 2 : Math.max(0, 1 - (int) Math.floor(Math.log10(Math.abs(_step))));
		String[] labels = new String[_count];
		for (int i = 0; i < _count; i++)
			labels[i] = new BigDecimal(_start + i * _step).setScale(decimals, BigDecimal.ROUND_HALF_UP)
					.stripTrailingZeros().toPlainString();
		return labels;
	}
}
