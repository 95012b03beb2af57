/*
 * Wraps one sheet of an office spreadsheet document and forwards work on it, mostly to static
 * helpers in SpreadsheetProtocol that receive the held sheet or document. The constructor fixes
 * the document, sheet and name, and every method reads these shared fields without changing them.
 * Cell ranges come back wrapped in SOCellRange and charts as XTableChart. Raw cell values are read
 * or written as two-dimensional object arrays through the XCellRangeData interface. Chart
 * insertion builds an embedded object shape first, turns it into a chart document, sets the type,
 * applies the Chart's properties and only then places the shape.
 */
package com.norrilor.solibrary.spreadsheet;

import com.norrilor.solibrary.chart.Chart;
import com.norrilor.solibrary.protocols.ChartDocumentProtocol;
import com.norrilor.solibrary.protocols.SpreadsheetProtocol;
import com.sun.star.chart.XChartDocument;
import com.sun.star.chart.XDiagram;
import com.sun.star.sheet.XCellRangeData;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.table.XCellRange;
import com.sun.star.table.XTableChart;
import com.sun.star.uno.UnoRuntime;

public class SOSpreadsheet {
	XSpreadsheetDocument m_xSpreadsheetdocument = null;
	XSpreadsheet m_xSpreadsheet = null;
	String m_spreadsheetName = "";
	/**
	 * @param _xDocument the document containing the sheet
	 * @param _xSpreadsheet the wrapped sheet
	 * @param _spreadsheetName the name of the sheet
	 */
	public SOSpreadsheet( XSpreadsheetDocument _xDocument, XSpreadsheet _xSpreadsheet, String _spreadsheetName ){
		m_xSpreadsheetdocument = _xDocument;
		m_xSpreadsheet = _xSpreadsheet;
		m_spreadsheetName = _spreadsheetName;
	}
	
	public void addNewChartByName( String _chartName, String _sourceCellRange ) throws Exception {
		SpreadsheetProtocol.addNewChartByName(m_xSpreadsheet, _chartName, _sourceCellRange);
		SpreadsheetProtocol.getChartByName(m_xSpreadsheet,_chartName);
	}
	
	/**
	 * Synchronized on this wrapper, so concurrent calls on one instance insert charts one after
	 * another. The shape is created with the chart's X position, width and height, and is moved to
	 * the chart's own X and Y only after its properties are applied.
	 */
	public synchronized void addNewOLEChart( Chart pChart) throws Exception{
		Object oshape = SpreadsheetProtocol.addNewOLEShape(m_xSpreadsheetdocument, m_xSpreadsheet, pChart.getChartType(), pChart.getChartXPos(), 150000, pChart.getWidth(), pChart.getHeight() );
		//Now some changes to the chart
		XChartDocument xChartDocument = SpreadsheetProtocol.shapeToChart(oshape);	
		// setChartType hands back the diagram of the new type, which applyChartProperties needs
		// along with the chart document.
		XDiagram xDiagram = ChartDocumentProtocol.setChartType(xChartDocument,pChart.getChartType());
		pChart.applyChartProperties(xChartDocument,xDiagram);
		//Now set the Shape Position
		SpreadsheetProtocol.setChartShapePos(oshape, pChart.getChartXPos(), pChart.getChartYPos());
	}
	
	/**
	 * Copies the content of a range of cells
	 * to a desired location on the spreadsheet.
	 * @param _sourceCellRange the range to copy
	 * @param _destCellAddress the address to paste the range to
	 */
	public void copyRangeByNames(String _sourceCellRange, String _destCellAddress) throws Exception{
		SpreadsheetProtocol.copyRangeByNames(m_xSpreadsheet, _sourceCellRange, _destCellAddress);
	}
	
