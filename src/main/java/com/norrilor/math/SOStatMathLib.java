package com.norrilor.math;

import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.sheet.XFunctionAccess;
import com.sun.star.uno.UnoRuntime;
import com.norrilor.math.arrayutils.MathArrayUtils;

/**
 * Statistical functions computed by the office itself: each call runs the Calc function of the
 * same name through the com.sun.star.sheet.FunctionAccess service.
 */
public class SOStatMathLib {
	private XFunctionAccess m_functionAccess;

	public SOStatMathLib(XMultiServiceFactory _msf) throws Exception {
		m_functionAccess = UnoRuntime.queryInterface(XFunctionAccess.class,
				_msf.createInstance("com.sun.star.sheet.FunctionAccess"));
		if (m_functionAccess == null)
			throw new com.sun.star.uno.Exception("com.sun.star.sheet.FunctionAccess is not available");
	}

	/** Runs the Calc function _name; a Calc error result throws IllegalArgumentException. */
	protected Double call(String _name, Object[] _args) throws Exception {
		return (Double) m_functionAccess.callFunction(_name, _args);
	}

	/** One row matrix of the values, missing values left out (Calc reads NaN as an error). */
	protected static double[][] toMatrix(Double[] _values) {
		int count = 0;
		double[] row = new double[_values.length];
		for (int i = 0; i < _values.length; i++)
			if (_values[i] != null && !MathArrayUtils.isMissing(_values[i].doubleValue()))
				row[count++] = _values[i].doubleValue();
		double[][] matrix = new double[1][count];
		System.arraycopy(row, 0, matrix[0], 0, count);
		return matrix;
	}

	/** Sample standard deviation (STDEV). */
	public Double stDev(Double[] _values) throws Exception {
		return call("STDEV", new Object[] { toMatrix(_values) });
	}

	/** Inverse of the standard normal distribution (NORMSINV). */
	public Double normsinv(double _p) throws Exception {
		return call("NORMSINV", new Object[] { new Double(_p) });
	}

	/** NORMDIST(x; mean; sd; cumulative), the distribution when _cumulative is not 0. */
	public Double normdist(double _x, double _mean, double _sd, double _cumulative) throws Exception {
		return call("NORMDIST", new Object[] { new Double(_x), new Double(_mean), new Double(_sd), new Double(_cumulative) });
	}
}
