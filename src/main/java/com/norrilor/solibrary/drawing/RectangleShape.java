package com.norrilor.solibrary.drawing;

import com.sun.star.lang.XMultiServiceFactory;

/**
 * A shape in a chart document representing a rectangle.
 *
 */
public class RectangleShape extends Shape {

  /**
   * Constructs the shape using the given factory.
   *
   * @param _factory factory used to instantiate the shape.
   * @throws java.lang.Exception when any error occurs.
   */
  public RectangleShape(XMultiServiceFactory _factory) throws java.lang.Exception {
    // Only the service name differs from the other shape classes. All behaviour comes from Shape.
    super(_factory, "com.sun.star.drawing.RectangleShape");
  }
}
