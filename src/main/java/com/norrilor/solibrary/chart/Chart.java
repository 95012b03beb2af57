package com.norrilor.solibrary.chart;

import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.solibrary.protocols.ChartDiagramProtocol;
import com.norrilor.solibrary.protocols.ChartDocumentProtocol;
import com.norrilor.solibrary.protocols.SymbolType;
import com.norrilor.solibrary.utils.SOColor;
import com.sun.star.awt.Size;
import com.sun.star.chart.XChartDocument;
import com.sun.star.chart.XDiagram;
import com.sun.star.lang.XMultiServiceFactory;

/**
 * Base for charts bound to a chart document. A subclass supplies the series through
 * prepareChartData and its own styling through applyAppearance. Diagram-level calls go to the
 * document's diagram; statistic values such as average, Ho, confidence limits, LCL/UCL and box
 * settings go to the service diagram passed in separately.
 */
public abstract class Chart {

	/**
	 * Palette for subclasses. Valid indexes are 0 to 5; a seventh series needs a wrap or a bounds
	 * check, or it throws ArrayIndexOutOfBoundsException.
	 */
	protected final long[] COLOR = new long[] { SOColor.RED_COLOR,
		SOColor.DARK_SLATE_GREY_COLOR, SOColor.BLUE_COLOR,
		SOColor.BROWN_COLOR, SOColor.GREEN_COLOR, SOColor.LIGHT_GREY_COLOR };

    private String              m_chartType;
    private String              m_title;
    private XChartDocument      m_xChartDocument;
    private XDiagram            m_xDiagram;
    private XDiagram            m_xServiceDiagram;
    private XMultiServiceFactory  m_xMultiServiceFactory;
    private int                 m_chartYPos;
    private int                 m_chartXPos;
    private int                 m_width;
    private int                 m_height;
    private String[]            m_columnDesc;
    private String[]            m_rowsDesc;
    private double              m_xMinValue;
    private double              m_xMaxValue;
    private double              m_yMinValue;
    private double              m_yMaxValue;
    private boolean             m_xAxisGridVisible;
    private boolean             m_yAxisGridVisible;
    private boolean             m_linesVisible;
    private boolean             m_autoOrigin;

    private boolean             m_visibleLegend;

    /**
     * Stays NaN until applyChartProperties stores the document's own value or the caller's.
     */
    private double              m_notANumber = Double.NaN;

    /**
     * Stays 0 unless changed; 0 makes applyChartAppearance skip the width scaling.
     */
    private int                 m_diagramWidthPercent = 0;

    /**
     * Stays 0 unless changed; 0 makes applyChartAppearance skip the X position scaling.
     */
    private int                 m_diagramXPosPercent  = 0;

    public Chart(XMultiServiceFactory _xMultiServiceFactory, String _chartType)
	    throws NullPointerException {

	// Both arguments are checked before any field is assigned, so a failed construction leaves
	// nothing half set.
	if (_xMultiServiceFactory == null) {
	    throw new NullPointerException(
		    "Chart: multiservice factory was recieved as null");
	}
	if (_chartType == null) {
	    throw new NullPointerException(
		    "Chart: chart type was recieved as null");
	}

	this.m_xMultiServiceFactory = _xMultiServiceFactory;

	// Defaults in the diagram's own units. The document and diagrams stay null until
	// applyChartProperties, so any apply method called before it gets null handles.
	this.setChartType(_chartType);
	this.setTitle("");
	this.setChartYPos(1000);
	this.setChartXPos(8000);
	this.setWidth(10000);
	this.setHeight(10000);
	// Null descriptions make applyXLegendLabels and applyYLegendLabels do nothing until a subclass
	// sets them.
	this.setColumnDesc(null);
	this.setRowsDesc(null);
	this.setXMinValue(0);
	this.setYMinValue(0);
	this.setXMinValue(0);
	this.setYMinValue(0);
	this.setXAxisGridVisible(false);
	this.setYAxisGridVisible(false);
	this.setLinesVisible(false);
	this.setAutoOrigin(false);
	this.setVisibleLegend(true);
    }

    protected abstract void applyAppearance() throws Exception;

    protected void applyAreaLineVisible(boolean _visible) throws Exception {
	ChartDocumentProtocol.setAreaLineVisible(
		this.getXChartDocument(), _visible);
    }

    /**
     * Applies the average to the service diagram.
     * 
     * @param _avg
     *            - the average value
     * @throws Exception
     */
    protected void applyAvgPoint(double _avg) throws Exception {
	ChartDiagramProtocol.setAvg(this.getXServiceDiagram(), _avg);
    }

    /**
     * @param _width
     *            - the width of the boxes
     * @throws Exception
     */
    public void applyBoxWidth(double _width) throws Exception{
	ChartDiagramProtocol.setBoxWidth(this.getXServiceDiagram(), _width);
    }
    
