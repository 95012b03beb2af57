package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.BasicArrayUtils;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.protocols.SymbolType;
import com.norrilor.solibrary.utils.SOColor;
import com.sun.star.lang.XMultiServiceFactory;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The OOChart Scatter Plot Implementation which implements the syncronization and designing methods
 * which design and fill data in a star office chart document.
 */

public class ScatterPlot extends Chart {

  /**
   * May be null, in which case every point falls into one series.
   */
  private Object[] m_group;
  private double[] m_xData;
  private double[] m_yData;
  private String m_xDataTitle;
  private String m_yDataTitle;

  /**
   * Protected so that classes in this package and subclasses can show the x axis. It is false by
   * default.
   */
  protected boolean m_xAxisVisible;


  /**
   * Constructor, ScatterPlot expects the following 5 parameters:-
   * @param xMSFactory is XMultiServiceFactory.
   * @param _xData array this arrays of type double represent the horizontal axis
   * values, meaning the values which is a factor of the value data which it related
   * to it, the relation represent in the ordered arrays.
   * @param _xDataTitle title that describes the horizontal axis for the chart.
   * @param _yData array this array also of type double which contains the value data.
   * @param _yDataTitle title that describes the vertical axis for the chart.
   */
  public ScatterPlot(XMultiServiceFactory xMSFactory, double[] _xData,  String _xDataTitle,
      double[] _yData, String _yDataTitle) throws Exception
  {
    this(xMSFactory, _xData, _xDataTitle , _yData, _yDataTitle, null, null) ;
  }


  /**
   * Constructor, ScatterPlot expects the following 7 parameters:-
   * @param xMSFactory is XMultiServiceFactory.
   * @param _xData array this arrays of type double represent the horizontal axis
   * values, meaning the values which is a factor of the value data which it related
   * to it, the relation represent in the ordered arrays.
   * @param _xDataTitle title that describes the horizontal axis for the chart.
   * @param _yData array this array also of type double which contains the value data.
   * @param _yDataTitle title that describes the vertical axis for the chart.
   * @param _group array this arrays specifies for the array elements that how we
   * classify them into groups.
   * @param _groupTitle title that describes the gtoup array
   */
  public ScatterPlot(XMultiServiceFactory xMSFactory, double[] _xData,  String _xDataTitle,
      double[] _yData, String _yDataTitle, Object[] _group, String _groupTitle)
          throws NullPointerException
  {
    // The base constructor must run first, so the null checks below happen after it. _group and
    // _groupTitle are not checked and may be null.
    super(xMSFactory, "com.sun.star.chart.XYDiagram");

    if (_xData == null)
     throw new NullPointerException("ScatterPlot: X data was recieved an null");

    if (_xDataTitle == null)
     throw new NullPointerException("ScatterPlot: X data title was recieved an null");

    if (_yData == null)
     throw new NullPointerException("ScatterPlot: Y data was recieved an null");

    if (_yDataTitle == null)
     throw new NullPointerException("ScatterPlot: Y data title was recieved an null");

    // x and y values are paired by index.
    setXData(_xData);
    setYData(_yData);
    setGroup(_group);
    setXDataTitle(_xDataTitle);
    setYDataTitle(_yDataTitle) ;
    m_xAxisVisible = false;
  }

  protected void applyAppearance() throws Exception {

    showAxis(m_xAxisVisible, true);
    showLines();
    applySymbolLine(false);

    applyYAutoOrigin(true);

    applyXLegendLabels();
    applyYLegendLabels();

    applyLegendBg();

    applyYTitle(getYDataTitle());
    applyXTitle(getXDataTitle());

    applyXAxisBreak(false);

    if (getGroup() != null) {
      // Styles at most COLOR.length group series, and further groups keep the default look. Group
      // series are addressed from 1 here, while the ungrouped case colours series 0.
      for(int i=0 ; i < MathArrayUtils.distinctValues(getGroup()) && i < COLOR.length; i++){
        applySeriesSymboleType(SymbolType.SAND_WATCH, i + 1);
        applySeiresSymboleSize(i + 1, 5);
        applySeriesColor(i + 1, COLOR[i]) ;
      }
    }
    else
      applySeriesColor(0, SOColor.RED_COLOR);

    if (getGroup() == null)
      applyLegendVisibility(false);
  }

  public Object[] getGroup() {
    return m_group;
  }

  public double[] getXData() {
    return m_xData;
  }

  public String getXDataTitle() {
    return m_xDataTitle;
  }

  public double[] getYData() {
    return m_yData;
  }

  public String getYDataTitle() {
    return m_yDataTitle;
  }

  /**
   * Synchronized on this instance, so concurrent calls build the data one at a time.
   */
  protected synchronized double[][] prepareChartData() throws Exception {
    double [][] chartData ;

    // Hash Map which stores each group element with the appropriate
    // enumeration key
    HashMap groupsMap = new HashMap();
    double[] group ;

    //if you did not construct ScatterPlot object with group array
    // then all values are put into a single empty-named group
    if (this.getGroup() == null) {
      // One identical empty label per y value makes enumerate produce a single key, and therefore
      // a single series.
      String[] tmpGroup = new String[getYData().length];
      Arrays.fill(tmpGroup, "") ;

      group = new double[getYData().length] ;
      FormatArrayUtils.enumerate(tmpGroup, group, groupsMap) ;
    }
    else {
      // enumerate the group elements
      group = new double[getGroup().length] ;
      FormatArrayUtils.enumerate(getGroup(), group, groupsMap);
    }

    //split the group in lines to series data to generate the group according to keys
    // and insert NaN values instartof the y values of the other groups
    double[][] splitedYData = FormatArrayUtils.splitByKey(group, getYData(), getNotANumber());

    //mergs the x data with the splited y values
    chartData = BasicArrayUtils.mergeArrays(getXData(), splitedYData) ;

    // sort the double array by the x data row, keeping the y rows aligned.
    chartData = BasicArrayUtils.sortByIndex(chartData, 0) ;

    //map the column keys to text and pass them to the enginer
    String[] colsDesc = FormatArrayUtils.getKeysText(group, groupsMap) ;
    // One description per group key. With no group array, the empty label names the only series.
    setColumnDesc(colsDesc) ;

   return chartData ;
  }

  // setter methods for delivering the data to this instant of scatter plot object.
  private void setGroup(Object[] _group) {
    m_group = _group;
  }

  public void setXData(double[] _xData) {
    m_xData = _xData;
  }

  public void setXDataTitle(String _xDataTitle) {
    m_xDataTitle = _xDataTitle;
  }

  public void setYData(double[] _yData) {
    m_yData = _yData;
  }

  public void setYDataTitle(String _yDataTitle) {
    m_yDataTitle = _yDataTitle;
  }

}
