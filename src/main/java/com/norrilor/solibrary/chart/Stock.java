/*
 * Draws a three-series stock diagram with one column per group: an upper limit, a score and a
 * lower limit. The constructor checks that the four arrays share one length and fixes three data
 * inputs. prepareChartData builds a 3×N matrix and records the overall min and max, and
 * applyAppearance then labels the series and sets the Y range from those extremes. That range is
 * only right once prepareChartData has run, since m_min and m_max default to 0.
 */
package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.sun.star.lang.XMultiServiceFactory;

public class Stock extends Chart {
	private String m_YaxisTitle;
	/**
	 * Lowest and highest value over all three series, set by findMinAndMax and then widened in
	 * place by applyAppearance, so each applyAppearance call widens them again.
	 */
	private double m_min;
	private double m_max;
	private int m_numOfStocks;
	private double[] m_Ucl;
	private double[] m_Lcl;
	private double[] m_Scores;
	private String[] m_GroupTitle;
	private int m_numOfDataInput;

	public Stock(XMultiServiceFactory _xMultiServiceFactory, double[] _Ucl, double[] _Lcl,
			double[] _Scores,String[] _GroupTitle)
			throws Exception {
		super(_xMultiServiceFactory, "com.sun.star.chart.StockDiagram");
		// Equal lengths let prepareChartData index all four arrays with one loop bound, and no
		// setter can change them afterwards because all the setters are private.
		if(_Ucl.length!=_Lcl.length || _Ucl.length!=_Scores.length || _Ucl.length!=_GroupTitle.length)
			throw new InvalidInputException("Stock chart: worng number of parmeters for all input arrays");
		
		setUcl(_Ucl);
		setLcl(_Lcl);
		setScores(_Scores);
		setGroupTitle(_GroupTitle);
		// Must stay 3, because applyAppearance writes three fixed column names into an array of
		// this size.
		setNumOfDataInput(3);
		setYAxisTitle("");
	}

	/**
	 * LibreOffice joins the three columns of a stock diagram into one data row, so only row 0 can
	 * be reached.
	 */
	protected void applyDataRowPrimaryYAxis(int _dataRow) throws Exception {
		if (_dataRow == 0)
			super.applyDataRowPrimaryYAxis(_dataRow);
	}

	protected void applyAppearance() throws Exception {
		showLines(true);
		applyLegendVisibility(true);
		applyXAxisStep(1.0);
		applyXAxisBreak(false);

		// series and labels
		String[] ColsName = new String[m_numOfDataInput];
		ColsName[0] = "95% UCL";
		ColsName[1] = "Calculated Score";
		ColsName[2] = "95% LCL";
		setColumnDesc(ColsName);
		applyXLegendLabelsNoHeader();
		applyRectSymbols();
		setRowsDesc(m_GroupTitle);

		applyYLegendLabels();
		// The padding is uneven, +10 on the max and -15 on the min; axisRoundByPercent returns the
		// rounded min at index 0 and the max at index 1.
		m_max = Chart.changeValueByPercent(m_max, 10);
		m_min = Chart.changeValueByPercent(m_min, -15);
		double[] minMax = axisRoundByPercent(m_min, m_max);
		applyYMax(minMax[1]);
		applyYMin(minMax[0]);
		applyYScalePercent(true);
		applySeriesTriangleSymbols(0);
		if (!"".equals(getYAxisTitle())) {
			applyYTitle(getYAxisTitle());
		}

	}

	/**
	 * Reads index 0 of each getRadicalValues result as a low and index 1 as a high; for example
	 * UCL {5,8}, scores {4,7} and LCL {2,6} give min 2 and max 8.
	 */
	void findMinAndMax() {
		double[] uclValue = new double[2];
		double[] scoresValue = new double[2];
		double[] lclValue = new double[2];
		MathArrayUtils.getRadicalValues(m_Ucl, uclValue);
		MathArrayUtils.getRadicalValues(m_Scores,scoresValue);
		MathArrayUtils.getRadicalValues(m_Lcl,lclValue);
		m_min=uclValue[0];
		m_max=uclValue[1];
		if(scoresValue[0]<m_min)
			m_min=scoresValue[0];
		if(lclValue[0]<m_min)
			m_min=lclValue[0];
		
		if(scoresValue[1]>m_max)
			m_max=scoresValue[1];
		if(lclValue[1]>m_max)
			m_max=lclValue[1];
		

	}

	private String[] getGroupTitle() {
		return m_GroupTitle;
	}

	private double[] getLcl() {
		return m_Lcl;
	}

	private double[] getScores() {
		return m_Scores;
	}

	private double[] getUcl() {
		return m_Ucl;
	}

	public String getYAxisTitle() {
		return m_YaxisTitle;
	}

	protected double[][] prepareChartData() throws Exception { 
			// The column count comes from the titles, which the constructor check makes match the
			// three value arrays; empty input yields a 3×0 matrix.
			m_numOfStocks= getGroupTitle().length;
			
			double[][] chartData = new double[m_numOfDataInput][m_numOfStocks];
			
			// rows: UCL, score, LCL
			for (int i=0; i<m_numOfStocks; i++) {
				chartData[0][i] = m_Ucl[i];
				chartData[1][i] = m_Scores[i];
				chartData[2][i] = m_Lcl[i];
			}
			findMinAndMax();			
			return chartData;
			
		}	
		

	private void setGroupTitle(String[] _GroupTitle) {
		m_GroupTitle = _GroupTitle;
	}

	private void setLcl(double[] _Lcl) {
		m_Lcl = _Lcl;
	}

	private void setNumOfDataInput(int number) {
		m_numOfDataInput = number;
	}

	private void setScores(double[] _Scores) {
		m_Scores = _Scores;
	}

	private void setUcl(double[] _Ucl) {
		m_Ucl = _Ucl;
	}


	public void setYAxisTitle(String name) {
		m_YaxisTitle = name;

	}

}
