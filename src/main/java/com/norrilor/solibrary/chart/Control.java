/*
 * Base for control charts on an XY diagram. calcData builds the series and applyAppearance styles
 * them from the m_chartData that calcData stores, so calcData must run first. Series 0 to 4 are
 * the point numbers 1..n, the constant upper limit, lower limit and centre line, and the data
 * itself. After them come one series per active test, holding the data value only at flagged
 * points, and, when group labels are set, a label series plus one added point per group. Point
 * descriptions carry the number of the first active test that flagged each point, followed by the
 * group names.
 */
package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.BasicArrayUtils;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.norrilor.solibrary.utils.SOColor;
import com.sun.star.lang.XMultiServiceFactory;

import java.util.Arrays;

abstract class Control extends Chart {

	protected String m_xTitle,
					 m_yTitle;
	protected String m_groupLabels[]; 
	/**
	 * Each active flag adds one series, in the order test 1, 2, 3.
	 */
	private boolean m_test1Active,
					m_test2Active,
					m_test3Active;
	
	private double m_chartData[][];
	private int m_firstTestIndex;
	
	/**
	 * Row indices of the fixed series that calcData builds.
	 */
	private final int TIME_INDEX = 0;
	private final int UCL_INDEX = 1;
	private final int LCL_INDEX = 2;
	private final int MIDDLE_INDEX = 3;
	private final int DATA_INDEX = 4;

	public Control(XMultiServiceFactory _xMultiServiceFactory) throws InvalidInputException {
		super(_xMultiServiceFactory, "com.sun.star.chart.XYDiagram");
		
		setTest1Active(false);
		setTest2Active(false);
		setTest3Active(false);

		setGroupLabels(null);
		
		setXTitle("");
		setYTitle("");
	}

	private int activeTests() {
		int activeTestResult = 0;
		
		if (isTest1Active()) activeTestResult++;
		if (isTest2Active()) activeTestResult++;
		if (isTest3Active()) activeTestResult++;
		
		return activeTestResult;
	}

	protected void applyAppearance() throws Exception {

		applyYTitle(getYTitle());
		applyXTitle(getXTitle());

		applyYMax();
		applyYMin();

		applyRoundSymbols();
		showAxis(false,true);
		applyXAxisBreak(false);
		
		applyLegendVisibility(false);
		applyXLegendLabels();
		applyYLegendLabels();
		applyLegendBg();

		applySeriesLineColor(UCL_INDEX,	SOColor.RED_COLOR);
		applySeriesLineColor(LCL_INDEX,	SOColor.RED_COLOR);
		applySeriesLineColor(MIDDLE_INDEX, SOColor.GREEN_COLOR);
		
		applySeriesLineColor(DATA_INDEX,   SOColor.BLACK_COLOR);
		applyUnvisibleSymbols(UCL_INDEX);
		applyUnvisibleSymbols(LCL_INDEX);
		applyUnvisibleSymbols(MIDDLE_INDEX);
		
		// Rows from 5 onward are test and label series, shown only as red text at their points,
		// with no line or symbol.
		for( int i = 5; i < m_chartData.length; i++ )
		{
			//hide data lines
			applySeriesLineVisible(i, false);
			applyUnvisibleSymbols(i);
			applySeriesTextLegend(i);
			applySeriesTextColor(i, SOColor.RED_COLOR);
		}
		
		//calculate the number of groups
		int groupNo;
		if (getGroupLabels() == null)
		{
			//there is no group labels
			groupNo = 0;
		}
		else
		{
			groupNo = getGroupLabels().length;
			applyGridDashed();
		}
			
		applyXMin(0.5);
		// The group-label points are left out of the X range. With 12 data points and 3 groups
		// there are 15 points, and the axis runs from 0.5 to 12.5 around point numbers 1 to 12.
		applyXMax(m_chartData[0].length - groupNo + 0.5);
			
		showGrid(true,false);

		if (groupNo != 0) {
			// Integer division gives the points per group, for example 12 / 3 = 4, which is used
			// as the X step for the dashed grid.
			double interval = (m_chartData[0].length - groupNo) / groupNo;
			
			applyXAxisStep(interval);
			// This brown colour overrides the red set in the loop above for the last series, which
			// is the label series.
			applySeriesTextColor(m_chartData.length - 1,SOColor.BROWN_COLOR);
		}	
		else	{
			showGrid(false,false);
			applyXAxisMarksVisibility(false);
		}
			
		applyXAxisDescriptionVisibility(false);
	}
	
