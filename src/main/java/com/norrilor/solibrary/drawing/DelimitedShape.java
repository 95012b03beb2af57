package com.norrilor.solibrary.drawing;

import com.norrilor.solibrary.chartservice.SOChartService;
import com.norrilor.solibrary.chartservice.SeriesInfo;
import com.norrilor.solibrary.protocols.ChartDiagramProtocol;
import com.norrilor.solibrary.protocols.DrawingProtocol;
import com.norrilor.solibrary.utils.SOColor;
import com.sun.star.chart.XAxisXSupplier;
import com.sun.star.chart.XAxisYSupplier;
import com.sun.star.chart.XChartDocument;
import com.sun.star.chart.XDiagram;
import com.sun.star.drawing.XShape;
import com.sun.star.lang.XMultiServiceFactory;

/**
 * An average point with its confidence range.
 *
 */
public class DelimitedShape {
  /**
   * Draws an average dot, optional confidence lines running from it, short delimiter bars at
   * finite confidence ends, and an optional external dot. Any value equal to Double.MIN_VALUE
   * counts as not set and gets no shape.
   */
  private XMultiServiceFactory m_MSF = null;
  private XChartDocument m_xChartDocument;
  private double m_avg = Double.MIN_VALUE;
  private double m_externalPoint = Double.MIN_VALUE;
  private EllipseShape m_ellipseAvg = null;
  private LineShape m_lineHighConfidence = null;
  private LineShape m_lineLowConfidence = null;
  private LineShape m_lineHighDelimiter = null;
  private LineShape m_lineLowDelimiter = null;
  private EllipseShape m_ellipseExternal;
  private double m_highConfidence = Double.MIN_VALUE;
  private double m_lowConfidence = Double.MIN_VALUE;
  private double m_highDelimiter = Double.MIN_VALUE;
  private double m_lowDelimiter = Double.MIN_VALUE;
  /**
   * When true, values run along the Y axis and the alignment position along X. When false, the two
   * swap.
   */
  private boolean m_vertical = false;
  private double m_alignPos;


  /**
   * Constructs delimited shape.
   *
   * @param _factory factory used to instantiate shapes.
   * @param _basePoint average value.
   * @param _highDelimiter high confidence value.
   * @param _lowDelimiter low confidence value.
   * @param _vertical whether the shapes are laid out vertically.
   */
  public DelimitedShape(XMultiServiceFactory _factory, double _basePoint,
      double _highDelimiter, double _lowDelimiter, boolean _vertical) {
    m_MSF = _factory;
    m_avg = _basePoint;
    setHighConfidence(new Double(_highDelimiter));
    setLowConfidence(new Double(_lowDelimiter));
    this.m_vertical = _vertical;
  }


  /**
   * Constructs delimited shape.
   *
   * @param _factory factory used to instantiate shapes.
   * @param _vertical whether the shapes are laid out vertically.
   */
  public DelimitedShape(XMultiServiceFactory _factory, boolean _vertical) {
    m_MSF = _factory;
    this.m_vertical = _vertical;
  }


  /**
   *  Create the ellipse shape if necessary.
   */
  private EllipseShape ensureShape(double _value, EllipseShape _shape, long _color) throws Exception {

    // Keeps a shape in step with its value. A set value without a shape gets a new one added to
    // the chart, and an unset value with a shape has it removed. The caller must store the
    // returned reference.
    if (_value != Double.MIN_VALUE && _shape == null) {
      // need a new one
      _shape =  new EllipseShape(m_MSF);
      _shape.setShapeColor((int) _color);
      DrawingProtocol.addShape(_shape, m_xChartDocument);
    }
    else if (_value == Double.MIN_VALUE && _shape != null) {
      // get rid of the current one
      removeShape(_shape);
      _shape = null;
    }
    return _shape;
  }


  /**
   * Create the line shape if necessary.
   */
  private LineShape ensureShape(double _value, LineShape _shape, long _color) throws Exception {
    if (_value != Double.MIN_VALUE && _shape == null) {
      // need a new one
      _shape =  new LineShape(m_MSF);
      _shape.setLineColor((int) _color);
      DrawingProtocol.addShape(_shape, m_xChartDocument);
    }
    else if (_value == Double.MIN_VALUE && _shape != null) {
      // get rid of the current one
      removeShape(_shape);
      _shape = null;
    }
    return _shape;
  }


