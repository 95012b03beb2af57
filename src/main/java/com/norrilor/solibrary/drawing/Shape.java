package com.norrilor.solibrary.drawing;

import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.drawing.XShape;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XInterface;

/**
 * A shape in a chart document that supports the desired UNO protocols.
 *
 */
public class Shape {
  protected XShape m_shape;
  protected String m_shapeType;


  /**
   * @param _factory factory used to create the shape.
   * @param _shapeType type of the shape.
   * @throws com.sun.star.uno.Exception when an error occurs.
   */
  protected Shape(XMultiServiceFactory _factory, String _shapeType)
      throws com.sun.star.uno.Exception {
    m_shapeType = _shapeType;
    // Creates the UNO object by service name. Creating it does not place it in any document.
    XInterface xinterface = (XInterface) _factory.createInstance(_shapeType);
    // queryInterface returns null when the created object lacks XShape, and every later call on
    // m_shape then fails.
    m_shape = UnoRuntime.queryInterface(XShape.class, xinterface);
  }


  /**
   * @return position of bounding box.
   */
  public Point getPosition() {
    return m_shape.getPosition();
  }


  /**
   * @return a property set of the shape.
   */
  protected XPropertySet getPropertySet() {
    // The property set is queried on each call rather than stored.
    return UnoRuntime.queryInterface(XPropertySet.class,
        m_shape);
  }


  /**
   * @return size of bounding box.
   */
  public Size getSize() {
    return m_shape.getSize();
  }


  /**
   * @return XShape used internally to implement this shape.
   */
  public XShape getXShape() {
    return m_shape;
  }


  /**
   * @param _point position of bounding box.
   */
  public void setPosition(Point _point) {
    m_shape.setPosition(_point);
  }


  /**
   * @param _size size of bounding box.
   */
  public void setSize(Size _size) throws PropertyVetoException {
    m_shape.setSize(_size);
  }
}
