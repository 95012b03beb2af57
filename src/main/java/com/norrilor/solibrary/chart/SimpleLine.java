package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.sun.star.lang.XMultiServiceFactory;

/**
 * Line object, you're able so plot data in a line chart.
 * Line chart could be used as simple line chart, multy line chart
 * or a line graph.
 * all you can do in constructing your object is just to pass the your
 * data the data is array of type double in the length of information data.
 * the count of your property groups should be the same
 * length of the defined Y data aray.
 * also, you can indicate some strings as legend to explain some parts
 * of the graphic chart.
 */

public class SimpleLine extends Chart {

  /**
   * Series names, one per legend entry. A null legend leaves the rows without names.
   */
  private Object[] m_legend;
  private Object[] m_group;
  private double[] m_yData;
  private String m_dataTitle;
  private String m_groupTitle;
  /**
   * Exactly one of m_chartData and m_yData is set, depending on the constructor used. A null
   * m_chartData selects the one-dimensional path throughout.
   */
  private double[][] m_chartData;

  /**
   * Constructor, Line expects the following 6 parameters:-
   * @param xMSFactory is XMultiServiceFactory.
   * @param _yData array this array of type double contains each data value which
   * should be shown on the chart.
   * @param _dataTitle the their title which will describe the vertical axis which
   * represent the data.
   * @param _group array this arrays specifies for the array elements that how we
   * classify them into groups.
   * @param _groupTitle the their title which will describe the horizental axis
   * which represent the group.
   * @param _legend array this array of type string which represents the
   * support of your chart explaining who to read from your data.
   */
  public SimpleLine(XMultiServiceFactory xMSFactory, double[] _yData, String _dataTitle,
     Object[] _group, String _groupTitle, Object[] _legend)
     throws InvalidInputException
  {
    super(xMSFactory, "com.sun.star.chart.LineDiagram");

    // check whether constructor params are valid to construct an object or not.
    if (_yData == null || _group == null || _dataTitle == null || _groupTitle == null )
    throw new InvalidInputException("line chart: one or more parameters are null");

    // Each y value needs one group entry. _legend is allowed to be null here.
    if (_yData.length != _group.length)
      throw new InvalidInputException("line chart: data length should be equal to group length");

    setYData(_yData);
    setGroup(_group);
    setDataTitle(_dataTitle);
    setGroupTitle(_groupTitle);
    setLegend(_legend);
    // Clearing m_chartData marks this object as one-dimensional.
    setChartData(null);
  }

  /**
   * Constructor, SimpleLine expects the following 6 parameters:-
   * @param xMSFactory is XMultiServiceFactory.
   * @param _data array this array of type 2 dimentional double and it indicates
   * specifically the  value data and if you wants to divide into groups you
   * should pass in the groups array how your data divided into. if the data has
   * no related group you should pass in one element array (the title of data) and
   * all data will be included under this classification.
   * @param _dataTitle the their title which will describe the vertical axis which
   * represent the data.
   * @param _group array this arrays specifies for the array elements that how we
   * classify them into groups. the data array has to be the same size of this
   * array.
   * @param _groupTitle the their title which will describe the horizental axis
   * which represent the group.
   * @param _legend array this array of type string which represents the
   * support of your chart explaining who to read from your data.
   */
  public SimpleLine(XMultiServiceFactory xMSFactory, double[][] _data, String _dataTitle,Object[] _group,
    String _groupTitle, Object[] _legend) throws InvalidInputException
  {
    super(xMSFactory, "com.sun.star.chart.LineDiagram");

    // check whether constructor params are valid to construct an object or not.
    if (_data == null || _dataTitle == null || _groupTitle == null)
      throw new InvalidInputException("line chart: one or more parameters are null");

    // _group is read without a null check, so it must be non-null. _data[i] belongs to _group[i],
    // whose text names column i.
    if (_data.length != _group.length)
      throw new InvalidInputException("line chart: number of groups doesnt match data length");

    setChartData(_data);
    setDataTitle(_dataTitle);
    setGroupTitle(_groupTitle);
    setLegend(_legend);

    setGroup( _group);
    // Clearing m_yData keeps the two data modes exclusive.
    setYData(null);
  }

