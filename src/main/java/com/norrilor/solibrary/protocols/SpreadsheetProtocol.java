/*
 * Static helpers that drive a spreadsheet through the UNO API. They check and resolve range
 * strings, copy cell blocks, read and write them, and name or hide sheets. They also create
 * charts, either as table charts or as OLE shapes on the sheet's draw page. Each UNO interface is
 * obtained with UnoRuntime.queryInterface, whose Class argument comes from a static field that
 * loadClass fills on first use and later calls reuse. Range strings go through
 * checkRangeCorrectSyntax and then getCellRangeAddr, so a sheet-qualified range naming another
 * sheet is refused before anything changes. Every public method is static synchronized, so calls
 * from several threads run one at a time on the class lock.
 */
package com.norrilor.solibrary.protocols;

import com.sun.star.awt.Point;
import com.sun.star.awt.Rectangle;
import com.sun.star.awt.Size;
import com.sun.star.beans.XPropertySet;
import com.sun.star.chart.XChartData;
import com.sun.star.chart.XChartDocument;
import com.sun.star.chart.XDiagram;
import com.sun.star.container.XNameAccess;
import com.sun.star.container.XNamed;
import com.sun.star.document.XEmbeddedObjectSupplier;
import com.sun.star.drawing.XDrawPage;
import com.sun.star.drawing.XDrawPageSupplier;
import com.sun.star.drawing.XShape;
import com.sun.star.drawing.XShapes;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.sheet.XCellRangeAddressable;
import com.sun.star.sheet.XCellRangeData;
import com.sun.star.sheet.XCellRangeMovement;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.table.CellAddress;
import com.sun.star.table.CellRangeAddress;
import com.sun.star.table.XCellRange;
import com.sun.star.table.XTableChart;
import com.sun.star.table.XTableCharts;
import com.sun.star.table.XTableChartsSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XInterface;

import java.util.Vector;

public class SpreadsheetProtocol
{

	/**
	 * Creates a table chart over one range and then swaps its diagram for one of the requested
	 * type. _chartType is a service name passed to the chart document's factory, and position and
	 * size are in hundredths of a millimetre, as the UNO chart API uses.
	 */
	public static synchronized XChartDocument addNewChart(XSpreadsheet _xSpreadsheet, String _chartName, 
		String _rangeStr, String _chartType, int _xPos, int _yPos, int _width, int _height) throws Exception
	{
		// check protocol
		checkRangeCorrectSyntax(_xSpreadsheet, _rangeStr);

		// range data for chart
		CellRangeAddress[] cellRangeArray = new CellRangeAddress[1];

		// Only a single range is charted, so the array has one slot.
		CellRangeAddress cellRangeAddress =  getCellRangeAddr(_xSpreadsheet, _rangeStr);
		cellRangeArray[0] = cellRangeAddress;

		XTableCharts xTableCharts = getChartContainerInterface(_xSpreadsheet);

		// x, y, size;
		Rectangle posAndSize = new Rectangle(_xPos, _yPos, _width, _height);

		// The two false flags tell addNewByName not to treat the first row or first column as
		// headers, so every cell in the range is plotted as data.
		xTableCharts.addNewByName(_chartName, posAndSize, cellRangeArray, false, false);

		// work from this point on is to change chart to a different type

		XTableChart tchart = getChartByName(_xSpreadsheet, _chartName);

		// The table chart's embedded object is the chart document itself, and both the diagram
		// factory and the XChartDocument below are queried from this same component.
		XEmbeddedObjectSupplier embeddedObj = (XEmbeddedObjectSupplier)UnoRuntime.queryInterface(
			xEmbeddedObjectSupplierClass != null ? xEmbeddedObjectSupplierClass :
			(xEmbeddedObjectSupplierClass = loadClass("com.sun.star.document.XEmbeddedObjectSupplier")), tchart);

		XComponent comp = embeddedObj.getEmbeddedObject();

		// Use the chart document's service factory to create the new diagram
		XMultiServiceFactory chartFactory =
			(XMultiServiceFactory)UnoRuntime.queryInterface(xMultiServiceFactoryClass != null ? xMultiServiceFactoryClass :
			(xMultiServiceFactoryClass = loadClass("com.sun.star.lang.XMultiServiceFactory")), comp);
		// The diagram is made by the chart's own factory from the service name, so the chart type
		// is chosen by the string alone.
		Object diagramObj = chartFactory.createInstance(_chartType);

		XDiagram _xDiagram = (XDiagram)UnoRuntime.queryInterface(xDiagramClass != null ? xDiagramClass :
			(xDiagramClass = loadClass("com.sun.star.chart.XDiagram")), diagramObj);

		XChartDocument xChartDocument = (XChartDocument)UnoRuntime.queryInterface(xChartDocumentClass != null ? xChartDocumentClass :
			(xChartDocumentClass = loadClass("com.sun.star.chart.XChartDocument")), comp);
		// Replacing the diagram is the step that gives the new chart the requested type.
		xChartDocument.setDiagram(_xDiagram);

		return xChartDocument;
	}