    /**
     * Applies various default attributes to the chart, and adjusts the
     * drawing size and position by the configured percentages.
     * 
     * @throws Exception
     */
    public void applyChartAppearance() throws Exception {
	this.applyDiagramBgColor();
	this.showGrid();
	this.applyAreaLineVisible(true);
	this.applyMainTitle();

	// Only 1 to 100 counts as a valid percentage; 0, negatives and values above 100 leave the
	// diagram as it is.
	if (this.getDiagramWidthPercent() > 0
		&& this.getDiagramWidthPercent() <= 100) {
	    int diagramWidth = this.getDrawingSize().Width;
	    // Integer arithmetic truncates. For example, width 12000 at 50% gives 6000, and width 333
	    // at 50% gives 166.
	    diagramWidth = diagramWidth * this.getDiagramWidthPercent() / 100;
	    Size size = ChartDiagramProtocol.getDrawingSize(this.getXDiagram());
	    ChartDiagramProtocol.setDrawingSize(this.getXDiagram(),
		    size.Width * diagramWidth, size.Height);
	}
	if (this.getDiagramXPosPercent() > 0
		&& this.getDiagramXPosPercent() <= 100) {
	    int diagramXPos = ChartDiagramProtocol.getDiagramXPosition(this
		.getXDiagram());
	    // For example, X position 3000 at 40% gives 1200.
	    diagramXPos = diagramXPos * this.getDiagramXPosPercent() / 100;
	    ChartDiagramProtocol.setDiagramXPosition(this.getXDiagram(),
		    diagramXPos);
	}
    }
    
    protected void applyChartData(double[][] _newChartData) throws Exception {
	// Rotated the same way as in applyChartProperties, so series keep the same orientation
	// whichever path sets the data.
	ChartDocumentProtocol.setChartData(this.getXChartDocument(),
		FormatArrayUtils.rotateMatrix(_newChartData));
    }
    
    public void applyChartProperties() throws Exception {
	if((this.getXChartDocument()==null)&&(this.getXDiagram()==null)
		&&(this.getXServiceDiagram()==null)) return;
	// Renders again with the stored document, service diagram and notANumber value.
	this.applyChartProperties(this.getXChartDocument(), this.getXServiceDiagram(), this.getNotANumber());
    }
    
    /**
     * Assigns the chart document and service diagram to the class attributes
     * and renders the chart content, using the chart document's own
     * notANumber value.
     * 
     * @param _xChartDocument
     *            - the chart that was added to text document
     * @param _xServiceDiagram
     *            - the diagram that was inserted into the chart
     * @throws Exception
     */
    public void applyChartProperties(XChartDocument _xChartDocument,
	    XDiagram _xServiceDiagram) throws Exception {
	// The notANumber value is read from the document before the 3-argument overload checks for
	// null, so a null document reaches this read first.
	this.applyChartProperties(_xChartDocument, _xServiceDiagram,
		ChartDocumentProtocol.getNotANumber(_xChartDocument));
    }

    /**
     * Assigns the chart document and service diagram to the class attributes,
     * stores the given notANumber value, sets the prepared chart data and
     * applies the appearance.
     * 
     * @param _xChartDocument
     * @param _xServiceDiagram
     * @param _notANumber
     * @throws Exception
     */
    public void applyChartProperties(XChartDocument _xChartDocument,
	    XDiagram _xServiceDiagram, double _notANumber) throws Exception {
	// Both handles are checked before any field is replaced, so a rejected call keeps the previous
	// document and diagrams.
	if ((_xChartDocument == null) || (_xServiceDiagram == null)) {
	    throw new NullPointerException(
		    "Chart: chart doc or chart diagram are null");
	}
	// The document must be stored first, because the diagram is derived from it and every later
	// step reads these fields.
	this.setXChartDocument(_xChartDocument);
	// This diagram is taken from the document and is separate from _xServiceDiagram. Styling
	// methods use this one; statistic values use the service one.
	this.m_xDiagram = ChartDocumentProtocol.getXDiagram(this
		.getXChartDocument());
	this.m_xServiceDiagram = _xServiceDiagram;
	this.setNotANumber(_notANumber);
	// prepareChartData builds the chart series, which are then set as the
	// chart data

	double[][] chartData = this.prepareChartData();

	// The prepared rows are rotated before they are handed to the document. The loop below still
	// counts the rows of the unrotated array.
	double[][] newChartData = FormatArrayUtils.rotateMatrix(chartData);
	ChartDocumentProtocol.setChartData(this.getXChartDocument(),
		newChartData);

	// Each prepared row is attached to the primary Y axis. This runs after setChartData so the
	// rows already exist in the diagram.
	for (int i = 0; i < chartData.length; i++) {
	    this.applyDataRowPrimaryYAxis(i);
	}

	// Default appearance runs first and the subclass appearance last, so anything the subclass
	// sets overrides these defaults.
	this.applyChartAppearance();
	this.applyAppearance();
    }
    
    /**
     * changes the current chart type to a specific type (by _chartType)
     * 
     * @param _chartType
     *            - String that represent the chart type
     * @throws Exception
     */
    protected void applyChartType(String _chartType) throws Exception {
	// The returned diagram replaces the stored service diagram, so all later service-diagram calls
	// go to the diagram of the new type.
	this.m_xServiceDiagram = ChartDocumentProtocol.setChartType(this
		.getXChartDocument(), _chartType);
    }

    protected void applyConfidenceHighLine(double _ch) throws Exception {
	ChartDiagramProtocol.setConfidenceHigh(this.getXServiceDiagram(), _ch);
    }

    protected void applyConfidenceLowLine(double _cl) throws Exception {
	ChartDiagramProtocol.setConfidenceLow(this.getXServiceDiagram(), _cl);
    }
    