  protected void applyAppearance() throws Exception {

    applySymbolsVisibility(true);
    applyRectSymbols();

    double[] minMax = new double[2];
    // The y range comes from whichever data mode is active. minMax receives the minimum at index 0
    // and the maximum at index 1.
    if (getChartData() == null) MathArrayUtils.getRadicalValues(getYData(), minMax);
    else MathArrayUtils.getRadicalValues(getChartData(), minMax);

    double min = minMax[0];
    double max = minMax[1];

    double setmax = Chart.changeValueByPercent(max, 10d);
    double setmin = Chart.changeValueByPercent(min, -10d);

    applyYMax(setmax);
    applyYMin(setmin);

    applyXLegendLabelsNoHeader();

    // Each legend entry is turned into text, and a null entry becomes "null".
    if (getLegend() != null) {
      String rowsLegend[] = new String[getLegend().length];
      for (int i = 0; i < rowsLegend.length; i++)
        rowsLegend[i] = String.valueOf(m_legend[i]);

      setRowsDesc(rowsLegend);
    }

    applyYLegendLabels();

    applyYTitle(getDataTitle());
    applyXTitle(getGroupTitle());

    applyXAxisBreak(false);

    // Series count is the number of distinct group values in one-dimensional mode, or the number
    // of rows in two-dimensional mode.
    int groupsNo;
    if (getChartData() == null)
      groupsNo = MathArrayUtils.distinctValues(getGroup());
    else
      groupsNo = getChartData().length;

    // Only the first COLOR.length series get a colour from the table.
    for (int i = 0;  i < groupsNo && i < COLOR.length; i++) {
      applySeriesLineColor(i, COLOR[i]);
    }

    applyLegendBg();
  }

  public double[][] getChartData() {
    return m_chartData;
  }

  public String getDataTitle() {
    return m_dataTitle;
  }

  public Object[] getGroup() {
    return m_group;
  }

  public String getGroupTitle() {
    return m_groupTitle;
  }

  public Object[] getLegend() {
    return m_legend;
  }

  public double[] getYData() {
    return m_yData;
  }

  protected double[][] prepareChartData() throws Exception {
    double[][] splitedData;
    if (getChartData() != null) {
      // The two-dimensional array is returned here as given to the constructor, without copying.
      // Group entries name its columns directly.
      splitedData = getChartData();
      String[] keysStr = new String[getGroup().length];
      for (int i = 0; i < keysStr.length; i++) {
        keysStr[i] = String.valueOf(m_group[i]);
      }
      setColumnDesc(keysStr);
    }
    else {

      // create array takes tha enumeration values for our merged groups
      double[] enumGroup = new double[getGroup().length];

      // names of the distinct groups, filled by the enumeration
      String[] keysStr = new String[MathArrayUtils.distinctValues(getGroup())];

      // enumerate the group elements
      FormatArrayUtils.enumerate(getGroup(), enumGroup, keysStr);
      splitedData = FormatArrayUtils.splitByKeyTiled(enumGroup, getYData(), getNotANumber());
      setColumnDesc(keysStr);
    }

    return splitedData;
  }

  // setter Methods for delivering data to this instant of line object.
  private void setChartData(double[][] chartData) {
    m_chartData = chartData;
  }

  private void setDataTitle(String _dataTitle) {
    m_dataTitle = _dataTitle;
  }

  private void setGroup(Object[] _group) {
    m_group = _group;
  }

  private void setGroupTitle(String _groupTitle) {
    m_groupTitle = _groupTitle;
  }

  private void setLegend(Object[] _legend) {
    m_legend = _legend;
  }

  private void setYData(double[] _yData) {
    m_yData = _yData;
  }
}
