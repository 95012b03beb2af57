/*
 * Sets and reads chart diagram properties in a running office through UNO. Most methods take an
 * old-API XDiagram and get a property set for the diagram, one of its axes, its wall, a data row
 * or one data point, then write one or a few named properties. Each public method is static and
 * synchronized on the class, so calls from different threads run one at a time. Interface classes
 * for UnoRuntime.queryInterface are found once by loadClass and kept in static fields. A few
 * methods step into the chart2 model through XDiagramProvider to reach the data series and their
 * regression curves.
 */
package com.norrilor.solibrary.protocols;

import com.norrilor.solibrary.utils.DbgUtil;
import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.beans.Property;
import com.sun.star.beans.XPropertySet;
import com.sun.star.chart.ChartAxisMarks;
import com.sun.star.chart.ChartDataCaption;
import com.sun.star.chart.ChartSymbolType;
import com.sun.star.chart.X3DDisplay;
import com.sun.star.chart.XAxisXSupplier;
import com.sun.star.chart.XAxisYSupplier;
import com.sun.star.chart.XDiagram;
import com.sun.star.chart2.XChartType;
import com.sun.star.chart2.XChartTypeContainer;
import com.sun.star.chart2.XCoordinateSystem;
import com.sun.star.chart2.XCoordinateSystemContainer;
import com.sun.star.chart2.XDataSeries;
import com.sun.star.chart2.XDataSeriesContainer;
import com.sun.star.chart2.XDiagramProvider;
import com.sun.star.chart2.XRegressionCurve;
import com.sun.star.chart2.XRegressionCurveContainer;
import com.sun.star.drawing.FillStyle;
import com.sun.star.drawing.LineStyle;
import com.sun.star.drawing.XShape;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;

/**
 * Holds no instance state; its only fields are the static cached Class objects used as the first
 * argument of queryInterface.
 */
public class ChartDiagramProtocol {