    /**
     * Connects the 'mean' elements of the boxes using a line.
     * 
     * @param _connect
     *            - true - shows, false - hides
     * @throws Exception
     */
    public void applyConnectMean(boolean _connect) throws Exception {
	ChartDiagramProtocol.applyConnectMean(this.getXServiceDiagram(), _connect);
    }

    /**
     * Connects the 'median' elements of the boxes using a line.
     * 
     * @param _connect
     *            - true - shows, false - hides
     * @throws Exception
     */
    public void applyConnectMedian(boolean _connect) throws Exception {
	ChartDiagramProtocol.applyconnectMedian(this.getXServiceDiagram(), _connect);
    }

    /**
     * attaches the specified data row to the primary Y axis
     * 
     * @param _dataRow
     * @throws Exception
     */
    protected void applyDataRowPrimaryYAxis(int _dataRow) throws Exception {
	ChartDiagramProtocol.setDataRowPrimaryYAxis(this.getXDiagram(),
		_dataRow, true);
    }

    /**
     * currently default color added in the method
     * 
     * @throws Exception
     */
    protected void applyDiagramBgColor() throws Exception {
	ChartDiagramProtocol.setDiagramBgColor(this.getXDiagram());
    }

    protected void applyDiagramXPosition(int _x) throws Exception {
	ChartDiagramProtocol.setDiagramXPosition(this.getXDiagram(), _x);
    }

    /**
     * sets the X position of the diagram
     * 
     * @param _xPos
     * @throws Exception
     */
    protected void applyDrawingXPos(int _xPos) throws Exception {
	ChartDiagramProtocol.setDiagramXPosition(this.getXDiagram(), _xPos);
    }

    /**
     * shows X and Y axis and values dashed grid
     * 
     * @throws Exception
     */
    protected void applyGridDashed() throws Exception {
	// The grid is shown first so that the dashed style applies to visible grid lines.
	this.showGrid(true, true);
	ChartDiagramProtocol.setYGridDashed(this.getXDiagram());
	ChartDiagramProtocol.setXGridDashed(this.getXDiagram());
    }

    /**
     * applies the Ho value to the service diagram
     * 
     * @param _Ho
     * @throws Exception
     */
    protected void applyHoPoint(double _Ho) throws Exception {
	ChartDiagramProtocol.setHo(this.getXServiceDiagram(), _Ho);
    }

    /*
     * applies the LCL value to the service diagram
     */
    protected void applyLclVerticalLine(double _lcl) throws Exception {
	ChartDiagramProtocol.setLcl(this.getXServiceDiagram(), _lcl);
    }

    protected void applyLegendBg() throws Exception {
	ChartDocumentProtocol.setLegendBg(this.getXChartDocument());
    }

    /**
     * shows/hides the legend by the class attribute
     * 
     * @throws Exception
     */
    protected void applyLegendVisibility() throws Exception {
	ChartDocumentProtocol.setLegendVisibility(this.getXChartDocument(),
		this.isVisibleLegend());
    }

    protected void applyLegendVisibility(boolean _visible) throws Exception {
	ChartDocumentProtocol.setLegendVisibility(this.getXChartDocument(),
		_visible);
    }

    protected void applyLineWidth(int _lineWidth) throws Exception {
	ChartDiagramProtocol.setLineWidth(this.getXDiagram(), _lineWidth);
    }

    /*
     * shows/hides the linear regression line
     */
    protected void applyLinearRegression(boolean _isReg) throws Exception {
	ChartDiagramProtocol.setLinearRegressoin(this.getXMultiServiceFactory(), this.getXDiagram(), _isReg);
    }

    /**
     * applies the title attribute as the main title
     * 
     * @throws Exception
     */
    protected void applyMainTitle() throws Exception {
	ChartDocumentProtocol.setTitleString(this.getXChartDocument(),
		this.getTitle());
    }

    protected void applyMainTitle(String _title) throws Exception {
	ChartDocumentProtocol.setTitleString(this.getXChartDocument(), _title);
    }

    protected void applyNumOfLines(int _numberOfLines) throws Exception {
	ChartDiagramProtocol.setNumberOfLines(this.getXDiagram(),
		_numberOfLines);
    }

    protected void applyPointSymbolVisibility(int _col, int _row,
	    boolean _visible) throws Exception {
	ChartDiagramProtocol.setPointSymbolVisibility(this.getXDiagram(),
		_col, _row, _visible);
    }

    /**
     * changes the text color of a point
     * 
     * @param _col
     * @param _row
     * @param _color
     * @throws Exception
     */
    protected void applyPointTextColor(int _col, int _row, long _color)
	    throws Exception {
	ChartDiagramProtocol.setPointTextColor(this.getXDiagram(),
		_col, _row, _color);
    }

    protected void applyPointTextLegend(int _col, int _row) throws Exception {
	ChartDiagramProtocol.setPointTextLegend(this.getXDiagram(),
		_col, _row);
    }

    /**
     * applies rectangles to be displayed as data symbols.
     * 
     * @throws Exception
     */
    protected void applyRectSymbols() throws Exception {
	ChartDiagramProtocol.setSymbolesType(this.getXDiagram(),
		SymbolType.RECT);
    }

    /**
     * applies rounded (instead of squared) presentation for chart data symbols.
     * 
     * @throws Exception
     */
    protected void applyRoundSymbols() throws Exception {
	ChartDocumentProtocol.setRoundSymbols(this.getXChartDocument());
    }

