package com.norrilor.math;

import com.sun.star.lang.XMultiServiceFactory;

/**
 * The statistics the charts use, through the office's Calc functions.
 */
public class SigmaMathLib extends SOStatMathLib {

	public SigmaMathLib(XMultiServiceFactory _msf) throws Exception {
		super(_msf);
	}

	/** QUARTILE(values; type): 1 gives Q1, 2 the median and 3 Q3. */
	public Double quartile(Double[] _values, int _type) throws Exception {
		return call("QUARTILE", new Object[] { toMatrix(_values), new Double(_type) });
	}
}