	/**
	 * Same creation steps as addNewChart, but with a fixed placement and the default diagram, and
	 * without returning the chart.
	 */
	public static synchronized void addNewChartByName(XSpreadsheet _xSpreadsheet, String _chartName, String _rangeStr) throws Exception
	{
		// check protocol
		checkRangeCorrectSyntax(_xSpreadsheet, _rangeStr);

		// range data for chart
		CellRangeAddress[] cellRangeArray = new CellRangeAddress[1];

		CellRangeAddress cellRangeAddress =  getCellRangeAddr(_xSpreadsheet, _rangeStr);
		cellRangeArray[0] = cellRangeAddress;

		XTableCharts xTableCharts = getChartContainerInterface(_xSpreadsheet);

		// x, y, size;
		Rectangle aRect = new Rectangle(8000, 1000, 10000, 10000);

		// Fixed box at 80 mm from the left and 10 mm from the top, 100 mm square, given in
		// hundredths of a millimetre.
		xTableCharts.addNewByName(_chartName, aRect, cellRangeArray, false, false);
	}

	/**
	 * Builds the chart as an OLE shape on the draw page rather than through the table-chart
	 * container: addNewOLEShape places an empty OLE object, and shapeToChart turns it into a chart
	 * and returns its document.
	 */
	public static synchronized XChartDocument addNewOLEChart(XSpreadsheetDocument _document, XSpreadsheet _sheet,
		String _chartName, String _chartType, int _xPos, int _yPos, int _width, int _height) throws Exception
	{
		Object oshape = addNewOLEShape( _document, _sheet, _chartType, _xPos, _yPos, _width, _height);

		XChartDocument xChartDoc = shapeToChart( oshape);
		return xChartDoc;
	}

	public static synchronized Object addNewOLEShape(XSpreadsheetDocument _document, XSpreadsheet _sheet, String _chartType,
		int _xPos, int _yPos, int _width, int _height) throws Exception
	{
		// Each sheet has its own draw page, so shapes added here appear on that sheet.
		XDrawPageSupplier xdrawPageSupplier = (XDrawPageSupplier)UnoRuntime.queryInterface(xDrawPageSupplierClass != null ? xDrawPageSupplierClass :
			(xDrawPageSupplierClass = loadClass("com.sun.star.drawing.XDrawPageSupplier")), _sheet);
		XDrawPage xdrawPage = xdrawPageSupplier.getDrawPage();

		// The shape is created by the document-level factory and only afterwards inserted into the
		// sheet's page.
		XMultiServiceFactory xmsf =
			(XMultiServiceFactory)UnoRuntime.queryInterface(xMultiServiceFactoryClass != null ? xMultiServiceFactoryClass :
			(xMultiServiceFactoryClass = loadClass("com.sun.star.lang.XMultiServiceFactory")), _document);
		Object oshape = xmsf.createInstance("com.sun.star.drawing.OLE2Shape");
		XShape xshape = (XShape)UnoRuntime.queryInterface(xShapeClass != null ? xShapeClass :
			(xShapeClass = loadClass("com.sun.star.drawing.XShape")), oshape);

		XShapes _xShapes = (XShapes)xdrawPage;
		_xShapes.add(xshape);

		// Position and size use the same hundredth-of-a-millimetre units as the table-chart
		// rectangle.
		xshape.setPosition(new Point(_xPos, _yPos));
		xshape.setSize(new Size(_width, _height));

		// The untyped shape is returned so callers can query other interfaces on it, as
		// shapeToChart does with XPropertySet.
		return oshape;
	}