    protected void applySeiresSymboleSize(int _rowDataNum, int _size)
	    throws Exception {
	ChartDiagramProtocol.setSeriesSymboleSize(this.getXDiagram(),
		_rowDataNum, _size);
    }

    protected void applySeriesColor(int _seriesNo, long _color) throws Exception {
	ChartDiagramProtocol.setDataRowColor(this.getXDiagram(),
		_seriesNo, _color);
    }

    
    protected void applySeriesLineColor(int _seriesNo, long _color)
	    throws Exception {
	ChartDiagramProtocol.setSeriesLineColor(this.getXDiagram(),
		_seriesNo, _color);
    }

    protected void applySeriesLineVisible(int _seriesNo, boolean _visible)
	    throws Exception {
	ChartDiagramProtocol.setDataRowLineVisibile(this.getXDiagram(),
		_seriesNo, _visible);
    }

    /**
     * changes the width of a diagram row
     * 
     * @param _rowNum
     * @param _lineWidth
     * @throws Exception
     */
    protected void applySeriesLineWidth(int _rowNum, int _lineWidth)
	    throws Exception {
	ChartDiagramProtocol.setSeriesLineWidth(this.getXDiagram(),
		_rowNum, _lineWidth);
    }

    protected void applySeriesLinesVisibile(int _dataRow, boolean _isLinesVisible)
	    throws Exception {
	ChartDiagramProtocol.setSeriesLineVisibility(this.getXDiagram(),
		_dataRow, _isLinesVisible);
    }

    protected void applySeriesPointsLineVisibility(boolean _visible)
	    throws Exception {
	ChartDiagramProtocol.setSeriesPointsLineVisibility(
		this.getXDiagram(), _visible);
    }

    protected void applySeriesSymboleInvisabile(int _row) throws Exception {
	ChartDiagramProtocol.setSeriesSymbolsType(this.getXDiagram(), _row,
		SymbolType.NONE);
    }

    protected void applySeriesSymboleSandWatch(int _row) throws Exception {
	ChartDiagramProtocol.setSeriesSymbolsType(this.getXDiagram(), _row,
		SymbolType.SAND_WATCH);
    }

    protected void applySeriesSymboleType(int _type, int rowNum)
	    throws Exception {
	ChartDiagramProtocol.setSeriesSymbolsType(this.getXDiagram(), rowNum,
		_type);
    }

    protected void applySeriesTextColor(int _dataRow, long _color)
	    throws Exception {
	ChartDiagramProtocol.setSeriesTextColor(this.getXDiagram(),
		_dataRow, _color);
    }

    protected void applySeriesTextLegend(int _dataRow) throws Exception {
	ChartDiagramProtocol.setSeriesTextLegend(this.getXDiagram(), _dataRow);
    }

    protected void applySeriesTriangleSymbols(int _row) throws Exception {
	ChartDiagramProtocol.setSeriesSymbolsType(this.getXDiagram(), _row,
		SymbolType.UP_TRIANGLE);
    }

    protected void applyStacked(boolean _isStacked) throws Exception {
	ChartDiagramProtocol.setStacked(this.getXDiagram(), _isStacked);
    }

    /**
     * shows/hides the symbol line
     * 
     * @param _visible
     */
    protected void applySymbolLine(boolean _visible) throws Exception {
	// LibreOffice draws the series' lines by the diagram's Lines switch; its LineStyle is not
	// handed on to the series.
	ChartDiagramProtocol.setLinesVisible(this.getXDiagram(), _visible);
    }

    protected void applySymbolesSize(int _size) throws Exception {
	ChartDiagramProtocol.setSymbolesSize(this.getXDiagram(), _size);
    }

    /**
     * shows/hides the data symbols
     * 
     * @param _visible
     * @throws Exception
     */
    protected void applySymbolsVisibility(boolean _visible) throws Exception {
	ChartDiagramProtocol.setSymbolsVisibility(this.getXDiagram(),
		_visible);
    }

    protected void applyTextLegendSymbols(boolean _isVisibleLegendSymbols)
	    throws Exception {
	ChartDiagramProtocol.setTextLegendSymbols(this.getXDiagram(),
		_isVisibleLegendSymbols);
    }

    /*
     * applies the UCL value to the service diagram
     */
    protected void applyUclVerticalLine(double _ucl) throws Exception {
	ChartDiagramProtocol.setUcl(this.getXServiceDiagram(), _ucl);
    }

    protected void applyUnvisibleBar(int _barNo) throws Exception {
	ChartDiagramProtocol.setDataRowVisibility(this.getXDiagram(),
		_barNo, false);
    }

    protected void applyUnvisibleSymbols(int _seriesNo) throws Exception {
	ChartDiagramProtocol.setSeriesSymbolsVisibility(this.getXDiagram(),
		_seriesNo, false);
    }

    protected void applyVertical(boolean _isVertical) throws Exception {
	ChartDiagramProtocol.setVertical(this.getXDiagram(), _isVertical);
    }

    protected void applyXAutoMax(boolean _autoMaxX) throws Exception {
	ChartDiagramProtocol.applyXAutoMax(this.getXDiagram(), _autoMaxX);
    }

    protected void applyXAutoMin(boolean _autoMinX) throws Exception {
	ChartDiagramProtocol.applyXAutoMin(this.getXDiagram(), _autoMinX);
    }

