/*
 * Draws a bar-diagram histogram with a confidence marker and optional vertical limit lines for UCL
 * and LCL. Each setter stores its value, either in the DelimitedShape or in m_UCL/m_LCL, and then
 * calls refresh. refresh creates or removes the shapes to match the stored values, places the
 * confidence shape below the Y axis minimum, and positions each limit line at its X value. init
 * must run before any accessor, because it creates m_confidenceShape.
 */
package com.norrilor.solibrary.chartservice;

import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.norrilor.solibrary.drawing.DelimitedShape;
import com.norrilor.solibrary.drawing.EllipseShape;
import com.norrilor.solibrary.drawing.LineShape;
import com.norrilor.solibrary.protocols.DrawingProtocol;
import com.norrilor.solibrary.utils.SOColor;
import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.drawing.XShape;

public class HistogramService extends SOChartService {

  public final static String SERVICE_NAME =
      "com.norrilor.solibrary.Histogram";
  public final static String IMPLEMENTATION_NAME =
      "com.norrilor.solibrary.HistogramImpl";

  private static final String  BASE_DIAGRAM_NAME =
      "com.sun.star.chart.BarDiagram";
  private static final String  DIAGRAM_TYPE_NAME =
      "com.norrilor.solibrary.chart.HistogramDiagram";
  private static final String  DIAGRAM_SHAPE_TYPE_NAME =
      "com.norrilor.solibrary.chart.HistogramDiagramShape";

  /**
   * Holds Ho, the average and both confidence bounds, so those six accessors read and write this
   * shape rather than fields of the service.
   */
  private DelimitedShape m_confidenceShape;
  /**
   * Double.MIN_VALUE is the smallest positive double, not the most negative one, so a limit of 0
   * or a negative limit still counts as set.
   */
  private double m_UCL = Double.MIN_VALUE;
  private double m_LCL = Double.MIN_VALUE;

  private  LineShape m_lineUCL = null;
  private  LineShape m_lineLCL = null;

  // Double.MIN_VALUE marks an unset limit: the line is created when set and removed when unset
  private LineShape  ensureShape(double _value, LineShape _shape, long _color) 
                                                                throws Exception {
    // When the value is set and the shape already exists, the same shape is returned unchanged, so
    // callers must always assign the result back to their field.
    if (_value != Double.MIN_VALUE && _shape == null) {
      _shape = new LineShape(getChartFactory());
      _shape.setLineColor((int)_color);
      addShape(_shape);
    }
    else if (_value == Double.MIN_VALUE && _shape != null) {
      removeShape(_shape);
      _shape = null;
    }
    return _shape;
  }

  /**
   * The confidence shape is only created here if it is still null, so repeated refreshes reuse it;
   * both limit lines share one colour.
   */
  private void ensureShapes() throws Exception {
    if (m_confidenceShape == null)
      m_confidenceShape = new DelimitedShape(getChartFactory(), false);
    m_lineUCL = ensureShape(m_UCL, m_lineUCL, SOColor.BRIGHT_PINK_COLOR);
    m_lineLCL = ensureShape(m_LCL, m_lineLCL, SOColor.BRIGHT_PINK_COLOR);
  }

  /**
   * Gives a logical Y value 1.5 axis steps below the Y axis minimum, for example min 0 and step 10
   * give -15, so the confidence shape sits under the bars.
   */
  private double getAligningYPos() throws Exception {
    XShape yshape = DrawingProtocol.getXShape(getYAxis());
    SeriesInfo axisYInfo = getSeriesInfo(yshape, true);
    double min = axisYInfo.getMinValue();
    double step = axisYInfo.getStepValue();
    double yPos = min - 1.5 * step;
    return yPos;
  }

  /**
   * m_confidenceShape is created by init, so this and the other confidence accessors need no prior
   * refresh.
   */
  public Double getAvg() {
    return m_confidenceShape.getAvg();
  }

  protected String getBaseDiagramName() {
    return BASE_DIAGRAM_NAME;
  }
  protected String getDiagramTypeName() {
    return DIAGRAM_TYPE_NAME;
  }


  public Double getHighConfidence() {
    return m_confidenceShape.getHighConfidence();
  }

  public Double getHo() {
    return m_confidenceShape.getExternalPoint();
  }

  public String getImplementationName() throws com.sun.star.uno.RuntimeException {
    return IMPLEMENTATION_NAME;
  }

  public Double getLCL() {
    // The raw field is boxed, so an unset limit reads back as Double.MIN_VALUE rather than null.
    return new Double(m_LCL);
  }

  public Double getLowConfidence() {
    return m_confidenceShape.getLowConfidence();
  }

