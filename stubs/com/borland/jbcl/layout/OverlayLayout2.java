/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.OverlayLayout2 (not served by any registry),
 * written from its callers: the children are stacked, each sized to the container.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class OverlayLayout2 extends XYLayout {

	public void addLayoutComponent(Component comp, Object constraints) {
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		for (Component comp : parent.getComponents())
			comp.setBounds(insets.left, insets.top, parent.getWidth() - insets.left - insets.right,
					parent.getHeight() - insets.top - insets.bottom);
	}

	public Dimension preferredLayoutSize(Container parent) {
		Dimension size = new Dimension();
		for (Component comp : parent.getComponents()) {
			Dimension preferred = comp.getPreferredSize();
			size.width = Math.max(size.width, preferred.width);
			size.height = Math.max(size.height, preferred.height);
		}
		Insets insets = parent.getInsets();
		size.width += insets.left + insets.right;
		size.height += insets.top + insets.bottom;
		return size;
	}
}