    protected void applyXAxisBreak(boolean _isBroken) throws Exception {
	ChartDiagramProtocol.setXAxisBreak(this.getXServiceDiagram(),
                _isBroken);
    }

    protected void applyXAxisDescriptionVisibility(boolean _visible)
	    throws Exception {
	ChartDiagramProtocol.setXAxisDescriptionVisibility(this
		.getXDiagram(), _visible);
    }

    /**
     * shows/hides the X axis marks
     * 
     * @param _visible
     * @throws Exception
     */
    protected void applyXAxisMarksVisibility(boolean _visible) throws Exception {
	ChartDiagramProtocol.setXAxisMarksVisibility(this.getXDiagram(),
		_visible);
    }

    protected void applyXAxisStep(double _step) throws Exception {
	ChartDiagramProtocol.setXAxisStep(this.getXDiagram(), _step);
    }

    protected void applyXGapWidth(int _xGapWidth) throws Exception {
	ChartDiagramProtocol.setXGapWidth(this.getXDiagram(), _xGapWidth);
    }

    protected void applyXInnerMarksMax() throws Exception {
	ChartDiagramProtocol.applyXInnerMarksMax(this.getXDiagram());
    }

    protected void applyXLegendLabels() throws Exception {
	// Does nothing while no column descriptions are set; the last argument includes the header.
	if (this.getColumnDesc() != null) {
	    ChartDocumentProtocol.setXLegendLabels(this.getXChartDocument(),
		    this.getColumnDesc(), true);
	}
    }

    protected void applyXLegendLabelsNoHeader() throws Exception {
	// Same as applyXLegendLabels, but the last argument excludes the header.
	if (this.getColumnDesc() != null) {
	    ChartDocumentProtocol.setXLegendLabels(this.getXChartDocument(),
		    this.getColumnDesc(), false);
	}
    }

    protected void applyXMax(double _xMax) throws Exception {
	ChartDiagramProtocol.applyXMax(this.getXDiagram(), _xMax);
    }

    protected void applyXMin(double _xMin) throws Exception {
	ChartDiagramProtocol.applyXMin(this.getXDiagram(), _xMin);
    }

    protected void applyXTitle(String _title) throws Exception {
	ChartDiagramProtocol.setXAxisTitle(this.getXDiagram(), _title);
    }

    protected void applyYAutoMax(boolean _autoMaxY) throws Exception {
	ChartDiagramProtocol.applyYAutoMax(this.getXDiagram(), _autoMaxY);
    }

    protected void applyYAutoMin(boolean _autoMinY) throws Exception {
	ChartDiagramProtocol.applyYAutoMin(this.getXDiagram(), _autoMinY);
    }

    /**
     * sets the Y axis auto origin
     * 
     * @param _isAutoOrigin
     * @throws Exception
     */
    protected void applyYAutoOrigin(boolean _isAutoOrigin) throws Exception {
	ChartDiagramProtocol.applyYAutoOrigin(this.getXDiagram(),
		_isAutoOrigin);
    }

    protected void applyYAxisDescriptionVisibility(boolean _visible)
	    throws Exception {
	ChartDiagramProtocol.setYAxisDescriptionVisibility(
		this.getXDiagram(), _visible);
    }

    /**
     * makes the Y axis grid lines dashed
     * 
     * @throws Exception
     */
    protected void applyYAxisGridDashed() throws Exception {
	ChartDiagramProtocol.setYAxisGridDashed(this.getXDiagram());
    }

    protected void applyYAxisMarksVisibility(boolean _visible)
	    throws Exception {
	ChartDiagramProtocol.setYAxisMarksVisibility(this.getXDiagram(),
		_visible);
    }

    protected void applyYAxisStep(double _step) throws Exception {
	ChartDiagramProtocol.setYAxisStep(this.getXDiagram(), _step);
    }

    protected void applyYLegendLabels() throws Exception {
	// Does nothing while no row descriptions are set.
	if (this.getRowsDesc() != null) {
	    ChartDocumentProtocol.setYLegendLabels(this.getXChartDocument(),
		    this.getRowsDesc());
	}
    }

    /**
     * Uses the stored min and max values. If the two are equal, the diagram keeps its current
     * maximum.
     */
    protected void applyYMax() throws Exception {
	/*
	 * applied only when min and max differ
	 */
	if (this.getYMinValue() != this.getYMaxValue()) {
	    /*
	     * no conflict between min's and max's
	     */
	    ChartDiagramProtocol.applyYMax(this.getXDiagram(), this
		    .getYMaxValue());
	}
    }

    protected void applyYMax(double _yMaxValue) throws Exception {
	ChartDiagramProtocol.applyYMax(this.getXDiagram(), _yMaxValue);
    }

    /**
     * Uses the stored min and max values. If the two are equal, the diagram keeps its current
     * minimum.
     */
    protected void applyYMin() throws Exception {
	/*
	 * applied only when min and max differ
	 */
	if (this.getYMinValue() != this.getYMaxValue()) {
	    /*
	     * no conflict between min's and max's
	     */
	    ChartDiagramProtocol.applyYMin(this.getXDiagram(), this
		    .getYMinValue());
	}
    }

    protected void applyYMin(double _yMinValue) throws Exception {
	ChartDiagramProtocol.applyYMin(this.getXDiagram(), _yMinValue);
    }

