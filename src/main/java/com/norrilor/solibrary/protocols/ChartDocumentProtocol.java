/*
 * Reaches a chart embedded in a spreadsheet and changes its data, labels, look and layout through
 * the chart API, using the chart2 API where regrouping series or reaching the internal table needs
 * it. getXChartDocument finds the chart by name through SpreadsheetProtocol and returns its
 * embedded document, which the other public methods take. setChartData writes the numbers through
 * the document's XChartDataArray and then regroups scatter series with applyFirstColumnAsX, while
 * the label setters go through the data provider's array instead. Interface classes are loaded by
 * name on first use into static fields, which the static synchronized methods fill under the class
 * lock.
 */
package com.norrilor.solibrary.protocols;

import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.beans.XPropertySet;
import com.sun.star.chart.XChartData;
import com.sun.star.chart.XChartDataArray;
import com.sun.star.chart.XChartDocument;
import com.sun.star.chart.XDiagram;
import com.sun.star.chart2.XChartType;
import com.sun.star.chart2.XDataSeries;
import com.sun.star.chart2.XDataSeriesContainer;
import com.sun.star.chart2.data.XDataSink;
import com.sun.star.chart2.data.XDataSource;
import com.sun.star.chart2.data.XLabeledDataSequence;
import com.sun.star.document.XEmbeddedObjectSupplier;
import com.sun.star.drawing.FillStyle;
import com.sun.star.drawing.LineStyle;
import com.sun.star.drawing.XShape;
import com.sun.star.frame.XModel;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.table.XTableChart;
import com.sun.star.uno.UnoRuntime;

public class ChartDocumentProtocol {
    