	/**
	 * @param _left
	 * @param _top
	 * @param _right
	 * @param _bottom
	 * @throws Exception
	 */
	public SOCellRange getCellRange(int _left, int _top, int _right, int _bottom) throws Exception{
		// The four bounds go unchanged to the helper, which resolves the rectangle on the held
		// sheet; the UNO range it returns is wrapped for the caller.
		XCellRange xrange = SpreadsheetProtocol.getCellRange(m_xSpreadsheet, _left, _top, _right, _bottom);
		SOCellRange result = new SOCellRange(xrange);
		return result;
	}

	/**
	 * Same as the position-based form, except the helper resolves the range from a string.
	 */
	public SOCellRange getCellRange(String _range) throws Exception {
		XCellRange xrange = SpreadsheetProtocol.getCellRange(m_xSpreadsheet, _range);
		SOCellRange result = new SOCellRange(xrange);
		return result;
	}


	public XTableChart getChartByName(String _chartName) throws Exception{
		return SpreadsheetProtocol.getChartByName(m_xSpreadsheet, _chartName);

	}

	/**
	 * Returns the double that the helper reports for the held sheet as its not-a-number value;
	 * synchronized like chart insertion.
	 */
	public synchronized double getNotANumber(){		
		return SpreadsheetProtocol.getNotANumber(m_xSpreadsheet);
	}

	
	/**
	 * Lazily filled cache of the Class object for XCellRangeData, shared by all instances and used
	 * by getRangeData and putRangeData.
	 */
	static Class class$com$sun$star$sheet$XCellRangeData;
	 
	/**
	 * A missing class becomes NoClassDefFoundError, an unchecked Error, so callers need no catch
	 * for the lookup.
	 */
	static Class class$(String className) {
	     try {
	            return Class.forName(className);
	     } catch (ClassNotFoundException ex) {
	            throw new NoClassDefFoundError(ex.getMessage());
	     }
	}
	
	/**
	 *  Get the data in a cell range
	 * @param _rangeStr
	 * @throws Exception
	 */
	public Object[][] getRangeData(String _rangeStr) throws Exception {
	     XCellRange xCellRange = null;
	     XCellRangeData xCellRangeData = null;

	     xCellRange = ((XCellRange) m_xSpreadsheet).getCellRangeByName(_rangeStr);
	     // On the first call the interface class is loaded by name and stored in the cache, so
	     // later calls skip the lookup; queryInterface then asks the UNO range for its
	     // XCellRangeData view.
	     xCellRangeData = (XCellRangeData) UnoRuntime.queryInterface(
	    		 (class$com$sun$star$sheet$XCellRangeData != null)
	    		 ? class$com$sun$star$sheet$XCellRangeData
	    		 : (class$com$sun$star$sheet$XCellRangeData = class$("com.sun.star.sheet.XCellRangeData")),
	              xCellRange);
	     // The array is indexed by row first, then column, with each cell's value as an Object,
	     // such as a Double for a number or a String for text.
	     return xCellRangeData.getDataArray();
	}

	public XSpreadsheet getXSpreadsheet() {
		return m_xSpreadsheet;
	}

	public void putRangeData(String _rangeStr, Object[][] _data) throws Exception
	{
	     XCellRange xCellRange = null;
	     XCellRangeData xCellRangeData = null;

	     xCellRange = ((XCellRange) m_xSpreadsheet).getCellRangeByName(_rangeStr);
	     xCellRangeData = (XCellRangeData) UnoRuntime.queryInterface(
	    		 (class$com$sun$star$sheet$XCellRangeData != null)
	    		 ? class$com$sun$star$sheet$XCellRangeData
	    		 : (class$com$sun$star$sheet$XCellRangeData = class$("com.sun.star.sheet.XCellRangeData")),
	              xCellRange);
	     // Writes the array row by row into the named range; under the UNO contract its dimensions
	     // must equal the range's row and column counts.
	     xCellRangeData.setDataArray(_data);
	}

	public void setVisible( boolean _Visible ) throws Exception
	{
		// Without a sheet the call does nothing instead of failing.
		if (m_xSpreadsheet != null)
			SpreadsheetProtocol.setSheetVisible( m_xSpreadsheet, _Visible );
	}
}