    protected void applyYScalePercent(boolean _isPercent) throws Exception {
	// A false value applies nothing; it does not turn percent scaling off.
	if (_isPercent) {
	    ChartDiagramProtocol.applyYscalePercent(this.getXDiagram());
	}
    }

    protected void applyYTitle(String _title) throws Exception {
	ChartDiagramProtocol.setYAxisTitle(this.getXDiagram(), _title);
    }
    
    /**
     * Moves the min 20% away from zero... down by 20% and the max up by 10%
     * (see changeValueByPercent), then rounds both to two decimals.
     * 
     * @param _min
     * @param _max
     * @return
     * @throws Exception
     */
    protected double[] axisRoundByPercent(double _min, double _max)
	    throws Exception {
	// Works on a copy, so the arguments stay unchanged.
	double[] output = new double[2];

	output[0] = _min;
	output[1] = _max;

	// For example, (50, 80) gives 40 and 88, and (-50, -80) gives -60 and -72. The min always
	// moves down and the max always moves up, whatever their sign.
	output[0] = Chart.changeValueByPercent(output[0], -20);
	output[1] = Chart.changeValueByPercent(output[1], 10);
	// Rounds to two decimals. For example, 1.234 becomes 123.4, then 123, then 1.23.
	for (int i = 0; i < 2; i++) {
	    output[i] = output[i] * 100;
	    output[i] = Math.round(output[i]);
	    output[i] = output[i] / 100;
	}
	return output;
    }

    /**
     * Rounds the min, max and step (to whole numbers for a step above 1,
     * otherwise to two decimals), then subtracts one step from the min and
     * adds one step to the max.
     * 
     * @param _min
     * @param _max
     * @param _step
     * @return min, max and step
     * @throws Exception
     */
    protected double[] axisRoundByStep(double _min, double _max, double _step)
	    throws Exception {
	double[] output = new double[3];
	int divider;
	// A step of exactly 1 takes the two-decimal branch.
	if (_step > 1) {
	    divider = 1;
	} else {
	    divider = 100;
	}
	// For example, step 2.6 with min 3.4 and max 17.6 rounds to min 3, max 18, step 3. The result
	// is then min 0, max 21, step 3.
	output[0] = _min * divider;
	output[1] = _max * divider;
	output[2] = _step * divider;
	for (int i = 0; i < 3; i++) {

	    // For example, step 0.25 with min 1.234 and max 4.567 gives 0.98, 4.82 and 0.25 after the
	    // padding below.
	    output[i] = Math.round(output[i]);
	    output[i] = output[i] / divider;
	}

	// The padding uses the rounded step, so the range widens by exactly one tick on each side.
	output[0] = output[0] - output[2];
	output[1] = output[1] + output[2];
	return output;
    }
    
    /**
     * The function add\subtract same precent value
     * 
     * @param _value
     * @param _percent
     * @return
     */
    public static double changeValueByPercent(double _value, double _percent) {
	double output;
	// A positive percent always moves the value up and a negative percent always moves it down, by
	// |value| * |percent| / 100. For example, (50, 10) gives 55, (-50, 10) gives -45, and (-50,
	// -20) gives -60. Zero stays zero.
	if (_value >= 0) {
	    output = _value + (_value * _percent / 100);

	} else {
	    output = _value - (_value * _percent / 100);

	}
	return output;
    }
    
    /**
     * Expands the X axis range
     * 
     * @throws Exception
     */
    protected void expandXAxis() throws Exception {
	// Reads the diagram's current scale rather than the stored min and max fields, so each call
	// widens the range by one more step on each side.
	double xStep = ChartDiagramProtocol.getXAxisStep(this.getXDiagram());
	double xMin = ChartDiagramProtocol.getXMin(this.getXDiagram());
	double xMax = ChartDiagramProtocol.getXMax(this.getXDiagram());
	ChartDiagramProtocol.applyXMin(this.getXDiagram(), xMin - xStep);
	ChartDiagramProtocol.applyXMax(this.getXDiagram(), xMax + xStep);
    }

    /**
     * Expands both(up & down) Y axis
     * 
     * @throws Exception
     */
    protected void expandYAxis() throws Exception {
	// Each call reads its own step from the diagram.
	this.expandYAxisUp();
	this.expandYAxisDown();
    }

    /**
     * Expands the Y axis down
     * 
     * @throws Exception
     */
    protected void expandYAxisDown() throws Exception {
	double yStep = ChartDiagramProtocol.getYAxisStep(this.getXDiagram());
	double yMin = ChartDiagramProtocol.getYMin(this.getXDiagram());
	ChartDiagramProtocol.applyYMin(this.getXDiagram(), yMin - yStep);
    }

    /**
     * Expands the Y axis up
     * 
     * @throws Exception
     */
    protected void expandYAxisUp() throws Exception {
	double yStep = ChartDiagramProtocol.getYAxisStep(this.getXDiagram());
	// A step of 0 or less leaves the maximum unchanged.
	if (yStep > 0) {
	    double yMax = ChartDiagramProtocol.getYMax(this.getXDiagram());
	    ChartDiagramProtocol.applyYMax(this.getXDiagram(), yMax + yStep);
	}
    }
    
    public String getChartType() {
        return this.m_chartType;
    }
    
    public int getChartXPos() {
        return this.m_chartXPos;
    }
    
    public int getChartYPos() {
        return this.m_chartYPos;
    }
    
    public String[] getColumnDesc() {
        return this.m_columnDesc;
    }

