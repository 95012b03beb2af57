package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.BasicArrayUtils;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.norrilor.solibrary.utils.SOColor;
import com.sun.star.lang.XMultiServiceFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * Dot plot of one data series, optionally split by group. Each group gets its own series and a
 * text label drawn under the data.
 */
public class DotPlot extends Chart
{

	private Object[] m_group;
	private double[] m_data;
	private String m_dataTitle;
	private String m_groupTitle;
	private double[][] m_chartData;
	private boolean m_meanLine;
	private int[] m_legendsIndex;
	private int[] m_meansIndex;
	private double m_Ho;
	private double m_avg;
	private double m_confidenceHigh;
	private double m_confidenceLow;
	private double m_xMin;
	private double m_xMax;

	/**
	 * Dot Plot - 2D only / data without groups
	 * 
	 * @param _xMultiServiceFactory
	 *            from calling context
	 * @param _data
	 * @param _dataTitle
	 * @throws Exception
	 */
	public DotPlot(XMultiServiceFactory _xMultiServiceFactory, double[] _data, String _dataTitle) throws Exception
	{
		this(_xMultiServiceFactory, _data, _dataTitle, null, null);
	}

	/**
	 * Dot Plot - 2D only / data with groups
	 * 
	 * @param _xMultiServiceFactory
	 *            from calling context
	 * @param _data
	 * @param _dataTitle
	 * @param _group
	 * @param _groupTitle
	 * @throws Exception
	 */
	public DotPlot(XMultiServiceFactory _xMultiServiceFactory, double[] _data, String _dataTitle, Object[] _group,
			String _groupTitle) throws Exception
	{
		super(_xMultiServiceFactory, "com.norrilor.solibrary.Dotplot");
		if (_data == null)
			throw new NullPointerException("DotPlot: data was recieved an null");
		if (_dataTitle == null)
			throw new NullPointerException("DotPlot: data title was recieved an null");
		if (_group != null)
		{
			// Group entries pair with data points by position, so both arrays need the same
			// length.
			if (_data.length != _group.length)
				throw new InvalidInputException("DotPlot: wrong number of groups");
			if (_groupTitle == null)
				throw new InvalidInputException("DotPlot: group title was recieved as null");
		}
		setData(_data);
		setGroup(_group);
		setDataTitle(_dataTitle);
		setGroupTitle(_groupTitle);
		setMeanLine(false);
		// Reference marks start at getEmptyValue(), which applyAppearance treats as draw nothing.
		setHo(getEmptyValue());
		setAvg(getEmptyValue());
		setConfidenceHigh(getEmptyValue());
		setConfidenceLow(getEmptyValue());
	}

	/**
	 * gets  Ho value and create ref line if Ho value given
	 * 
	 * @param _Ho -  Ho value
	 */
	public void setHo(double _Ho)
	{
		// Only stored here. applyAppearance draws it if it differs from getEmptyValue().
		m_Ho = _Ho;
	}

	/**
	 * gets  Avg. point  value and create point if given
	 * 
	 * @param _avg -  Avg. point value
	 */
	public void setAvg(double _avg)
	{
		m_avg = _avg;
	}

	/**
	 * gets confidence level high value and create ref line if given
	 * 
	 * @param _ch  -confidence level high value
	 */
	public void setConfidenceHigh(double _ch)
	{
		m_confidenceHigh = _ch;
	}

