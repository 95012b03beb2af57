/*
 * Wraps one office cell range and forwards each formatting, data and geometry request to the
 * static helpers of CellRangeProtocol, acting either on the whole wrapped range or on a sub-range
 * cut from it with getCellRangeByPosition. The style methods break a SoRangeStyle into its ten
 * attributes and apply them one call at a time. The only state is the wrapped range, set in the
 * constructor. Every exception from the helpers is passed up to the caller unchanged.
 */
package com.norrilor.solibrary.spreadsheet;

import com.norrilor.solibrary.protocols.CellRangeProtocol;
import com.norrilor.solibrary.utils.SOTableBorder;
import com.norrilor.solibrary.utils.SoRangeStyle;
import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.table.CellHoriJustify;
import com.sun.star.table.XCellRange;

public class SOCellRange {
	/**
	 * The range that every method acts on; it is assigned only in the constructor, so one
	 * SOCellRange always targets the same cells, and a null range is not checked here.
	 */
	private XCellRange m_xcellRange;

	public SOCellRange(XCellRange _range){
		m_xcellRange = _range;
	}
	
	public void applyAlignment(CellHoriJustify _alignment) throws Exception{
		CellRangeProtocol.setHorizentalAlignment(m_xcellRange, _alignment);
	}
	
	/**
	 * The long colour is narrowed to int by a cast, so only its low 32 bits survive: 0xFF0000L
	 * stays 16711680, while 4294967296L (2 to the 32nd) becomes 0.
	 */
	public void applyBackGround(long _color) throws Exception{
		Integer color = new Integer((int)_color);
		CellRangeProtocol.setBackColor(m_xcellRange, color);
	}
	
	public void applyBold(boolean _isBold) throws Exception{
		CellRangeProtocol.setBold(m_xcellRange, _isBold);
	}
	
	public void applyBorderCell(SOTableBorder _soTableBorder) throws Exception{
		CellRangeProtocol.setBorder(m_xcellRange, _soTableBorder.getTableBorder());
	}
	
	public void applyDecimalPoint(int _points) throws Exception{
		CellRangeProtocol.setDecimalPoints(m_xcellRange, _points);
	}
	
	public void applyFontHeigth(double _font) throws Exception{
		CellRangeProtocol.setFontHeight(m_xcellRange, _font);
	}
	
	public void applyForeGround(long _color) throws Exception{
		Integer color = new Integer((int)_color);
		CellRangeProtocol.setForeColor(m_xcellRange, color);
	}
	
	public void applyItalic(boolean _isItalic) throws Exception{
		CellRangeProtocol.setItalic(m_xcellRange, _isItalic);
	}
	
	public void applyNumberFormat(int _numberFormat) throws Exception{
		CellRangeProtocol.setNumberFormat(m_xcellRange, _numberFormat);
	}
	
	/**
	 * The ten attributes are applied in this fixed order, each through its own helper call; if one
	 * call throws, the attributes before it stay applied and those after it are not set.
	 */
	public void applyStyle(SoRangeStyle _style) throws Exception{
		applyBold(_style.isBold());
		applyItalic(_style.isItalic());
		applyUnderScore(_style.isUnderScore());
		applyForeGround(_style.getForeGround());
		applyBackGround(_style.getBackGround());
		applyFontHeigth(_style.getFontHeigth());
		applyBorderCell(_style.getTableBorder());
		applyNumberFormat(_style.getNumberFormat());
		applyAlignment(_style.getAlignment());
		applyDecimalPoint(_style.getDecimalPoint());
	}

	
	/**
	 * The four positions are column and row offsets relative to the wrapped range, with both
	 * corners inclusive; for example, (0, 0, 1, 2) covers two columns and three rows starting at
	 * the range's top-left cell.
	 */
	public void applySubRangeAlignment(CellHoriJustify _alignment, int _xStart, int _yStart, int _xEnd, int _yEnd) throws Exception{
		XCellRange xSubRange = m_xcellRange.getCellRangeByPosition(_xStart, _yStart, _xEnd, _yEnd);
		CellRangeProtocol.setHorizentalAlignment(xSubRange, _alignment);
	}
	
	/**
	 * The colour is narrowed to int exactly as in applyBackGround before the sub-range is fetched.
	 */
	public void applySubRangeBackGround(long _color, int _xStart, int _yStart, int _xEnd, int _yEnd) throws Exception{
		Integer color = new Integer((int)_color);
		XCellRange xSubRange = m_xcellRange.getCellRangeByPosition(_xStart, _yStart, _xEnd, _yEnd);
		CellRangeProtocol.setBackColor(xSubRange, color);
	}
	
	public void applySubRangeBold(boolean _isBold, int _xStart, int _yStart, int _xEnd, int _yEnd) throws Exception{
		XCellRange xSubRange = m_xcellRange.getCellRangeByPosition(_xStart, _yStart, _xEnd, _yEnd);
		CellRangeProtocol.setBold(xSubRange, _isBold);
	}
	
	public void applySubRangeBorderCell(SOTableBorder _soTableBorder, int _xStart, int _yStart, int _xEnd, int _yEnd) throws Exception{
		XCellRange xSubRange = m_xcellRange.getCellRangeByPosition(_xStart, _yStart, _xEnd, _yEnd);
		CellRangeProtocol.setBorder(xSubRange, _soTableBorder.getTableBorder());
	}
	