    private int getDiagramWidthPercent() {
        return this.m_diagramWidthPercent;
    }
    
    private int getDiagramXPosPercent() {
        return this.m_diagramXPosPercent;
    }
    
    public Size getDrawingSize() {
        return ChartDiagramProtocol.getDrawingSize(this.getXDiagram());
    }

    /**
     * Marker for an empty data cell; it is separate from the notANumber value.
     */
    public double getEmptyValue() { 
	return Double.MAX_VALUE;
    }

    public int getHeight() {
        return this.m_height;
    }
    
    public double getNotANumber() {
        return this.m_notANumber;
    }
    private int getRealDiagramHeight() {
	return ChartDiagramProtocol.getDrawingSize(this.getXDiagram()).Height;
    }
 
    private int getRealDiagramXPos() {
	return ChartDiagramProtocol.getDiagramXPosition(this.getXDiagram());
    }
    
    private int getRealDocHeight() {
	return ChartDocumentProtocol.getSize(this.getXChartDocument()).Height;
    }
    
    private int getRealDocWidth() {
	return ChartDocumentProtocol.getSize(this.getXChartDocument()).Width;
    }

    public String[] getRowsDesc() {
        return this.m_rowsDesc;
    }
    

    
    public double getSynchronizeStart() {
	// Diagram start as a fraction of the document width. For example, X position 2000 in a
	// 10000-wide document gives 0.2. A zero-width document gives Infinity, or NaN when the start
	// is also 0, because the division is on doubles.
	double diagramStart = this.getRealDiagramXPos();
	double chartWidth = this.getRealDocWidth();
	return diagramStart / chartWidth;
    }
    
    public double getSynchronizeWidth() {
	// Diagram width as a fraction of the document width. For example, 6000 of 10000 gives 0.6. The
	// same double-division edge cases as getSynchronizeStart apply.
	double diagramWidth = this.getDrawingSize().Width;
	double chartWidth = ChartDocumentProtocol.getSize(this
		.getXChartDocument()).Width;
	return diagramWidth / chartWidth;
    }    

    public String getTitle() {
    	return this.m_title;
    }
    
    public int getWidth() {
        return this.m_width;
    }
        
    private XChartDocument getXChartDocument() {
        return this.m_xChartDocument;
    }

    private XDiagram getXDiagram() {
        return this.m_xDiagram;
    }

    public double getXMaxValue() {
        return this.m_xMaxValue;
    }
    
    protected XMultiServiceFactory getXMultiServiceFactory() {
	return m_xMultiServiceFactory;
    }
    
    private XDiagram getXServiceDiagram() {
	return this.m_xServiceDiagram;
    }
    
    public double getYMaxValue() {
    	return this.m_yMaxValue;
    }
        
    public double getYMinValue() {
    	return this.m_yMinValue;
    }
    
    public boolean isAutoOrigin() {
        return this.m_autoOrigin;
    }

    public boolean isLinesVisible() {
	return this.m_linesVisible;
    }
    
    public boolean isVisibleLegend() {
    	return this.m_visibleLegend;
    }

    public boolean isXAxisGridVisible() {
	return this.m_xAxisGridVisible;
    }
    
    public boolean isYAxisGridVisible() {
        return this.m_yAxisGridVisible;
    }
    
    /**
     * locks or unlocks the chart document
     * 
     * @param _isLocked
     * @throws Exception
     */
    protected void lockChart(boolean _isLocked) throws Exception {
	// The document handle must already be set by applyChartProperties.
	ChartDocumentProtocol.setChartDocumentLock(this.getXChartDocument(),
		_isLocked);
    }
    
    /**
     * prepares the data to be inserted into the chart
     * 
     * @return
     * @throws Exception
     */
    protected abstract double[][] prepareChartData() throws Exception;
    
    /**
     * retrieves the actual X position of the diagram
     * 
     * @return
     * @throws Exception
     */
    protected int retrieveDrawingXPos() throws Exception {
	return ChartDiagramProtocol.getDiagramXPosition(this.getXDiagram());

    }

    /**
     * gets the current X axis max value
     * 
     * @return
     * @throws Exception
     */
    protected double retrieveXMax() throws Exception {
	return ChartDiagramProtocol.getXMax(this.getXDiagram());
    }

    /**
     * gets the current X axis min value
     * 
     * @return
     * @throws Exception
     */
    protected double retrieveXMin() throws Exception {
	return ChartDiagramProtocol.getXMin(this.getXDiagram());
    }

    /**
     * gets the current X axis step value
     * 
     * @return
     * @throws Exception
     */
    protected double retrieveXStep() throws Exception {
	return ChartDiagramProtocol.getXAxisStep(this.getXDiagram());
    }

    /**
     * gets the current Y axis max value
     * 
     * @return
     * @throws Exception
     */
    protected double retrieveYMax() throws Exception {
	return ChartDiagramProtocol.getYMax(this.getXDiagram());
    }

    /**
     * gets the current Y axis min value
     * 
     * @return
     * @throws Exception
     */
    protected double retrieveYMin() throws Exception {
	return ChartDiagramProtocol.getYMin(this.getXDiagram());
    }

    /**
     * gets the current Y axis step value
     * 
     * @return
     * @throws Exception
     */
    protected double retrieveYStep() throws Exception {
	return ChartDiagramProtocol.getYAxisStep(this.getXDiagram());
    }
    
