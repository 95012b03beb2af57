package com.norrilor.solibrary.drawing;

import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.text.XTextRange;
import com.sun.star.uno.UnoRuntime;

/**
 * A shape in a chart document representing a text area.
 *
 */
public class TextShape extends Shape {

  /**
   * @param _factory factory used to create the shape.
   * @throws java.lang.Exception when an error occures
   */
  public TextShape(XMultiServiceFactory _factory) throws java.lang.Exception {
    super(_factory, "com.sun.star.drawing.TextShape");
  }

  /**
   * @param _value True to grow the width with text, else False
   */
  public void setAutoGrowWidth(boolean _value) throws java.lang.Exception {
    XPropertySet prop = UnoRuntime.queryInterface( XPropertySet.class, getXShape());
    // Lets the box widen to fit its text instead of keeping a fixed width.
    prop.setPropertyValue("TextAutoGrowWidth", new Boolean(_value));
  }

  public void setText(String _text)  {
  	XTextRange range =
        UnoRuntime.queryInterface( XTextRange.class, getXShape() );
    range.setString(_text);
  }



}
