/*
 * Checks the com.norrilor.math helpers with small hand-worked inputs, each test calling the static
 * utilities directly and comparing against values traced by hand. The shared MISSING constant is
 * the marker that MathArrayUtils.isMissing treats as absent, so the tests show which helpers skip
 * it and which only pass it through as a filler.
 */
package com.norrilor.math;

import static org.junit.Assert.*;

import com.norrilor.math.arrayutils.BasicArrayUtils;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;

import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

/** The rules of com.norrilor.math that the charts rest on. */
public class MathRulesTest {
	/**
	 * Double.MIN_NORMAL is the value isMissing reports as missing alongside NaN and the
	 * infinities.
	 */
	private static final double MISSING = Double.MIN_NORMAL;

	@Test
	public void frequencyTableBinsAreContiguousAndCountUnsortedData() {
		double[] data = { 19, 10, 12, 13, 15, 11, 18 };
		// Min 10 and max 19 give a range of 9, split over 3 groups into a step of 3.
		assertEquals(3, FrequencyTable.calcStepByGroupsNum(data, 3), 1e-12);
		// 19 falls in bin floor((19 - 10) / 3) = 3, which the clamp moves to the last index 2; 18
		// gives floor(8 / 3) = 2.
		double[][] table = FrequencyTable.createFrequencyTable(data, 3, false);
		// Bin starts are 10 + i * 3.
		assertArrayEquals(new double[] { 10, 13, 16 }, table[0], 1e-12);
		// [10,13) holds 10, 11, 12; [13,16) holds 13, 15; the last bin is closed and holds 18, 19.
		assertArrayEquals(new double[] { 3, 2, 2 }, table[1], 1e-12);
		// Running totals: 3, then 3 + 2, then 5 + 2.
		assertArrayEquals(new double[] { 3, 5, 7 }, FrequencyTable.createFrequencyTable(data, 3, true)[1], 1e-12);
	}

	@Test
	public void enumerateCodesFromOneAndSplitsByAscendingKey() {
		Object[] group = { "b", "a", "b", "c", "a" };
		double[] codes = new double[5];
		HashMap map = new HashMap();
		FormatArrayUtils.enumerate(group, codes, map);
		// Codes follow first appearance, not sort order: b is seen first so gets 1, a gets 2, c
		// gets 3.
		assertArrayEquals(new double[] { 1, 2, 1, 3, 2 }, codes, 0);
		assertEquals("a", map.get(new Double(2)));
		String[] keys = new String[3];
		FormatArrayUtils.enumerate(group, new double[5], keys);
		assertArrayEquals(new String[] { "b", "a", "c" }, keys);
		// getKeysText sorts the distinct codes 1, 2, 3 and looks each up in the map, so the texts
		// come out in code order b, a, c, not alphabetically.
		assertArrayEquals(new String[] { "b", "a", "c" }, FormatArrayUtils.getKeysText(codes, map));

		double[] data = { 10, 20, 30, 40, 60 };
		Vector averages = new Vector();
		// The series are in ascending code order; code 1 (b) sits at indices 0 and 2, so only 10
		// and 30 survive in split[0].
		double[][] split = FormatArrayUtils.splitByKey(codes, data, MISSING, averages);
		assertArrayEquals(new double[] { 10, MISSING, 30, MISSING, MISSING }, split[0], 0);
		assertArrayEquals(new double[] { MISSING, MISSING, MISSING, 40, MISSING }, split[2], 0);
		// The average for code 2 (a) is the mean of its tiled values 20 and 60.
		assertEquals(40.0, ((Double) averages.get(1)).doubleValue(), 1e-12);

		double[][] tiled = FormatArrayUtils.splitByKeyTiled(codes, data, MISSING);
		// Tiled rows drop non-matching entries instead of filling them, so code 2 keeps only 20
		// and 60 and code 3 keeps one value.
		assertArrayEquals(new double[] { 20, 60 }, tiled[1], 0);
		assertEquals(1, tiled[2].length);
	}

