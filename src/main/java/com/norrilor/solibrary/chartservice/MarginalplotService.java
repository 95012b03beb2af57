/*
 * Draws an XY diagram with two marginal bar charts: X value frequencies as bars above the plot and
 * Y value frequencies as bars to its right. The first refresh shrinks the diagram to 85% of the
 * chart area once, which frees room above it and to its right. Each refresh then reads the axis
 * shapes to find the plot rectangle and builds frequency tables from the chart data. It passes
 * them to two BarMargin helpers, which keep their rectangle and text shapes in step with the
 * number of bins and size bars against the largest frequency.
 */
package com.norrilor.solibrary.chartservice;

import com.norrilor.math.FrequencyTable;
import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.solibrary.chart.Histogram;
import com.norrilor.solibrary.drawing.RectangleShape;
import com.norrilor.solibrary.drawing.Shape;
import com.norrilor.solibrary.drawing.TextShape;
import com.norrilor.solibrary.protocols.ChartDocumentProtocol;
import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.drawing.XShape;
import com.sun.star.uno.UnoRuntime;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class MarginalplotService extends SOChartService {

  public final static String SERVICE_NAME =
      "com.norrilor.solibrary.Marginalplot";
  public final static String IMPLEMENTATION_NAME =
      "com.norrilor.solibrary.MarginalplotImpl";

  private static final String  BASE_DIAGRAM_NAME = 
    "com.sun.star.chart.XYDiagram";
  private static final String  DIAGRAM_TYPE_NAME = 
    "com.norrilor.solibrary.chart.MarginalplotDiagram";
  private static final String  DIAGRAM_SHAPE_TYPE_NAME = 
    "com.norrilor.solibrary.chart.MarginalplotDiagramShape";

  /**
   * SIZE_CF is the share of the chart area kept by the diagram; SIZE_CF_INV minus 1, about 0.15,
   * is the margin size relative to the axis extent.
   */
  private static final double SIZE_CF = 0.85;
  private static final double SIZE_CF_INV = 1.15;

  private BarMargin m_verticalBar;
  private BarMargin m_horizontalBar;
  /**
   * Set to false after the first shrink, so later refreshes do not shrink the diagram again and
   * compound the reduction.
   */
  private boolean m_diagramResize = true;

  /**
   * Lays out one strip of bars inside a given rectangle, with a reserved label band, either as
   * columns (vertical) or as rows (horizontal).
   */
  class BarMargin {

    private MarginalplotService m_service;

    private Vector m_barShapes =  new Vector();
    private Vector m_textShapes =  new Vector();

    private Size m_size;
    private Point m_position;
    private boolean m_vertical;
    private double m_maxValue;

    private int m_barWidth;
    private int m_textHeight;

    private static final double TEXT_MARGIN = 0.10;

    public BarMargin(MarginalplotService _service, boolean _vertical) {
      m_service = _service;
      m_vertical = _vertical;
    }

    
    /**
     * Reads _data[0] unconditionally, so empty data throws ArrayIndexOutOfBoundsException.
     */
    private double calculateMax(double[] _data) {
      double result = _data[0];
      int count = _data.length;
      for (int i = 1; i < count; i++) {
        result = Math.max(result, _data[i]);
      }
      return result;
    }

    /**
     * Scales against the largest value, so the biggest bar fills the whole bar area; for example,
     * max 8, value 2 and height 600 give 150.
     */
    private int convertLogical2Visual(double _data) {
      double result = 0;
      double dataCF = _data / m_maxValue;
      if (m_vertical) result = m_size.Height * dataCF;
      else result = m_size.Width * dataCF;
      return new Double(result).intValue();
    }

    /**
     * Grows or shrinks the paired bar and label pools to _count, with index i of both vectors
     * belonging to the same bin; surplus shapes are removed from the chart before the vectors are
     * truncated.
     */
    private void ensureShapes(int _count) throws Exception {
      int shapesCount = m_barShapes.size();
      if (shapesCount < _count) {
        RectangleShape rectShape = null;
        TextShape textShape = null;
        for (int i = shapesCount; i < _count; i++) {
          rectShape =new  RectangleShape(m_service.getChartFactory()); 
          m_service.addShape(rectShape);
          m_barShapes.add(rectShape);

          textShape = new TextShape(m_service.getChartFactory());
          m_service.addShape(textShape);
          textShape.setAutoGrowWidth(true);
          m_textShapes.add(textShape);
        }
      }
      else if (shapesCount > _count) {
        for (int i = _count; i < shapesCount; i++) {
          m_service.removeShape((Shape)m_barShapes.elementAt(i));
          m_service.removeShape((Shape)m_textShapes.elementAt(i));
        }
        m_barShapes.setSize(_count);
        m_textShapes.setSize(_count);
      }
    }

    /**
     * Takes 10% of the height (vertical) or width (horizontal) as the label band and removes it
     * from the bar area. Empty data fails in calculateMax before the division by dataCount; the
     * integer division truncates, so a few units may be left unused at the end.
     */
    void refresh(Point _position, Size _size, double[] _data) throws Exception {
      System.out.println("refreshing marginal plot");
      int dataCount = _data.length;
      ensureShapes(dataCount);
      // reserve a margin for the labels above (vertical) or beside (horizontal) the bars
      if (m_vertical) {
        m_textHeight = new Double(_size.Height * TEXT_MARGIN).intValue();
        m_position = new Point(_position.X, m_textHeight + _position.Y);
        m_size = new Size(_size.Width, _size.Height - m_textHeight);
      }
      else {
        m_textHeight = new Double(_size.Width * TEXT_MARGIN).intValue();
        m_position = _position;
        m_size = new Size(_size.Width - m_textHeight, _size.Height);
      }

      m_maxValue = calculateMax(_data);
      m_barWidth =  m_vertical ? m_size.Width / dataCount : m_size.Height / dataCount;

      for (int i = 0; i < dataCount; i++) {
        updateBar(i,  _data[i]);
      }
    }

    /**
     * Vertical bars grow upward from the bottom of the area, with their label just above the bar
     * top. Horizontal bars start at the left edge and stack downward by index, with their label
     * vertically centred on the bar.
     */
    private void updateBar(int _index, double _data) throws Exception {
      int top = convertLogical2Visual(_data);
      RectangleShape barShape = (RectangleShape)m_barShapes.elementAt(_index);
      TextShape textShape = (TextShape)m_textShapes.elementAt(_index);
      Size barSize = new Size();
      Point barPos = new Point();
      Size textSize = new Size();
      Point textPos = new Point();

      if (m_vertical) {
        barSize.Height = top;
        barSize.Width = m_barWidth;
        barPos.X = m_position.X + m_barWidth * _index;
        barPos.Y = m_position.Y + m_size.Height - top;
        textSize.Height = m_textHeight;
        textSize.Width = barSize.Width;
        textPos.X = barPos.X + barSize.Width / 2 - textSize.Width / 2;
        textPos.Y = barPos.Y - textSize.Height;
      } else {
        barSize.Height = m_barWidth;
        barSize.Width = top;
        barPos.X = m_position.X;
        barPos.Y = m_position.Y + m_barWidth * _index;
        textSize.Height = barSize.Height;
        textSize.Width = m_textHeight;
        textPos.X = barPos.X;
        textPos.Y = barPos.Y + barSize.Height / 2 - textSize.Height / 2;
      }

      barShape.setPosition(barPos);
      barShape.setSize(barSize);
      textShape.setPosition(textPos);
    }
  }


  /**
   * Only a call with false acts, and only once. It moves the diagram down by 15% of the chart
   * height and scales it to 85%. For example, an 8000 by 6000 area at y 0 gives a diagram at about
   * y 900 of size about 6800 by 5100; init passes true, so the shrink happens on the first
   * refresh.
   */
  private void ensureDiagramSize(boolean _resize) {
    Point position = getPosition();
    Size size = getSize();
    try {
      Point pos = ((XShape)m_xChartDocument.getDiagram()).getPosition();
      Size sz = ((XShape)m_xChartDocument.getDiagram()).getSize();
    } 
    catch(Exception e)
    {
      System.out.println("diagram is null");
    }

    try {
      if (!_resize && m_diagramResize) {
        ((XShape)m_xChartDocument.getDiagram()).setPosition(
                new Point(position.X, 
                   new Double(position.Y + size.Height  * (1 - SIZE_CF)).intValue()));
        ((XShape)m_xChartDocument.getDiagram()).setSize(
                new Size(new Double(size.Width * SIZE_CF).intValue(), 
                  new Double(size.Height * SIZE_CF).intValue()));
        m_diagramResize = false;
      }
    } catch(Exception e)
    {
      System.out.println("does't change size or position property");
    }
  }
  
  protected String getBaseDiagramName() {
    return BASE_DIAGRAM_NAME;
  }
  protected String getDiagramTypeName() {
    return DIAGRAM_TYPE_NAME;
  }

  /**
   * Row 1 of the frequency table supplies the bar lengths; the number of bins comes from the count
   * of non-NaN Y values.
   */
  private double[] getHorizontalBarsData(double[][] _chartData) {
    double[] horizontalData = getYValues(_chartData);
    int horizontalBinsNo = Histogram.calcNumOfBins(horizontalData.length);
    FrequencyTable.calcStepByGroupsNum(horizontalData, horizontalBinsNo);
    double[][] hortFreqTab = 
      FrequencyTable.createFrequencyTable(
                                horizontalData, horizontalBinsNo, false);
    // frequencies in reverse order, so the highest bin is drawn at the top
    double[] result = new double[hortFreqTab[1].length];
    for (int i = 0; i < result.length; i++) {
      result[i] = hortFreqTab[1][hortFreqTab[1].length - 1 -i];
    }
    return result;
  }


  public String getImplementationName() throws com.sun.star.uno.RuntimeException {
    return IMPLEMENTATION_NAME;
  }

  public String getServiceName() throws com.sun.star.uno.RuntimeException {
    return SERVICE_NAME;
  }

  protected String getShapeTypeName() {
    return DIAGRAM_SHAPE_TYPE_NAME;
  }

  public String[] getSupportedServiceNames() throws com.sun.star.uno.RuntimeException {
    return new String[] {SERVICE_NAME, "com.sun.star.chart.Diagram" };
  }

  /**
   * Same binning as the horizontal data, but over the X values, kept in table order so that the
   * first bin is drawn leftmost.
   */
  private double[]  getVerticalBarsData(double[][] _chartData) {
    double[] verticalData = getXValues(_chartData);
    int verticalBinsNo = Histogram.calcNumOfBins(verticalData.length);
    FrequencyTable.calcStepByGroupsNum(verticalData, verticalBinsNo);
    double[][] vertFreqTab = 
      FrequencyTable.createFrequencyTable(verticalData, verticalBinsNo, false);
    return vertFreqTab[1];
  }



  /**
   * Row 0 holds the X values and later rows hold each series; every series cell that differs from
   * the document's not-a-number value contributes its column's X, so one X counts once per series
   * that has a point there.
   */
  private double[] getXValues(double[][] _chartData) {
    Vector xValues = new Vector();
    int index = 0;
    double NaN =  ChartDocumentProtocol.getNotANumber(m_xChartDocument);
    for (int i = 1; i < _chartData.length; i++) {
      for (int j = 0; j < _chartData[0].length; j++) {
        if (_chartData[i][j] != NaN) {
          Double currData = new Double(_chartData[0][j]);
          xValues.add(index, currData);
          index++;
        }
      }
    }
    double[] result = new double[xValues.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = ((Double)xValues.get(i)).doubleValue();
    }
    return result;
  }

  /**
   * Collects distinct Y values as HashMap keys, so the result follows map iteration order and is
   * not sorted.
   */
  private double[] getYUniqueValues(double[][] _chartData) {
    HashMap map = new HashMap();
    double NaN =  ChartDocumentProtocol.getNotANumber(m_xChartDocument);
    for (int i = 1; i < _chartData.length; i++) {
      for (int j = 0; j < _chartData[0].length; j++) {
        Double currData = new Double(_chartData[i][j]);
        if (!map.containsKey(currData) && currData.doubleValue() != NaN) {
          map.put(currData, new Object());
        }
      }
    }
    double[] result = new double[map.size()];
    Iterator values = map.keySet().iterator();
    int i = 0;
    while (values.hasNext()) {
      result[i] =  ((Double)values.next()).doubleValue();
      i++;
    }
    return result;
  }

  /**
   * Gathers every Y value that differs from not-a-number, series by series, for the Y marginal
   * histogram.
   */
  private double[] getYValues(double[][] _chartData) {
    Vector yValues = new Vector();
    int index = 0;
    double NaN =  ChartDocumentProtocol.getNotANumber(m_xChartDocument);
    for (int i = 1; i < _chartData.length; i++) {
      for (int j = 0; j < _chartData[0].length; j++) {
        Double currData = new Double(_chartData[i][j]);
        if (currData.doubleValue() != NaN) {
          yValues.add(index, currData);
          index++;
        }
      }
    }
    double[] result = new double[yValues.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = ((Double)yValues.get(i)).doubleValue();
    }
    return result;
  }

  protected void init() {
    ensureDiagramSize(true);
    m_verticalBar = new BarMargin(this, true);
    m_horizontalBar = new BarMargin(this, false);
  }

  /**
   * The plot rectangle takes its top-left corner from the Y axis shape, its width from the X axis
   * and its height from the Y axis. For example, a corner at (1000,2000) and size 6000x4000 put
   * the top strip at y ≈ 1400, with height ≈ 600 and width 6000, and the right strip at x 7000,
   * with width ≈ 900 and height 4000.
   */
  public synchronized void refresh() throws com.sun.star.uno.RuntimeException {
    try {

      System.out.println("in refresh");
      ensureDiagramSize(false);
      XShape xshape =
          UnoRuntime.queryInterface(XShape.class, getXAxis());
      XShape yshape =
          UnoRuntime.queryInterface(XShape.class, getYAxis());
      Point pos = yshape.getPosition();
      Size size = new Size(xshape.getSize().Width, yshape.getSize().Height);

      Point verticalPos = new Point();
      verticalPos.X = pos.X;
      verticalPos.Y =
          new Double(pos.Y - (size.Height * SIZE_CF_INV - size.Height)).
          intValue();
      Size verticalSize = new Size();
      verticalSize.Width = size.Width;
      verticalSize.Height =
          new Double(size.Height  * SIZE_CF_INV - size.Height).intValue();

      Point horizontalPos = new Point(pos.X + size.Width, pos.Y);
      Size horizontalSize = new Size();
      horizontalSize.Width =
          new Double(size.Width  * SIZE_CF_INV - size.Width).intValue();
      horizontalSize.Height = size.Height;

      // The data is rotated so that row 0 holds the X values and each following row holds one
      // series, the layout that getXValues and getYValues index.
      double[][] chartData =
          FormatArrayUtils.rotateMatrix(ChartDocumentProtocol.
                                        getChartData(m_xChartDocument));

      double[] verticalBarsData = getVerticalBarsData(chartData);
      double[] horizontalBarsData = getHorizontalBarsData(chartData);

      m_verticalBar.refresh(verticalPos, verticalSize, verticalBarsData);
      m_horizontalBar.refresh(horizontalPos, horizontalSize,
                              horizontalBarsData);
    } catch (Exception ex) {
      // Any failure in layout, data access or shape creation is rethrown as a UNO
      // RuntimeException; bars that were already updated keep their new geometry.
      throw new com.sun.star.uno.RuntimeException("Marginalplot refresh fault", ex);
    }
  }

}