  /**
   * Checks if all necessary shapes are created, if not creates them.
   */
  private void ensureShapes() throws Exception {
    // m_xChartDocument must already be set, since new shapes are added to it and old ones removed
    // from it.
    m_lineLowConfidence = ensureShape(m_lowConfidence, m_lineLowConfidence, SOColor.RED_COLOR);
    m_lineHighConfidence = ensureShape(m_highConfidence, m_lineHighConfidence, SOColor.RED_COLOR);
    m_lineLowDelimiter = ensureShape(m_lowDelimiter, m_lineLowDelimiter, SOColor.RED_COLOR);
    m_lineHighDelimiter = ensureShape(m_highDelimiter,m_lineHighDelimiter, SOColor.RED_COLOR);
    m_ellipseAvg = ensureShape(m_avg, m_ellipseAvg, SOColor.RED_COLOR);
    m_ellipseExternal = ensureShape(m_externalPoint, m_ellipseExternal,  SOColor.BLUE_COLOR);
  }


  /**
   * Returns average value.
   */
  public Double getAvg() {
    return new Double(m_avg);
  }


  /**
   * Returns external point value.
   */
  public Double getExternalPoint() {
    return new Double(m_externalPoint);
  }


  /**
   * Returns high confidence value.
   */
  public Double getHighConfidence() {
    return new Double(m_highConfidence);
  }


  /**
   * Returns low confidence value.
   */
  public Double getLowConfidence() {
    return new Double(m_lowConfidence);
  }


  /**
   * Gets X axis shape for the given diagram.
   */
  private XShape getXAxis(XDiagram _xDiagram) {
    XAxisXSupplier xaxisSupp = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
    return DrawingProtocol.getXShape(xaxisSupp.getXAxis());
  }


  /**
   * Gets X axis shape information for the given diagram.
   */
  private SeriesInfo getXAxisInfo(XDiagram _xDiagram) {
    XAxisXSupplier xaxisSupp = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
    XShape xshape = DrawingProtocol.getXShape(xaxisSupp.getXAxis());
    return SOChartService.getSeriesInfo(xshape, false);
  }


  /**
   * Gets Y axis shape for the given diagram.
   */
  private XShape getYAxis(XDiagram _xDiagram) {
    XAxisYSupplier yaxisSupp = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
    return DrawingProtocol.getXShape(yaxisSupp.getYAxis());
  }


  /**
   * Gets Y axis shape information for the given diagram.
   */
  private SeriesInfo getYAxisInfo(XDiagram _xDiagram) {
    XAxisYSupplier yaxisSupp = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
    XShape yshape = DrawingProtocol.getXShape(yaxisSupp.getYAxis());
    return SOChartService.getSeriesInfo(yshape, true);
  }


  /**
   * Reflects to the chart the new values.
   *
   * @param _xChartDoc chart document.
   * @param _alignPos alignment position value.
   */
  public void refresh(XChartDocument _xChartDoc, double _alignPos) throws com.sun.star.uno.RuntimeException {
    // The document is stored first because ensureShapes adds and removes shapes in it.
    m_xChartDocument = _xChartDoc;
    m_alignPos = _alignPos;

    try {
      ensureShapes();
      // Confidence and delimiter lines are placed only relative to an average dot. Each delimiter
      // is placed only when its confidence line exists.
      if (m_ellipseAvg != null) {
        updateEllipse(m_avg, m_ellipseAvg);
        // only bother if we have an ellipse
        if (m_lineHighConfidence != null) {
          updateConfidenceLine(m_highConfidence, m_lineHighConfidence);
          if (m_lineHighDelimiter != null) {
            updateDelimiterLine(m_highDelimiter, m_lineHighDelimiter);
          }
        }
        if (m_lineLowConfidence != null) {
          updateConfidenceLine(m_lowConfidence, m_lineLowConfidence);
          if (m_lineLowDelimiter != null) {
            updateDelimiterLine(m_lowDelimiter, m_lineLowDelimiter);
          }
        }
      }
      if (m_ellipseExternal !=  null)
        updateEllipse(m_externalPoint, m_ellipseExternal);
    }
    catch (Exception ex) {
      throw new com.sun.star.uno.RuntimeException("DelimiterShape refresh fault ", ex);
    }
  }


