package com.norrilor.solibrary.chart;

import com.norrilor.solibrary.chart.exceptions.InvalidInputException;

public class ControlConsts
{
	private static final int CONST_CHART_COLS_NO = 8;
	private static final int CONST_CHART_ROWS_NO = 8;
	/**
	 * Row indices into CONTROL_CONST_TAB. getControlConst range-checks against B3 and A2, so these
	 * must stay 0 to 7 with no gaps.
	 */
	static final int B3 = 0;
	static final int B4 = 1;
	static final int C4 = 2;
	static final int A3 = 3;
	static final int D3 = 4;
	static final int D4 = 5;
	static final int D2 = 6;
	static final int A2 = 7;

	/**
	 * Rows follow the index constants above. Column c holds the value for sub group size c + 2.
	 */
	private static Double[][] CONTROL_CONST_TAB = { { new Double(0), new Double(0), new Double(0), new Double(0),
			new Double(0.030), new Double(0.118), new Double(0.185), new Double(0.239) },
			{ new Double(3.267), new Double(2.568), new Double(2.266), new Double(2.089), new Double(1.970),
					new Double(1.882), new Double(1.815), new Double(1.761) },
			{ new Double(0.798), new Double(0.886), new Double(0.921), new Double(0.940), new Double(0.952),
					new Double(0.959), new Double(0.965), new Double(0.969) },
			{ new Double(2.659), new Double(1.954), new Double(1.628), new Double(1.427), new Double(1.287),
					new Double(1.182), new Double(1.099), new Double(1.032) },
			{ new Double(0), new Double(0), new Double(0), new Double(0), new Double(0), new Double(0.080),
					new Double(0.140), new Double(0.180) },
			{ new Double(3.270), new Double(2.570), new Double(2.280), new Double(2.110), new Double(2.000),
					new Double(1.920), new Double(1.860), new Double(1.820) },
			{ new Double(1.128), new Double(1.690), new Double(2.060), new Double(2.330), new Double(2.530),
					new Double(2.700), new Double(2.850), new Double(2.970) },
			{ new Double(1.880), new Double(1.020), new Double(0.730), new Double(0.580), new Double(0.480),
					new Double(0.420), new Double(0.370), new Double(0.340) } };

	/**
	 * return a control Const for _subGroupSize >= 2. Sub group sizes above 9
	 * return the subGroupSize = 9 const
	 * 
	 * @param _coefIndex
	 * @param _subGroupSize
	 * @return the control const
	 * @throws InvalidInputException if the sub group size or the coefficient index is out of range
	 */
	static Double getControlConst(int _coefIndex, int _subGroupSize) throws InvalidInputException
	{
		// Sizes below 2 have no column, and any index outside B3..A2 has no row.
		if (_subGroupSize < 2 || _coefIndex < B3 || _coefIndex > A2)
			throw new InvalidInputException("ControlConsts: count or group out of range");
		// Any size above 9 reads the size-9 column, which is index 7.
		if (_subGroupSize > CONST_CHART_COLS_NO + 1)
			_subGroupSize = CONST_CHART_COLS_NO + 1;
		// the first possible place in row is for subGroupSize = 2
		_subGroupSize -= 2;
		// For example, B4 with size 4 reads row 1, column 2, giving 2.266.
		return CONTROL_CONST_TAB[_coefIndex][_subGroupSize];

	}
}