	protected double[][] calcData(double[] _data, double _lcl, double _middle, double _ucl) throws InvalidInputException, Exception {
		int dataCount = _data.length;

		// The data must split evenly between the groups, so 12 points with 5 labels are rejected.
		if (getGroupLabels() != null && 
			dataCount % getGroupLabels().length != 0)
			throw new InvalidInputException();
		
		double[] time = new double[dataCount],
				 ucl = new double[dataCount],
				 lcl = new double[dataCount],
				 middle = new double[dataCount];
		
		double[][] test = new double[activeTests()][dataCount];
		String[] testLabels	= new String[dataCount];
		
		calcTests(_data, _lcl, _middle, _ucl, test, testLabels);
		
		setRowsDesc(testLabels);
		
		
		double minMax[] = new double[2];

		MathArrayUtils.getRadicalValues(_data,minMax);

		double dataMax = minMax[1];
		double dataMin = minMax[0];
		
		double yMin = Math.min(dataMin, _lcl);
		double yMax = Math.max(dataMax, _ucl);
		
		// The Y span, covering the data and both limits, is divided into 13 steps before
		// axisRoundByStep rounds it; a span from 0 to 26 gives a raw step of 2.
		double step = (yMax - yMin) / 13;

		double yAxisValues[] = axisRoundByStep(yMin, yMax, step); 

		applyYAxisStep(yAxisValues[2]);
		
		setYMinValue(yAxisValues[0]); 
		setYMaxValue(yAxisValues[1]);

		// These calls replace the limits set just above, widening the rounded limits by 10 percent
		// through changeValueByPercent after extending them to include lcl and ucl.
		setYMinValue(changeValueByPercent(Math.min(yAxisValues[0], _lcl),-10));
		setYMaxValue(changeValueByPercent(Math.max(yAxisValues[1], _ucl),10));

		Arrays.fill(ucl, _ucl);
		Arrays.fill(lcl, _lcl);
		Arrays.fill(middle, _middle);


		for (int i = 0; i < time.length; i++) {
			time[i] = i + 1;
		}
		
		double[][] chartData;
		
		chartData = BasicArrayUtils.mergeArrays(time,ucl);
		
		chartData = BasicArrayUtils.mergeArrays(chartData,lcl);
		
		chartData = BasicArrayUtils.mergeArrays(chartData,middle);
		chartData = BasicArrayUtils.mergeArrays(chartData,_data);
		
		// This is read after the five fixed series are merged, so the first test series lands at
		// row 5.
		m_firstTestIndex = chartData.length;

		chartData = BasicArrayUtils.mergeArrays(chartData,test);
		
		setColumnDesc(new String[]{"ucl","lcl","middle","data"});
		
		if (getGroupLabels() != null)
		{
			setColumnDesc(new String[]{"ucl","lcl","middle","data", "labels"});

			//add an empty series for the group labels
			double[] emptyCol = new double[chartData[0].length];
			// The label series is all gaps except at the group points added below, where it holds
			// the Y position of the text.
			Arrays.fill(emptyCol, getNotANumber());
			
			chartData = BasicArrayUtils.mergeArrays(chartData, emptyCol);
			
			//calculate the number of gropus 
			int groupsNo = getGroupLabels().length;
			int interval = dataCount / groupsNo;
			
			double[] groupData = new double[chartData.length];
			Arrays.fill(groupData, getNotANumber());
			
			//calculate the y value for the text
			for (int i = 0; i < groupsNo; i++)
			{
				// Each group point sits at the middle of its group, then is raised 10 percent
				// through changeValueByPercent; with interval 4 the raw X values are 2, 6 and 10.
				// interval / 2 is integer division, so interval 5 gives 2.
				groupData[TIME_INDEX] = interval*i+interval/2;
				groupData[TIME_INDEX] = changeValueByPercent(groupData[TIME_INDEX],10);
				
				// Every other series is a gap at this point, and the label series gets a Y value
				// just below the top of the axis.
				groupData[groupData.length -1] = changeValueByPercent(getYMaxValue(),-10); //the last column


				chartData = FormatArrayUtils.addRowAtEnd(chartData,groupData);
			}
			
			String[] groupLabels = new String[chartData[0].length];
			Arrays.fill(groupLabels, "");
			
			// The first dataCount descriptions are the test labels and the next groupsNo are the
			// group names, matching the point order.
			for (int i = 0; i < testLabels.length; i++) {
				groupLabels[i] = testLabels[i];
			}
			
			String[] groups = getGroupLabels();

			for (int i = 0; i < groupsNo; i++) {
				groupLabels[i+_data.length] = groups[i];
			}
			
			setRowsDesc(groupLabels);
		}
		
		m_chartData = chartData;
		
		return chartData;
	}
	
protected void calcTests(
	double[] _data, 
	double _lcl, 
	double _middle, 
	double _ucl, 
	double [][] _testsResults, 
	String[] _testsLabels) {

		// There is one flag row per active test, filled in the order test 1, 2, 3, so testIndex
		// also tracks the next result row.
		boolean[][] testsData = new boolean[activeTests()][_data.length];

		Arrays.fill(_testsLabels, "");

		int i, j, testIndex = 0;
		
		if (isTest1Active()) {
			testsData[testIndex] = test1(_data, _ucl, _lcl);
			
			for (i = 0; i < testsData[testIndex].length; i++) {
				// A label is set only while it is still empty, so the first active test that flags
				// a point names it.
				if (testsData[testIndex][i] && _testsLabels[i].equals("")) {
					_testsLabels[i] = "1";
				}
			}

			testIndex++;
		}
		
		if (isTest2Active()) {
			testsData[testIndex] = test2();
			
			for (i = 0; i < testsData[testIndex].length; i++) {
				if (testsData[testIndex][i] && _testsLabels[i].equals("")) {
					_testsLabels[i] = "2";
				}
			}

			testIndex++;
		}

		if (isTest3Active()) {
			testsData[testIndex] = test3();
			
			for (i = 0; i < testsData[testIndex].length; i++) {
				if (testsData[testIndex][i] && _testsLabels[i].equals("")) {
					_testsLabels[i] = "3";
				}
			}
			
			testIndex++;
		}
		
		// Unflagged entries stay getNotANumber, so a test series shows values only at the points
		// it flagged.
		BasicArrayUtils.fill(_testsResults, getNotANumber());

		for (i = 0; i < _testsResults.length; i++) {
			for (j = 0; j < _testsResults[0].length; j++) {
				if (testsData[i][j]) {
					_testsResults[i][j] = _data[j];
				}
			}		
		}
	}
		