	/**
	 * gets confidence level lower value and create ref line if given
	 * 
	 * @param _cl  -confidence level lower value
	 */
	public void setConfidenceLow(double _cl)
	{
		m_confidenceLow = _cl;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.norrilor.solibrary.chart.Chart#applyAppearance()
	 */
	protected void applyAppearance() throws Exception
	{
		/* full Dot Plot apply */
		showLines(false);
		// Reads m_chartData and m_legendsIndex, which are assigned only in prepareChartData, so
		// that must run first.
		applySymbolLine(false);
		applyYAutoOrigin(true);
		applyRectSymbols();
		applyXAxisDescriptionVisibility(false);
		applyYAxisDescriptionVisibility(true);
		// apply range
		applyXMin(m_xMin);
		applyXMax(m_xMax);
		showAxis(true, true);

		// leave room below the data for the group labels
		expandYAxisUp();
		applyYMin();
		applyLegendBg();
		applyXLegendLabels();
		applyYTitle(this.getDataTitle());
		applyLegendVisibility(false);
		applyYLegendLabels();
		applyXInnerMarksMax();
		applyXAxisStep(1.0);
		applyXAxisBreak(false);

		if (this.getGroup() != null)
		{
			applyXTitle(getGroupTitle());

			// Coloring starts at series 1. Groups past COLOR.length keep their default color.
			for (int i = 0; i < MathArrayUtils.distinctValues(this.getGroup()) && i < COLOR.length; i++)
			{
				applySeriesColor(i + 1, COLOR[i]);
			}
			// Rows of m_chartData are: group keys, one row per group, the label row, then with
			// means the mean row. So the label row is length - 2 here and length - 1 otherwise.
			if (isMeanLine())
			{
				/* color of the mean series */
				applySeriesColor(MathArrayUtils.distinctValues(this.getGroup()) + 2, SOColor.BRIGHT_PINK_COLOR);
				for (int i = 0; i < m_legendsIndex.length; i++)
				{
					applyPointTextLegend(m_chartData.length - 2, m_legendsIndex[i]);
					applyPointSymbolVisibility(m_chartData.length - 2, m_legendsIndex[i], false);
				}
				showLines(true);
				// hide the lines of all series but the mean series
				for (int i = 0; i < m_chartData.length - 1; i++)
				{
					applySeriesLinesVisibile(i, false);
				}
			}
			else
			{
				for (int i = 0; i < m_legendsIndex.length; i++)
				{
					applyPointTextLegend(m_chartData.length - 1, m_legendsIndex[i]);
					applyPointSymbolVisibility(m_chartData.length - 1, m_legendsIndex[i], false);
				}
			}
		}
		else
		{
			// Without groups there is a single group, so its only label point is the last column.
			applySeriesColor(1, SOColor.RED_COLOR);

			/* show the label of the last point as legend text */
			applyPointTextLegend(m_chartData.length - 1, m_chartData[0].length - 1);
			// hide the label point's symbol
			applyPointSymbolVisibility(m_chartData.length - 1, m_chartData[0].length - 1, false);
		}
		//draw ho reference line
		if(m_Ho != getEmptyValue()) 
			applyHoPoint(m_Ho);	
		//draw mean reference point
		if(m_avg != getEmptyValue()) 
			applyAvgPoint(m_avg);	
		//draw confidence high reference line		
		if(m_confidenceHigh != getEmptyValue()) 
			applyConfidenceHighLine(m_confidenceHigh);	
		//draw confidence low reference line
		if(m_confidenceLow != getEmptyValue()) 
			applyConfidenceLowLine(m_confidenceLow);	
			
	}

	/**
	 * @return the data
	 */
	public double[] getData()
	{
		return m_data;
	}

	/**
	 * @return the dataTitle
	 */
	public String getDataTitle()
	{
		return m_dataTitle;
	}

	/**
	 * @return the group
	 */
	public Object[] getGroup()
	{
		return m_group;
	}

	/**
	 * @return the groupTitle
	 */
	public String getGroupTitle()
	{
		return m_groupTitle;
	}

	/**
	 * @return the meanLine
	 */
	public boolean isMeanLine()
	{
		return m_meanLine;
	}

	/**
	 * @see Chart#prepareChartData()
	 */
	protected double[][] prepareChartData() throws Exception
	{
		Vector averages = new Vector();
		HashMap groupsMap = new HashMap();
		double[] group;
		// All points share the key "", giving one group and one label column.
		if (this.getGroup() == null)
		{
			/* if no group - create group (only enumerate) */
			String[] tmpGroup = new String[this.getData().length];
			Arrays.fill(tmpGroup, "");
			FormatArrayUtils.enumerate(tmpGroup, group = new double[this.getData().length], groupsMap);
		}
		else
		{
			/* get the groups and then enumerate them */
			FormatArrayUtils.enumerate(this.getGroup(), group = new double[this.getGroup().length], groupsMap);
		}
		double[][] splitedData = new double[groupsMap.size()][this.getData().length];
		// averages receives one entry per group here. The mean loop below casts each to Double by
		// group position.
		splitedData = FormatArrayUtils.splitByKey(group, this.getData(), this.getNotANumber(), averages);
		double[][] chartData = BasicArrayUtils.mergeArrays(group, splitedData);
		// Columns are sorted by group key, so the first and last columns hold the smallest and
		// largest key.
		chartData = BasicArrayUtils.sortByIndex(chartData, 0);
		String[] colsDesc = FormatArrayUtils.getKeysText(chartData[0], groupsMap);
		this.setColumnDesc(colsDesc);
		double min = chartData[0][0]; // min group
		// Pads the x range around the keys: keys 1 to 3 give 0 to 4.
		this.setXMinValue(Math.floor(min * 0.9));
		double max = chartData[0][chartData[0].length - 1]; // max group
		this.setXMaxValue(Math.ceil(max * 1.1));
		/* enlarged array with room for the group label points */
		double[][] newChartData = new double[chartData.length + 1][chartData[0].length + colsDesc.length];
		BasicArrayUtils.fill(newChartData, this.getNotANumber());
		for (int i = 0; i < chartData.length; i++)
		{
			for (int j = 0; j < chartData[0].length; j++)
			{
				newChartData[i][j] = chartData[i][j];
			}
		}
		m_legendsIndex = new int[colsDesc.length];
		double[] minMax = new double[2];
		MathArrayUtils.getRadicalValues(this.getData(), minMax);
		// With minMax {10, 30}, step is 3 and labels sit at 10 - 4.5 = 5.5. If all data are equal,
		// the step is 0 and labels sit at the data value.
		double step = Math.abs(minMax[1] - minMax[0]) * 0.15;
		double yPos = minMax[0] - (step * 1.5);
		this.setYMinValue(yPos);
		int i;
		for (i = 0; i < colsDesc.length; i++)
		{
			// for each group marker
			newChartData[0][chartData[0].length + i] = i + 1;
			// for each group label position
			newChartData[chartData.length][chartData[0].length + i] = yPos;
			// Label columns are remembered so applyAppearance can hide their symbols and show
			// their text.
			m_legendsIndex[i] = chartData[0].length + i;
		}
		String[] rowsDesc = new String[newChartData[0].length];
		Arrays.fill(rowsDesc, "");
		// Only label columns get a description; all others stay empty.
		for (i = 0; i < colsDesc.length; i++)
			rowsDesc[i + chartData[0].length] = colsDesc[i];
		this.setRowsDesc(rowsDesc);
		/* add the group means */
		if (this.isMeanLine() && this.getGroup() != null)
		{
			// One more row for the means and one column per group.
			double[][] meanChartData = new double[newChartData.length + 1][newChartData[0].length + groupsMap.size()];
			BasicArrayUtils.fill(meanChartData, this.getNotANumber());

			for (int r = 0; r < newChartData.length; r++)
			{
				for (int c = 0; c < newChartData[0].length; c++)
				{
					meanChartData[r][c] = newChartData[r][c];
				}
			}
			m_meansIndex = new int[groupsMap.size()];
			// groupColIndex is the new last row, and groupRowIndex is the first new column.
			int groupColIndex = newChartData.length;
			int groupRowIndex = newChartData[0].length;
			for (i = 0; i < groupsMap.size(); i++)
			{
				meanChartData[0][groupRowIndex + i] = i + 1;
				// Put Means
				meanChartData[groupColIndex][groupRowIndex + i] = ((Double) averages.get(i)).doubleValue();
				m_meansIndex[i] = groupRowIndex + i;
			}
			m_chartData = new double[meanChartData.length][meanChartData[0].length];
			for (int r = 0; r < m_chartData.length; r++)
			{
				for (int c = 0; c < m_chartData[0].length; c++)
				{
					m_chartData[r][c] = meanChartData[r][c];
				}
			}
		}
		else
		{
			m_chartData = new double[newChartData.length][newChartData[0].length];
			for (int r = 0; r < m_chartData.length; r++)
			{
				for (int c = 0; c < m_chartData[0].length; c++)
				{
					m_chartData[r][c] = newChartData[r][c];
				}
			}
		}
		return m_chartData;
	}

	/**
	 * @param m_data
	 *            the data to set
	 */
	private void setData(double[] m_data)
	{
		this.m_data = m_data;
	}

	/**
	 * @param m_dataTitle
	 *            the dataTitle to set
	 */
	private void setDataTitle(String m_dataTitle)
	{
		this.m_dataTitle = m_dataTitle;
	}

	/**
	 * @param m_group
	 *            the group to set
	 */
	private void setGroup(Object[] m_group)
	{
		this.m_group = m_group;
	}

	/**
	 * @param m_groupTitle
	 *            the groupTitle to set
	 */
	private void setGroupTitle(String m_groupTitle)
	{
		this.m_groupTitle = m_groupTitle;
	}

	/**
	 * @param m_meanLine
	 *            the meanLine to set
	 */
	public void setMeanLine(boolean m_meanLine)
	{
		this.m_meanLine = m_meanLine;
	}

	/**
	 * @param _xMax  max x position
	 */
	public void setXMaxValue(double _xMax)
	{
		// prepareChartData overwrites this from the group keys.
		m_xMax = _xMax;
	}

	/**
	 * @param _xMin  min x position
	 */
	public void setXMinValue(double _xMin)
	{
		m_xMin = _xMin;
	}
}