	/**
	 * Checks only the sheet part of a range string. For "Sheet1.A1:B2", the part before the dot
	 * must equal this sheet's name ignoring case, or an Exception is thrown. An unqualified
	 * "A1:B2" splits into one part and passes unchecked, and the cell part is left for
	 * getCellRangeAddr to resolve.
	 */
	public static synchronized void checkRangeCorrectSyntax(XSpreadsheet _xSpreadsheet, String _rangeStr) throws Exception
	{
		// check protocol
		String sheetName = getSheetName(_xSpreadsheet).toUpperCase();

		Vector rangeParts = Utils.rangeStrParser(_rangeStr);
		if (rangeParts.size() > 1) // sheetName have a value
		{
			String rangeSheetName = (String)rangeParts.elementAt(0);
			if ( !rangeSheetName.toUpperCase().equals(sheetName) )
				throw new Exception("Syntax of range: " + _rangeStr + " is not correct");
		}
	}

	// Late Binding
	static Class loadClass(String className)
	{
		// A missing class becomes NoClassDefFoundError, an unchecked Error, so the lazy lookups in
		// each method need no throws clause for it.
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Copies a named source range so its top-left cell lands on the first cell of
	 * _destCellAddress. With "C5:D6" or just "C5" as the destination, the copy starts at C5 and
	 * keeps the source's size. Both strings must pass the sheet-name check for this sheet.
	 */
	public static synchronized void copyRangeByNames(XSpreadsheet _xSpreadsheet, String _sourceCellRange, String _destCellAddress) throws Exception
	{
		// check protocol
		checkRangeCorrectSyntax(_xSpreadsheet, _sourceCellRange);
		checkRangeCorrectSyntax(_xSpreadsheet, _destCellAddress);

		CellRangeAddress cellRangeAddress = getCellRangeAddr(_xSpreadsheet, _sourceCellRange);
		CellRangeAddress cellRangeAddr = getCellRangeAddr(_xSpreadsheet, _destCellAddress);

		// The destination is reduced to a single cell address taken from the start corner of the
		// resolved range.
		CellAddress cellAddress = new CellAddress();
		cellAddress.Sheet = cellRangeAddr.Sheet;
		cellAddress.Column = cellRangeAddr.StartColumn;
		cellAddress.Row = cellRangeAddr.StartRow;

		copyRangeByRangeAddress(_xSpreadsheet, cellAddress, cellRangeAddress);
	}

	public static synchronized void copyRangeByRangeAddress(
		XSpreadsheet _xSpreadsheet, CellAddress _cellAddress, CellRangeAddress _cellRangeAddress)
	{
		XCellRangeMovement xCellRangeMovement =
			(XCellRangeMovement) UnoRuntime.queryInterface(xCellRangeMovementClass != null ? xCellRangeMovementClass :
			(xCellRangeMovementClass = loadClass("com.sun.star.sheet.XCellRangeMovement")), _xSpreadsheet);
		// copyRange takes the destination first and the source second, and the source cells stay
		// where they are.
		xCellRangeMovement.copyRange(_cellAddress, _cellRangeAddress);
	}

	/**
	 * Indices are zero-based and inclusive in the order left, top, right, bottom, so (0, 0, 1, 2)
	 * covers A1:B3.
	 */
	public static synchronized XCellRange getCellRange(XSpreadsheet _sheet, int _left, int _top, int _right, int _bottom) throws Exception {
	    return ((XCellRange)_sheet).getCellRangeByPosition(_left, _top, _right, _bottom);
	}

	public static synchronized XCellRange getCellRange(XSpreadsheet _sheet, String _range) throws Exception {
	    return ((XCellRange)_sheet).getCellRangeByName(_range);
	}

	/**
	 * Resolves a range string to the sheet index plus start and end columns and rows that the
	 * chart and copy methods need. An Exception naming the range is thrown when the looked-up
	 * object offers no address.
	 */
	public static synchronized CellRangeAddress getCellRangeAddr(
		XSpreadsheet _xSpreadsheet, String _rangeStr) throws Exception
	{
		CellRangeAddress cellRangeAddress = null;

		XCellRange xCellRange = ( (XCellRange) _xSpreadsheet).getCellRangeByName(_rangeStr);

		XCellRangeAddressable xCellRangeAddressable = (XCellRangeAddressable)
		UnoRuntime.queryInterface(xCellRangeAddressableClass != null ? xCellRangeAddressableClass :
			(xCellRangeAddressableClass = loadClass("com.sun.star.sheet.XCellRangeAddressable")), xCellRange);
		if ( xCellRangeAddressable == null)
			throw new Exception("CellRange: " + _rangeStr + " is not correct");

		cellRangeAddress = xCellRangeAddressable.getRangeAddress();

		return cellRangeAddress;
	}

	public static synchronized XTableChart getChartByName(XSpreadsheet _xSpreadsheet,
		String _chartName) throws Exception
	{
		XTableCharts xTableCharts = getChartContainerInterface(_xSpreadsheet);
		// The chart container is read by name through XNameAccess, and an unknown name makes
		// getByName throw NoSuchElementException.
		XTableChart xTableChart = (XTableChart) UnoRuntime.queryInterface(xTableChartClass != null ? xTableChartClass :
			(xTableChartClass = loadClass("com.sun.star.table.XTableChart")), ( (XNameAccess) xTableCharts).getByName(_chartName));

		return xTableChart;
	}

	/**
	 * Charts are kept per sheet, so the container returned here holds only this sheet's table
	 * charts.
	 */
	public static synchronized XTableCharts getChartContainerInterface(XSpreadsheet _xSpreadsheet)
	{
		XTableChartsSupplier xTableChartsSupplier = (XTableChartsSupplier)
			UnoRuntime.queryInterface(xTableChartsSupplierClass != null ? xTableChartsSupplierClass :
			(xTableChartsSupplierClass = loadClass("com.sun.star.table.XTableChartsSupplier")), _xSpreadsheet);

		return xTableChartsSupplier.getCharts();
	}

	public static synchronized String[] getChartNames(XSpreadsheet _xSpreadsheet)
	{
		XTableCharts xTableCharts = getChartContainerInterface(_xSpreadsheet);
		return xTableCharts.getElementNames();
	}

	/**
	 * Returns the sheet's chart-data marker value for missing numbers, read through the XChartData
	 * view of the spreadsheet.
	 */
	public static synchronized double getNotANumber(XSpreadsheet _xSpreadsheet)
	{
		XChartData xChartData =
			(XChartData) UnoRuntime.queryInterface(xChartDataClass != null ? xChartDataClass :
			(xChartDataClass = loadClass("com.sun.star.chart.XChartData")), _xSpreadsheet);
		return xChartData.getNotANumber();
	}

	/**
	 * Reads a sheet property holding a UNO object and rewraps the two checked UNO exceptions as
	 * plain Exception, so callers handle one type.
	 */
	private static synchronized XInterface getPropertyValue(XSpreadsheet _xSpreadsheet, String _propertyName) throws Exception
	{
		XInterface xInterface = null;

		try {
			XPropertySet xPropertySet =
				(XPropertySet) UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass :
				(xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")), _xSpreadsheet);
			xInterface = (XInterface) UnoRuntime.queryInterface(xInterfaceClass != null ? xInterfaceClass :
				(xInterfaceClass = loadClass("com.sun.star.uno.XInterface")), xPropertySet.getPropertyValue(_propertyName));
		} catch (com.sun.star.lang.WrappedTargetException ex) {
			throw new Exception(ex.getMessage());
		} catch (com.sun.star.beans.UnknownPropertyException ex) {
			throw new Exception(ex.getMessage());
		}
		return xInterface;
	}

	/**
	 * Returns cell values row by row, with the outer array indexed by row and the inner by column,
	 * so "A1:B3" gives three rows of two values.
	 */
	public static synchronized Object[][] getRangeData(XSpreadsheet _xSpreadsheet, String _rangeStr) throws Exception
	{
		XCellRange xCellRange = null;
		XCellRangeData xCellRangeData = null;

		xCellRange = ((XCellRange)_xSpreadsheet).getCellRangeByName(_rangeStr);
		xCellRangeData = (XCellRangeData) UnoRuntime.queryInterface(xCellRangeDataClass != null ? xCellRangeDataClass :
			(xCellRangeDataClass = loadClass("com.sun.star.sheet.XCellRangeData")), xCellRange);

		return xCellRangeData.getDataArray();
	}

	public static synchronized String getSheetName(XSpreadsheet _xSpreadsheet)
	{
		XNamed xNamed = (XNamed) UnoRuntime.queryInterface(xNamedClass != null ? xNamedClass :
			(xNamedClass = loadClass("com.sun.star.container.XNamed")), _xSpreadsheet);
		return xNamed.getName();
	}

	public static synchronized void setChartShapePos(Object _oshape, int _xPos, int _yPos) throws Exception
	{
		XShape xshape = (XShape) UnoRuntime.queryInterface(xShapeClass != null ? xShapeClass :
			(xShapeClass = loadClass("com.sun.star.drawing.XShape")), _oshape);
		xshape.setPosition(new Point(_xPos, _yPos));
	}

	/**
	 * The array must match the range's shape, for example Object[3][2] for "A1:B3", and its values
	 * replace the cells' current contents.
	 */
	public static synchronized void setRangeData(XSpreadsheet _xSpreadsheet, String _rangeStr, Object[][] data) throws Exception
	{
		XCellRange xCellRange = null;
		XCellRangeData xCellRangeData = null;

		xCellRange = ((XCellRange)_xSpreadsheet).getCellRangeByName(_rangeStr);
		xCellRangeData = (XCellRangeData) UnoRuntime.queryInterface(xCellRangeDataClass != null ? xCellRangeDataClass :
			(xCellRangeDataClass = loadClass("com.sun.star.sheet.XCellRangeData")), xCellRange);
		xCellRangeData.setDataArray(data);
	}

	/**
	 * Sets the sheet's IsVisible property. Only WrappedTargetException is rewrapped, and any other
	 * failure propagates unchanged.
	 */
	public static synchronized void setSheetVisible(XSpreadsheet _xSpreadsheet, boolean _Visible) throws Exception
	{
		try {
			XPropertySet xPropertySet =
				(XPropertySet) UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass :
				(xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")), _xSpreadsheet);
			xPropertySet.setPropertyValue("IsVisible", new Boolean(_Visible));
		} catch (com.sun.star.lang.WrappedTargetException ex) {
			throw new Exception(ex.getMessage());
		}
	}

	/**
	 * Turns a freshly inserted OLE shape into a chart by giving it the chart class id, then reads
	 * back the embedded model. Model is read only after the class id is set, so the returned
	 * document belongs to the chart object.
	 */
	public static synchronized XChartDocument shapeToChart( Object _oshape) throws Exception
	{
		XPropertySet oshapePropSet = (XPropertySet) UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass :
			(xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")), _oshape);
		oshapePropSet.setPropertyValue("CLSID", "12dcae26-281f-416f-a234-c3086127382e"); // object => chart
		Object ochart = oshapePropSet.getPropertyValue("Model"); // chart model of the object

		XChartDocument result = (XChartDocument) UnoRuntime.queryInterface(xChartDocumentClass != null ? xChartDocumentClass :
			(xChartDocumentClass = loadClass("com.sun.star.chart.XChartDocument")), ochart);
		return result;
	}

	/**
	 * Lazily filled caches of interface Class objects: each starts null, is set by loadClass the
	 * first time a method needs it, and is reused on later calls.
	 */
	static Class xPropertySetClass;
	static Class xCellRangeMovementClass;
	static Class xCellRangeAddressableClass;
	static Class xNamedClass;
	static Class xCellRangeDataClass;
	static Class xChartDataClass;
	static Class xTableChartsSupplierClass;
	static Class xEmbeddedObjectSupplierClass;
	static Class xMultiServiceFactoryClass;
	static Class xDiagramClass;
	static Class xChartDocumentClass;
	static Class xDrawPageSupplierClass;
	static Class xShapeClass;
	static Class xTableChartClass;
	static Class xInterfaceClass;
}
