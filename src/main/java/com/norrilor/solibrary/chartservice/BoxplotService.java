package com.norrilor.solibrary.chartservice;

import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.solibrary.chart.exceptions.InvalidInputException;
import com.norrilor.solibrary.drawing.DelimitedShape;
import com.norrilor.solibrary.drawing.LineShape;
import com.norrilor.solibrary.drawing.RectangleShape;
import com.norrilor.solibrary.protocols.ChartDocumentProtocol;
import com.norrilor.solibrary.utils.SOColor;
import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.beans.XPropertySet;
import com.sun.star.drawing.XShape;
import com.sun.star.uno.UnoRuntime;

import java.util.Vector;

/**
 * Implements the Boxplot
 */
public class BoxplotService  extends SOChartService {

    /**
     * Defines the width of the boxes relative to the series width
     */
    private double  m_boxWidth;

    /**
     * Defines the color of the boxes
     */
    private long    m_boxesColor;

    /**
     * The box series
     */
    private Vector  m_series;
    
    /**
     * Class objects that classForName fills on first use and that are reused afterwards.
     */
    private Class booleanClass;
    private Class doubleClass;
    private Class xPropertySetClass;
    private Class xShapeClass;

    /**
     * Constructor
     */

    public BoxplotService()   {
        super();
        // Box width is a fraction of the series width, so 0.8 leaves a fifth of each slot empty.
        m_boxWidth = 0.8;
        m_series = new Vector();
        m_meanLines = new Vector();
        m_medianLines = new Vector();
        m_meanConnect = false;
        m_medianConnect = false;
        m_boxesColor = SOColor.WHITE_COLOR;
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
     * inside a field assignment expression.
     */
    static Class classForName( String typeName )
    {
        try
        {
            return Class.forName( typeName );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    private final double FACE_HEIGHT = 0.92;

    /**
     * Created by init, so the Avg, Ho and confidence accessors can use it before any refresh; it is
     * drawn only while there is exactly one series.
     */
    private DelimitedShape m_confidenceShape;
    /**
     * Connection lines grow in number while their connection is on; shapes made for an earlier,
     * larger series count are kept. Turning a connection off removes its lines.
     */
    private Vector m_meanLines;
    private Vector m_medianLines;

    private boolean m_meanConnect;
    private boolean m_medianConnect;


    /**
     * Constructs the base diagram
     * @return string with diagram name
     */
    protected String getBaseDiagramName()   {
        return BASE_DIAGRAM_NAME;
    }

    // ---------------------------------------------------------------------
    // values representing the characteristic connection points in a boxplot

    private static final int WHISKERS_HIGH      = 5;
    /**
     * These constants and WHISKERS_HIGH index each series' six values and visual points in input
     * order, 0 through 5. updateShapes reaches FIRST_QUARTILE as WHISKERS_HIGH-1, so the two must
     * stay adjacent.
     */
    private static final int FIRST_QUARTILE     = 4;
    private static final int MEAN               = 3;
    private static final int MEDIAN             = 2;
    private static final int THIRD_QUARTILE     = 1;
    private static final int WHISKERS_LOW       = 0;


    /**
     * Constructs the diagram
     * @return string with diagram name
     */
    protected String getDiagramTypeName()  {
        return DIAGRAM_TYPE_NAME;
    }

    /**
     * Constructs the shape object
     * @return string with shape name
     */
    protected String getShapeTypeName()   {
        return DIAGRAM_SHAPE_TYPE_NAME;
    }

    /**
     * Gets the implementation name of the interface
     * @return String indicating name of implementation.
     * @throws com.sun.star.uno.RuntimeException   Runtime exception.
     */
    public String getImplementationName() throws com.sun.star.uno.RuntimeException   {
        return IMPLEMENTATION_NAME;
    }

    /**
     * Gets supported services of this implementation
     * @return String Array indicating supported services.
     * @throws com.sun.star.uno.RuntimeException    Runtime exception.
     */
    public String[] getSupportedServiceNames() throws com.sun.star.uno.RuntimeException   {
        String[] services = new String[2];
        services[0] = SERVICE_NAME;
        services[1] = "com.sun.star.chart.Diagram";
        return services;
    }

    /**
     * Gets the service name of the implementation
     * @return String indicating supported services.
     * @throws com.sun.star.uno.RuntimeException    Runtime exception.
     */
    public String getServiceName() throws com.sun.star.uno.RuntimeException   {
        return SERVICE_NAME;
    }

    /**
     * Sets the average value
     **/
    public void setAvg( Double avgValue)   {
        m_confidenceShape.setAvg(avgValue);
        refresh();
    }

    /**
     * Gets the average value
     **/
    public Double getAvg()   {
        return m_confidenceShape.getAvg();
    }
   /**
     * Sets the width of the boxes
     *
     */
    public void setBoxWidth(Double _width) {
        m_boxWidth = _width.doubleValue();
        refresh();
    }

    public Double getBoxWidth() {
        return new Double(m_boxWidth);
    }

    /**
     * Gets the color of boxes
     * @return (Double) double value of color
     */
    public Double getBoxesColor()   {
        // Exposed as a Double because BoxesColor is registered with the Double type; the setter
        // truncates it back with longValue.
        return new Double(m_boxesColor);
    }

    /**
     * Sets the Color of boxes
     * @param color    double value of color
     */
    public void setBoxesColor( Double color)   {
        m_boxesColor = color.longValue();
        refresh();
    }

    /**
     * Sets the addition of connectMean
     * @param value Boolean value stating if connectMean should be a part of the diagram or not.
     */
    public void setConnectMean( Boolean value)  {
        // Auto-unboxing, so a null Boolean throws NullPointerException here.
        m_meanConnect = value;
        refresh();
    }

    /**
     * Checks if connect mean is enabled
     * @return (Boolean) <TRUE/> if connectMean is a part of the diagram
     */
    public Boolean getConnectMean()  {
        return new Boolean(m_meanConnect);
    }

    /**
     * Sets the addition of connectMedian
     * @param value Boolean value stating if connectMedian should be a part of the diagram or not.
     */
    public void setConnectMedian(Boolean value)   {
        m_medianConnect = value;
        refresh();
    }

    /**
     * Checks if the connectMedian exists
     * @return (Boolean) <TRUE/> if connectMedian is a part of the diagram
     */
    public Boolean getConnectMedian() {
        return new Boolean(m_medianConnect);
    }




    public Double getHighConfidence() {
        return m_confidenceShape.getHighConfidence();

    }

    public void setHighConfidence(Double _value) {
        m_confidenceShape.setHighConfidence(_value);
        refresh();
    }

    public Double getLowConfidence() {
        return m_confidenceShape.getLowConfidence();
    }

    public void setLowConfidence(Double _value) {
        m_confidenceShape.setLowConfidence(_value);
        refresh();
    }

    public void setHo( Double externalValue)  {
        m_confidenceShape.setExternalPoint(externalValue);
        refresh();
    }

    public Double getHo() {
        return m_confidenceShape.getExternalPoint();
    }

    /**
     * Initializes defaults properties in com.sun.star.beans.XPropertySet

    */
    protected void init() {
        // The confidence values can be set before any refresh; the shape is drawn only while
        // there is exactly one series.
        m_confidenceShape = new DelimitedShape(getChartFactory(), true);
        // Every name registered here has a get/set pair in this class that uses the same wrapper
        // type.
        addProperty("ConnectMean", booleanClass != null ? booleanClass : (booleanClass = classForName( "java.lang.Boolean" )));
        addProperty("ConnectMedian", booleanClass != null ? booleanClass : (booleanClass = classForName( "java.lang.Boolean" )));
        addProperty("BoxWidth", doubleClass != null ? doubleClass : (doubleClass = classForName( "java.lang.Double" )));
        addProperty("BoxesColor", doubleClass != null ? doubleClass : (doubleClass = classForName( "java.lang.Double" )));
        addProperty("Avg",doubleClass != null ? doubleClass : (doubleClass = classForName( "java.lang.Double" )));
        addProperty("Ho",doubleClass != null ? doubleClass : (doubleClass = classForName( "java.lang.Double" )));
        addProperty("HighConfidence",doubleClass != null ? doubleClass : (doubleClass = classForName( "java.lang.Double" )));
        addProperty("LowConfidence",doubleClass != null ? doubleClass : (doubleClass = classForName( "java.lang.Double" )));

    }



    /**
     * Makes sure at least _needed mean lines exist, each brown and 20 wide. Lines already present
     * are kept even when fewer are needed.
     */
    private void ensureMeanLines(int _needed) throws Exception {
        int have = m_meanLines.size();
        if (have < _needed) {
            for (int i = have; i < _needed; ++ i) {
                LineShape meanLine = new LineShape(getChartFactory());
                addShape (meanLine);
                meanLine.setLineColor((int) SOColor.BROWN_COLOR);
                meanLine.setLineWidth(20);
                m_meanLines.add(meanLine);
            }
        }
    }

    /**
     * Same rule for median lines. refresh asks for seriesCount of them, though it positions only
     * seriesCount-1.
     */
    private void ensureMedianLines(int _needed) throws Exception {
        int have = m_medianLines.size();
        if (have < _needed) {
            for (int i = have; i < _needed; ++ i) {
                LineShape meanLine = new LineShape(getChartFactory());
                addShape (meanLine);
                meanLine.setLineColor((int) SOColor.BROWN_COLOR);
                m_medianLines.add(meanLine);
            }
        }
    }

    /**
     * Takes the connection lines off the chart, so that they are made again when wanted.
     */
    private void removeLines(Vector _lines) {
        for (int i = 0; i < _lines.size(); ++ i) {
            removeShape((LineShape) _lines.elementAt(i));
        }
        _lines.clear();
    }

    /**
     * Holds the shapes and six cached screen points of one series. There is one instance per
     * series number; instances live in m_series and are reused across refreshes.
     */
    class BoxplotSeries
    {
      private double[] m_points ;
      private Point [] m_visualPoints;

      BoxplotSeries() {
          m_points = new double[6];
          m_visualPoints = new Point [] {
              new Point(),
              new Point(),
              new Point(),
              new Point(),
              new Point(),
              new Point()
          };
          m_shapeWhiskersHigh = null;
          m_shapeQuartile = null;
          m_shapeMedian = null;
          m_shapeMean = null;
          m_shapeWhiskersLow = null;
      }

      private LineShape m_shapeWhiskersHigh;
      private RectangleShape m_shapeQuartile;
      private LineShape m_shapeMedian;
      private RectangleShape m_shapeMean;
      private LineShape m_shapeWhiskersLow;

      /**
       * Creates each shape only once; later calls find them non-null and add nothing. Always
       * returns true.
       */
      private boolean ensureShapes() throws java.lang.Exception {
          if (m_shapeWhiskersHigh == null) {
              m_shapeWhiskersHigh = new LineShape(getChartFactory());
              addShape(m_shapeWhiskersHigh);
              m_shapeWhiskersHigh.setLineColor((int) SOColor.BROWN_COLOR);
          }
          if (m_shapeQuartile == null) {
              m_shapeQuartile = new RectangleShape(getChartFactory());
              addShape(m_shapeQuartile);
          }
          if (m_shapeMedian == null) {
              m_shapeMedian = new LineShape(getChartFactory());
              addShape(m_shapeMedian);
              m_shapeMedian.setLineColor((int) SOColor.BROWN_COLOR);
          }
          if (m_shapeMean == null) {
              m_shapeMean = new RectangleShape(getChartFactory());
              m_shapeMean.getXShape();
              addShape(m_shapeMean);
          }
          if (m_shapeWhiskersLow == null) {
              m_shapeWhiskersLow = new LineShape(getChartFactory());
              addShape(m_shapeWhiskersLow);
              m_shapeWhiskersLow.setLineColor((int) SOColor.BROWN_COLOR);
          }
          return true;
      }
      
      /**
       * Returns the stored Point itself, not a copy, so its fields change on the next
       * updatePoints. Returns null for an index outside 0..5.
       */
      public Point getVisualPoint(int _index) {
          Point result = null;
          if (_index >= 0 && _index < m_points.length) {
              result = m_visualPoints[_index];
          }
          return result;

      }

      /**
       * Order matters: the shapes must exist and the points must be current before updateShapes
       * moves the shapes.
       */
      void refresh(double[] _data, int _index) throws java.lang.Exception {
          System.out.println("refresh on series : " + _index);
          ensureShapes();
          updatePoints( _data, _index );
          updateShapes();
      }

      private void updatePoints( double[] _data, int _index )
      {
          XShape yShape = (XShape)UnoRuntime.queryInterface( xShapeClass != null ? xShapeClass : (xShapeClass = classForName( "com.sun.star.drawing.XShape" )),
                getYAxis() );
          XShape xShape = (XShape)UnoRuntime.queryInterface( xShapeClass != null ? xShapeClass : (xShapeClass = classForName( "com.sun.star.drawing.XShape" )),
                getXAxis() );
          SeriesInfo info = getSeriesInfo( xShape, false );
          // update visual points
          for( int i = 0; i < 6; i++ )
          {
              // All six points of a series share one X, the series position on the x axis; only Y
              // differs per value.
              m_visualPoints[i].X = info.getSeriesPosition( _index );
              m_visualPoints[i].Y = convertLogical2Visual( yShape, _data[i], true );
          }
      }

      
      private void updateShapes() throws Exception {
          // calculate the connecting points.
          int theColumnWidth;
          XShape xShape = (XShape)UnoRuntime.queryInterface( xShapeClass != null ? xShapeClass : (xShapeClass = classForName( "com.sun.star.drawing.XShape" )),
                getXAxis() );
          SeriesInfo info = getSeriesInfo( xShape, false );
          // Example: a series width of 1000 and a box width of 0.8 give 800, so the box starts 400
          // left of the series position.
          theColumnWidth = new Double(info.getSeriesWidth() * m_boxWidth).intValue();
          // set high whisker
          m_shapeWhiskersHigh.setPosition( m_visualPoints[WHISKERS_HIGH] );
          // Width 1 makes this a vertical line from point 5 to point 4.
          m_shapeWhiskersHigh.setSize( new Size( 1, m_visualPoints[WHISKERS_HIGH-1].Y - m_visualPoints[WHISKERS_HIGH].Y ) );
          // set quartile
          Point thePosition= new Point(m_visualPoints[FIRST_QUARTILE].X - theColumnWidth/2, m_visualPoints[FIRST_QUARTILE].Y);
          m_shapeQuartile.setPosition(thePosition);
          // Height is the visual Y of index 1 minus the visual Y of index 4.
          Size theSize = new Size(theColumnWidth, m_visualPoints[THIRD_QUARTILE].Y - m_visualPoints[FIRST_QUARTILE].Y );
          m_shapeQuartile.setSize(theSize);
          ((XPropertySet) UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = classForName( "com.sun.star.beans.XPropertySet" )),
                m_shapeQuartile.getXShape())).setPropertyValue("FillColor", new Integer((int) m_boxesColor));
          // set median
          thePosition=new Point (m_visualPoints[MEDIAN].X - theColumnWidth/2, m_visualPoints[MEDIAN].Y);
          m_shapeMedian.setPosition(thePosition);
          theSize = new Size((theColumnWidth), 1);
          m_shapeMedian.setSize(theSize);
          
          // set mean
          int shapeSize = Math.abs(m_visualPoints[FIRST_QUARTILE].Y - m_visualPoints[THIRD_QUARTILE].Y );
          // The mark is a tenth of the column width wide. Its height is the smaller of a tenth of
          // the column width and a tenth of the quartile span. Example: a column of 800 and a span
          // of 3000 give an 80 by 80 mark.
          shapeSize = Math.min(theColumnWidth/10,shapeSize/10);
          theSize = new Size(theColumnWidth/10, shapeSize);
          m_shapeMean.setSize(theSize);
          // Shifted left by half its width (800/20 = 40) and up by a twentieth of its height
          // (80/20 = 4).
          thePosition = new Point(m_visualPoints[MEAN].X - theColumnWidth/20, m_visualPoints[MEAN].Y - shapeSize/20);
          m_shapeMean.setPosition(thePosition);
          // set low whisker
          m_shapeWhiskersLow.setPosition( m_visualPoints[THIRD_QUARTILE] );
          m_shapeWhiskersLow.setSize( new Size( 1, m_visualPoints[WHISKERS_LOW].Y - m_visualPoints[THIRD_QUARTILE].Y ) );
      }
    }

    /**
     * After rotation, column 0 holds the series number and column 1 a value. Series numbers start
     * at 1, and each must form one contiguous run of exactly six values; any other count throws
     * InvalidInputException. Returns one six-value array per run.
     */
    private Vector ensureSeries(double[][] _values) throws InvalidInputException {
        // scan input for new series
        // ensure first, that each requested series contains six boxed values ...
        double nan = ChartDocumentProtocol.getNotANumber(m_xChartDocument);
        final int BOX_NO_COL = 0;
        final int BOX_DATA_COL = 1;
        Vector theResult = new Vector();
        // Fewer than six rows cannot hold even one box.
        if (_values[0].length < 6) {
          return theResult; // no job
        }

        // Series numbers are compared as doubles. The first run must be numbered 1, otherwise the
        // first row already throws "too few".
        double runSeriesIdx = 1;
        int idxSeriesVal = 0;
        int actDataCount = 0;
        double[] actDatas = new double[6];
        while (idxSeriesVal < _values[BOX_NO_COL].length)  {
            if (_values[BOX_NO_COL][idxSeriesVal] == runSeriesIdx) {
                if (_values[BOX_DATA_COL][idxSeriesVal] != nan) { // ignore nans
                    if (actDataCount == 6) {
                        throw new InvalidInputException("BoxPlotService: too many box values");
                    }
                    actDatas[actDataCount] = _values[BOX_DATA_COL][idxSeriesVal];
                    actDataCount++;
                    idxSeriesVal++;
                }
                else {
                    // ignore missing value
                    idxSeriesVal ++;
                }
            }
            else {
                if (actDataCount == 6) {
                    // The next number is taken as it stands, so series numbers may skip, e.g. 1
                    // then 3.
                    runSeriesIdx = _values[BOX_NO_COL][idxSeriesVal];
                    actDataCount=0;
                    theResult.add(actDatas);
                    actDatas = new double[6];
                }
                else {
                    throw new InvalidInputException("BoxPlotService: too few box values");
                }
            }
        }

        // check last value
        if (actDataCount == 6 || actDataCount == 0) {
            theResult.add(actDatas);
        }
        else {
            throw new InvalidInputException("BoxPlotService: too few box values");
        }

        // second, check if there a must create new series
        int seriesHave = m_series.size();
        // Grows m_series up to the last series number seen, not the number of runs; runs 1 and 3
        // give three series objects. Series are never removed.
        for (int i = seriesHave; i < runSeriesIdx; ++ i) {
            m_series.add(new BoxplotSeries());
        }

        return theResult;

    }


    /**
     * Does nothing until a chart document, a position and a size are set. Any failure is rethrown
     * as a UNO RuntimeException that carries the cause.
     */
    public  synchronized void refresh() throws com.sun.star.uno.RuntimeException   {
    try
    {
        if (m_xChartDocument == null) {
            return;
        }
            if (getPosition() == null || getSize() == null ) {
                return;
            }
            System.out.println("boxplot position : " + getPosition().X + " - " + getPosition().Y);
            System.out.println("boxplot size : " + getSize().Width + " - " + getSize().Height);
                double[][] values = ChartDocumentProtocol.getChartData(m_xChartDocument);
                // Rotation makes values[0] the first data column instead of the first row.
                values = FormatArrayUtils.rotateMatrix(values);

                Vector values2 = ensureSeries(values);
                int seriesCount = values2.size();
                // Every series is refreshed before any connection line is drawn, because the lines
                // read the visual points of neighbouring series.
                if (seriesCount > 0) {
                    for (int i = 0; i < seriesCount; ++i) {
                        BoxplotSeries actSeries = (BoxplotSeries) m_series.elementAt(i);
                        actSeries.refresh((double[])values2.elementAt(i), i);
                    }

                    if (m_meanConnect) {
                        // connect the means
                        ensureMeanLines(seriesCount - 1);
                        for (int i = 0; i < seriesCount -1 ; ++ i) {
                            Point pos1 = ((BoxplotSeries) m_series.elementAt(i)).getVisualPoint(MEAN);
                            Point pos2 = ((BoxplotSeries) m_series.elementAt(i+1)).getVisualPoint(MEAN);

                            LineShape actLine = (LineShape) m_meanLines.elementAt(i);
                            actLine.setPosition(pos1);
                            Size theSize = new Size();
                            theSize.Height = pos2.Y - pos1.Y;
                            theSize.Width = pos2.X - pos1.X;
                            if (theSize.Height == 0) {
                                // setting a zero would result in BadArg WorkAround
                                theSize.Height = 1;
                            }
                            if (theSize.Width == 0) {
                                // this is a hack
                                // we still don't know which column is the first
                                // a solution would be to select always a next series with greater points
                                // and always a line goes from left to right
                                theSize.Width = 1;
                            }
                            actLine.setSize(theSize);

                            Point thePoint;

                            Point arrayOfPoints[];
                            arrayOfPoints = new Point[2];
                            thePoint = new Point(pos1.X, pos1.Y);
                            arrayOfPoints[0] = thePoint;
                            // The end point equals the position plus the adjusted size, so the
                            // polygon matches the shape's bounds.
                            thePoint = new Point(pos1.X + theSize.Width, pos1.Y + theSize.Height);
                            arrayOfPoints[1] = thePoint;

                            XShape xShape = actLine.getXShape();
                            XPropertySet xProps = (XPropertySet)
                            UnoRuntime.queryInterface( xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = classForName( "com.sun.star.beans.XPropertySet" )),xShape);
                            // PolyPolygon is a sequence of polygons, here one.
                            xProps.setPropertyValue("PolyPolygon",  new Point[][] { arrayOfPoints });
                        }
                    }
                    else {
                        removeLines(m_meanLines);
                    }
                    if (m_medianConnect) {
                        // connect the mediane
                        // a line has to be longer than the box
                        ensureMedianLines(seriesCount);
                  
                        XShape xShape = (XShape)UnoRuntime.queryInterface( xShapeClass != null ? xShapeClass : (xShapeClass = classForName( "com.sun.star.drawing.XShape" )),
                            getXAxis() );
                        SeriesInfo info = getSeriesInfo( xShape, false );
                        // Same column width as in updateShapes, so the line ends land on the box
                        // edges.
                        int columnWidth = new Double(info.getSeriesWidth() * m_boxWidth).intValue();
                                                
                        for (int i = 0; i < seriesCount -1 ; ++ i) {
                            Point pos1 = ((BoxplotSeries) m_series.elementAt(i)).getVisualPoint(MEDIAN);
                            Point pos2 = ((BoxplotSeries) m_series.elementAt(i+1)).getVisualPoint(MEDIAN);

                            LineShape actLine = (LineShape) m_medianLines.elementAt(i);  
                            // start the line at the right edge of the box
                            Point plusXPos = new Point();
                            plusXPos.X = pos1.X + columnWidth/2;
                            plusXPos.Y = pos1.Y;
                            actLine.setPosition(plusXPos);
                            Size theSize = new Size();
                            theSize.Height = pos2.Y - pos1.Y;
                            // The line spans from the right edge of box i to the left edge of box
                            // i+1. Example: X values 1000 and 3000 with a column of 800 give a
                            // start at 1400 and a width of 1200, ending at 2600.
                            theSize.Width = pos2.X - pos1.X - columnWidth;
                            if (theSize.Height == 0) {
                                    // setting a zero would result in BadArg WorkAround
                                theSize.Height = 1;
                            }
                            if (theSize.Width == 0) {
                                    // this is a hack
                                    // we still don't know which column is the first
                                    // a solution would be to select always a next series with greater points
                                    // and always a line goes from left to right
                                theSize.Width = 1;
                            }
                            actLine.setSize(theSize);

                        }
                    }
                    else {
                        removeLines(m_medianLines);
                    }
                                // the confident shape if there are only one series
                    if (seriesCount == 1) {
                        // Created on the first refresh that finds exactly one series, then reused.
                        if (m_confidenceShape == null) {
                            m_confidenceShape = new DelimitedShape(getChartFactory(), true);
                        }
                        m_confidenceShape.refresh(getXChartDocument(), 1.5);
                    }
                }
            }
            catch(Exception ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();

                throw new com.sun.star.uno.RuntimeException("dotplot refresh fault", ex);
            }
    }

    /**
     * The service name
     */
    public static final String SERVICE_NAME = "com.norrilor.solibrary.Boxplot";
    /**
     * The implementation name
     */
    public static final String IMPLEMENTATION_NAME = "com.norrilor.solibrary.BoxplotImpl";

    private static final String BASE_DIAGRAM_NAME = "com.sun.star.chart.XYDiagram";
    private static final String DIAGRAM_TYPE_NAME = "com.norrilor.solibrary.chart.BoxplotDiagram";
    private static final String DIAGRAM_SHAPE_TYPE_NAME = "com.norrilor.solibrary.chart.BoxplotDiagramShape";
}
