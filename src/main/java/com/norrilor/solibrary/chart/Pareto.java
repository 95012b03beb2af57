package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.BasicArrayUtils;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.sun.star.lang.XMultiServiceFactory;

import java.util.HashMap;

/**
 * Chart object designed to plot a Pareto chart. the chart 
 * can display bars data with cumulative line data.
 * you have to prepare your data in a raw array, specifying
 * classification Groups for your groups and additional if your data 
 * contain repetitions you have to pass the count of every
 * repeated element.
 */

public class Pareto extends Chart {

  private double[] m_count;
  private Object[] m_group;
  /**
   * Percent of the total count that the named bars must reach before the rest is folded into one
   * Others bar. Defaults to 95.
   */
  private int m_coverPercent;
  private String m_othersLabel;
  private boolean m_percentScale;
  private String m_groupTitle;
  private boolean m_cumulativeLine;

  /**
    * Constructor, Pareto expects the following 3 parameters:-
    * @param xMSFactory is XMultiServiceFactory.
    * @param _count array this array of type double represent for each group how
    * many times it repeats. count and group array's should be the same size. if
    * you just want to pass in each element of your data is unique without any
    * repetition so count should be null, and you have to pass in a group
    * array the only your data elements.
    * @param _group array this arrays specifies for the array elements that how we
    * classify them into groups.
    */
  public Pareto(XMultiServiceFactory xMSFactory, double[] _count, Object[] _group)
     throws InvalidInputException 
  {
    // The base chart is created with the bar diagram service before any input is read.
    super(xMSFactory,"com.sun.star.chart.BarDiagram");

   	// Without counts every group entry weighs 1, so bars show how often each value occurs. _group
   	// is read here, so it must not be null.
   	if (_count == null) {
      _count = new double[_group.length];
      for (int i = 0; i < _count.length; i++) {
        _count[i] = 1;
      }
    }

    setGroup(_group);
    setCount(_count);

    setOthersLabel("Others");
    setGroupTitle("");
    setcoverPercent(95);
    setCumulativeLine(true);
    setPercentScale(false);
    setVisibleLegend(false);
  }

  /**
    * Constructor, Pareto expects only 1 single array of data.
    * @param _group array this arrays specifies for the array elements,
    * this constructor is an overloaded constructor for handelling the
    * case when the data groupping array is passed only. this would mean
    * that the count array pramiter is null.
    */
  public Pareto(XMultiServiceFactory xMSFactory, Object[] _group)
     throws InvalidInputException 
  {
    this(xMSFactory, null, _group);
  }

  protected void applyAppearance() throws Exception {
    applyXLegendLabels();
    applyYLegendLabels();

    showLines();

    applyLegendVisibility();

    // Applied only when prepareChartData adds the cumulative row as a second series.
    if (isCumulativeLine())
      applyNumOfLines(1);

    applyXGapWidth(0);

    applyXAxisBreak(false);
  }

