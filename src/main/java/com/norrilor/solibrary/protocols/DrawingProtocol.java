package com.norrilor.solibrary.protocols;

import com.norrilor.solibrary.drawing.Shape;
import com.sun.star.beans.XPropertySet;
import com.sun.star.chart.XChartDocument;
import com.sun.star.drawing.XDrawPage;
import com.sun.star.drawing.XDrawPageSupplier;
import com.sun.star.drawing.XShape;
import com.sun.star.drawing.XShapes;
import com.sun.star.uno.UnoRuntime;

/**
 * in this class the protocols used to work with drawings are 
 * embedded as static functions.
 *
 * All the methods in this class are synchronized.
 *
 *
 */
public class DrawingProtocol {


    /**
     *
     * adds a shape to the Diagram object specified.
     *
     * @param _shape a shape object
     * @param _xChartDoc the diagram
     */
    public static synchronized void addShape(Shape _shape,XChartDocument _xChartDoc)
    {

        // If the chart does not offer XDrawPageSupplier, queryInterface yields null and the
        // getDrawPage call on the next line throws NullPointerException.
        XDrawPageSupplier xDrawPageSupplier = getXDrawPageSupplier(_xChartDoc);

        XDrawPage xDrawPage = xDrawPageSupplier.getDrawPage();

        // XDrawPage derives from XShapes, so a plain Java cast is enough here and queryInterface
        // is not needed.
        XShapes xShapes = (XShapes)xDrawPage;
        xShapes.add(_shape.getXShape());


    }

    /**
     * Wraps the checked ClassNotFoundException in an Error so the lookup can sit inside the lazy
     * field expressions without a throws clause. A missing class fails the call outright.
     */
    static Class loadClass(String name) {
        try {
            return java.lang.Class.forName(name);
        }  catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Reads the "Max" property of the shape. A shape without XPropertySet gives a null from
     * queryInterface and a NullPointerException. A value that is not a number gives a
     * ClassCastException.
     */
    public static synchronized double getShapeMax(XShape _shape) throws Exception
    {
         XPropertySet xPropSet = (XPropertySet)
            UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")),_shape);
         float fMax = ((Number) xPropSet.getPropertyValue("Max")).floatValue();
         // Widening float to double is exact, so 1.5f becomes 1.5.
         return (double)fMax;

    }

    /**
     * casts the chart to XDrawPageSupplier interface.
     * @param _xChartDocument
     * @return the XDrawPageSupplier interface of the chart specified
     */
    static Class xDrawPageSupplierClass = null;

    /**
     * Returns null when the document does not support the interface. Callers dereference it
     * without a check.
     */
    public static synchronized XDrawPageSupplier getXDrawPageSupplier(XChartDocument _xChartDocument) {
        XDrawPageSupplier xDPS = (XDrawPageSupplier)
            UnoRuntime.queryInterface(xDrawPageSupplierClass != null ? xDrawPageSupplierClass : (xDrawPageSupplierClass = loadClass("com.sun.star.drawing.XDrawPageSupplier")),_xChartDocument);
        return xDPS;
    }
    /**
     * casts the Java Object _xPS to
     * com.sun.star.drawing.XShape.
     * @param _xPS the Java Object which implements XShape
     * @return XShape
     */
    static Class xShapeClass = null;
    static Class xPropertySetClass = null;
    public static synchronized XShape getXShape(XPropertySet _xPS) {
        XShape xShape = (XShape)
            UnoRuntime.queryInterface(xShapeClass != null ? xShapeClass : (xShapeClass = loadClass("com.sun.star.drawing.XShape")),_xPS);
        return xShape;
    }

    /**
     * Queries the chart's diagram, not the document itself, for XShape.
     */
    public static synchronized XShape getXShape(XChartDocument _xChartDoc) {
        XShape xShape = (XShape)
            UnoRuntime.queryInterface(xShapeClass != null ? xShapeClass : (xShapeClass = loadClass("com.sun.star.drawing.XShape")),_xChartDoc.getDiagram());
        return xShape;
    }
    
    /**
     * removes a shape from a Diagram.
     * @param _shape the shape to be removed
     * @param _xChartDoc the Diagram
     */
    public static synchronized void removeShape(Shape _shape,XChartDocument _xChartDoc)
    {
        XDrawPageSupplier xDrawPageSupplier = getXDrawPageSupplier(_xChartDoc);
        XDrawPage xDrawPage = xDrawPageSupplier.getDrawPage();
        // Same cast as in addShape; valid because XDrawPage extends XShapes.
        XShapes xShapes = (XShapes)xDrawPage;
        xShapes.remove(_shape.getXShape());

    }
}