  public String getServiceName() throws com.sun.star.uno.RuntimeException {
    return SERVICE_NAME;
  }

  protected String getShapeTypeName() {
    return DIAGRAM_SHAPE_TYPE_NAME;
  }

  public String[] getSupportedServiceNames() throws com.sun.star.uno.RuntimeException {
    return new String[] { SERVICE_NAME, "com.sun.star.chart.Diagram" };
  }

  public Double getUCL() {
    return new Double(m_UCL);
  }

  /**
   * Registers the six properties that map onto the getter and setter pairs and creates the
   * confidence shape that those accessors dereference.
   */
  protected void init() {
    m_confidenceShape = new DelimitedShape(getChartFactory(), false);
    addProperty("UCL", Double.class);
    addProperty("LCL", Double.class);
    addProperty("Ho", Double.class);
    addProperty("Avg", Double.class);
    addProperty("HighConfidence", Double.class);
    addProperty("LowConfidence", Double.class);
  }

  /**
   * ensureShapes runs first so that the null checks below see lines for exactly the limits that
   * are set; any failure is printed and rethrown as a UNO RuntimeException, and shapes already
   * added stay in the chart.
   */
  public void refresh() throws com.sun.star.uno.RuntimeException {
    
    try {
      ensureShapes();
      updateConfidence(m_confidenceShape);
      if (m_lineUCL != null) updateLine(m_UCL, m_lineUCL);
      if (m_lineLCL != null) updateLine(m_LCL, m_lineLCL);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new com.sun.star.uno.RuntimeException("Histogram refresh fault ", ex);
    }
  }

  public void setAvg(Double _value) {
    m_confidenceShape.setAvg(_value);
    refresh();
  }

  public void setHighConfidence(Double _value) {
    m_confidenceShape.setHighConfidence(_value);
    refresh();
  }

  public void setHo(Double _value) {
    m_confidenceShape.setExternalPoint(_value);
    refresh();
  }

  public void setLCL(Double _value) {
    // _value is unboxed here, so passing null throws a NullPointerException before refresh runs.
    m_LCL = _value;
    refresh();
  }

  public void setLowConfidence(Double _value) {
    m_confidenceShape.setLowConfidence(_value);
    refresh();
  }

  public void setUCL(Double _value) {
    // A value other than Double.MIN_VALUE makes the next refresh create the UCL line if it is
    // missing.
    m_UCL = _value;
    refresh();
  }
  
  private void updateConfidence(DelimitedShape _conf) throws Exception {
    double yPos = getAligningYPos();
    _conf.refresh(getXChartDocument(), yPos);
  }

  private void updateEllipse(double _value, EllipseShape _ellipse) 
                              throws InvalidInputException, PropertyVetoException, Exception {
    XShape xshape = DrawingProtocol.getXShape(getXAxis());
    SeriesInfo axisXInfo = getSeriesInfo(xshape, false);
    XShape yshape = DrawingProtocol.getXShape(getYAxis());
    SeriesInfo axisYInfo = getSeriesInfo(yshape, true);
    EllipseShape.getDefaultDotHeight(axisXInfo, axisYInfo);

    convertLogical2Visual(xshape, _value, false);

  }


  /**
   * Draws a one-unit-wide vertical line that starts 5% down the Y axis and spans the remaining
   * 95%. For example, an axis at 1000 with length 4000 gives a top of 1200, a height of 3800, and
   * an end at 5000.
   */
  private void updateLine(double _value, LineShape _line) throws 
                  InvalidInputException, PropertyVetoException {
    XShape xshape = DrawingProtocol.getXShape(getXAxis());
    SeriesInfo axisXInfo = getSeriesInfo(xshape, false);
    XShape yshape = DrawingProtocol.getXShape(getYAxis());
    SeriesInfo axisYInfo = getSeriesInfo(yshape, true);

    // A limit outside the X axis range is rejected. refresh passes the exception on, and the line
    // keeps its previous placement.
    if (_value < axisXInfo.getMinValue() ||
        _value > axisXInfo.getMaxValue()) {
      throw new InvalidInputException();
    }
    else {
      // Maps the logical limit onto the X axis drawing coordinate, so the line lines up with the
      // bars.
      int xposLine = convertLogical2Visual(xshape, _value, false);

      int yposLine = axisYInfo.getPosition() + 
                new Double(axisYInfo.getLength() * 0.05).intValue();

      int hieghtLine = new Double(axisYInfo.getLength() * 0.95).intValue();

      _line.setPosition(new Point(xposLine, yposLine));

      _line.setSize(new Size(1, hieghtLine));
    }
  }
}