  public double[] getCount() {
    return m_count;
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

  /**
   * returns the percent that the pareto chart will count on.
   * @return coverPercent.
  */
  public int getcoverPercent() {
    return m_coverPercent;
  }

  public boolean isCumulativeLine() {
    return m_cumulativeLine;
  }

  public boolean isPercentScale() {
    return m_percentScale;
  }

  protected double[][] prepareChartData() throws Exception {

    // calls sum function of the library to get all counts summation;
    double allCountsSum = MathArrayUtils.arraySum(getCount());

    // create array takes tha enumeration values for our merged groups
    double[] enumGroup = new double[getGroup().length];

    // create Hash Map which stores each group element with the appropriate 
    // enumeration key
    HashMap groupsMap = new HashMap();

    // enumerate the group elements
    FormatArrayUtils.enumerate(getGroup(), enumGroup, groupsMap);

    // double array to store our repeated data grouped by the enumeration of the
    // elements. this array built from 2 rows the first one is the enumartion
    // keys of the grouping and the second is the count vector.
    double[][] merged = BasicArrayUtils.mergeArrays(enumGroup, getCount());

    // first we call the aggregate function to aggregate and summerize the similar
    // counts by there keys.
    double[][] aggregated = FormatArrayUtils.aggregateByColumn(merged, 0);

    // Example: counts A=50, B=30, C=15, D=5 give a total of 100, so a 95 percent cover gives a
    // threshold of 95.
    double threshold = allCountsSum * getcoverPercent() / 100d;

    // sort the double array descending by the count row, keeping the keys
    // row aligned.
    double[][] descendData = BasicArrayUtils.sortByIndex(aggregated, 1, false);

    // sum the count array frequency according to the up top sorted cases
    double countsSum = 0d;
    // Stays the last bar if the loop never breaks, as when coverPercent is above 100.
    int lastNormalIndex = descendData[0].length - 1;

    // now we have to loop until we cover the chosen percentage of the total
    // summed counts.
    for (int i = 0; i < descendData[0].length; i++) {

      // add the new count value to the sum the count frequencies summation
      countsSum += descendData[1][i];

      // stop once the sum reaches the threshold
      if (countsSum >= threshold) {
        // Bars 0..i together reach the threshold. In the example, 50+30+15 = 95, so the loop stops
        // at i = 2.
        lastNormalIndex = i;
        break;
      }
    }

    // Total of the groups after lastNormalIndex: 5 (group D) in the example, and 0 when every
    // group was needed.
    double othersCount = lastNormalIndex == descendData[0].length - 1 ? 0d : allCountsSum - countsSum;
    double barsData[] ;
    if (othersCount == 0d) {
      barsData = new double[lastNormalIndex + 1];
      for (int i = 0; i < barsData.length ; i++)
        barsData[i] = descendData[1][i];
    }
    else {
      // One extra slot for the Others bar, so the example gives [50, 30, 15, 5].
      barsData = new double[lastNormalIndex + 2];
      for (int i = 0; i < barsData.length - 1; i++)
        barsData[i] = descendData[1][i];

      barsData[barsData.length - 1] = othersCount;
    }

    // Running total built from the raw counts before any percent scaling. The example gives [50,
    // 80, 95, 100], which ends at allCountsSum.
    double[] lineData = new double[barsData.length];
    lineData[0] = barsData[0];
    for (int i = 1; i < lineData.length ; i++)
      lineData[i] = lineData[i-1] + barsData[i];

    // Bars and line are divided by the same total, so the line ends at 100. An all-zero total
    // gives NaN.
    if (isPercentScale()) {
      for (int i = 0; i < barsData.length ; i++)
        barsData[i] = barsData[i] / allCountsSum * 100d;

      if (isCumulativeLine()) {
        for (int i = 0; i < lineData.length ; i++)
          lineData[i] = lineData[i] / allCountsSum * 100d;
      }
    }

    double[][] result;

    // Row 0 holds the bars and row 1, when present, the cumulative line. Both rows have one value
    // per bar.
    if (isCumulativeLine()) {
      result = new double[2][barsData.length];

      result[0] = barsData;
      result[1] = lineData;
    }
    else {
      result = new double[1][barsData.length];

      result[0] = barsData;
    }


    // Labels follow the sorted key row. The String cast requires the groupsMap values to be
    // Strings.
    String[] legend = new String[barsData.length];
    for (int i = 0; i < legend.length; i++)
      legend[i] = (String)groupsMap.get(new Double(descendData[0][i]));

    // The last slot holds the Others total, not the group key read above, so its label is
    // replaced.
    if (othersCount != 0d)
      legend[legend.length - 1] = getOthersLabel();

    setRowsDesc(legend);

    if (isPercentScale())
      applyYTitle("Percentage");
    else
      applyYTitle("Frequency");
    applyXTitle(getGroupTitle());

    // A default title is set only when the current title equals the empty string. A null title is
    // left unchanged.
    if ("".equals(getTitle())) 
      setTitle("Pareto Chart For ".concat(getGroupTitle()));

    return result;
  }

  private void setCount(double[] _count) {
    m_count = _count;
  }

  public void setCumulativeLine(boolean _cumulativeLine) {
    m_cumulativeLine = _cumulativeLine;
  }

  private void setGroup(Object[] _group) {
    m_group = _group;
  }

  public void setGroupTitle(String _groupTitle) {
    m_groupTitle = _groupTitle;
  }

  public void setOthersLabel(String _others) {
    m_othersLabel = _others;
  }

  public void setPercentScale(boolean _percentScale) {
    m_percentScale = _percentScale;
  }

  public void setcoverPercent(int _coverPercent) {
    m_coverPercent = _coverPercent;
  }

}