  /**
   * Removes the given shape.
   */
  private void removeShape(Shape _shape) {
    DrawingProtocol.removeShape(_shape, m_xChartDocument);
  }


  /**
   * Sets average value.
   */
  public void setAvg(Double _value) {
    m_avg = _value.doubleValue();
  }


  /**
   * Sets external point.
   */
  public void setExternalPoint(Double _value) {
    m_externalPoint = _value.doubleValue();
  }


  /**
   * Sets high confidence point.
   */
  public void setHighConfidence(Double _value) {
    m_highConfidence = _value.doubleValue();

    // An unbounded confidence gets no end bar. Its delimiter is set to unset so that its line is
    // removed, while the confidence line runs to the axis end.
    if (m_highConfidence == Double.POSITIVE_INFINITY)
      m_highDelimiter = Double.MIN_VALUE;
    else
      m_highDelimiter = _value.doubleValue();
  }


  /**
   * Sets low confidence value.
   */
  public void setLowConfidence(Double _value) {
    m_lowConfidence = _value.doubleValue();

    // As for the high side: negative infinity removes the bar and stretches the line to the axis
    // start.
    if (m_lowConfidence == Double.NEGATIVE_INFINITY)
      m_lowDelimiter = Double.MIN_VALUE;
    else
     m_lowDelimiter = _value.doubleValue();
  }


  /**
   * Positions a line shape for a confidence value on the association line.
   * The line extends from the specific confidence value to the average value.
   */
  private void updateConfidenceLine(double _value, LineShape _line) throws com.norrilor.solibrary.chart.exceptions.InvalidInputException,
      com.sun.star.beans.PropertyVetoException {
    XDiagram xDiagram = m_xChartDocument.getDiagram();
    XShape xshape = getXAxis(xDiagram);
    XShape yshape = getYAxis(xDiagram);

    SeriesInfo axisXInfo = getXAxisInfo(xDiagram);
    SeriesInfo axisYInfo = getYAxisInfo(xDiagram);

    if (m_vertical) {
      // Setting line vertically.
      int yStartPosLine = 0;
      
      // Infinite values map to the ends of the Y axis shape. Positive infinity goes to its top
      // edge, negative infinity to its bottom edge (Y plus height).
      if (_value == Double.POSITIVE_INFINITY)
        yStartPosLine = yshape.getPosition().Y;
      else if (_value == Double.NEGATIVE_INFINITY)
        yStartPosLine = yshape.getPosition().Y + yshape.getSize().Height;
      else
        yStartPosLine = SOChartService.convertLogical2Visual(yshape, _value, true);

        
      
      int alignVisualPos = SOChartService.convertLogical2Visual(xshape, m_alignPos, false);
      // The line is offset from the alignment position by half a dot height, e.g. 6 for a dot
      // height of 12.
      int xStartPosLine = alignVisualPos + new Double(EllipseShape.getDefaultDotHeight(axisXInfo, axisYInfo)/2).intValue();
      int yEndPosLine = SOChartService.convertLogical2Visual(yshape, m_avg, true);
      // The height is signed, end minus start. With the average at 500 and the value at 300 it is
      // 200. A value on the other side of the average gives a negative height.
      int lineHeight = yEndPosLine - yStartPosLine;
      _line.setPosition(new com.sun.star.awt.Point(xStartPosLine, yStartPosLine));
      _line.setSize(new com.sun.star.awt.Size(1, lineHeight));
    }
    else {
      // Setting line horizontally.
      int xStartPosLine = 0;
      
      // Positive infinity maps to the right end of the X axis shape, negative infinity to its left
      // end.
      if (_value == Double.POSITIVE_INFINITY)
        xStartPosLine = xshape.getPosition().X + xshape.getSize().Width;
      else if (_value == Double.NEGATIVE_INFINITY)
        xStartPosLine = xshape.getPosition().X;
      else
        xStartPosLine = SOChartService.convertLogical2Visual(xshape, _value, false);
        
      int alignVisualPos = SOChartService.convertLogical2Visual(yshape, m_alignPos, true);
      int yStartPosLine = alignVisualPos +
          (new Double(EllipseShape.getDefaultDotHeight(axisXInfo, axisYInfo)/2).intValue());
      int xEndPosLine = SOChartService.convertLogical2Visual(xshape, m_avg, false);
      // The width is signed, from the value to the average.
      int lineWidth = xEndPosLine - xStartPosLine;
      _line.setPosition(new com.sun.star.awt.Point(xStartPosLine, yStartPosLine));
      _line.setSize(new com.sun.star.awt.Size(lineWidth, 1));
    }
  }


