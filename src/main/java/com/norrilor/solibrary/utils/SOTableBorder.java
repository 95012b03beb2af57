/*
 * Builds a UNO TableBorder in which every side and inner line is the same single BorderLine, and
 * boolean flags choose which of those lines are valid. The width given at construction or through
 * setWidthBorder goes into that one shared line, so all the enabled lines change width together.
 * The static presets cover common combinations of lines.
 */
package com.norrilor.solibrary.utils;

import com.sun.star.table.BorderLine;
import com.sun.star.table.TableBorder;

public class SOTableBorder{
    
    //Static members
    //using for easy creating table borders
    public static final SOTableBorder LEFT_LINE = new SOTableBorder(2, true, false, false, false, false, false); 
    public static final SOTableBorder RIGHT_LINE = new SOTableBorder(2, false, true, false, false, false, false); 
    public static final SOTableBorder TOP_LINE = new SOTableBorder(2, false, false, false, true, false, false); 
    public static final SOTableBorder BOTTOM_LINE = new SOTableBorder(2, false, false, true, false, false, false); 
    public static final SOTableBorder VERTICAL_LINE = new SOTableBorder(2, false, false, false, false, false, true); 
    public static final SOTableBorder HORIZONTAL_LINE = new SOTableBorder(2, false, false, false, false, true, false);     
    public static final SOTableBorder INNER = new SOTableBorder(2, false, false, false, false, true, true);
    public static final SOTableBorder INNER_OUTER = new SOTableBorder(2, true, true, true, true, true, true ); 
    public static final SOTableBorder OUTER = new SOTableBorder(2, true, true, true, true, false, false); 
    public static final SOTableBorder NO_BORDER = new SOTableBorder(0, false, false, false, false, false, false);         
    
    
    
    private int m_widthBorder; 
    private BorderLine m_border;
    private TableBorder m_tableBorder;
    
    public SOTableBorder()
    {
        this(2, true, true, true, true, false, false);
    }
    
    /**
     * Flags come in the order left, right, bottom, top, horizontal, vertical, and are mapped below
     * into TableBorder's top, bottom, left, right order; TOP_LINE, for example, passes true fourth
     * and so sets only IsTopLineValid.
     */
    public SOTableBorder(int _width, boolean _isLeftLine, boolean _isRightLine,
            boolean _isBottomLine, boolean  _isTopLine, boolean _isHorizontalLine,
            boolean _isVerticalLine)
    {       
        // Colour 0 with only the outer width set gives one plain line. The width is cast to short,
        // so values above 32767 wrap.
        m_border = new BorderLine(0, (short)0, (short)_width, (short)0);           
        // The trailing 0 and false leave the distance unset.
        m_tableBorder = new TableBorder(m_border, _isTopLine,
            m_border, _isBottomLine,
            m_border, _isLeftLine,
            m_border, _isRightLine,
            m_border, _isHorizontalLine,
            m_border, _isVerticalLine,
            (short)0, false);        
        m_widthBorder = _width;                       
    }
    
    /**
     * Makes its own BorderLine and TableBorder with the same width and sides, so setWidthBorder on
     * either object leaves the other as it is.
     */
    public SOTableBorder(SOTableBorder _soTableBorder)
    {
        this(_soTableBorder.m_widthBorder, _soTableBorder.m_tableBorder.IsLeftLineValid,
            _soTableBorder.m_tableBorder.IsRightLineValid, _soTableBorder.m_tableBorder.IsBottomLineValid,
            _soTableBorder.m_tableBorder.IsTopLineValid, _soTableBorder.m_tableBorder.IsHorizontalLineValid,
            _soTableBorder.m_tableBorder.IsVerticalLineValid);
    }
    
    /**
     * Returns the held struct itself, so later setWidthBorder calls show through it.
     */
    public TableBorder getTableBorder()
    {
        return m_tableBorder;
    }
    
    public int getWidthBorder()
    {
        return m_widthBorder;
    }
    
    public void setWidthBorder(int _width)
    {
        m_border.OuterLineWidth = (short)_width;
        m_widthBorder = _width;
    }
}
