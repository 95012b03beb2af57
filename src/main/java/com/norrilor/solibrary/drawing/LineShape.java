/*
 * Wraps an office drawing line shape that Shape creates from its service name. Its color, width
 * and style are read and written through the shape's property set, and its text through
 * XTextRange. Each accessor queries the property set again rather than caching it.
 */
package com.norrilor.solibrary.drawing;

import com.sun.star.beans.XPropertySet;
import com.sun.star.drawing.LineStyle;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.text.XTextRange;
import com.sun.star.uno.UnoRuntime;

public class LineShape extends Shape {
  private final static String PROP_LINE_COLOR = "LineColor";

  private final static String PROP_LINE_WIDTH = "LineWidth";

  private final static String PROP_LINE_STYLE = "LineStyle";

  public LineShape(XMultiServiceFactory _factory) throws com.sun.star.uno.Exception {
    super(_factory, "com.sun.star.drawing.LineShape");
  }


  /**
   * @return color of Line.
   */
  public int getLineColor() throws com.sun.star.uno.Exception {
    XPropertySet propSet = getPropertySet();
    // The cast requires LineColor to come back as an Integer, and a value of any other type throws
    // ClassCastException.
    Integer value = (Integer) propSet.getPropertyValue(PROP_LINE_COLOR);
    return value.intValue();
  }


  /**
   * @return line style.
   */
  public LineStyle getLineStyle() throws com.sun.star.uno.Exception {
    XPropertySet propSet = getPropertySet();

    return (LineStyle) propSet.getPropertyValue(PROP_LINE_STYLE);
  }


  /**
   * @return line width.
   */
  public int getLineWidth() throws com.sun.star.uno.Exception {
    XPropertySet propSet = getPropertySet();

    Integer value = (Integer) propSet.getPropertyValue(PROP_LINE_WIDTH);
    return value.intValue();
  }


  /**
   * @param _value line color.
   */
  public void setLineColor(int _value) throws com.sun.star.uno.Exception {
    XPropertySet propSet = getPropertySet();

    // The value is boxed because setPropertyValue takes an Object.
    propSet.setPropertyValue(PROP_LINE_COLOR, new Integer(_value));
  }


  /**
   * @param _value line style.
   */
  public void setLineStyle(LineStyle _value) throws com.sun.star.uno.Exception {
    XPropertySet propSet = getPropertySet();
    propSet.setPropertyValue(PROP_LINE_STYLE, _value);
  }


  /**
   * @param _value line width.
   *
   */
  public void setLineWidth(int _value) throws com.sun.star.uno.Exception {
    XPropertySet propSet = getPropertySet();
    propSet.setPropertyValue(PROP_LINE_WIDTH, new Integer(_value));
  }

  
  
  public void setText(String _text)  {
  	// If the shape does not offer XTextRange, queryInterface returns null and setString throws a
  	// NullPointerException.
  	XTextRange range =
        UnoRuntime.queryInterface(XTextRange.class, getXShape() );
    range.setString(_text);
	    
  }
  

}