    /**
     * Writes the flag as a boxed Boolean into the diagram's own ConnectMean property. If the
     * diagram lacks XPropertySet, getXPropertySet returns null and the write throws
     * NullPointerException. XPropertySet.setPropertyValue throws UnknownPropertyException when the
     * diagram has no property of that name.
     */
    public static synchronized void applyConnectMean(XDiagram _xdiagram, boolean _connect) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xdiagram);
        xPropertySet.setPropertyValue("ConnectMean", new Boolean(_connect));
    }

    /**
     * Only the AutoMax flag of the X axis changes here; applyXMax clears the same flag before it
     * writes a fixed bound.
     */
    public static synchronized void applyXAutoMax(XDiagram _xDiagram, boolean _autoMaxX) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        xPropertySet = xAxisXSupplier.getXAxis();
        xPropertySet.setPropertyValue("AutoMax", new Boolean(_autoMaxX));
    }

    /**
     * Counterpart of applyXAutoMax for the lower end of the X axis.
     */
    public static synchronized void applyXAutoMin(XDiagram _xDiagram, boolean _autoMinX) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        xPropertySet = xAxisXSupplier.getXAxis();
        xPropertySet.setPropertyValue("AutoMin", new Boolean(_autoMinX));
    }

    public static synchronized void applyXInnerMarksMax(XDiagram _xDiagram) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        XPropertySet xPropertySet = null;
        xPropertySet = xAxisXSupplier.getXAxis();
        // Two writes happen in order, and the property ends at INNER.
        xPropertySet.setPropertyValue("Marks", new Integer(ChartAxisMarks.NONE));
        xPropertySet.setPropertyValue("Marks", new Integer(ChartAxisMarks.INNER));
    }

    /**
     * AutoMax is cleared before Max is written, so the axis keeps the given bound. _max is
     * narrowed to a Float here, while applyYMax writes a Double.
     */
    public static synchronized void applyXMax(XDiagram _xDiagram, double _max) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        xPropertySet = xAxisXSupplier.getXAxis();
        xPropertySet.setPropertyValue("AutoMax", new Boolean(false));
        xPropertySet.setPropertyValue("Max", new Float(_max));
    }

    /**
     * Same order as applyXMax: AutoMin goes off first, then the float-narrowed Min is written.
     */
    public static synchronized void applyXMin(XDiagram _xDiagram, double _min) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        xPropertySet = xAxisXSupplier.getXAxis();
        xPropertySet.setPropertyValue("AutoMin", new Boolean(false));
        xPropertySet.setPropertyValue("Min", new Float(_min));
    }

    /**
     * Y-axis twin of applyXAutoMax, reached through the Y supplier.
     */
    public static synchronized void applyYAutoMax(XDiagram _xDiagram, boolean _autoMaxY) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        xPropertySet.setPropertyValue("AutoMax", new Boolean(_autoMaxY));
    }

    public static synchronized void applyYAutoMin(XDiagram _xDiagram, boolean _autoMinY) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        xPropertySet.setPropertyValue("AutoMin", new Boolean(_autoMinY));
    }

    /**
     * Writes AutoOrigin on the Y axis. applyYMin sets it back to true, so a later applyYMin undoes
     * a false written here.
     */
    public static synchronized void applyYAutoOrigin(XDiagram _xDiagram, boolean _yAutoOrigin) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        xPropertySet.setPropertyValue("AutoOrigin", new Boolean(_yAutoOrigin));
    }

    /**
     * Same order as applyXMax: AutoMax goes off first. The bound is boxed as a Double, with no
     * narrowing to float.
     */
    public static synchronized void applyYMax(XDiagram _xDiagram, double _max) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        xPropertySet.setPropertyValue("AutoMax", new Boolean(false));
        xPropertySet.setPropertyValue("Max", new Double(_max));
    }

    public static synchronized void applyYMin(XDiagram _xDiagram, double _min) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        // Unlike applyYMax, this also forces AutoOrigin to true before touching the minimum.
        xPropertySet.setPropertyValue("AutoOrigin", new Boolean(true));
        xPropertySet.setPropertyValue("AutoMin", new Boolean(false));
        xPropertySet.setPropertyValue("Min", new Double(_min));
    }

    public static synchronized void applyYscalePercent(XDiagram _xDiagram) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        // NumberFormat takes an Integer key, so the fixed key is boxed as one; the axis reports it
        // again through its own NumberFormat.
        int percentValue = 128;
        xPropertySet.setPropertyValue("NumberFormat", new Integer(percentValue));
    }

    /**
     * Same pattern as applyConnectMean, writing ConnectMedian on the diagram.
     */
    public static synchronized void applyconnectMedian(XDiagram _xdiagram, boolean _connect) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xdiagram);
        xPropertySet.setPropertyValue("ConnectMedian", new Boolean(_connect));
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error. This lets the
     * lazy ?: fills call it inside expressions without a throws clause. Class.forName resolves the
     * name through the class loader of this class.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Prints one "name=value" line per property in the order getPropertySetInfo lists them. Each
     * value is fetched twice, once for the null test and once for printing. An exception while
     * reading any property ends the printout and propagates to the caller.
     */
    public static synchronized void debugPrintProperties(XPropertySet _xprop) throws Exception {
        Property[] prop = _xprop.getPropertySetInfo().getProperties();
        for (int i = 0; i < prop.length; i++) {
            System.out.print(prop[i].Name);
            System.out.print("=");
            if (_xprop.getPropertyValue(prop[i].Name) == null) {
                System.out.println("null");
            } else {
                System.out.println(_xprop.getPropertyValue(prop[i].Name));
            }
        }
    }
    /**
     * Filled lazily by the ?: expressions at each queryInterface call. The first use stores the
     * Class from loadClass, and later uses read the field. getChartTypes and getDataSeries fill
     * fields without holding the class lock. A repeated fill only stores the same Class again.
     */
    static Class xPropertySetClass;
    static Class x3DDisplayClass;
    static Class xShapeClass;

    /**
     * A plain Java cast, where getDrawingSize uses queryInterface. It throws ClassCastException if
     * the diagram object does not implement XShape itself. Only the X of the position is returned.
     */
    public static synchronized int getDiagramXPosition(XDiagram xDiagram) {
        XShape xShape = (XShape) (xDiagram);
        Point point = xShape.getPosition();
        return point.X;
    }

    /**
     * Reaches XShape through queryInterface on the diagram's property set. If either query returns
     * null, getSize throws NullPointerException.
     */
    public static synchronized Size getDrawingSize(XDiagram xDiagram) {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(xDiagram);
        XShape xShape = (XShape) UnoRuntime.queryInterface(
                xShapeClass != null ? xShapeClass : (xShapeClass = loadClass("com.sun.star.drawing.XShape")),
                xPropertySet);
        Size size = xShape.getSize();
        return size;
    }

    /**
     * Returns StepMain of the X axis. A void value throws NullPointerException at doubleValue, and
     * a non-numeric one throws ClassCastException at the cast.
     */
    public static synchronized double getXAxisStep(XDiagram _xDiagram) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        xPropertySet = xAxisXSupplier.getXAxis();
        Object step = xPropertySet.getPropertyValue("StepMain");
        // The value is read as any boxed number (the office gives a Double) and widened to double.
        return ((Number) step).doubleValue();
    }
    /**
     * Cache for the XAxisXSupplier interface class, filled on first use.
     */
    static Class xAxisXSupplierClass;

    /**
     * Returns null when the diagram does not offer XAxisXSupplier. Every X-axis method
     * dereferences the result without a check, so it then fails with NullPointerException.
     */
    public static synchronized XAxisXSupplier getXAxisXSupplier(XDiagram _xDiagram) {
        XAxisXSupplier xAxisXSupplier = (XAxisXSupplier) UnoRuntime.queryInterface(
                xAxisXSupplierClass != null ? xAxisXSupplierClass : (xAxisXSupplierClass = loadClass("com.sun.star.chart.XAxisXSupplier")),
                _xDiagram);
        return xAxisXSupplier;
    }
    static Class xAxisYSupplierClass;

    /**
     * Returns the Y-axis supplier despite the X in its name. The same null rule holds: callers
     * dereference the result without a check.
     */
    public static synchronized XAxisYSupplier getXAxisYSupplier(XDiagram _xDiagram) {
        XAxisYSupplier xAxisYSupplier = (XAxisYSupplier) UnoRuntime.queryInterface(
                xAxisYSupplierClass != null ? xAxisYSupplierClass : (xAxisYSupplierClass = loadClass("com.sun.star.chart.XAxisYSupplier")),
                _xDiagram);
        return xAxisYSupplier;
    }

    /**
     * Reads Max from the X axis and widens whatever Number the axis holds to double.
     */
    public static synchronized double getXMax(XDiagram _xDiagram) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        xPropertySet = xAxisXSupplier.getXAxis();
        Object max = xPropertySet.getPropertyValue("Max");
        // applyXMax writes a Float, so a round trip returns the float-rounded value. For example,
        // 0.1 comes back as 0.10000000149011612.
        return ((Number) max).doubleValue();
    }

    /**
     * Reads Min from the X axis and widens it to double, like getXMax.
     */
    public static synchronized double getXMin(XDiagram _xDiagram) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        xPropertySet = xAxisXSupplier.getXAxis();
        Object min = xPropertySet.getPropertyValue("Min");
        return ((Number) min).doubleValue();
    }

    /**
     * The shared entry to the diagram's own properties for most setters. setNumberOfLines,
     * setStacked, setVertical and the title setters inline the same query and reuse the same
     * cached xPropertySetClass.
     */
    public static synchronized XPropertySet getXPropertySet(XDiagram xDiagram) {
        XPropertySet xPropertySet = (XPropertySet) UnoRuntime.queryInterface(
                xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")),
                xDiagram);
        return xPropertySet;
    }

    /**
     * Same contract as getXAxisStep: the value must be a non-null Number, or the cast or the
     * unboxing throws.
     */
    public static synchronized double getYAxisStep(XDiagram _xDiagram) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        Number step = (Number) xPropertySet.getPropertyValue("StepMain");
        return step.doubleValue();
    }

    /**
     * Reads Max from the Y axis; applyYMax stores it as a Double.
     */
    public static synchronized double getYMax(XDiagram _xDiagram) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        Object max = xPropertySet.getPropertyValue("Max");
        return ((Number) max).doubleValue();
    }

    /**
     * Reads Min from the Y axis and widens it to double.
     */
    public static synchronized double getYMin(XDiagram _xDiagram) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        Object min = xPropertySet.getPropertyValue("Min");
        return ((Number) min).doubleValue();
    }

    /**
     * Avg, HighConfidence, LowConfidence, BoxWidth, Ho, LCL and UCL are each written as a Double
     * on the diagram's own property set. The property names must match exactly, since UNO property
     * names are case-sensitive.
     */
    public static synchronized void setAvg(XDiagram _xDiagram, double _avg) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        xPropertySet.setPropertyValue("Avg", new Double(_avg));
    }

    /**
     * HasXAxis is written before HasYAxis. If the first write throws, the Y flag is left
     * unchanged.
     */
    public static synchronized void setAxisVisible(XDiagram _xDiagram, boolean _showX, boolean _showY) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        Boolean showX = new Boolean(_showX);
        Boolean showY = new Boolean(_showY);
        xPropertySet.setPropertyValue("HasXAxis", showX);
        xPropertySet.setPropertyValue("HasYAxis", showY);
    }

    /**
     * BoxWidth is written as a Double, so whole numbers such as 2 are passed as 2.0.
     */
    public static synchronized void setBoxWidth(XDiagram _xdiagram, double _width) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xdiagram);
        xPropertySet.setPropertyValue("BoxWidth", new Double(_width));
    }

    /**
     * Writes HighConfidence as a Double; setConfidenceLow handles the lower bound separately.
     */
    public static synchronized void setConfidenceHigh(XDiagram _xDiagram, double _ch) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        xPropertySet.setPropertyValue("HighConfidence", new Double(_ch));
    }

    public static synchronized void setConfidenceLow(XDiagram _xDiagram, double _cl) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        xPropertySet.setPropertyValue("LowConfidence", new Double(_cl));
    }

    /**
     * The long colour is cast to int, keeping the low 32 bits. For example, 0xFF0000L stays
     * 16711680, while 0xFFFFFFFFL becomes -1.
     */
    public static synchronized void setDataRowColor(XDiagram _xDiagram, int _dataRowNo, long _color) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = _xDiagram.getDataRowProperties(_dataRowNo);
        xPropertySet.setPropertyValue("FillColor", new Integer((int) _color));

    }

    /**
     * The same LineStyle toggle as setSeriesLineVisibility, applied to the row's property set from
     * getDataRowProperties.
     */
    public static synchronized void setDataRowLineVisibile(XDiagram _xDiagram, int _dataRowNo, boolean _visible) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = _xDiagram.getDataRowProperties(_dataRowNo);
        if (_visible) {
            xPropertySet.setPropertyValue("LineStyle", LineStyle.SOLID);
        } else {
            xPropertySet.setPropertyValue("LineStyle", LineStyle.NONE);
        }
    }

    /**
     * Assigns the row to the primary or secondary Y axis through the Axis property, with the
     * ChartAxisAssign constant boxed as an Integer.
     */
    public static synchronized void setDataRowPrimaryYAxis(XDiagram _xDiagram, int _dataRowNo, boolean _primary) throws Exception {
        XPropertySet xPropertySet = _xDiagram.getDataRowProperties(_dataRowNo);
        if (_primary) {
            xPropertySet.setPropertyValue("Axis", new Integer(com.sun.star.chart.ChartAxisAssign.PRIMARY_Y));
        } else {
            xPropertySet.setPropertyValue("Axis", new Integer(com.sun.star.chart.ChartAxisAssign.SECONDARY_Y));
        }

    }

    /**
     * Showing or hiding a row changes both fill and line together. Hidden means both are NONE;
     * symbols and captions are not touched.
     */
    public static synchronized void setDataRowVisibility(XDiagram _xDiagram, int _dataRowNo, boolean _visible) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = _xDiagram.getDataRowProperties(_dataRowNo);
        if (_visible) {
            xPropertySet.setPropertyValue("FillStyle", FillStyle.SOLID);
            xPropertySet.setPropertyValue("LineStyle", LineStyle.SOLID);
        } else {
            xPropertySet.setPropertyValue("FillStyle", FillStyle.NONE);
            xPropertySet.setPropertyValue("LineStyle", LineStyle.NONE);
        }
    }

    /**
     * Takes no colour: it clears the wall's fill and draws its border solid. The wall comes
     * through X3DDisplay, so a diagram without that interface makes queryInterface return null and
     * getWall throw NullPointerException.
     */
    public static synchronized void setDiagramBgColor(XDiagram xDiagram) throws Exception {
        X3DDisplay x3DDisplay = (X3DDisplay) UnoRuntime.queryInterface(
                x3DDisplayClass != null ? x3DDisplayClass : (x3DDisplayClass = loadClass("com.sun.star.chart.X3DDisplay")),
                xDiagram);
        XPropertySet xPropertySet = null;
        xPropertySet = x3DDisplay.getWall();
        xPropertySet.setPropertyValue("FillStyle", FillStyle.NONE);
        xPropertySet.setPropertyValue("LineStyle", LineStyle.SOLID);
    }

    /**
     * Moves the diagram to (_x, _y) through a plain cast to XShape, like getDiagramXPosition.
     */
    public static synchronized void setDiagramPosition(XDiagram xDiagram, int _x, int _y) throws Exception {
        XShape xShape = (XShape) (xDiagram);
        xShape.setPosition(new Point(_x, _y));
    }

    /**
     * Read, change, write: only X changes and Y is taken from the current position. For example, a
     * diagram at (100, 250) moved with 40 ends at (40, 250).
     */
    public static synchronized void setDiagramXPosition(XDiagram xDiagram, int _x) throws Exception {
        XShape xShape = (XShape) (xDiagram);
        Point point = xShape.getPosition();
        point.X = _x;
        xShape.setPosition(point);
    }

    /**
     * Reaches XShape through queryInterface on the property set rather than a cast, as
     * setDrawingSize and getDrawingSize do.
     */
    public static synchronized void setDrawingPosition(XDiagram xDiagram, int _x, int _y) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(xDiagram);
        XShape xShape = (XShape) UnoRuntime.queryInterface(
                xShapeClass != null ? xShapeClass : (xShapeClass = loadClass("com.sun.star.drawing.XShape")),
                xPropertySet);
        xShape.setPosition(new Point(_x, _y));
    }

    /**
     * Width and height go in one Size, so this method cannot change one without the other.
     */
    public static synchronized void setDrawingSize(XDiagram xDiagram, int _width, int _height) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(xDiagram);
        XShape xShape = (XShape) UnoRuntime.queryInterface(
                xShapeClass != null ? xShapeClass : (xShapeClass = loadClass("com.sun.star.drawing.XShape")),
                xPropertySet);
        xShape.setSize(new Size(_width, _height));
    }

    /**
     * Grid flags are independent of the axis flags in setAxisVisible. HasXAxisGrid is written
     * before HasYAxisGrid.
     */
    public static synchronized void setGridVisible(XDiagram _xDiagram, boolean _showX, boolean _showY) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        Boolean showX = new Boolean(_showX);
        Boolean showY = new Boolean(_showY);
        xPropertySet.setPropertyValue("HasXAxisGrid", showX);
        xPropertySet.setPropertyValue("HasYAxisGrid", showY);
    }

    /**
     * The property name Ho is used exactly as written, with a capital H and a lowercase o.
     */
    public static synchronized void setHo(XDiagram _xDiagram, double _Ho) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        xPropertySet.setPropertyValue("Ho", new Double(_Ho));
    }

    /**
     * Writes LCL as a Double; setUcl writes the matching UCL.
     */
    public static synchronized void setLcl(XDiagram _xDiagram, double _lcl) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        xPropertySet.setPropertyValue("LCL", new Double(_lcl));
    }

    /**
     * Writes LineWidth on the whole diagram; setSeriesLineWidth writes it for one data row.
     */
    public static synchronized void setLineWidth(XDiagram _xDiagram, int _lineWidth) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        xPropertySet.setPropertyValue("LineWidth", new Integer(_lineWidth));
        DbgUtil.printSOObject(xPropertySet, "c:\\objects\\test.txt");
    }

    /**
     * Caches for the chart2 interface classes, filled the same lazy way as the fields above.
     */
    static Class xDiagramProviderClass;
    static Class xCoordinateSystemContainerClass;
    static Class xChartTypeContainerClass;
    static Class xDataSeriesContainerClass;
    static Class xRegressionCurveContainerClass;
    static Class xRegressionCurveClass;

    /** The chart types of every coordinate system of a chart2 diagram, in order. */
    static XChartType[] getChartTypes(com.sun.star.chart2.XDiagram _xDiagram) {
        // The queryInterface result is used without a check, so a diagram lacking
        // XCoordinateSystemContainer throws NullPointerException.
        XCoordinateSystem[] coordinateSystems = ((XCoordinateSystemContainer) UnoRuntime.queryInterface(xCoordinateSystemContainerClass != null ?
                xCoordinateSystemContainerClass : (xCoordinateSystemContainerClass = loadClass("com.sun.star.chart2.XCoordinateSystemContainer")),
                _xDiagram)).getCoordinateSystems();
        java.util.Vector chartTypes = new java.util.Vector();
        // Chart types are appended system by system, so the result keeps the coordinate-system
        // order and, within each system, the order the container reports.
        for (int c = 0; c < coordinateSystems.length; c++)
            chartTypes.addAll(java.util.Arrays.asList(((XChartTypeContainer) UnoRuntime.queryInterface(xChartTypeContainerClass != null ?
                    xChartTypeContainerClass : (xChartTypeContainerClass = loadClass("com.sun.star.chart2.XChartTypeContainer")),
                    coordinateSystems[c])).getChartTypes()));
        // An empty coordinate-system array gives an empty XChartType array, never null.
        return (XChartType[]) chartTypes.toArray(new XChartType[chartTypes.size()]);
    }

    /** Every data series of the diagram, as the chart2 model holds them. */
    private static XDataSeries[] getDataSeries(XDiagram _xDiagram) {
        // The old-API diagram is asked for XDiagramProvider to reach its chart2 counterpart, whose
        // chart types are then walked.
        XDiagramProvider xDiagramProvider = (XDiagramProvider) UnoRuntime.queryInterface(xDiagramProviderClass != null ?
                xDiagramProviderClass : (xDiagramProviderClass = loadClass("com.sun.star.chart2.XDiagramProvider")), _xDiagram);
        XChartType[] chartTypes = getChartTypes(xDiagramProvider.getDiagram());
        java.util.Vector series = new java.util.Vector();
        // Series of every chart type are gathered in chart-type order, so a diagram with a line
        // type and a bar type yields the line series first.
        for (int t = 0; t < chartTypes.length; t++)
            series.addAll(java.util.Arrays.asList(((XDataSeriesContainer) UnoRuntime.queryInterface(xDataSeriesContainerClass != null ?
                    xDataSeriesContainerClass : (xDataSeriesContainerClass = loadClass("com.sun.star.chart2.XDataSeriesContainer")),
                    chartTypes[t])).getDataSeries()));
        return (XDataSeries[]) series.toArray(new XDataSeries[series.size()]);
    }

    /**
     * LibreOffice's RegressionCurves property does not reach the series, so each series of the
     * diagram gets (or loses) its linear regression curve in the chart2 model, made by _xMSF.
     */
    public static synchronized void setLinearRegressoin(XMultiServiceFactory _xMSF, XDiagram _xDiagram, boolean _visible) throws Exception {
        // Every series of every chart type is handled, not only the first one.
        XDataSeries[] series = getDataSeries(_xDiagram);
        for (int i = 0; i < series.length; i++) {
            XRegressionCurveContainer container = (XRegressionCurveContainer) UnoRuntime.queryInterface(xRegressionCurveContainerClass != null ?
                    xRegressionCurveContainerClass : (xRegressionCurveContainerClass = loadClass("com.sun.star.chart2.XRegressionCurveContainer")),
                    series[i]);
            // getRegressionCurves returns an array, so removing from the container while looping
            // over that array does not disturb the loop.
            XRegressionCurve[] curves = container.getRegressionCurves();
            // Every existing curve is removed, whatever its kind. A series with a linear and an
            // exponential curve ends with one new linear curve when _visible is true.
            for (int k = 0; k < curves.length; k++)
                container.removeRegressionCurve(curves[k]);
            // A new curve is created for each series, so no two series share one curve object.
            // With _visible false the series end with no curves at all.
            if (_visible)
                container.addRegressionCurve((XRegressionCurve) UnoRuntime.queryInterface(xRegressionCurveClass != null ?
                        xRegressionCurveClass : (xRegressionCurveClass = loadClass("com.sun.star.chart2.XRegressionCurve")),
                        _xMSF.createInstance("com.sun.star.chart2.LinearRegressionCurve")));
        }
    }

    /**
     * Lines is always written on the diagram first. When _visible is false only that write
     * happens, and the series' LineStyle values stay as they were.
     */
    public static synchronized void setLinesVisible(XDiagram xDiagram, boolean _visible) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(xDiagram);
        xPropertySet.setPropertyValue("Lines", new Boolean(_visible));
        // Once switched off, LibreOffice's Lines no longer turns the series' lines back on.
        if (_visible) {
            // Each chart2 series is queried for XPropertySet and set to a solid line directly.
            XDataSeries[] series = getDataSeries(xDiagram);
            for (int i = 0; i < series.length; i++)
                ((XPropertySet) UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass :
                        (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")), series[i])).setPropertyValue("LineStyle", LineStyle.SOLID);
        }
    }

    /**
     * Writes NumberOfLines as an Integer through an inlined query equal to getXPropertySet.
     */
    public static synchronized void setNumberOfLines(XDiagram _xDiagram, int _noOfLines) throws Exception {
        XPropertySet xPropertySet =
                (XPropertySet) (UnoRuntime.queryInterface(
                xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")), _xDiagram));
        xPropertySet.setPropertyValue("NumberOfLines", new Integer(_noOfLines));

    }

    /**
     * The caller passes row then column, but getDataPointProperties takes column first, so the two
     * are swapped in the call.
     */
    public static synchronized void setPointSymbolVisibility(XDiagram _xDiagram, int _row, int _col, boolean _visible) throws Exception {
        XPropertySet xPropertySet = null;

        xPropertySet = _xDiagram.getDataPointProperties(_col, _row);

        // AUTO lets the chart pick the symbol and NONE hides it. The same pair is used for rows in
        // setSeriesSymbolsVisibility and for the diagram in setSymbolsVisibility.
        if (_visible) {
            xPropertySet.setPropertyValue("SymbolType", new Integer(ChartSymbolType.AUTO));
        } else {
            xPropertySet.setPropertyValue("SymbolType", new Integer(ChartSymbolType.NONE));
        }
    }

    /**
     * Same column-first call as setPointSymbolVisibility. The long colour is cut to its low 32
     * bits, as in setDataRowColor.
     */
    public static synchronized void setPointTextColor(XDiagram _xDiagram, int _row, int _col, long _color) throws Exception {
        XPropertySet xPropertySet = null;

        xPropertySet = _xDiagram.getDataPointProperties(_col, _row);

        xPropertySet.setPropertyValue("CharColor", new Integer((int) _color));

    }

    public static synchronized void setPointTextLegend(XDiagram _xDiagram, int _row, int _col) throws Exception {
        XPropertySet xPropertySet = null;

        // Column first, row second. The caption TEXT is the same one used by
        // setSeriesTextLegend and setTextLegendSymbols.
        xPropertySet = _xDiagram.getDataPointProperties(_col, _row);

        xPropertySet.setPropertyValue("DataCaption", new Integer(ChartDataCaption.TEXT));


    }

    /**
     * The colour is cut to int exactly as in setDataRowColor.
     */
    public static synchronized void setSeriesLineColor(XDiagram _xDiagram, int _dataRowNo, long _color) throws Exception {
        XPropertySet xPropertySet;
        xPropertySet = _xDiagram.getDataRowProperties(_dataRowNo);
        // LibreOffice draws a line series in its Color and leaves its LineColor unused.
        xPropertySet.setPropertyValue("Color", new Integer((int) _color));
    }

    /**
     * Toggles LineStyle for one data row between SOLID and NONE.
     */
    public static synchronized void setSeriesLineVisibility(XDiagram _xDiagram, int _dataRowNo, boolean _visible) throws Exception {
        XPropertySet xPropertySet;
        xPropertySet = _xDiagram.getDataRowProperties(_dataRowNo);
        if (_visible) {
            xPropertySet.setPropertyValue("LineStyle", LineStyle.SOLID);
        } else {
            xPropertySet.setPropertyValue("LineStyle", LineStyle.NONE);
        }

    }

    /**
     * Per-row counterpart of setLineWidth, boxed as an Integer.
     */
    public static synchronized void setSeriesLineWidth(XDiagram _xDiagram, int _dataRowNum, int _lineWidth) throws Exception {
        XPropertySet xPropertySet;
        xPropertySet = _xDiagram.getDataRowProperties(_dataRowNum);
        xPropertySet.setPropertyValue("LineWidth", new Integer(_lineWidth));
    }

    /**
     * Walks every data point by probing getDataPointProperties(i, j) until it throws. For each
     * column i, j counts up from 0 until a call fails. The walk stops when a column fails at j = 0
     * right after an earlier failure. With columns of 3, 2 and 0 points, it visits (0,0..2) and
     * (1,0..1), then fails at (2,0) and ends. Column 0 starts with rowsPropertiesNotFound false,
     * so an empty first column still lets column 1 be tried.
     */
    public static synchronized void setSeriesPointsLineVisibility(XDiagram _xDiagram, boolean _visible) throws Exception {
        XPropertySet xPropertySet;

        boolean colsPropertiesFound = true;
        boolean rowsPropertiesFound = true;
        boolean rowsPropertiesNotFound = false;
        int i = 0;
        int j = 0;
        // Any Exception counts as the end of a column, including one thrown while reading or
        // writing LineStyle, so such a failure also ends that column early.
        while (colsPropertiesFound) {
            j = 0;
            rowsPropertiesFound = true;
            while (rowsPropertiesFound) {
                try {
                    xPropertySet = _xDiagram.getDataPointProperties(i, j);
                    rowsPropertiesFound = true;
                    rowsPropertiesNotFound = false;
                    // LineStyle is rewritten only when it differs, so points already in the wanted
                    // style get no write.
                    Object style = xPropertySet.getPropertyValue("LineStyle");
                    if (_visible) {
                        if (!style.equals(LineStyle.SOLID)) {
                            xPropertySet.setPropertyValue("LineStyle", LineStyle.SOLID);
                        }
                    } else {
                        if (!style.equals(LineStyle.NONE)) {
                            xPropertySet.setPropertyValue("LineStyle", LineStyle.NONE);
                        }
                    }
                } catch (Exception e) {
                    // the current column has no more rows
                    rowsPropertiesFound = false;
                    // when the rows dont exist anymore and when the cols also dont exist anymore
                    // then the heat map has reached its end 
                    if (rowsPropertiesNotFound) {
                        // end the col loop therefore together with the row loop that has been set to false already
                        colsPropertiesFound = false;
                    }
                    // denote the exception case here
                    rowsPropertiesNotFound = true;
                }
                j++;
            }
            i++;
        }

    }

    /**
     * FillBitmapLogicalSize is set to false before the sizes are written. The same _size goes to
     * both X and Y.
     */
    public static synchronized void setSeriesSymboleSize(XDiagram _xDiagram, int _dataRowNum, int _size) throws Exception {
        XPropertySet xPropertySet;
        xPropertySet = _xDiagram.getDataRowProperties(_dataRowNum);
        xPropertySet.setPropertyValue("FillBitmapLogicalSize", new Boolean(false));
        xPropertySet.setPropertyValue("FillBitmapSizeX", new Integer(_size));
        xPropertySet.setPropertyValue("FillBitmapSizeY", new Integer(_size));
    }

    /**
     * Maps a symbol index to a ChartSymbolType value for one data row; the table and the bounds
     * check match setSymbolesType.
     */
    public static synchronized void setSeriesSymbolsType(XDiagram _xDiagram, int _dataRowNo, int _type) throws Exception {

        XPropertySet xPropertySet = null;

        xPropertySet = _xDiagram.getDataRowProperties(_dataRowNo);

        // Slots 1 to 7 map to themselves, 8 to AUTO and 9 to NONE. Slot 0 keeps Java's default of
        // 0.
        int[] symbolTypes = new int[10];
        symbolTypes[1] = 1;
        symbolTypes[2] = 2;
        symbolTypes[3] = 3;
        symbolTypes[4] = 4;
        symbolTypes[5] = 5;
        symbolTypes[6] = 6;
        symbolTypes[7] = 7;
        symbolTypes[8] = ChartSymbolType.AUTO;
        symbolTypes[9] = ChartSymbolType.NONE;

        // out-of-range types fall back to the automatic symbol
        int index = SymbolType.AUTO;

        // The array has 10 slots, so SymbolType.NONE must not exceed 9, or an in-range _type above
        // 9 throws ArrayIndexOutOfBoundsException. For example, _type 3 writes 3, while _type -2
        // fails the check and keeps the SymbolType.AUTO index.
        if (_type <= SymbolType.NONE && _type >= 0) {
            index = _type;
        }

        xPropertySet.setPropertyValue("SymbolType", new Integer(symbolTypes[index]));
    }

    /**
     * The row-level visibility toggle, writing AUTO or NONE into SymbolType.
     */
    public static synchronized void setSeriesSymbolsVisibility(XDiagram _xDiagram, int _dataRowNo, boolean _visible) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = _xDiagram.getDataRowProperties(_dataRowNo);
        if (_visible) {
            xPropertySet.setPropertyValue("SymbolType", new Integer(ChartSymbolType.AUTO));
        } else {
            xPropertySet.setPropertyValue("SymbolType", new Integer(ChartSymbolType.NONE));
        }
    }

    /**
     * Sets the caption text colour for the whole row; the long is cut to int as in
     * setDataRowColor.
     */
    public static synchronized void setSeriesTextColor(XDiagram _xDiagram, int _dataRowNo, long _color) throws Exception {
        XPropertySet xPropertySet;
        xPropertySet = _xDiagram.getDataRowProperties(_dataRowNo);
        xPropertySet.setPropertyValue("CharColor", new Integer((int) _color));
    }

    /**
     * Row-level caption, always TEXT. There is no off switch here; setTextLegendSymbols can write
     * NONE for the whole diagram.
     */
    public static synchronized void setSeriesTextLegend(XDiagram _xDiagram, int _dataRowNo) throws Exception {
        XPropertySet xPropertySet;
        xPropertySet = _xDiagram.getDataRowProperties(_dataRowNo);
        xPropertySet.setPropertyValue("DataCaption", new Integer(ChartDataCaption.TEXT));
    }

    /**
     * Writes Stacked as a Boolean through an inlined query equal to getXPropertySet.
     */
    public static synchronized void setStacked(XDiagram _xDiagram, boolean _stacked) throws Exception {
        XPropertySet xPropertySet =
                (XPropertySet) (UnoRuntime.queryInterface(
                xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")), _xDiagram));
        xPropertySet.setPropertyValue("Stacked", new Boolean(_stacked));
    }

    /**
     * Writes LineStyle on the diagram's own property set, not on a row, choosing SOLID for true
     * and NONE for false.
     */
    public static synchronized void setSymbolLine(XDiagram xDiagram, boolean _continuos) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(xDiagram);
        if (_continuos) {
            xPropertySet.setPropertyValue("LineStyle", LineStyle.SOLID);
        } else {
            xPropertySet.setPropertyValue("LineStyle", LineStyle.NONE);
        }
    }

    /**
     * Writes the same size to FillBitmapSizeX and FillBitmapSizeY on the diagram. Unlike
     * setSeriesSymboleSize, it leaves FillBitmapLogicalSize alone.
     */
    public static synchronized void setSymbolesSize(XDiagram _xDiagram, int _xSize) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        xPropertySet.setPropertyValue("FillBitmapSizeX", new Integer(_xSize));
        xPropertySet.setPropertyValue("FillBitmapSizeY", new Integer(_xSize));
    }

    /**
     * The same table and bounds rule as setSeriesSymbolsType, applied to the diagram instead of
     * one row.
     */
    public static synchronized void setSymbolesType(XDiagram _xDiagram, int _type) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        int[] symbolTypes = new int[10];
        symbolTypes[1] = 1;
        symbolTypes[2] = 2;
        symbolTypes[3] = 3;
        symbolTypes[4] = 4;
        symbolTypes[5] = 5;
        symbolTypes[6] = 6;
        symbolTypes[7] = 7;
        symbolTypes[8] = ChartSymbolType.AUTO;
        symbolTypes[9] = ChartSymbolType.NONE;

        // out-of-range types fall back to the automatic symbol
        int index = SymbolType.AUTO;

        if (_type <= SymbolType.NONE && _type >= 0) {
            index = _type;
        }

        // The boxed value comes from the table, not from _type, so index 0 writes 0 and index 8
        // writes AUTO.
        xPropertySet.setPropertyValue("SymbolType", new Integer(symbolTypes[index]));
    }

    /**
     * Diagram-wide symbol toggle between AUTO and NONE.
     */
    public static synchronized void setSymbolsVisibility(XDiagram _xDiagram, boolean _visible) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        if (_visible) {
            xPropertySet.setPropertyValue("SymbolType", new Integer(ChartSymbolType.AUTO));
        } else {
            xPropertySet.setPropertyValue("SymbolType", new Integer(ChartSymbolType.NONE));
        }
    }

    /**
     * Applies to the whole diagram and, unlike the row and point caption setters, can switch
     * captions off with NONE.
     */
    public static synchronized void setTextLegendSymbols(XDiagram xDiagram, boolean _visible) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(xDiagram);
        if (_visible) {
            xPropertySet.setPropertyValue("DataCaption", new Integer(ChartDataCaption.TEXT));
        } else {
            xPropertySet.setPropertyValue("DataCaption", new Integer(ChartDataCaption.NONE));
        }
    }

    /**
     * Writes UCL as a Double, matching setLcl.
     */
    public static synchronized void setUcl(XDiagram _xDiagram, double _ucl) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        xPropertySet.setPropertyValue("UCL", new Double(_ucl));
    }

    /**
     * Writes Vertical as a Boolean through an inlined query equal to getXPropertySet.
     */
    public static synchronized void setVertical(XDiagram _xDiagram, boolean _vertical) throws Exception {
        XPropertySet xPropertySet =
                (XPropertySet) (UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")), _xDiagram));
        xPropertySet.setPropertyValue("Vertical", new Boolean(_vertical));
    }

    /**
     * Reads TextBreak first and writes only when it differs. A void value makes booleanValue throw
     * NullPointerException.
     */
    public static synchronized void setXAxisBreak(XDiagram _xDiagram, boolean _isBreak) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        xPropertySet = xAxisXSupplier.getXAxis();
        Boolean isBreak = (Boolean) xPropertySet.getPropertyValue("TextBreak");
        if (isBreak.booleanValue() != _isBreak) {
            xPropertySet.setPropertyValue("TextBreak", new Boolean(_isBreak));
        }
    }

    /**
     * Writes HasXAxisDescription on the diagram; the Y version is setYAxisDescriptionVisibility.
     */
    public static synchronized void setXAxisDescriptionVisibility(XDiagram xDiagram, boolean _visible) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(xDiagram);
        xPropertySet.setPropertyValue("HasXAxisDescription", new Boolean(_visible));
    }

    /**
     * Turns the X grid on through the diagram, then dashes the X axis line itself, not the grid.
     * setXGridDashed dashes the grid lines.
     */
    public static synchronized void setXAxisGridDashed(XDiagram _xDiagram) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        xPropertySet.setPropertyValue("HasXAxisGrid", new Boolean(true));

        XAxisXSupplier xAxisXSupplier = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        xPropertySet = xAxisXSupplier.getXAxis();
        xPropertySet.setPropertyValue("LineStyle", LineStyle.DASH);
    }

    /**
     * Visible means OUTER marks and hidden means NONE. INNER is only reached through
     * applyXInnerMarksMax.
     */
    public static synchronized void setXAxisMarksVisibility(XDiagram _xDiagram, boolean _visible) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        xPropertySet = xAxisXSupplier.getXAxis();
        if (_visible) {
            xPropertySet.setPropertyValue("Marks", new Integer(ChartAxisMarks.OUTER));
        } else {
            xPropertySet.setPropertyValue("Marks", new Integer(ChartAxisMarks.NONE));
        }
    }

    /**
     * AutoStepMain is cleared before StepMain is written, and the step is kept as a Double.
     * getXAxisStep reads the same property.
     */
    public static synchronized void setXAxisStep(XDiagram _xDiagram, double _step) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        xPropertySet = xAxisXSupplier.getXAxis();
        xPropertySet.setPropertyValue("AutoStepMain", new Boolean(false));
        xPropertySet.setPropertyValue("StepMain", new Double(_step));
    }

    /**
     * HasXAxisTitle is switched on through the supplier's property set before getXAxisTitle is
     * called. The title shape's String then receives _title.
     */
    public static synchronized void setXAxisTitle(XDiagram _xDiagram, String _title) throws Exception {
        XAxisXSupplier xAxisXSupplier = null;
        xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);
        XPropertySet xPropertySet1;
        XPropertySet xPropertySet;

        // The supplier and the diagram are the same UNO object, so this query reaches the
        // diagram's own properties.
        xPropertySet1 =
                (XPropertySet) (UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")), xAxisXSupplier));
        xPropertySet1.setPropertyValue("HasXAxisTitle", new Boolean(true));

        // If the office returns no title shape, the query gives null and writing String throws
        // NullPointerException.
        XShape xShape = xAxisXSupplier.getXAxisTitle();

        xPropertySet =
                (XPropertySet) (UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")), xShape));

        xPropertySet.setPropertyValue("String", _title);

    }

    /**
     * Writes GapWidth as an Integer on the Y axis property set from getXAxisYSupplier.
     */
    public static synchronized void setXGapWidth(XDiagram _xDiagram, int _gapWidth) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        xPropertySet.setPropertyValue("GapWidth", new Integer(_gapWidth));
    }

    /**
     * Dashes the X main grid from getXMainGrid without switching the grid on; setXAxisGridDashed
     * does that first.
     */
    public static synchronized void setXGridDashed(XDiagram _xDiagram) throws Exception {
        XPropertySet xPropertySet = null;

        XAxisXSupplier xAxisXSupplier = ChartDiagramProtocol.getXAxisXSupplier(_xDiagram);

        xPropertySet = xAxisXSupplier.getXMainGrid();

        xPropertySet.setPropertyValue("LineStyle", LineStyle.DASH);
    }

    /**
     * Writes HasYAxisDescription on the diagram's own property set.
     */
    public static synchronized void setYAxisDescriptionVisibility(XDiagram xDiagram, boolean _visible) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(xDiagram);
        xPropertySet.setPropertyValue("HasYAxisDescription", new Boolean(_visible));
    }

    /**
     * Same two steps as setXAxisGridDashed, on the Y grid flag and the Y axis line.
     */
    public static synchronized void setYAxisGridDashed(XDiagram _xDiagram) throws Exception {
        XPropertySet xPropertySet = null;
        xPropertySet = ChartDiagramProtocol.getXPropertySet(_xDiagram);
        xPropertySet.setPropertyValue("HasYAxisGrid", new Boolean(true));

        XAxisYSupplier xAxisYSupplier = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        xPropertySet.setPropertyValue("LineStyle", LineStyle.DASH);
    }

    /**
     * Y-axis twin of setXAxisMarksVisibility: OUTER when visible, NONE when hidden.
     */
    public static synchronized void setYAxisMarksVisibility(XDiagram _xDiagram, boolean _visible) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        if (_visible) {
            xPropertySet.setPropertyValue("Marks", new Integer(ChartAxisMarks.OUTER));
        } else {
            xPropertySet.setPropertyValue("Marks", new Integer(ChartAxisMarks.NONE));
        }
    }

    /**
     * Clears AutoStepMain before writing StepMain as a Double, like setXAxisStep.
     */
    public static synchronized void setYAxisStep(XDiagram _xDiagram, double _step) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        XPropertySet xPropertySet = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        xPropertySet = xAxisYSupplier.getYAxis();
        xPropertySet.setPropertyValue("AutoStepMain", new Boolean(false));
        xPropertySet.setPropertyValue("StepMain", new Double(_step));
    }

    /**
     * Mirrors setXAxisTitle: HasYAxisTitle is set before the Y title shape is fetched and given
     * its String.
     */
    public static synchronized void setYAxisTitle(XDiagram _xDiagram, String _title) throws Exception {
        XAxisYSupplier xAxisYSupplier = null;
        xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);
        XPropertySet xPropertySet1;
        XPropertySet xPropertySet;

        xPropertySet1 =
                (XPropertySet) (UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")), xAxisYSupplier));
        xPropertySet1.setPropertyValue("HasYAxisTitle", new Boolean(true));

        XShape xShape = xAxisYSupplier.getYAxisTitle();

        xPropertySet =
                (XPropertySet) (UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")), xShape));

        xPropertySet.setPropertyValue("String", _title);
    }

    /**
     * Dashes the Y main grid only and leaves HasYAxisGrid as it is.
     */
    public static synchronized void setYGridDashed(XDiagram _xDiagram) throws Exception {
        XPropertySet xPropertySet = null;

        XAxisYSupplier xAxisYSupplier = ChartDiagramProtocol.getXAxisYSupplier(_xDiagram);

        xPropertySet = xAxisYSupplier.getYMainGrid();
        xPropertySet.setPropertyValue("LineStyle", LineStyle.DASH);
    }
}
