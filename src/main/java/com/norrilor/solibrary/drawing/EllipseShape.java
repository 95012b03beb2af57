package com.norrilor.solibrary.drawing;

import com.norrilor.solibrary.chartservice.SeriesInfo;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.XMultiServiceFactory;

/**
 * A shape in a chart document representing an ellipse.
 *
 */
public class EllipseShape extends Shape {
  private final static String PROP_LINE_COLOR = "LineColor";

  private final static String PROP_FILL_COLOR = "FillColor";


  public EllipseShape(XMultiServiceFactory _factory) throws java.lang.Exception {
    super(_factory, "com.sun.star.drawing.EllipseShape");
  }


  /**
   * Returns the height of representative dots for this shape.
   *
   * @param axisXInfo x axis information of the chart.
   * @param axisYInfo y axis information of the chart.
   * @return height of the shape to represent.
   */
  public static int getDefaultDotHeight(SeriesInfo axisXInfo, SeriesInfo axisYInfo) {
     int yLen =  axisYInfo.getLength();
     int xLen = axisXInfo.getLength();
     // Two percent of the shorter axis, truncated. Axes of 800 and 600 give 12, and a shorter axis
     // under 50 gives 0.
     int height = Math.min(xLen, yLen);
     height = (int) (height * 0.02);
     return height;
   }


  /**
   * Sets both the line and the fill color of this shape.
   *
   * @param _color color of the shape.
   */
  public void setShapeColor(int _color) throws java.lang.Exception {
    XPropertySet propSet = getPropertySet();

    // Outline and fill share one color so the dot is drawn solid.
    propSet.setPropertyValue(PROP_LINE_COLOR, new Integer(_color));
    propSet.setPropertyValue(PROP_FILL_COLOR, new Integer(_color));
  }

}
