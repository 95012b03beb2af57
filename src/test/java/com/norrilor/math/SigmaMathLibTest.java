/*
 * Runs the statistics through a live office: the library is built on the service factory from
 * Office.connector(), so every expected value is a Calc function result returned over the UNO
 * connection.
 */
package com.norrilor.math;

import static org.junit.Assert.*;

import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.solibrary.Office;

import org.junit.Test;

/** The statistics come from Calc itself, through the running office. */
public class SigmaMathLibTest {

	@Test
	public void calcFunctionsGiveCalcValues() throws Exception {
		SigmaMathLib lib = new SigmaMathLib(Office.connector().getMSF());
		// toMatrix drops the trailing missing marker, so Calc sees eight values.
		Double[] values = FormatArrayUtils.toDouble(new double[] { 2, 4, 4, 4, 5, 5, 7, 9, Double.MIN_NORMAL });
		assertEquals(2.138089935, ((SOStatMathLib) lib).stDev(values).doubleValue(), 1e-8);
		assertEquals(-1.0491, ((SOStatMathLib) lib).normsinv(0.1470588).doubleValue(), 1e-3);
		assertEquals(0.841344746, ((SOStatMathLib) lib).normdist(11, 10, 1, 1).doubleValue(), 1e-8);
		// The eight sorted values give 4, 4.5 and 5.5 by interpolating at sorted positions 1.75,
		// 3.5 and 5.25.
		assertEquals(4.0, lib.quartile(values, 1).doubleValue(), 1e-12);
		assertEquals(4.5, lib.quartile(values, 2).doubleValue(), 1e-12);
		assertEquals(5.5, lib.quartile(values, 3).doubleValue(), 1e-12);
	}

	@Test(expected = com.sun.star.lang.IllegalArgumentException.class)
	public void aCalcErrorIsThrown() throws Exception {
		// The test passes only if this call throws.
		new SOStatMathLib(Office.connector().getMSF()).normsinv(0);
	}
}
