package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.BasicArrayUtils;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;
import com.sun.star.lang.XMultiServiceFactory;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Pie Chart object, you want to plot a sum of values by a specific grouping,
 * you have to pass in the group raw array and optionally offered by you that
 * will prepare the chart with the summation of the data of each group.
 */

public class Pie extends Chart {

  private Object[] m_group;
  /**
   * Holds the caller's values until prepareChartData replaces them with the per-slice totals.
   */
  private double[] m_data;
  private String m_dataTitle;
  private String m_groupTitle;
  private boolean m_percentage;
  /**
   * Percent of the data total that the named slices must reach. The remainder becomes one Others
   * slice. Defaults to 95.
   */
  private double m_coverPercent;
  private String m_othersLabel;

  /**
   * Constructor, Pie expects the following 5 parameters:-
   * @param xMSFactory is XMultiServiceFactory.
   * @param _data array this array of type double contains each data value which
   * should be shown on the chart, you can go only with _group array.
   * @param _dataTitle the their title which will describe the vertical axis which
   * represent the data.
   * @param _group array this arrays specifies specific values which represent it's
   * related data value.
   * @param _groupTitle title that describe the group array, which will represent as
   * x axis for the graph.
   */
  public Pie(XMultiServiceFactory xMSFactory, double[] _data, String _dataTitle, Object[] _group, String _groupTitle)
     throws Exception
  {
    super(xMSFactory, "com.sun.star.chart.PieDiagram");

    setData(_data);
    setGroup(_group);
    setDataTitle(_dataTitle);
    setGroupTitle(_groupTitle);

    setPercentage(false);
    setcoverPercent(95d);
    setOthersLabel("Others");
  }

  /**
   * Constructor, Pie expects the following 3 parameters:-
   * @param xMSFactory is XMultiServiceFactory.
   * @param _group array this arrays specifies for the array elements that how we
   * classify them into groups.
   * @param _groupTitle the their title which will describe the horizental axis
   * which represent the group.
   */
  public Pie(XMultiServiceFactory xMSFactory, Object[] _group, String _groupTitle)
     throws Exception 
  {
    this(xMSFactory, null, null, _group, _groupTitle);
  }

  protected void applyAppearance() throws Exception {
    applyXAxisDescriptionVisibility(false);
    applyYAxisDescriptionVisibility(false);
    applyXLegendLabels();
    applyYLegendLabels();

    applyLegendBg();
    applyTextLegendSymbols(true);

    applyYTitle(getDataTitle());
    applyXTitle(getGroupTitle());

    applyLegendVisibility(false);

    applyXAxisBreak(false);
  }

  public double[] getData() {
    return m_data;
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

  public String getOthersLabel() {
    return m_othersLabel;
  }

  public double getcoverPercent() {
    return m_coverPercent;
  }

  public boolean isPercentage() {
    return m_percentage;
  }

  protected double[][] prepareChartData() throws Exception {

    // Without data every group entry weighs 1, so slices show how often each value occurs, and the
    // data title is cleared to match. _group must not be null.
    if (getData() == null) {
      double[] dummyData = new double[getGroup().length];
      Arrays.fill(dummyData, 1);
      setData(dummyData);
      setDataTitle("");
    }

    // create array takes tha enumeration values for our merged groups
    double[] group = new double[getGroup().length];

    // create Hash Map which stores each group element with the appropriate 
    // enumeration key
    HashMap groupsMap = new HashMap();

    // enumerate the group elements
    Object[] objGroup = getGroup();
    FormatArrayUtils.enumerate(objGroup, group, groupsMap);

    double dataSum = MathArrayUtils.arraySum(getData());

    // double array to store our repeated data grouped by the enumeration of the
    // elements. this array built from 2 rows the first one is the enumartion
    // keys of the grouping and the second is the count vector.
    double[][] merged = BasicArrayUtils.mergeArrays(group, getData());

    // first we call the aggregate function to aggregate and summerize the similar
    // counts by there keys.
    double[][] aggregated = FormatArrayUtils.aggregateByColumn(merged, 0);

    // Example: group totals A=50, B=30, C=15, D=5 sum to 100. At 95 percent the threshold is 95,
    // and the loop below stops at i = 2.
    double threshold = dataSum * getcoverPercent() / 100d;

    // sort the double array descending by the count row, keeping the keys
    // row aligned.
    double[][] descendData = BasicArrayUtils.sortByIndex(aggregated, 1, false);

    // sum the count array frequency according to the up top sorted cases
    double countsSum = 0d;
    // The last slice unless the loop stops earlier, as when the cover is 100 percent or more.
    int lastNormalIndex = descendData[0].length - 1;

    // now we have to loop until we cover the chosen percentage of the total
    // summed counts.
    for (int i = 0; i < descendData[0].length; i++) {

      // add the new count value to the sum the count frequencies summation
      countsSum += descendData[1][i];

      // stop once the sum reaches the threshold
      if (countsSum >= threshold) {
        lastNormalIndex = i;
        break;
      }
    }

    // Total of the slices after lastNormalIndex, 5 in the example. An exact 0, or no slice left,
    // means no Others slice is added.
    double othersCount = lastNormalIndex == descendData[0].length - 1 ? 0d : dataSum - countsSum;
    double newData[] ;
    if (othersCount == 0d) {
      newData = new double[lastNormalIndex + 1];
      for (int i = 0; i < newData.length ; i++)
        newData[i] = descendData[1][i];
    }
    else {
      newData = new double[lastNormalIndex + 2];
      for (int i = 0; i < newData.length - 1; i++)
        newData[i] = descendData[1][i];

      newData[newData.length - 1] = othersCount;
    }

    // From here on getData() returns the sorted slice totals, e.g. [50, 30, 15, 5], not the
    // caller's values.
    setData(newData);

    // Key of each kept slice. On the Others path the last entry is the key of the first uncovered
    // group.
    double[] newGroups = new double[getData().length];

    for (int i = 0; i < newGroups.length; i++)
      newGroups[i] = descendData[0][i];

    double[] sumData = FormatArrayUtils.arraySumByKey(newGroups, getData());
    double[] percentage = MathArrayUtils.arrayPercentage(sumData);

    String[] labels = new String[sumData.length];

    for (int i = 0; i < labels.length; i++) {
      double nu = descendData[0][i];
      // The last label names the Others slice only when that slice was actually added.
      if (othersCount != 0d && i == labels.length - 1)
        labels[i] = getOthersLabel();
      else
        labels[i] = (String)groupsMap.get(new Double(nu));

      // Each label reads as the name, a space, the slice's value, then the percent in brackets. A
      // double 50 prints as 50.0, and a missing name prints as null.
      labels[i] = new StringBuffer(String.valueOf(labels[i])).append(" ")
          .append(String.valueOf(sumData[i])).toString();
      // intValue truncates toward zero, so 49.9 shows as 49 and the displayed percents can sum to
      // less than 100.
      Double rounded = new Double(percentage[i]);
      labels[i] = new StringBuffer(String.valueOf(labels[i])).append(" (").append(rounded.intValue()).append("%)")
          .toString();
    }

    setRowsDesc(labels);

    // A single series with one value per slice.
    double[][] result = new double[1][sumData.length];
    result[0] = sumData;

    return result;
  }

  // setter Methods for delivering data to this instant of pie object.
  private void setData(double[] _data) {
    m_data = _data;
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

  public void setOthersLabel(String _others) {
    m_othersLabel = _others;
  }

  public void setPercentage(boolean _percentage) {
    m_percentage = _percentage;
  }

  public void setcoverPercent(double _coverPercent) {
    m_coverPercent = _coverPercent;
  }

}