	public void applySubRangeDecimalPoint(int _points, int _xStart, int _yStart, int _xEnd, int _yEnd) throws Exception{
		XCellRange xSubRange = m_xcellRange.getCellRangeByPosition(_xStart, _yStart, _xEnd, _yEnd);
		CellRangeProtocol.setDecimalPoints(xSubRange, _points);
	}
	
	public void applySubRangeFontHeigth(double _font, int _xStart, int _yStart, int _xEnd, int _yEnd) throws Exception{
		XCellRange xSubRange = m_xcellRange.getCellRangeByPosition(_xStart, _yStart, _xEnd, _yEnd);
		CellRangeProtocol.setFontHeight(xSubRange, _font);
	}
	
	public void applySubRangeForeGround(long _color, int _xStart, int _yStart, int _xEnd, int _yEnd) throws Exception{
		Integer color = new Integer((int)_color);
		XCellRange xSubRange = m_xcellRange.getCellRangeByPosition(_xStart, _yStart, _xEnd, _yEnd);
		CellRangeProtocol.setForeColor(xSubRange, color);
	}
	
	public void applySubRangeItalic(boolean _isItalic, int _xStart, int _yStart, int _xEnd, int _yEnd) throws Exception{
		XCellRange xSubRange = m_xcellRange.getCellRangeByPosition(_xStart, _yStart, _xEnd, _yEnd);
		CellRangeProtocol.setItalic(xSubRange, _isItalic);
	}
	
	public void applySubRangeNumberFormat(int _numberFormat, int _xStart, int _yStart, int _xEnd, int _yEnd) throws Exception{
		XCellRange xSubRange = m_xcellRange.getCellRangeByPosition(_xStart, _yStart, _xEnd, _yEnd);
		CellRangeProtocol.setNumberFormat(xSubRange, _numberFormat);
	}
	
	/**
	 * This works like applyStyle, but each of the ten calls looks up the same sub-range again
	 * before setting its attribute.
	 */
	public void applySubRangeStyle(SoRangeStyle _style, int _xStart, int _yStart, int _xEnd, int _yEnd) throws Exception{
		applySubRangeBold(_style.isBold(), _xStart, _yStart, _xEnd, _yEnd);
		applySubRangeItalic(_style.isItalic(), _xStart, _yStart, _xEnd, _yEnd);
		applySubRangeUnderScore(_style.isUnderScore(), _xStart, _yStart, _xEnd, _yEnd);
		applySubRangeForeGround(_style.getForeGround(), _xStart, _yStart, _xEnd, _yEnd);
		applySubRangeBackGround(_style.getBackGround(), _xStart, _yStart, _xEnd, _yEnd);
		applySubRangeFontHeigth(_style.getFontHeigth(), _xStart, _yStart, _xEnd, _yEnd);
		applySubRangeBorderCell(_style.getTableBorder(), _xStart, _yStart, _xEnd, _yEnd);
		applySubRangeNumberFormat(_style.getNumberFormat(), _xStart, _yStart, _xEnd, _yEnd);
		applySubRangeAlignment(_style.getAlignment(), _xStart, _yStart, _xEnd, _yEnd);
		applySubRangeDecimalPoint(_style.getDecimalPoint(), _xStart, _yStart, _xEnd, _yEnd);
	}
	
	public void applySubRangeUnderScore(boolean _isUnderScore, int _xStart, int _yStart, int _xEnd, int _yEnd) throws Exception{
		XCellRange xSubRange = m_xcellRange.getCellRangeByPosition(_xStart, _yStart, _xEnd, _yEnd);
		CellRangeProtocol.setUnderScore(xSubRange, _isUnderScore);
	}
	
	public void applyUnderScore(boolean _isUnderScore) throws Exception{
		CellRangeProtocol.setUnderScore(m_xcellRange, _isUnderScore);
	}
		
	/**
	 * Passing the same position as both corners yields a one-cell range, so the result is that
	 * single cell's number format.
	 */
	public int getCellNumberFormat(int _xPosition, int _yPosition) throws Exception{
		XCellRange xSubRange = m_xcellRange.getCellRangeByPosition(_xPosition, _yPosition, _xPosition, _yPosition);
		return CellRangeProtocol.getCellNumberFromat(xSubRange);
	}
	
	/**
	 * Position and size are read from the office range through CellRangeProtocol and are not
	 * cached, so each call reflects the range's current state.
	 */
	public Point getPosition() throws Exception{
		return CellRangeProtocol.getRangePosition(m_xcellRange);
	}
	
	public Object[][] getRangeData() throws Exception{
		return CellRangeProtocol.getRangeData(m_xcellRange);
	}
	
	/**
	 * Width and height are turned into inclusive end positions: x=2, y=1, width=3, height=2 gives
	 * the corners (2,1) and (4,2). A width or height of 0 puts the end corner before the start
	 * corner.
	 */
	public SOCellRange getSOCellRange(int _x, int _y, int _width, int _height) throws Exception{
		XCellRange range = m_xcellRange.getCellRangeByPosition(_x, _y, _x+_width-1, _y+_height-1);
		return new SOCellRange(range);
	}
	
	public Size getSize() throws Exception{
		return CellRangeProtocol.getRangeSize(m_xcellRange);
	}
	
	/**
	 * Writes the array over the whole wrapped range through CellRangeProtocol; this is the
	 * counterpart of getRangeData.
	 */
	public void putRangeData(Object[][] _data) throws Exception{
		CellRangeProtocol.setRangeData(m_xcellRange, _data);
	}
}
