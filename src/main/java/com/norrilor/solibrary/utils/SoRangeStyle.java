/*
 * Holds the formatting wanted for a range of cells: bold, italic and underline flags, text and
 * background colours as packed RGB numbers from SOColor, font height, an SOTableBorder, a number
 * format key, horizontal alignment and a count of decimal places. The class stores values as
 * given, without checks, and returns them through getters. The static presets differ from the
 * default only in their font flags.
 */
package com.norrilor.solibrary.utils;

import com.sun.star.table.CellHoriJustify;

public class SoRangeStyle{

    //members
    private boolean m_bold;
    private boolean m_italic;
    private boolean m_underScore;
    private long m_foreGround;
    private long m_backGround;
    private double m_font;
    private SOTableBorder m_tableBorder;
    private int m_numberFormat;
    private CellHoriJustify m_alignment;
    private int m_decimalPoint;
            
    //static members
    
    public static final CellHoriJustify CENTER_ALIGNMENT = CellHoriJustify.CENTER;
    public static final CellHoriJustify LEFT_ALIGNMENT = CellHoriJustify.LEFT;
    public static final CellHoriJustify RIGHT_ALIGNMENT = CellHoriJustify.RIGHT;
    
    // Number format keys, as a cell's NumberFormat holds them: the built-in "0%", "General" and
    // "@" formats of the document's language (128, 16 and 256 were their NumberFormat types).
    public static final int NUMBER_FORMAT_PERCENT = 10;
    public static final int NUMBER_FORMAT_NUMBER = 0;
    public static final int NUMBER_FORMAT_TEXT = 100;
    
    //using for easy creating of range style
    public static final SoRangeStyle NORMAL = new SoRangeStyle();
    public static final SoRangeStyle BOLD = new SoRangeStyle(true, false, false, 
        SOColor.BLACK_COLOR, SOColor.WHITE_COLOR, 10, SOTableBorder.NO_BORDER, 
        SoRangeStyle.NUMBER_FORMAT_TEXT, SoRangeStyle.LEFT_ALIGNMENT, 2);
    
    public static final SoRangeStyle ITALIC = new SoRangeStyle(false, true, false, 
        SOColor.BLACK_COLOR, SOColor.WHITE_COLOR, 10, SOTableBorder.NO_BORDER, 
        SoRangeStyle.NUMBER_FORMAT_TEXT, SoRangeStyle.LEFT_ALIGNMENT, 2);
    
    public static final SoRangeStyle UNDERSCORE = new SoRangeStyle(false, false, true, 
        SOColor.BLACK_COLOR, SOColor.WHITE_COLOR, 10, SOTableBorder.NO_BORDER, 
        SoRangeStyle.NUMBER_FORMAT_TEXT, SoRangeStyle.LEFT_ALIGNMENT, 2);
    
    
    public static final SoRangeStyle BOLD_UNDERSCORE = new SoRangeStyle(true, false, true, 
        SOColor.BLACK_COLOR, SOColor.WHITE_COLOR, 10, SOTableBorder.NO_BORDER, 
        SoRangeStyle.NUMBER_FORMAT_TEXT, SoRangeStyle.LEFT_ALIGNMENT, 2);
    
    /**
     * Defaults are no font flags, black on white, height 10, no border, text format, left
     * alignment and two decimal places.
     */
    public SoRangeStyle()
    {
        this(false, false, false, SOColor.BLACK_COLOR, SOColor.WHITE_COLOR, 10, 
            SOTableBorder.NO_BORDER, NUMBER_FORMAT_TEXT, LEFT_ALIGNMENT, 2);
    }
    
    public SoRangeStyle(double _font, SOTableBorder _border)
    {
        this(false, false, false, SOColor.BLACK_COLOR, SOColor.WHITE_COLOR, 
            _font, _border, NUMBER_FORMAT_TEXT, LEFT_ALIGNMENT, 2);
    }
    
    /**
     * Copies each field, but the border by reference, so setWidthBorder on the copy's border also
     * changes the original's, while the copy's own setters leave the original as it is.
     */
    public SoRangeStyle(SoRangeStyle _style)
    {
        m_alignment = _style.m_alignment;
        m_backGround = _style.m_backGround;
        m_bold = _style.m_bold;
        m_font = _style.m_font;
        m_foreGround = _style.m_foreGround;
        m_italic = _style.m_italic;
        m_numberFormat = _style.m_numberFormat;
        m_tableBorder = _style.m_tableBorder;
        m_underScore = _style.m_underScore;
        m_decimalPoint = _style.m_decimalPoint;
    }
    
    /**
     * Colours are expected as SOColor.getSoColor values; _font becomes the font height and
     * _numDecimalPoints the decimal count. A null border or alignment is stored as is.
     */
    public SoRangeStyle(boolean _isBold, boolean _isItalic, boolean _isUnderScore,
        long _foreFround, long _backGround, double _font, 
        SOTableBorder _border, int _numberFormat, CellHoriJustify _alignment,
        int _numDecimalPoints)
    {
        m_bold = _isBold;
        m_italic = _isItalic;
        m_underScore = _isUnderScore;
        m_foreGround = _foreFround;
        m_backGround = _backGround;
        m_font = _font;
        m_tableBorder = _border;
        m_numberFormat = _numberFormat;
        m_alignment = _alignment;
        m_decimalPoint = _numDecimalPoints;
    }
    
    public CellHoriJustify getAlignment()
    {
        return m_alignment;
    }
    
    public long getBackGround()
    {
        return m_backGround;
    }
    
    public int getDecimalPoint()
    {
        return m_decimalPoint;
    }
    
    public double getFontHeigth()
    {
        return m_font;
    }
    
    public long getForeGround()
    {
        return m_foreGround;
    }
    
    /**
     * Returns the key as set, which is one of the NUMBER_FORMAT constants unless a caller passed
     * another value.
     */
    public int getNumberFormat()
    {
        return m_numberFormat;
    }
    
    public SOTableBorder getTableBorder()
    {
        return m_tableBorder;
    }
    
    public boolean isBold()
    {
        return m_bold;
    }
    
    public boolean isItalic()
    {
        return m_italic;
    }
    
    public boolean isUnderScore()
    {
        return m_underScore;
    }
    
    public void setAlignment(CellHoriJustify _alignment)
    {
        m_alignment = _alignment;
    }
    
    public void setBackGround(long _backGround)
    {
        m_backGround = _backGround;
    }
    
    public void setBold(boolean _isBold)
    {
        m_bold = _isBold;
    }
    
    public void setDecimalPoint(int _numPoint)
    {
        m_decimalPoint = _numPoint;
    }
    
    public void setFontHeigth(double _font)
    {
        m_font = _font;
    }
    
    public void setForeGround(long _foreGround)
    {
        m_foreGround = _foreGround;
    }
    
    public void setItalic(boolean _isItalic)
    {
        m_italic = _isItalic;
    }
    
    public void setNumberFormat(int _numberFormat)
    {
        m_numberFormat = _numberFormat;
    }
    
    /**
     * Stores the reference, so this style shares the border with every other holder, such as the
     * NO_BORDER preset that the defaults use.
     */
    public void setTableBorder(SOTableBorder _border)
    {
        m_tableBorder = _border;
    }
    
    public void setUnderScore(boolean _isUnderScore)
    {
        m_underScore = _isUnderScore;
    }
}