  /**
   * Positions a delimiter line at the given value, across the
   * alignment position.
   */
  private void updateDelimiterLine(double _value, LineShape _line) throws com.norrilor.solibrary.chart.exceptions.InvalidInputException,
      com.sun.star.beans.PropertyVetoException {
    XDiagram xDiagram = m_xChartDocument.getDiagram();
    XShape xshape = getXAxis(xDiagram);
    XShape yshape = getYAxis(xDiagram);

    SeriesInfo axisXInfo = getXAxisInfo(xDiagram);
    SeriesInfo axisYInfo = getYAxisInfo(xDiagram);

    // The bar is four dot heights long and starts 1.5 dot heights before the alignment position,
    // so its middle falls half a dot past it, where the confidence line runs. With a dot height of
    // 12 it starts at -18, is 48 long and has its middle at +6.
    int lineLength = new Double(EllipseShape.getDefaultDotHeight(axisXInfo, axisYInfo)*4).intValue();
    int xStartPosLine;
    int yStartPosLine;

    if (m_vertical) {
      yStartPosLine = SOChartService.convertLogical2Visual(yshape, _value, true);
      int alignVisualPos = SOChartService.convertLogical2Visual(xshape, m_alignPos, false);
      xStartPosLine = alignVisualPos -
          (new Double(EllipseShape.getDefaultDotHeight(axisXInfo, axisYInfo)*1.5).intValue());
      // A horizontal bar crosses the vertical confidence line.
      _line.setSize(new com.sun.star.awt.Size(lineLength, 1));
    }
    else {
      xStartPosLine = SOChartService.convertLogical2Visual(xshape, _value, false);
      int alignVisualPos = SOChartService.convertLogical2Visual(yshape, m_alignPos, true);
      yStartPosLine = alignVisualPos -
          (new Double(EllipseShape.getDefaultDotHeight(axisXInfo, axisYInfo)*1.5).intValue());
      // A vertical bar crosses the horizontal confidence line.
      _line.setSize(new com.sun.star.awt.Size(1, lineLength));
    }

    _line.setPosition(new com.sun.star.awt.Point(xStartPosLine, yStartPosLine));
  }


  /**
   * Sizes and positions the ellipse shape representing the given value.
   */
  private void updateEllipse(double _value, EllipseShape _ellipse) throws com.norrilor.solibrary.chart.exceptions.InvalidInputException,
      com.sun.star.beans.PropertyVetoException {
    XDiagram xDiagram = m_xChartDocument.getDiagram();
    XShape xshape = getXAxis(xDiagram);
    XShape yshape = getYAxis(xDiagram);

    SeriesInfo axisXInfo = getXAxisInfo(xDiagram);
    SeriesInfo axisYInfo = getYAxisInfo(xDiagram);

    // update the ellipse
    int height = EllipseShape.getDefaultDotHeight(axisXInfo, axisYInfo);
    // The dot has a square bounding box sized from the shorter axis.
    _ellipse.setSize(new com.sun.star.awt.Size(height, height));

    // Arguments are the X value then the Y value, so the alignment position and the value swap
    // with orientation.
    if (m_vertical)
      _ellipse.setPosition(SOChartService.convertLogical2Visual(xshape, yshape, m_alignPos, _value));
    else
      _ellipse.setPosition(SOChartService.convertLogical2Visual(xshape, yshape, _value, m_alignPos));
  }
}
