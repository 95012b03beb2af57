/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.OverlayLayout2 (not served by any registry),
 * written from its callers: the children are stacked, each sized to the container.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

public class OverlayLayout2 implements LayoutManager2 {

	public void addLayoutComponent(Component comp, Object constraints) {
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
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

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	public void invalidateLayout(Container parent) {
	}
}