    static Class loadClass(String _interfaceName){
	// A missing interface class becomes NoClassDefFoundError, which is unchecked, so the lazy
	// ternaries in the callers need no catch.
	try{
	    return Class.forName(_interfaceName);
	} catch (ClassNotFoundException e){
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
   
    static Class xPropertySetClass = null;

    static Class xChartDataArrayClass = null;

    /**
     * The result has one inner array per row of the chart's data table, read through the old API's
     * XChartDataArray; setChartData writes the same shape back.
     */
    public static synchronized double[][] getChartData(XChartDocument _xChartDocument) {
        
        XChartDataArray xChartDataArray =
            getXdataArray(_xChartDocument);
        return xChartDataArray.getData();
    } 
    
    // ChartData
    public static synchronized double getNotANumber(XChartDocument _xChartDocument) {
        
        // getNotANumber gives the value that the chart data uses to mark a missing entry, so
        // callers can compare the cells of getChartData against it.
        XChartData xChartData = _xChartDocument.getData();
        return xChartData.getNotANumber();
    } 
    
    /**
     * Classes cached for the embedded object, document and shape queries; each is set once, by the
     * first method that needs it.
     */
    static Class xEmbeddedObjectSupplierClass = null;
    static Class xChartDocumentClass = null;
    static Class xShapeClass = null;

    public static synchronized Point getPosition(com.sun.star.chart.XChartDocument _xChartDocument)
	throws Exception 
    {
	// The chart area comes as an XPropertySet and has to be queried as an XShape to give its
	// position; getSize, setPosition and setSize do the same.
	XShape area = 
	    (XShape) UnoRuntime.queryInterface(
					       (xShapeClass != null ? 
						xShapeClass : 
						(xShapeClass = loadClass("com.sun.star.drawing.XShape"))),
					       _xChartDocument.getArea());
	
	return area.getPosition(); 
    }
    
    public static synchronized Size getSize(com.sun.star.chart.XChartDocument _xChartDocument) 
    {
	XShape area = (XShape)UnoRuntime.queryInterface(
							(xShapeClass != null ? 
							 xShapeClass : 
							 (xShapeClass = loadClass("com.sun.star.drawing.XShape"))),
							_xChartDocument.getArea());
        return area.getSize();
    }   
    
    public static synchronized XChartDocument getXChartDocument( XSpreadsheet _xSpreadsheet, String _chartName)
	throws Exception 
    {
        XTableChart xTableChart = SpreadsheetProtocol.getChartByName(_xSpreadsheet, _chartName);
        XEmbeddedObjectSupplier xEmbeddedObjectSupplier =
            (XEmbeddedObjectSupplier)
            UnoRuntime.queryInterface(
                                      (xEmbeddedObjectSupplierClass != null  ?
                                       xEmbeddedObjectSupplierClass :
                                       (xEmbeddedObjectSupplierClass = loadClass("com.sun.star.document.XEmbeddedObjectSupplier"))),
                                      xTableChart);
        // The embedded object is the chart's own document model, and querying it for
        // XChartDocument gives the handle that the other methods here take.
        XComponent xComponent = xEmbeddedObjectSupplier.getEmbeddedObject();
        XChartDocument xChartDocument = (XChartDocument)
            UnoRuntime.queryInterface(
                                      (xChartDocumentClass != null ? 
                                       xChartDocumentClass : 
                                       (xChartDocumentClass = loadClass("com.sun.star.chart.XChartDocument"))),
                                      xComponent);
        return xChartDocument;
    }
    
    public static synchronized XDiagram getXDiagram( XChartDocument _xChartDocument) {
        return  _xChartDocument.getDiagram();
    }
    
    public static synchronized XPropertySet getXPropertySet( XChartDocument xChartDocument)
	throws Exception
    {   
        // This is the document's own property set, which holds properties such as HasLegend, as
        // setLegendVisibility uses it.
        XPropertySet xPropertySet = (XPropertySet)
            UnoRuntime.queryInterface((xPropertySetClass != null ? 
                                       xPropertySetClass : 
                                       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                                      xChartDocument);
        return xPropertySet;
    }
    
    public static synchronized boolean isChartDocumentLock(XChartDocument _xChartDocument)
	throws Exception 
    {
        XModel xModel = (XModel)
            UnoRuntime.queryInterface(
                                      (xModelClass != null ? 
                                       xModelClass : 
                                       (xModelClass = loadClass("com.sun.star.frame.XModel"))),
                                      _xChartDocument);
        // True while the controllers are locked, as a call of setChartDocumentLock with true
        // leaves them.
        return xModel.hasControllersLocked();
    }
    
    static Class xModelClass = null;

    public static synchronized void setAreaLineVisible( XChartDocument _xChartDocument, boolean _visible )
	throws Exception
    {
        // getArea already returns a property set, so no query is needed before LineStyle is set to
        // SOLID or NONE.
        XPropertySet xPropertySet = _xChartDocument.getArea();
        if( _visible )
            xPropertySet.setPropertyValue("LineStyle", com.sun.star.drawing.LineStyle.SOLID);
        else
            xPropertySet.setPropertyValue("LineStyle", com.sun.star.drawing.LineStyle.NONE);
    }
    
    
    /**
     * Reads through getData, the same object that getNotANumber uses, queried for the array
     * interface.
     */
    private static synchronized XChartDataArray getXdataArray(XChartDocument xChartDocument) {
        
        XChartData xChartData = xChartDocument.getData();
        XChartDataArray xChartDataArray = (XChartDataArray)
            UnoRuntime.queryInterface((xChartDataArrayClass != null ? 
                                       xChartDataArrayClass : 
                                       (xChartDataArrayClass = loadClass("com.sun.star.chart.XChartDataArray"))),
                                      xChartData);
        return xChartDataArray;
    }
    
    /**
     * The document's own table. Descriptions written to it are not read again through the chart
     * type, which would put the series' lines and the axes' scales back to their defaults.
     */
    private static synchronized XChartDataArray getDataProviderArray(XChartDocument _xChartDocument) {
        com.sun.star.chart2.XChartDocument xChartDocument = (com.sun.star.chart2.XChartDocument)
            UnoRuntime.queryInterface((xChart2DocumentClass != null ? xChart2DocumentClass :
                (xChart2DocumentClass = loadClass("com.sun.star.chart2.XChartDocument"))), _xChartDocument);
        return (XChartDataArray) UnoRuntime.queryInterface((xChartDataArrayClass != null ?
            xChartDataArrayClass : (xChartDataArrayClass = loadClass("com.sun.star.chart.XChartDataArray"))),
            xChartDocument.getDataProvider());
    }

    public static synchronized void setChartData(XChartDocument xChartDocument, double[][] _data) 
	throws Exception {
	
	// Writing through this array makes the chart read its columns again, which puts the first
	// column back as a series of its own.
	XChartDataArray xChartDataArray = getXdataArray(xChartDocument);
	xChartDataArray.setData(_data);
	// The regrouping therefore has to follow every write of the data.
	applyFirstColumnAsX(xChartDocument);
    }

    /**
     * Cached for the chart2 interfaces used by applyFirstColumnAsX, getDataSequences and
     * getDataProviderArray.
     */
    static Class xChart2DocumentClass = null;
    static Class xDataSeriesContainerClass = null;
    static Class xDataSourceClass = null;
    static Class xDataSinkClass = null;

    /**
     * This library puts the X values of an XY diagram (an add-in's XY base diagram too) in the
     * first column, as the old chart API reads them, while LibreOffice makes that column a series
     * of its own. The first column then becomes the X values of all the others.
     */
    static synchronized void applyFirstColumnAsX(XChartDocument _xChartDocument) throws Exception {
        com.sun.star.chart2.XChartDocument xChartDocument = (com.sun.star.chart2.XChartDocument)
            UnoRuntime.queryInterface((xChart2DocumentClass != null ? xChart2DocumentClass :
                (xChart2DocumentClass = loadClass("com.sun.star.chart2.XChartDocument"))), _xChartDocument);
        // Each chart type of the first diagram is checked on its own, and only scatter types are
        // changed.
        XChartType[] chartTypes = ChartDiagramProtocol.getChartTypes(xChartDocument.getFirstDiagram());
        for (int t = 0; t < chartTypes.length; t++) {
            XDataSeriesContainer container = (XDataSeriesContainer) UnoRuntime.queryInterface(
                (xDataSeriesContainerClass != null ? xDataSeriesContainerClass :
                    (xDataSeriesContainerClass = loadClass("com.sun.star.chart2.XDataSeriesContainer"))),
                chartTypes[t]);
            XDataSeries[] series = container.getDataSeries();
            // With fewer than two series there is no Y column to pair with the X column, so such
            // types are skipped, as are non-scatter types.
            if (series.length < 2 || !"com.sun.star.chart2.ScatterChartType".equals(chartTypes[t].getChartType()))
                continue;
            // The first series qualifies only when it has a single sequence whose role is still
            // values-y, which is how it looks when the X column was read as a series. An already
            // regrouped first series holds both X and Y, so it is skipped and a repeated call
            // leaves the chart as it is. The sequence is fetched before the loop because the
            // loop's first pass overwrites series[0]'s data.
            XLabeledDataSequence[] first = getDataSequences(series[0]);
            if (first.length != 1)
                continue;
            XPropertySet role = (XPropertySet) UnoRuntime.queryInterface((xPropertySetClass != null ?
                xPropertySetClass : (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                first[0].getValues());
            if (!"values-y".equals(role.getPropertyValue("Role")))
                continue;
            // The role change applies to the one sequence object that every rebuilt series takes
            // as its X values.
            role.setPropertyValue("Role", "values-x");
            // Each series takes the next one's values, so a look set before LibreOffice read the
            // columns again (which moved it one series on) stays with its column.
            for (int i = 1; i < series.length; i++) {
                // For example, series X, A and B become series[0] = [X, A] and series[1] = [X, B],
                // and the old third series is left over.
                XLabeledDataSequence[] values = getDataSequences(series[i]);
                XLabeledDataSequence[] withX = new XLabeledDataSequence[values.length + 1];
                withX[0] = first[0];
                System.arraycopy(values, 0, withX, 1, values.length);
                ((XDataSink) UnoRuntime.queryInterface((xDataSinkClass != null ? xDataSinkClass :
                    (xDataSinkClass = loadClass("com.sun.star.chart2.data.XDataSink"))), series[i - 1])).setData(withX);
            }
            // The last series has given its values to the one before it and has nothing of its own
            // left, so removing it leaves one series per Y column.
            container.removeDataSeries(series[series.length - 1]);
        }
    }

    /**
     * Called only from applyFirstColumnAsX, which holds the class lock while this fills
     * xDataSourceClass.
     */
    private static XLabeledDataSequence[] getDataSequences(XDataSeries _series) {
        return ((XDataSource) UnoRuntime.queryInterface((xDataSourceClass != null ? xDataSourceClass :
            (xDataSourceClass = loadClass("com.sun.star.chart2.data.XDataSource"))), _series)).getDataSequences();
    }
    
    public static synchronized void setChartDocumentLock(XChartDocument _xChartDocument,boolean _locked)
	throws Exception
    {
        XModel xChartModel = (XModel)
            UnoRuntime.queryInterface((xModelClass != null ? 
                                       xModelClass : 
                                       (xModelClass = loadClass("com.sun.star.frame.XModel"))),
                                      _xChartDocument);
        
        // Each lockControllers should be matched by an unlockControllers, because the model counts
        // them and stays locked until they balance.
        if( _locked )
            xChartModel.lockControllers();
        else
            xChartModel.unlockControllers();
    }
    
    static Class xMultiServiceFactoryClass = null;
    static Class xDiagramClass = null;


    public static synchronized XDiagram setChartType(XChartDocument _xChartDocument, String _chartType)
	throws Exception 
    {
        // The chart document is its own service factory, and _chartType is the service name of the
        // diagram to create.
        XMultiServiceFactory xChartFactory =  (XMultiServiceFactory)
            UnoRuntime.queryInterface(
                                      (xMultiServiceFactoryClass  != null ? 
                                       xMultiServiceFactoryClass : (xMultiServiceFactoryClass=loadClass("com.sun.star.lang.XMultiServiceFactory"))),
                                      _xChartDocument);
	Object diagramObj = xChartFactory.createInstance(_chartType);
        XDiagram xDiagram = (XDiagram) UnoRuntime.queryInterface((xDiagramClass != null ? 
								     xDiagramClass : 
								     (xDiagramClass = loadClass("com.sun.star.chart.XDiagram"))),diagramObj);
	// The new diagram replaces the old one, and it is returned so that callers can set its
	// properties.
	_xChartDocument.setDiagram( xDiagram );
	
        return xDiagram;
    }
    
    public static synchronized void setLegendBg( XChartDocument xChartDocument )
	throws Exception 
    {
        XShape xBackShape = xChartDocument.getLegend();
        XPropertySet xPropertySet = (XPropertySet) UnoRuntime.queryInterface((xPropertySetClass != null ? 
									      xPropertySetClass :  (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),xBackShape);
        // FillStyle NONE leaves the legend without a background fill.
        xPropertySet.setPropertyValue("FillStyle", FillStyle.NONE);
    }
    
    public static synchronized void setLegendVisibility( XChartDocument xChartDocument, boolean _visible )
	throws Exception
    {
        XPropertySet xPropertySet = getXPropertySet(xChartDocument);
        // HasLegend is a property of the document itself, reached through getXPropertySet.
        xPropertySet.setPropertyValue( "HasLegend", new Boolean(_visible));
    }
    
    public static synchronized void setPosition( XChartDocument _xChartDocument, int _x, int _y )
	throws Exception
    {
        XShape area = (XShape)
            UnoRuntime.queryInterface(
                                      (xShapeClass != null ? 
                                       xShapeClass : 
                                       (xShapeClass = loadClass("com.sun.star.drawing.XShape"))),
                                      _xChartDocument.getArea());
        Point pos = new Point(_x,_y);
        area.setPosition(pos);
    }
    
    public static synchronized void setRoundSymbols(XChartDocument _xChartDocument)
	throws Exception 
    {
        // the diagram's "SymbolType" property is set to 8, the circle
        XDiagram xDiagram = getXDiagram(_xChartDocument);
        XPropertySet xChartPropertySet = ChartDiagramProtocol.getXPropertySet(xDiagram);
        xChartPropertySet.setPropertyValue("SymbolType",new Integer(8));
    }
    
    public static synchronized void setSize( XChartDocument _xChartDocument, int _height, int _width )
	throws Exception
    {
        XShape area = (XShape)
	    UnoRuntime.queryInterface(
				      (xShapeClass != null ? 
				       xShapeClass : 
				       (xShapeClass = loadClass("com.sun.star.drawing.XShape"))),
				      _xChartDocument.getArea());
        // The parameters come as height then width, while Size takes width first. So setSize(doc,
        // 8000, 12000) makes an area 12000 wide and 8000 high.
        Size size = new Size(_width,_height);
        area.setSize(size);
    }
    
    public static synchronized void setTitleString( XChartDocument xChartDocument, String _title)
	throws Exception {
	
	// the title is set through the "String" property of the title shape
	XShape titleLabel = xChartDocument.getTitle();
	XPropertySet xPropertySet = (XPropertySet)
	    UnoRuntime.queryInterface(
				      (xPropertySetClass != null ? 
				       xPropertySetClass : 
				       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
				      titleLabel);
	xPropertySet.setPropertyValue("String", _title);
    }
    
    public static synchronized void setXLegendLabels(XChartDocument xChartDocument, String[] _labels, boolean _headers)
	throws Exception {

	// Overwrites the existing column descriptions with the given labels;
	// when _headers is true the first column description is skipped.
	
	XChartDataArray dataArray = getDataProviderArray(xChartDocument);
        // Descriptions are edited in place on the array that was read back, so those without a
        // given label keep their text. For example, with four column descriptions, _headers true
        // and three labels, the labels go to indices 1 to 3 and index 0 is kept. More labels than
        // descriptions minus the offset throw ArrayIndexOutOfBoundsException.
        String[] subscripts = dataArray.getColumnDescriptions();
        int offset = 0;
        if( _headers )
            offset = 1;
	for( int index = 0; index < _labels.length; index++ ){
	    subscripts[index + offset] = _labels[index];
	}
        dataArray.setColumnDescriptions(subscripts);
    }
    
    public static synchronized void setYLegendLabels(XChartDocument xChartDocument, String[] _labels)
	throws Exception {
	
	// Overwrites the existing row descriptions with the given labels.
	
	XChartDataArray dataArray = getDataProviderArray(xChartDocument);
        // As with the columns, the labels replace descriptions from index 0 on and the rest are
        // kept; more labels than rows throw ArrayIndexOutOfBoundsException.
        String[] subscripts = dataArray.getRowDescriptions();
	for( int index = 0; index < _labels.length; index++ ){
	    subscripts[index] = _labels[index];
	}
	dataArray.setRowDescriptions(subscripts);
    }
}
