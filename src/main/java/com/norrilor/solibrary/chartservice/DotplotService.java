package com.norrilor.solibrary.chartservice;

import com.norrilor.math.arrayutils.FormatArrayUtils;
import com.norrilor.math.arrayutils.MathArrayUtils;
import com.norrilor.solibrary.drawing.DelimitedShape;
import com.norrilor.solibrary.protocols.ChartDocumentProtocol;

/**
 * Implements the dotplot service
 */
public class DotplotService extends SOChartService {

    /**
     * Created by ensureShapes during refresh, and only when the data holds exactly one group. The
     * Avg, Ho and confidence accessors dereference it, so they need such a refresh first.
     */
    private DelimitedShape m_confidenceShape;
    /**
     * Static, so all instances share the looked-up Class.
     */
    static Class doubleClass;
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so the lookup can be used inside an
     * expression.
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

    private void ensureShapes() throws Exception   {
        if (m_confidenceShape == null) {
            m_confidenceShape = new DelimitedShape(getChartFactory(), true);
        }
    }

    /**
     * Gets the average value
     * @return (Double) average value
     */
    public Double getAvg()   {
        return m_confidenceShape.getAvg();
    }

   /**
     * Constructs the base diagram
     * @return string with diagram name
     */
    protected String getBaseDiagramName()   {
        return BASE_DIAGRAM_NAME;
    }

    /**
     * Constructs the diagram
     * @return string with diagram name
     */
    protected String getDiagramTypeName()  {
        return DIAGRAM_TYPE_NAME;
    }

    /**
     * How many groups (aka categories) are selected ?
     */
    private int getGroupsNo()
    {
        // Returns 0 when the document yields no data.
        double[][] values = ChartDocumentProtocol.getChartData(m_xChartDocument);
        if (values != null) {
		// Rotation turns the first column into values[0]. The result is the number of distinct
		// group indices in it, e.g. 1,1,2,2 gives 2.
		values = FormatArrayUtils.rotateMatrix(values);
                // the first col contains indices into the groups
		return MathArrayUtils.distinctValues(values[0]);
        }
        return 0;
    }

    /**
     * Gets the high confidence value
     * @return (Double) high confidence value
     */
    public Double getHighConfidence() {
        return m_confidenceShape.getHighConfidence();
    }

    /**
     * Gets the external point (Ho)
     * @return (Double) external point
     */
    public Double getHo() {
        return m_confidenceShape.getExternalPoint();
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
     * Gets the low confidence value
     * @return (Double) low confidence value
     */
    public Double getLowConfidence() {
        return m_confidenceShape.getLowConfidence();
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
     * Constructs the shape object
     * @return string with shape name
     */
    protected String getShapeTypeName()   {
        return DIAGRAM_SHAPE_TYPE_NAME;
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
     * Initializes defaults properties in com.sun.star.beans.XPropertySet
    */
    protected void init() {
        // The confidence values can be set before any refresh; the shape is drawn only while
        // there is exactly one group.
        m_confidenceShape = new DelimitedShape(getChartFactory(), true);
        // Each name registered here has a get/set pair in this class that uses Double.
        addProperty("Ho", doubleClass != null ? doubleClass : (doubleClass = classForName( "java.lang.Double" )));
        addProperty("Avg", doubleClass != null ? doubleClass : (doubleClass = classForName( "java.lang.Double" )));
        addProperty("HighConfidence", doubleClass != null ? doubleClass : (doubleClass = classForName( "java.lang.Double" )));
        addProperty("LowConfidence", doubleClass != null ? doubleClass : (doubleClass = classForName( "java.lang.Double" )));

    }

    /**
     * Refreshes the confidence shape when exactly one group is shown
    */
    public void refresh ()
        throws com.sun.star.uno.RuntimeException {
        // Only a single group gets the confidence shape; any other count leaves an existing shape
        // as it is.
        if (getGroupsNo() == 1) {
            try {
                ensureShapes();
                m_confidenceShape.refresh(getXChartDocument(), 1.5);
            }
            catch(Exception ex) {
                ex.printStackTrace();
                throw new com.sun.star.uno.RuntimeException ("Histogram refresh fault ", ex);
            }
        }
    }

    /**
     * Sets the average value
     * @param _value   average value
     */
    public void setAvg( Double _value) {
        m_confidenceShape.setAvg(_value);
        refresh();
    }

    /**
     * Sets the high confidence value
     * @param _value   high confidence value
     */
    public void setHighConfidence( Double _value) {
        m_confidenceShape.setHighConfidence(_value);
        refresh();
    }
    /**
     * Sets the external point (Ho)
     * @param _value   external point
     */
    public void setHo( Double _value) {
        m_confidenceShape.setExternalPoint(_value);
        refresh();
    }

    /**
     * Sets the low confidence value
     * @param _value   low confidence value
     */
    public void setLowConfidence( Double _value) {
        m_confidenceShape.setLowConfidence(_value);
        refresh();
    }
    /**
     * The service name
     */
    public static final String SERVICE_NAME = "com.norrilor.solibrary.Dotplot";
    /**
     * The implementation name
     */
    public static final String IMPLEMENTATION_NAME = "com.norrilor.solibrary.DotplotImpl";

    private static final String BASE_DIAGRAM_NAME = "com.sun.star.chart.XYDiagram";
    private static final String DIAGRAM_TYPE_NAME = "com.norrilor.solibrary.chart.DotplotDiagram";
    private static final String DIAGRAM_SHAPE_TYPE_NAME = "com.norrilor.solibrary.chart.DotplotDiagramShape";
}
