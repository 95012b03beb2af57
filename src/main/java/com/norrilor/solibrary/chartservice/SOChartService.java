/*
 * Serves as the base for chart add-in services that act as the diagram of a chart document.
 * initialize takes the XChartDocument from its first argument, runs the subclass init() hook, then
 * writes the subclass base diagram name into the document's BaseDiagram property. The XDiagram,
 * axis, grid, size and position calls are forwarded to the document's own diagram or shape through
 * the protocol helpers, and most return null or do nothing until a document is set. Subclasses
 * register named properties with addProperty, whose getters and setters are found by reflection so
 * that the XPropertySet calls can dispatch to them. Static helpers map axis values onto axis shape
 * coordinates from each axis shape's Min, Max and StepMain properties.
 */
package com.norrilor.solibrary.chartservice;

import com.norrilor.solibrary.drawing.Shape;
import com.norrilor.solibrary.protocols.ChartDiagramProtocol;
import com.norrilor.solibrary.protocols.ChartDocumentProtocol;
import com.norrilor.solibrary.protocols.DrawingProtocol;
import com.norrilor.solibrary.service.SOService;
import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.beans.Property;
import com.sun.star.beans.PropertyVetoException;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertyChangeListener;
import com.sun.star.beans.XPropertySet;
import com.sun.star.beans.XPropertySetInfo;
import com.sun.star.beans.XVetoableChangeListener;
import com.sun.star.chart.XAxisXSupplier;
import com.sun.star.chart.XAxisYSupplier;
import com.sun.star.chart.XChartDocument;
import com.sun.star.chart.XDiagram;
import com.sun.star.drawing.XShape;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.lang.XInitialization;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XRefreshListener;
import com.sun.star.util.XRefreshable;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class SOChartService extends SOService implements
  XInitialization, XRefreshable, XDiagram, XAxisXSupplier, XAxisYSupplier, XPropertySet {

  // XPropertySet mebers
  public class PropertyInfo {

    /**
     * Receiver of both reflective calls. addProperty passes the service itself, so getters and
     * setters must be public methods of the concrete subclass or its supertypes, because
     * Class.getMethod finds only public members.
     */
    private Object m_owner;
    private String m_name;
    /**
     * The exact parameter type used to find the setter. getMethod does no boxing or widening, so a
     * setter taking int needs int.class, not Integer.class.
     */
    private Class m_type;
    private Method m_getMethod;
    private Method m_setMethod;

    /**
     * Both methods are resolved here, so a misspelled name or a wrong type throws
     * NoSuchMethodException at registration, and addProperty then drops the property instead of
     * failing on first access.
     */
    public PropertyInfo(Object _owner, String _name, Class _type, String _getMethod, String _setMethod) throws Exception {
      m_owner = _owner;
      m_name = _name;
      m_type = _type;

      // A blank name skips the lookup and leaves the method null, so the matching invoke call
      // fails, and getPropertyValue or setPropertyValue reports that as a UNO RuntimeException.
      if (_getMethod == null || _getMethod.trim().length() > 0)
        m_getMethod = m_owner.getClass().getMethod(_getMethod, null);
      if (_setMethod == null || _setMethod.trim().length() > 0)
        m_setMethod = m_owner.getClass().getMethod(_setMethod,
          new Class[] { m_type });
    }

    public String getName() {
      return m_name;
    }

    /**
     * An exception thrown by the getter arrives wrapped in InvocationTargetException;
     * getPropertyValue wraps whatever escapes here again.
     */
    public Object invokeGet() throws Exception {
      return m_getMethod.invoke(m_owner, null);
    }

    /**
     * A value of the wrong type makes Method.invoke throw IllegalArgumentException.
     */
    public void invokeSet(Object _value) throws Exception {
      m_setMethod.invoke(m_owner, new Object[] { _value });
    }
  }

  /**
   * A read-only view over the service's property table. It is built anew by each
   * getPropertySetInfo call but holds the same Hashtable, so properties added later show up in it.
   */
  public class PropertySetInfo implements XPropertySetInfo {

    private Hashtable m_properties;

    public PropertySetInfo(Hashtable _properties) {
      m_properties = _properties;
    }

    /**
     * Only Name is filled in each Property; Type, Handle and Attributes keep their defaults. The
     * order follows Hashtable enumeration, which is unspecified.
     */
    public Property[] getProperties() throws com.sun.star.uno.RuntimeException {
      Property[] properties = new Property[m_properties.size()];
      Enumeration enumeration = m_properties.elements();
      int i = 0;
      while (enumeration.hasMoreElements()) {
        Property prop = new Property();
        PropertyInfo propInfo = (PropertyInfo) enumeration.nextElement();
        prop.Name = propInfo.getName();
        properties[i] = prop;
        i++;
      }
      return properties;
    }

    public Property getPropertyByName(String _name) throws UnknownPropertyException,
      com.sun.star.uno.RuntimeException {
      Property result = new Property();
      if (m_properties.containsKey(_name)) {
        PropertyInfo propInfo = (PropertyInfo) m_properties.get(_name);
        result.Name = propInfo.getName();
      }
      return result;
    }

    public boolean hasPropertyByName(String _name) throws com.sun.star.uno.RuntimeException {
      if (m_properties.containsKey(_name))
        return true;
      else
        return false;
    }
  }

  /**
   * Diagram name.
   */
  protected final static String DIAGRAM_SERVICE_NAME = "com.sun.star.chart.Diagram";

  /**
   * Base diagram name property.
   */
  protected final static String PROPNAME_BASEDIAGRAM = "BaseDiagram";

  /**
   * Set in initialize from the first argument. It stays null if that argument lacks
   * XChartDocument, and the XDiagram and axis methods check it before using it.
   */
  protected XChartDocument m_xChartDocument;
  /**
   * Maps each registered name to its PropertyInfo. It is created by the first addProperty call, so
   * it stays null in a service that registers none.
   */
  private Hashtable m_propertiesTable;

  /**
   * Getter and setter names come from the trimmed name, and that trimmed name is also the key.
   * Example: addProperty(" Color ", int.class) stores key "Color" with getColor() and
   * setColor(int).
   */
  protected void addProperty(String _name, Class _type) {
    addProperty(_name.trim(), _type, "get" + _name.trim(), "set" + _name.trim());
  }

  /**
   * Any reflection failure is printed, and the property is then not registered. A
   * repeated name replaces the earlier entry. The table key is _name exactly as passed, untrimmed,
   * while PropertyInfo keeps the trimmed name, so lookups must use the untrimmed key.
   */
  protected void addProperty(String _name, Class _type, String _getMethod, String _setMethod) {
    try {
      if (m_propertiesTable == null)
        m_propertiesTable = new Hashtable();
      // Both method names are trimmed here, so a null name throws NullPointerException, which the
      // catch prints like any reflection failure.
      PropertyInfo propInfo = new PropertyInfo(this, _name.trim(), _type, _getMethod
        .trim(), _setMethod.trim());
      m_propertiesTable.put(_name, propInfo);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only traces the call; the listener is not stored.
   */
  public void addPropertyChangeListener(String name, XPropertyChangeListener xPropertyChangeListener) throws com.sun.star.beans.UnknownPropertyException, com.sun.star.lang.WrappedTargetException, com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XProperySet");
  }

  /**
   * Throws Java's unchecked UnsupportedOperationException rather than a UNO exception, so callers
   * see a runtime error.
   */
  public void addRefreshListener(XRefreshListener xRefreshListener) throws com.sun.star.uno.RuntimeException {
    throw new UnsupportedOperationException("Method addRefreshListener() not yet implemented.");
  }

  /**
   * Acts on the document set by initialize, so call it only after initialization.
   */
  protected void addShape(Shape _shape) {
    DrawingProtocol.addShape(_shape, m_xChartDocument);
  }

  public void addVetoableChangeListener(String name, XVetoableChangeListener xVetoableChangeListener) throws com.sun.star.beans.UnknownPropertyException, com.sun.star.lang.WrappedTargetException, com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XProperySet");
  }

  /**
   * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError. The static
   * Class fields below keep its results, so later queryInterface calls reuse the loaded class.
   */
  static Class class$(String className) { try { return Class.forName (className); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage());} }
  /**
   * Returns one coordinate of getLogicalPosition: Y for a vertical axis, X otherwise. Example: Min
   * 0, Max 100, value 50 on a horizontal shape 400 wide at X 1000 gives 1200.
   */
  public static int convertLogical2Visual(XShape _shape, double _value,
    boolean _vertical) {
    int result = 0;
    Point point = getLogicalPosition(_shape, _value, _vertical);
    if (_vertical)
      result = point.Y;
    else
      result = point.X;
    return result;
  }

  /**
   * X comes from the horizontal axis shape and Y from the vertical one. Example: both axes Min 0,
   * Max 10, a width of 500 at X 100 and a height of 500 at Y 50, logical (4, 4) gives (300, 350).
   */
  public static Point convertLogical2Visual(XShape _xAxisShape,
    XShape _yAxisShape, double _xLogical, double _yLogical) {
    Point xPoint = getLogicalPosition(_xAxisShape, _xLogical, false);
    Point yPoint = getLogicalPosition(_yAxisShape, _yLogical, true);
    Point result = new Point(xPoint.X, yPoint.Y);
    return result;
  }

  /**
   * Point holds ints, so this overload can only place whole logical values.
   */
  public static Point convertLogical2Visual(XShape _xAxisShape,
    XShape _yAxisShape, Point _logicalPoint) {
    return convertLogical2Visual(_xAxisShape, _yAxisShape,
      _logicalPoint.X, _logicalPoint.Y);
  }

  /**
   * Written to the document's BaseDiagram property during initialize; a null or blank name skips
   * that step.
   */
  protected abstract String getBaseDiagramName();

  /**
   * Queries the chart document for its service factory; queryInterface yields null if the document
   * does not export XMultiServiceFactory.
   */
  protected XMultiServiceFactory getChartFactory() {
    return (XMultiServiceFactory) UnoRuntime.queryInterface(multiServiceFactoryClass!=null?multiServiceFactoryClass:(multiServiceFactoryClass=class$("com.sun.star.lang.XMultiServiceFactory")), m_xChartDocument);
  }

  /**
   * Forwards to the document's own diagram, not to this object, so index checks and
   * IndexOutOfBoundsException come from that diagram. Returns null before initialize.
   */
  public synchronized XPropertySet getDataPointProperties(int _nCol, int _nRow)
    throws com.sun.star.lang.IndexOutOfBoundsException, com.sun.star.uno.RuntimeException {
    XPropertySet result = null;
    if (m_xChartDocument != null) {
      XDiagram diagram = m_xChartDocument.getDiagram();
      result = diagram.getDataPointProperties(_nCol, _nRow);
    }
    return result;
  }

  /**
   * Forwards to the document's diagram the same way, and returns null while no document is set.
   */
  public synchronized XPropertySet getDataRowProperties(int _nRow)
    throws com.sun.star.lang.IndexOutOfBoundsException, com.sun.star.uno.RuntimeException {
    XPropertySet result = null;
    if (m_xChartDocument != null) {
      XDiagram diagram = m_xChartDocument.getDiagram();
      result = diagram.getDataRowProperties(_nRow);
    }
    return result;
  }

  /**
   * Prints a trace, then returns the subclass-supplied type name.
   */
  public synchronized String getDiagramType()
    throws com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XDiagram.getDiagramType");
    return getDiagramTypeName();
  }

  /**
   * Also called at the very start of initialize, before the document is set, so an implementation
   * must not depend on m_xChartDocument.
   */
  protected abstract String getDiagramTypeName();

  /**
   * Maps an axis value onto the axis shape. The shape must expose Max and Min as number properties.
   * Example: Min 0, Max 100, value 25, width 400, X 1000 gives X 1100. Vertical with height 400
   * and Y 2000 gives Y 2300, because screen Y grows downward while values grow upward. Values
   * outside Min..Max land outside the shape. Offsets are truncated toward zero.
   */
  protected static Point getLogicalPosition(XShape _shape, double _value,
    boolean _vertical) {
    // Stays null for a null shape, a shape without XPropertySet, a zero range, or any failure
    // reading Max or Min.
    Point result = null;

    if (_shape != null) {
      // получаем параметры шейпа
      Size shapeSize = _shape.getSize();
      // The length along the axis direction: Height for a vertical axis, Width otherwise.
      int length = _vertical ? shapeSize.Height : shapeSize.Width;

      XPropertySet shapePropSet = (XPropertySet) UnoRuntime.queryInterface(propertySetClass!=null?propertySetClass:(propertySetClass=class$("com.sun.star.beans.XPropertySet")), _shape);
      if (shapePropSet != null) {
        // Any exception in this block, including ClassCastException from a non-number Max or Min,
        // is swallowed and leaves the result null.
        try {
          double max = ((Number) shapePropSet.getPropertyValue("Max"))
            .doubleValue();
          double min = ((Number) shapePropSet.getPropertyValue("Min"))
            .doubleValue();

          // рассчитываем позицию значения на шейпе
          double range = max - min;
          // Max equal to Min would make percent infinite or NaN, so no point is produced.
          if (range != 0.0) {
            double percent = (_value - min) / range;
            Point shapePosition = _shape.getPosition();
            result = new Point();
            if (_vertical) {
              double percentPoints = length * (1.0 - percent);
              result.X = shapePosition.X;
              result.Y = shapePosition.Y + new Double(percentPoints).intValue();
            } else {
              double percentPoints = length * percent;
              result.Y = shapePosition.Y;
              result.X = shapePosition.X + new Double(percentPoints).intValue();
            }

          }

        } catch (Exception e) {
        }
      }
    }
    return result;
  }

  /**
   * Reads the position of the document's shape obtained through DrawingProtocol; returns null
   * before initialize.
   */
  public synchronized Point getPosition() throws com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XDiagram.getPosition");
    Point result = null;
    if (m_xChartDocument != null) {
      XShape shape = DrawingProtocol.getXShape(m_xChartDocument);
      result = shape.getPosition();
    }
    return result;
  }

  /**
   * Wraps the live table, which is still null if addProperty was never called.
   */
  public XPropertySetInfo getPropertySetInfo() throws com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XProperySet");
    XPropertySetInfo propInfo = new PropertySetInfo(m_propertiesTable);
    return propInfo;
  }

  /**
   * Before a document is set, returns null for any name, even an unregistered one.
   */
  public Object getPropertyValue(String _name) throws com.sun.star.beans.UnknownPropertyException,
    com.sun.star.lang.WrappedTargetException, com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XProperySet");
    Object result;
    if (m_xChartDocument != null) {
      // Looks the name up by exact key, so the name must match the key addProperty stored.
      if (m_propertiesTable.containsKey(_name)) {
        try {
          PropertyInfo prop = (PropertyInfo) m_propertiesTable.get(_name);
          result = prop.invokeGet();
          return result;
        } catch (Exception ex) {
          // The original exception is kept as the cause, so the underlying getter or reflection
          // error remains visible.
          throw new com.sun.star.uno.RuntimeException("Error getting property " +
            _name + " value.", ex);
        }
      } else {
        throw new UnknownPropertyException("Unknown property : " + _name);
      }
    }
    return null;
  }

  /**
   * Returns null for a null shape, a shape without XPropertySet, or any failure reading Max, Min
   * or StepMain. All three must be number properties.
   */
  public static SeriesInfo getSeriesInfo(XShape _shape, boolean _vertical) {
    SeriesInfo result = null;

    if (_shape != null) {
      // получаем параметры шейпа
      Size shapeSize = _shape.getSize();
      // The axis length is taken from Height or Width to match the position coordinate read below.
      int length = _vertical ? shapeSize.Height : shapeSize.Width;

      XPropertySet shapePropSet = (XPropertySet) UnoRuntime.queryInterface(propertySetClass!=null?propertySetClass:(propertySetClass=class$("com.sun.star.beans.XPropertySet")), _shape);
      if (shapePropSet != null) {
        try {
          double max = ((Number) shapePropSet.getPropertyValue("Max"))
            .doubleValue();
          double min = ((Number) shapePropSet.getPropertyValue("Min"))
            .doubleValue();
          double step = ((Number) shapePropSet.getPropertyValue("StepMain"))
            .doubleValue();
          // The shape's Y for a vertical axis and its X otherwise, so SeriesInfo measures from the
          // shape's start along that axis.
          int position = _vertical ? _shape.getPosition().Y : _shape
            .getPosition().X;
          // Max is passed before min, matching the SeriesInfo constructor order.
          result = new SeriesInfo(length, position, max, min, step);
          System.out.println("series position : " + position + " size : " +
            length);
        } catch (Exception e) {
        }
      }

    }
    return result;
  }

  /**
   * Places series _seriesNum at slot _seriesNum + 1 of stepCount equal slots. Example: Min 0, Max
   * 10, StepMain 2 gives stepCount 5; with width 500 at X 100, series 1 lands at 100 + 100 * 2 =
   * 300. Returns 0 if stepCount is below _seriesNum, if the shape is null, or if any read fails.
   */
  protected int getSeriesPosition(XShape _shape, int _seriesNum, boolean _vertical) {
    int result = 0;

    if (_shape != null) {
      // получаем параметры шейпа
      Size shapeSize = _shape.getSize();
      int length = _vertical ? shapeSize.Height : shapeSize.Width;

      XPropertySet shapePropSet = (XPropertySet) UnoRuntime.queryInterface(propertySetClass!=null?propertySetClass:(propertySetClass=class$("com.sun.star.beans.XPropertySet")), _shape);
      if (shapePropSet != null) {
        try {
          double max = ((Number) shapePropSet.getPropertyValue("Max"))
            .doubleValue();
          double min = ((Number) shapePropSet.getPropertyValue("Min"))
            .doubleValue();
          double step = ((Number) shapePropSet.getPropertyValue("StepMain"))
            .doubleValue();

          double range = max - min;
          // Kept as a double, unlike SeriesInfo.getStepCount, so a fractional step count widens
          // each slot instead of being truncated.
          double stepCount = range / step;
          if (stepCount >= _seriesNum) {
            double pointPos = length / stepCount * (_seriesNum + 1);

            Point shapePosition = _shape.getPosition();
            // The position is added before truncation, so rounding differs slightly from
            // SeriesInfo, which truncates the width first.
            if (_vertical)
              result = new Double(shapePosition.Y + pointPos).intValue();
            else
              result = new Double(shapePosition.X + pointPos).intValue();
          }
        } catch (Exception e) {
        }
      }
    }
    return result;
  }

  /**
   * Prints a trace and returns the subclass-supplied shape type.
   */
  public synchronized String getShapeType() throws com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XDiagram.getShapeType");
    return getShapeTypeName();
  }

  protected abstract String getShapeTypeName();

  /**
   * Reads the size of the document's shape; returns null before initialize.
   */
  public synchronized Size getSize() throws com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XDiagram.getSize");
    Size result = null;
    if (m_xChartDocument != null) {
      XShape shape = DrawingProtocol.getXShape(m_xChartDocument);
      result = shape.getSize();
    }
    return result;
  }

  /**
   * Each X and Y axis getter gets its supplier from the document's diagram through
   * ChartDiagramProtocol and forwards the call, returning null while no document is set.
   */
  public synchronized XPropertySet getXAxis()
    throws com.sun.star.uno.RuntimeException {
    if (m_xChartDocument != null) {
      XAxisXSupplier axisSupp = ChartDiagramProtocol.getXAxisXSupplier(m_xChartDocument.getDiagram());
      return axisSupp.getXAxis();
    } else
      return null;
  }

  public synchronized XShape getXAxisTitle()
    throws com.sun.star.uno.RuntimeException {
    if (m_xChartDocument != null) {
      XAxisXSupplier axisSupp = ChartDiagramProtocol.getXAxisXSupplier(m_xChartDocument.getDiagram());
      return axisSupp.getXAxisTitle();
    } else
      return null;
  }

  /**
   * Gives subclasses the document captured by initialize, or null before then.
   */
  protected XChartDocument getXChartDocument() {
    return m_xChartDocument;
  }

  public synchronized XPropertySet getXHelpGrid()
    throws com.sun.star.uno.RuntimeException {
    if (m_xChartDocument != null) {
      XAxisXSupplier axisSupp = ChartDiagramProtocol.getXAxisXSupplier(m_xChartDocument.getDiagram());
      return axisSupp.getXHelpGrid();
    } else
      return null;
  }

  public synchronized XPropertySet getXMainGrid()
    throws com.sun.star.uno.RuntimeException {
    if (m_xChartDocument != null) {
      XAxisXSupplier axisSupp = ChartDiagramProtocol.getXAxisXSupplier(m_xChartDocument.getDiagram());
      return axisSupp.getXMainGrid();
    } else
      return null;
  }

  public synchronized XPropertySet getYAxis()
    throws com.sun.star.uno.RuntimeException {
    if (m_xChartDocument != null) {
      XAxisYSupplier axisSupp = ChartDiagramProtocol.getXAxisYSupplier(m_xChartDocument.getDiagram());
      return axisSupp.getYAxis();
    } else
      return null;
  }

  public synchronized XShape getYAxisTitle()
    throws com.sun.star.uno.RuntimeException {
    if (m_xChartDocument != null) {
      XAxisYSupplier axisSupp = ChartDiagramProtocol.getXAxisYSupplier(m_xChartDocument.getDiagram());
      return axisSupp.getYAxisTitle();
    } else
      return null;
  }

  public synchronized XPropertySet getYHelpGrid()
    throws com.sun.star.uno.RuntimeException {
    if (m_xChartDocument != null) {
      XAxisYSupplier axisSupp = ChartDiagramProtocol.getXAxisYSupplier(m_xChartDocument.getDiagram());
      return axisSupp.getYHelpGrid();
    } else
      return null;
  }

  public synchronized XPropertySet getYMainGrid()
    throws com.sun.star.uno.RuntimeException {
    if (m_xChartDocument != null) {
      XAxisYSupplier axisSupp = ChartDiagramProtocol.getXAxisYSupplier(m_xChartDocument.getDiagram());
      return axisSupp.getYMainGrid();
    } else
      return null;
  }

  /**
   * A hook run by initialize after the document is set but before BaseDiagram is written, so
   * subclasses can register properties or shapes here; the default does nothing.
   */
  protected void init() {
  }

  /**
   * Final, so subclasses hook in through init(). Only the first argument is used; one that is not
   * an XChartDocument leaves the document null. Empty arguments leave the document unchanged.
   */
  public final void initialize(Object[] _arguments)
    throws com.sun.star.uno.Exception, com.sun.star.uno.RuntimeException {
    // getDiagramTypeName runs here, before any document is available.
    System.out.println("Begin initialization of chart service. Diagram type " +
      getDiagramTypeName());
    if (_arguments.length > 0) {
      // queryInterface returns null if the argument does not provide XChartDocument, which skips
      // the rest of initialization.
      m_xChartDocument = (XChartDocument) UnoRuntime.queryInterface(chartDocumentClass!=null?chartDocumentClass:(chartDocumentClass=class$("com.sun.star.chart.XChartDocument")), _arguments[0]);
      if (m_xChartDocument != null) {
        // Runs before the BaseDiagram write, so a subclass hook sees the document but not yet the
        // base diagram setting.
        init();

        // устанавливаем базовую диаграмму документа в качестве родительской
        XPropertySet propertySet;
        try {
          propertySet = ChartDocumentProtocol.getXPropertySet(m_xChartDocument);
        } catch (Exception e) {
          // The original exception is not attached, so only this message reaches the caller.
          throw new com.sun.star.uno.Exception("Cannot recieve property set interface");
        }
        String baseName = getBaseDiagramName();
        if (baseName != null && baseName.trim().length() > 0 &&
          propertySet != null) {
          // Exceptions from this write, such as UnknownPropertyException, propagate out of
          // initialize.
          propertySet.setPropertyValue(PROPNAME_BASEDIAGRAM, baseName);
        }

      }
    }
  }

  /**
   * Supplied by subclasses; refresh listeners cannot be registered, so this class notifies none.
   */
  public abstract void refresh() throws com.sun.star.uno.RuntimeException;

  /**
   * Only traces the call, since no listener is stored.
   */
  public void removePropertyChangeListener(String name, XPropertyChangeListener xPropertyChangeListener) throws com.sun.star.beans.UnknownPropertyException, com.sun.star.lang.WrappedTargetException, com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XProperySet");
  }

  /**
   * Throws unchecked UnsupportedOperationException, like addRefreshListener.
   */
  public void removeRefreshListener(XRefreshListener xRefreshListener) throws com.sun.star.uno.RuntimeException {
    throw new UnsupportedOperationException("Method removeRefreshListener() not yet implemented.");
  }

  /**
   * Acts on the document set by initialize.
   */
  protected void removeShape(Shape _shape) {
    DrawingProtocol.removeShape(_shape, m_xChartDocument);
  }

  public void removeVetoableChangeListener(String name, XVetoableChangeListener xVetoableChangeListener) throws com.sun.star.beans.UnknownPropertyException, com.sun.star.lang.WrappedTargetException, com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XProperySet");
  }

  /**
   * Moves the document's shape, which getPosition reads back; does nothing before initialize.
   */
  public synchronized void setPosition(Point _point)
    throws com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XDiagram.setPosition");
    if (m_xChartDocument != null) {
      XShape shape = DrawingProtocol.getXShape(m_xChartDocument);
      shape.setPosition(_point);
    }
  }

  /**
   * The three Class fields are caches filled on first use by the class$ lookups above.
   */
  static Class multiServiceFactoryClass;
  static Class propertySetClass;
  static Class chartDocumentClass;
  /**
   * Does nothing before a document is set, even for an unregistered name; after that, unknown
   * names raise UnknownPropertyException and setter failures are wrapped with their cause.
   */
  public void setPropertyValue(String _name, Object _value) throws com.sun.star.beans.UnknownPropertyException, com.sun.star.beans.PropertyVetoException, com.sun.star.lang.IllegalArgumentException, com.sun.star.lang.WrappedTargetException, com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XProperySet");
    if (m_xChartDocument != null) {
      if (m_propertiesTable.containsKey(_name)) {
        try {
          PropertyInfo prop = (PropertyInfo) m_propertiesTable.get(_name);
          prop.invokeSet(_value);
        } catch (Exception ex) {
          throw new com.sun.star.uno.RuntimeException("Error getting property " + _name + " value.", ex);
        }
      } else {
        throw new UnknownPropertyException("Unknown property : " + _name);
      }
    }
  }

  /**
   * Resizes the document's shape, which getSize reads back; does nothing before initialize.
   */
  public synchronized void setSize(Size _size)
    throws com.sun.star.beans.PropertyVetoException, com.sun.star.uno.RuntimeException {
    System.out.println(">>> call XDiagram.setSize");
    if (m_xChartDocument != null) {
      XShape shape = DrawingProtocol.getXShape(m_xChartDocument);
      shape.setSize(_size);
    }
  }
}