	@Test
	public void sortByIndexKeepsSeriesAligned() {
		double[][] m = { { 3, 1, 2 }, { 30, 10, 20 } };
		double[][] up = BasicArrayUtils.sortByIndex(m, 0);
		// Series 0 sorts to the index order 1, 2, 0, and the same order applied to series 1 gives
		// 10, 20, 30.
		assertArrayEquals(new double[] { 10, 20, 30 }, up[1], 0);
		double[][] down = BasicArrayUtils.sortByIndex(m, 1, false);
		// Descending on series 1 gives the order 0, 2, 1.
		assertArrayEquals(new double[] { 3, 2, 1 }, down[0], 0);
	}

	@Test
	public void meansAndRangesSkipTheMissingValueMarker() {
		double[] data = { MISSING, 2, 4, Double.NaN };
		// MISSING and NaN are skipped: (2 + 4) / 2 = 3.
		assertEquals(3, MathArrayUtils.arrayMean(data), 1e-12);
		assertEquals(3, MathArrayUtils.arrayAverage(data), 1e-12);
		double[] minMax = new double[2];
		MathArrayUtils.getRadicalValues(data, minMax);
		assertArrayEquals(new double[] { 2, 4 }, minMax, 0);
		// getRadicalValues resets both slots to the infinities, so reusing minMax is fine; -1 is
		// dropped as the empty value.
		MathArrayUtils.getRadicalValuesWithoutEmpty(new double[] { -1, 5, 7 }, minMax, -1);
		assertArrayEquals(new double[] { 5, 7 }, minMax, 0);
	}

	@Test
	public void rotateMatrixTransposesAndPadsRaggedRows() {
		double[][] rotated = FormatArrayUtils.rotateMatrix(new double[][] { { 1, 2, 3 }, { 4 } });
		assertEquals(3, rotated.length);
		// The longest row has 3 points, so there are 3 rotated rows, and row 0 holds the first
		// point of each input row.
		assertArrayEquals(new double[] { 1, 4 }, rotated[0], 0);
		// The second input row has no third point, so that slot is NaN padding.
		assertTrue(Double.isNaN(rotated[2][1]));
	}

	@Test
	public void aggregationAndLabels() {
		double[][] aggregated = FormatArrayUtils.aggregateByColumn(new double[][] { { 2, 1, 2 }, { 5, 3, 4 } }, 0);
		assertArrayEquals(new double[] { 2, 1 }, aggregated[0], 0);
		// Key 2 appears first, so it becomes point 0 with 5 + 4 = 9; key 1 keeps its 3.
		assertArrayEquals(new double[] { 9, 3 }, aggregated[1], 0);
		assertArrayEquals(new double[] { 25, 75 }, MathArrayUtils.arrayPercentage(new double[] { 1, 3 }), 1e-12);
		// For a step of 2, floor(log10 2) = 0 gives 1 decimal, and stripping the zeros turns 11.0
		// into 11.
		assertArrayEquals(new String[] { "11", "13", "15" }, FormatArrayUtils.RoundDouble(11, 2, 3));
		// For a step of 0.25, floor(log10 0.25) = -1 gives 2 decimals, so 0.15 + 0.25 rounds to
		// 0.40 and is shown as 0.4.
		assertArrayEquals(new String[] { "0.15", "0.4" }, FormatArrayUtils.RoundDouble(0.15, 0.25, 2));
		double[] ranks = new double[4];
		MathArrayUtils.rank(new double[] { 1, 2, 2, 5 }, ranks);
		// For each 2 there is 1 value below and 2 equal, giving 1 + 3 / 2 = 2.5; for 5 there are 3
		// below and 1 equal, giving 3 + 2 / 2 = 4.
		assertArrayEquals(new double[] { 1, 2.5, 2.5, 4 }, ranks, 0);
	}
}
