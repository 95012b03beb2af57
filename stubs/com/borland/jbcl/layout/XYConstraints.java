/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.XYConstraints (not served by any registry),
 * written from its callers: the x, y, width and height of a component in an XYLayout.
 */
package com.borland.jbcl.layout;

public class XYConstraints {
	int x, y, width, height;

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