	public String[] getGroupLabels() {
		return m_groupLabels;
	}

	public String getXTitle() {
		return m_xTitle;
	}
	
	public String getYTitle() {
		return m_yTitle;
	}
	
	public boolean isTest1Active() {
		return m_test1Active;
	}

	public boolean isTest2Active() {
		return m_test2Active;
	}

	public boolean isTest3Active() {
		return m_test3Active;
	}
	
	public void setGroupLabels(String[] m_groupLabels) {
		this.m_groupLabels = m_groupLabels;
	}

	public void setTest1Active(boolean m_test1Active) {
		this.m_test1Active = m_test1Active;
	}

	public void setTest2Active(boolean m_test2Active) {
		this.m_test2Active = m_test2Active;
	}

	public void setTest3Active(boolean m_test3Active) {
		this.m_test3Active = m_test3Active;
	}

	public void setXTitle(String m_xTitle) {
		this.m_xTitle = m_xTitle;
	}

	public void setYTitle(String m_yTitle) {
		this.m_yTitle = m_yTitle;
	}

	// marks the points that lie outside the control limits
	private boolean[] test1(double[] _data, double _ucl, double _lcl) {
		
			boolean[] testResults = new boolean[_data.length];

			for (int i = 0; i < testResults.length; i++) {
				// A point exactly on a limit is not flagged: with lcl 0 and ucl 10, the values -1
				// and 11 are flagged but 0 and 10 are not.
				testResults[i] = (_data[i] < _lcl || _data[i] > _ucl);
			}

			return testResults;
		}
		
		private boolean[] test2() {
			boolean testResults[] = new boolean [0]; 
			return testResults;
		}
	
		private boolean[] test3() {
			boolean testResults[] = new boolean [0]; 
			return testResults;
		}
}
