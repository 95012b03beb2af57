/*
 * Checks chart rules that need no drawn chart: control constants by subgroup size, histogram bin
 * counts, outward axis rounding and the rejection of impossible constructor input. The axis
 * helpers are instance methods, so a Line is built on the test office's factory just to call them.
 */
package com.norrilor.solibrary.chart;

import static org.junit.Assert.*;

import com.norrilor.solibrary.Office;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;

import org.junit.Test;

/** The rules the charts compute with. */
public class ChartRulesTest {

	@Test
	public void controlConstantsCoverSubgroupsFromTwo() throws Exception {
		// Each constant is read by its table name and the subgroup size.
		assertEquals(2.266, ControlConsts.getControlConst(ControlConsts.B4, 4), 1e-9);
		assertEquals(3.27, ControlConsts.getControlConst(ControlConsts.D4, 2), 1e-9);
		assertEquals(1.02, ControlConsts.getControlConst(ControlConsts.A2, 3), 1e-9);
		assertEquals(0.94, ControlConsts.getControlConst(ControlConsts.C4, 5), 1e-9);
		// sizes 8 and 9 have their own column, larger ones take that of 9
		assertEquals(0.185, ControlConsts.getControlConst(ControlConsts.B3, 8), 1e-9);
		assertEquals(0.239, ControlConsts.getControlConst(ControlConsts.B3, 12), 1e-9);
		try {
			ControlConsts.getControlConst(ControlConsts.B4, 1);
			// A subgroup of size 1 is expected to raise InvalidInputException rather than return a
			// value.
			fail("a subgroup of one has no constant");
		} catch (InvalidInputException expected) {
		}
	}

	@Test
	public void binCountIsOnePerValueUpToTenThenAboutTheSquareRoot() {
		// Up to ten values the count equals the number of values; above that, 50 and 16 are
		// expected to give 8 and 5, near their square roots of about 7.07 and 4.
		assertEquals(10, Histogram.calcNumOfBins(10));
		assertEquals(8, Histogram.calcNumOfBins(50));
		assertEquals(5, Histogram.calcNumOfBins(16));
	}

	@Test
	public void axisRoundingPadsOutward() throws Exception {
		Chart chart = new Line(Office.connector().getMSF(), new double[] { 1 }, new double[] { 1 });
		// The result is the rounded minimum, maximum and step: 3.4 to 17.6 widens to 0 to 21 with
		// a step of 3.
		assertArrayEquals(new double[] { 0, 21, 3 }, chart.axisRoundByStep(3.4, 17.6, 2.6), 1e-9);
		// Here the step 0.25 is kept, and the bounds move out to 0.98 and 4.82.
		assertArrayEquals(new double[] { 0.98, 4.82, 0.25 }, chart.axisRoundByStep(1.234, 4.567, 0.25), 1e-9);
		// 40 is 50 less 20 % and 88 is 80 plus 10 %.
		assertArrayEquals(new double[] { 40, 88 }, chart.axisRoundByPercent(50, 80), 1e-9);
		// The percent is taken of the magnitude: -50 + 5 = -45, and -50 - 10 = -60.
		assertEquals(-45, Chart.changeValueByPercent(-50, 10), 1e-9);
		assertEquals(-60, Chart.changeValueByPercent(-50, -20), 1e-9);
	}

	@Test
	public void constructorsRefuseImpossibleInput() throws Exception {
		try {
			// Subgroup size 1 must be refused.
			new XBarS(Office.connector().getMSF(), new double[] { 1, 2 }, new double[] { 1, 2 }, new double[] { 3, 4 }, 1);
			fail("subgroup of one");
		} catch (InvalidInputException expected) {
		}
		try {
			// Two group labels cannot cover three values in subgroups of 3.
			new XBarS(Office.connector().getMSF(), new double[] { 1, 2, 3 }, new double[] { 1, 2, 3 }, new double[] { 3, 4, 5 }, 3, new String[] { "a", "b" });
			fail("three values in two groups");
		} catch (InvalidInputException expected) {
		}
		try {
			// The five values must be in ascending order; 3 before 2 is refused.
			new ConfidenceIntervals(Office.connector().getMSF(), 1, 3, 2, 4, 5);
			fail("values out of order");
		} catch (InvalidInputException expected) {
		}
	}
}
