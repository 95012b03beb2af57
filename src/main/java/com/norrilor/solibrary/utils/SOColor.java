/*
 * Packs red, green and blue values into one 0xRRGGBB number and names a set of colours built that
 * way.
 */
package com.norrilor.solibrary.utils;

import java.awt.Color;

public class SOColor{        
    
    /**
     * Each component takes one byte, so (130, 70, 50) gives 8519680 + 17920 + 50 = 8537650.
     * Components must lie in 0 to 255, or they spill into the neighbouring byte. The sum is
     * computed in int and then widened to long.
     */
    public static long getSoColor(int _red, int _green, int _blue)
    {
        return (_red << 16) + (_green << 8) + _blue;
    }
    
    public static long getSoColor(Color _color)
    {
        return getSoColor(_color.getRed(), _color.getGreen(), _color.getBlue());
    }
    
    public static Color colors = new Color(0);
    public static final long LIGHT_GREY_COLOR = getSoColor(Color.lightGray);
    public static final long BLACK_COLOR = getSoColor(0, 0, 0);
    public static final long WHITE_COLOR = getSoColor(Color.white);
    public static final long RED_COLOR = getSoColor(190, 0, 0);
    public static final long BLUE_COLOR = getSoColor(Color.blue);
    public static final long DARK_BLUE_COLOR = getSoColor(0, 0, 130);
    public static final long GREEN_COLOR = getSoColor(Color.green);
    public static final long BROWN_COLOR = getSoColor(130, 70, 50);
    public static final long DARK_SLATE_GREY_COLOR = getSoColor(64, 128, 128);
    public static final long BRIGHT_PINK_COLOR = getSoColor(255, 43, 218);
}
