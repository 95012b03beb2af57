package com.norrilor.solibrary.drawing;

import com.sun.star.lang.XMultiServiceFactory;

/**
 * A shape in a chart document representing an area.
 *
 */
public class AreaShape extends Shape {

  
	/**
	 * Creates an area shape. Creating it does not place it in any document.
	 */
	public AreaShape(XMultiServiceFactory _factory) throws java.lang.Exception {
		super(_factory, "com.sun.star.drawing.AreaShape");
	}

}