    /**
     * changes the autoOrigin property to the specified value, the constructor
     * default is false.
     * @param m_autoOrigin - true/false
     */
    public void setAutoOrigin(boolean m_autoOrigin) {
        this.m_autoOrigin = m_autoOrigin;
    }
    
    protected void setChartPosition(int _x, int _y) throws Exception {
	ChartDiagramProtocol.setDiagramPosition(this.getXDiagram(), _x, _y);
    }
    
    protected void setChartType(String m_chartType) {
	this.m_chartType = m_chartType;
    }
    
    public void setChartXPos(int m_chartXPos) {
	this.m_chartXPos = m_chartXPos;
    }
    
    public void setChartYPos(int m_chartYPos) {
	this.m_chartYPos = m_chartYPos;
    }
    
    protected void setColumnDesc(String[] m_columnDesc) {
        this.m_columnDesc = m_columnDesc;
    }

    protected void setDrawingPosition(int _x, int _y) throws Exception {
	ChartDiagramProtocol.setDrawingPosition(this.getXDiagram(), _x, _y);
    }

    protected void setDrawingSize(int _width, int _height) throws Exception {
	ChartDiagramProtocol.setDrawingSize(this.getXDiagram(), _width,
		_height);
    }

    public void setHeight(int m_height) {
        this.m_height = m_height;
    }

    public void setLinesVisible(boolean m_linesVisible) {
        this.m_linesVisible = m_linesVisible;
    }
    
    private void setNotANumber(double m_notANumber) {
        this.m_notANumber = m_notANumber;
    }
    
    protected void setRowsDesc(String[] m_rowsDesc) {
        this.m_rowsDesc = m_rowsDesc;
    }
    
    public void setTitle(String m_title) {
        this.m_title = m_title;
    }
    public void setVisibleLegend(boolean m_visibleLegend) {
        this.m_visibleLegend = m_visibleLegend;
    }
    
    public void setWidth(int m_width) {
        this.m_width = m_width;
    }
    
    public void setXAxisGridVisible(boolean m_xAxisGridVisible) {
	this.m_xAxisGridVisible = m_xAxisGridVisible;
    }
    
    public void setXChartDocument(XChartDocument m_xChartDocument) {
        this.m_xChartDocument = m_xChartDocument;
    }
    
    public void setXMaxValue(double m_xMaxValue) {
        this.m_xMaxValue = m_xMaxValue;
    }
    
    public void setXMinValue(double m_xMinValue) {
        this.m_xMinValue = m_xMinValue;
    }

    public void setYAxisGridVisible(boolean m_yAxisGridVisible) {
	this.m_yAxisGridVisible = m_yAxisGridVisible;
    }
    
    public void setYMaxValue(double m_yMaxValue) {
        this.m_yMaxValue = m_yMaxValue;
    }
    
    public void setYMinValue(double m_yMinValue) {
        this.m_yMinValue = m_yMinValue;
    }
    
    protected void showAxis(boolean _isXAxisVisible, boolean _isYAxisVisible)
	    throws Exception {
	ChartDiagramProtocol.setAxisVisible(this.getXDiagram(),
		_isXAxisVisible, _isYAxisVisible);
    }
    
    /**
     * uses the current class attributes (data centralization)
     * 
     * @throws Exception
     */
    protected void showGrid() throws Exception {
	ChartDiagramProtocol.setGridVisible(this.getXDiagram(),
		this.isXAxisGridVisible(), this.isYAxisGridVisible());
    }
    
    /**
     * shows the grids as set by parameters
     * 
     * @param _isXAxisGridVisible
     * @param _isYAxisGridVisible
     * @throws Exception
     */
    protected void showGrid(boolean _isXAxisGridVisible, boolean _isYAxisGridVisible)
	    throws Exception {
	ChartDiagramProtocol.setGridVisible(this.getXDiagram(),
		_isXAxisGridVisible, _isYAxisGridVisible);

    }

    /**
     * uses the current class attributes (data centralization)
     * 
     * @throws Exception
     */
    protected void showLines() throws Exception {
	ChartDiagramProtocol.setLinesVisible(this.getXDiagram(), this.isLinesVisible());
    }

    /**
     * shows the lines as set by parameters
     * 
     * @param _isLinesVisible
     * @throws Exception
     */
    protected void showLines(boolean _isLinesVisible) throws Exception {
	ChartDiagramProtocol.setLinesVisible(this.getXDiagram(), _isLinesVisible);

    }

    /**
     * computes the synchronized diagram width and position from the given
     * fractions of the chart document width; the diagram X position is then
     * set to a fixed value
     * 
     * @param _diagramXPosPercentage
     *            - diagram position as a fraction of the document width
     * @param _diagramWidthPercentage
     *            - diagram width as a fraction of the document width
     * @throws Exception
     */
    public void synchronizeChartDiagram(double _diagramXPosPercentage,
	    double _diagramWidthPercentage) throws Exception {
	int diagramWidth = 0;
	int diagramHeight = 0;
	int diagramXPos = 0;

	int docWidth = this.getRealDocWidth();
	diagramWidth = (int) (docWidth * _diagramWidthPercentage);
	diagramHeight = getRealDiagramHeight();
	diagramXPos = this.getRealDiagramXPos();
	diagramXPos = (int) (docWidth * _diagramXPosPercentage);
	this.applyDiagramXPosition(1200);
    }

}
