/*
 * Reads and writes the formatting and content of a spreadsheet cell range through UNO. Each method
 * queries the range for the interface it needs, such as XPropertySet, XCellRangeData or
 * XSheetCellRange. Those interface classes are loaded by name on first use and kept in static
 * fields, and because every public method is static synchronized, those fields are filled under
 * the class lock. Most setters read the current property value before they write a new one.
 * setDecimalPoints walks from the range up to its document to build or reuse a number format,
 * reads the old key through getCellNumberFromat and hands the new key to setNumberFormat.
 */
package com.norrilor.solibrary.protocols;

import com.sun.star.awt.FontSlant;
import com.sun.star.awt.Point;
import com.sun.star.awt.Size;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XChild;
import com.sun.star.drawing.XDrawPageSupplier;
import com.sun.star.form.XFormsSupplier;
import com.sun.star.lang.Locale;
import com.sun.star.sheet.XSheetCellRange;
import com.sun.star.sheet.XCellRangeData;
import com.sun.star.table.CellHoriJustify;
import com.sun.star.table.TableBorder;
import com.sun.star.table.XCellRange;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XNumberFormats;
import com.sun.star.util.XNumberFormatsSupplier;

public class CellRangeProtocol {
    //////////////////////////////////////////////////////////////////////////////
    // method to set and get property value
    //////////////////////////////////////////////////////////////////////////////

    // Interface classes are loaded on first use and cached here

    static Class loadClass(String _interfaceName){
	// A missing interface class becomes NoClassDefFoundError, which is unchecked, so the lazy
	// lookups in the ternaries below need no catch of their own.
	try{
	    return Class.forName(_interfaceName);
	} catch (ClassNotFoundException e){
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Shared by every property getter and setter here; it is null until the first of them runs and
     * is then set once inside that method's ternary.
     */
    static Class xPropertySetClass = null;

    // NUMBER-FORMAT
    public static synchronized int getCellNumberFromat(XCellRange _xCellRange)
	throws Exception {
	// queryInterface returns null when the object has no XPropertySet, and the property read below
	// then throws NullPointerException.
	XPropertySet prop = (XPropertySet)
	    UnoRuntime.queryInterface(
				      (xPropertySetClass != null ? 
				       xPropertySetClass : 
				       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
				      _xCellRange);

	// NumberFormat holds a key into the document's number formats table, not a format code;
	// setDecimalPoints looks that key up with getByKey.
	Integer numberFormat =  (Integer) prop.getPropertyValue("NumberFormat");
	return numberFormat.intValue();
    }

    /**
     * Shared by getRangeData and setRangeData, and loaded lazily the same way as
     * xPropertySetClass.
     */
    static Class xCellRangeDataClass = null;


    /**
     * Both range-data methods go through XCellRangeData, which moves the whole block of cell
     * values in one call instead of cell by cell.
     */
    public static synchronized Object[][] getRangeData(XCellRange _xCellRange)
	throws Exception {
        XCellRangeData xCellRangeData =  null;
        
        xCellRangeData =  (XCellRangeData)
            UnoRuntime.queryInterface(
                                      (xCellRangeDataClass != null ? 
                                       xCellRangeDataClass :  
                                       (xCellRangeDataClass = loadClass("com.sun.star.sheet.XCellRangeData"))),
                                      _xCellRange);
	// The result has one inner array per row of the range, each holding that row's cell values in
	// column order.
	return xCellRangeData.getDataArray();
    }


    /**
     * Like getRangeSize, this reads a struct-valued property of the range through the cached
     * XPropertySet class.
     */
    public static synchronized Point getRangePosition(XCellRange _xCellRange) throws Exception {
        com.sun.star.beans.XPropertySet xrangeProperty = (com.sun.star.beans.XPropertySet)
            UnoRuntime.queryInterface(
                                      (xPropertySetClass != null ? 
                                       xPropertySetClass : 
                                       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                                      _xCellRange);
        return (Point)
            xrangeProperty.getPropertyValue( "Position" );
    }
    
    public static synchronized Size getRangeSize(XCellRange _xCellRange) throws Exception {
        com.sun.star.beans.XPropertySet xrangeProperty = (com.sun.star.beans.XPropertySet)
            UnoRuntime.queryInterface(
                                      (xPropertySetClass != null ? 
                                       xPropertySetClass : 
                                       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                                      _xCellRange);
        return (Size)
            xrangeProperty.getPropertyValue( "Size" );
    }


    // CELL-BACK-COLOR
    public static synchronized void setBackColor(
                                                 XCellRange _xCellRange,
                                                 Integer _color)
	throws Exception
    {
        XPropertySet prop = (XPropertySet)
            UnoRuntime.queryInterface(
                                      (xPropertySetClass != null ? 
                                       xPropertySetClass : 
                                       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                                      _xCellRange);
        
        Integer Color = (Integer)
            prop.getPropertyValue("CellBackColor");
        if (Color != _color) {
            prop.setPropertyValue("CellBackColor",_color);
        }
    }

    // CHAR-WEIGHT
    public static synchronized void setBold(XCellRange _xCellRange,
                                            boolean _isBold)
	throws Exception
    {
        XPropertySet prop = (XPropertySet)
            UnoRuntime.queryInterface(
                                      (xPropertySetClass != null ? 
                                       xPropertySetClass : 
                                       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                                      _xCellRange);
        
        // CharWeight comes back as a Float. The exact comparisons below work because 100 and 200
        // are exact in float, and the write is skipped when the weight already matches.
        Float value = (Float)
            prop.getPropertyValue("CharWeight");
        // 200.0f is used for bold, 100.0f for normal weight
        if( _isBold)
        { 
            if( value.floatValue() != 200.0F)
                prop.setPropertyValue("CharWeight", new Float(200.0F));
        }   // end if
        else
        { 
            if( value.floatValue() != 100.0F)
                prop.setPropertyValue("CharWeight", new Float(100.0F));
        }   // end else
    }
    
    // TABLE-BORDER
    public static synchronized void setBorder(XCellRange _xCellRange,
                                              com.sun.star.table.TableBorder _border)
	throws Exception
    {
        XPropertySet prop = (XPropertySet)
            UnoRuntime.queryInterface(
                                      (xPropertySetClass != null ? 
                                       xPropertySetClass : 
                                       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                                      _xCellRange);
        
        com.sun.star.table.TableBorder border = (com.sun.star.table.TableBorder)
            prop.getPropertyValue("TableBorder");
        if (border != _border) {
            prop.setPropertyValue("TableBorder",_border);
        }
    }
    
    /**
     * Cached classes for the chain that setDecimalPoints walks from the range to its document.
     */
    static Class xSheetCellRangeClass = null;
    static Class xDrawPageSupplierClass = null;
    static Class xFormsSupplierClass = null;
    static Class xChildClass = null;
    static Class xNumberFormatsSupplierClass = null;

    /**
     * Gives the range its number format (as getCellNumberFromat reads it) with _numPoints
     * decimals. A cell range does not name its document, but the forms of its sheet's draw page
     * have the document, which holds the number formats, as their parent.
     */
    public static synchronized void setDecimalPoints(XCellRange _xCellRange, int _numPoints)
	throws Exception
    {
        // The range, seen as an XSheetCellRange, gives its spreadsheet, and that sheet, seen as an
        // XDrawPageSupplier, gives its draw page.
        XSheetCellRange xSheetCellRange = (XSheetCellRange) UnoRuntime.queryInterface((xSheetCellRangeClass != null ?
            xSheetCellRangeClass : (xSheetCellRangeClass = loadClass("com.sun.star.sheet.XSheetCellRange"))), _xCellRange);
        XDrawPageSupplier xDrawPageSupplier = (XDrawPageSupplier) UnoRuntime.queryInterface((xDrawPageSupplierClass != null ?
            xDrawPageSupplierClass : (xDrawPageSupplierClass = loadClass("com.sun.star.drawing.XDrawPageSupplier"))),
            xSheetCellRange.getSpreadsheet());
        XFormsSupplier xFormsSupplier = (XFormsSupplier) UnoRuntime.queryInterface((xFormsSupplierClass != null ?
            xFormsSupplierClass : (xFormsSupplierClass = loadClass("com.sun.star.form.XFormsSupplier"))), xDrawPageSupplier.getDrawPage());
        // The forms container is a child of the document, so getParent yields the document model
        // that supplies the number formats.
        XChild xForms = (XChild) UnoRuntime.queryInterface((xChildClass != null ?
            xChildClass : (xChildClass = loadClass("com.sun.star.container.XChild"))), xFormsSupplier.getForms());
        XNumberFormats formats = ((XNumberFormatsSupplier) UnoRuntime.queryInterface((xNumberFormatsSupplierClass != null ?
            xNumberFormatsSupplierClass : (xNumberFormatsSupplierClass = loadClass("com.sun.star.util.XNumberFormatsSupplier"))),
            xForms.getParent())).getNumberFormats();
        // The range's current key is the base for the new format. Its locale, thousands separator,
        // red negatives and leading zeros are kept and only the decimals change. For example, a
        // format with a thousands separator and one leading zero, asked for 3 decimals, yields a
        // code with the same flags and three decimals.
        int key = getCellNumberFromat(_xCellRange);
        XPropertySet format = formats.getByKey(key);
        Locale locale = (Locale) format.getPropertyValue("Locale");
        String code = formats.generateFormat(key, locale, ((Boolean) format.getPropertyValue("ThousandsSeparator")).booleanValue(),
            ((Boolean) format.getPropertyValue("NegativeRed")).booleanValue(), (short) _numPoints,
            ((Short) format.getPropertyValue("LeadingZeros")).shortValue());
        // queryKey returns -1 when no format in the table has that code for the locale. In that
        // case addNew registers the code and its new key is used, so repeated calls with the same
        // decimals reuse one entry.
        int newKey = formats.queryKey(code, locale, false);
        // setNumberFormat writes the key only if it differs from the range's current one.
        setNumberFormat(_xCellRange, newKey != -1 ? newKey : formats.addNew(code, locale));
    }
    
    // CHAR-HEIGHT
    static public synchronized void setFontHeight(XCellRange _xCellRange, double _value)
	throws Exception
    {
        XPropertySet prop = (XPropertySet) UnoRuntime.queryInterface((xPropertySetClass != null ? 
                                                                      xPropertySetClass : 
                                                                      (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),_xCellRange);
        
        // CharHeight comes back as a Float and is compared as a double, while new Float(double)
        // narrows _value to float precision before it is written.
        Float font = (Float) prop.getPropertyValue("CharHeight");
        if (font.doubleValue() != _value) {
            prop.setPropertyValue("CharHeight",new Float(_value));
        }
    }
    
    // CHAR-COLOR
    static public synchronized void setForeColor(XCellRange _xCellRange,
                                                 Integer _color)
	throws Exception
    {
        XPropertySet prop = (XPropertySet)
            UnoRuntime.queryInterface(
                                      (xPropertySetClass != null ? 
                                       xPropertySetClass : 
                                       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                                      _xCellRange);
        Integer Color = (Integer)
            prop.getPropertyValue("CharColor");
        if (Color != _color) {
            prop.setPropertyValue("CharColor",_color);
        }
    }
    
    // HORI-JUSTIFY
    static public synchronized void setHorizentalAlignment(XCellRange _xCellRange,
                                                           CellHoriJustify _alignment)
	throws Exception
    {
        XPropertySet prop = (XPropertySet)
            UnoRuntime.queryInterface(
                                      (xPropertySetClass != null ? 
                                       xPropertySetClass : 
                                       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                                      _xCellRange);
        
        // CellHoriJustify values are UNO enum instances and are compared here by identity; the
        // write is skipped when the range already has the wanted alignment.
        CellHoriJustify cellAlign = (CellHoriJustify)
            prop.getPropertyValue("HoriJustify");
        if (_alignment != cellAlign) {
            prop.setPropertyValue("HoriJustify",_alignment);
        }
    }
    
    // CHAR-POSTURE
    public static synchronized void setItalic(XCellRange _xCellRange,
                                              boolean _isItalic)
	throws Exception
    {
        XPropertySet prop = (XPropertySet)
            UnoRuntime.queryInterface(
                                      (xPropertySetClass != null ? 
                                       xPropertySetClass : 
                                       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                                      _xCellRange);
        // When _isItalic is true, any posture other than ITALIC is replaced. When it is false, any
        // posture other than NONE, oblique included, is cleared to NONE. A posture that already
        // matches causes no write.
        FontSlant italic =(FontSlant) prop.getPropertyValue("CharPosture");
        if( _isItalic && italic != com.sun.star.awt.FontSlant.ITALIC )
            prop.setPropertyValue("CharPosture",  com.sun.star.awt.FontSlant.ITALIC);
        else if( !_isItalic && italic != com.sun.star.awt.FontSlant.NONE )  
            prop.setPropertyValue("CharPosture",  com.sun.star.awt.FontSlant.NONE);
    }
    
    

    /**
     *	setNumberFormat() : sets the number format of the range if it differs
     */
    public static synchronized void setNumberFormat(XCellRange _xCellRange, int _numberFormat)
	throws Exception{
	XPropertySet prop = (XPropertySet)
            UnoRuntime.queryInterface(
                                      (xPropertySetClass != null ? 
                                       xPropertySetClass : 
                                       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                                      _xCellRange);
        Integer numberFormat = (Integer)
            prop.getPropertyValue("NumberFormat");
        // The keys are compared as ints, and an unchanged key skips the write so that no property
        // change is sent.
        if ( _numberFormat != numberFormat.intValue() ){
            prop.setPropertyValue("NumberFormat",new Integer(_numberFormat));
        }
    }
    
    
    // XCellRangeData
    public static synchronized void setRangeData(XCellRange _xCellRange,
                                                 Object[][] _data)
	throws Exception {
        XCellRangeData xCellRangeData =  null;
        
        xCellRangeData =  (XCellRangeData)
            UnoRuntime.queryInterface(
                                      (xCellRangeDataClass != null ? 
                                       xCellRangeDataClass :  (xCellRangeDataClass = loadClass("com.sun.star.sheet.XCellRangeData"))),
                                      _xCellRange);
	// _data has to match the range's shape, with one inner array per row and one entry per column.
	xCellRangeData.setDataArray(_data);
    }
    
    // CHAR-UNDERLINE
    public static synchronized void setUnderScore(XCellRange _xCellRange,
                                                  boolean _isUnderScore)
	throws Exception
    {
        XPropertySet prop = (XPropertySet)
            UnoRuntime.queryInterface(
                                      (xPropertySetClass != null ? 
                                       xPropertySetClass : 
                                       (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet"))),
                                      _xCellRange);
        // CharUnderline is a Short. 1 is written to underline and 0 to clear, and any other
        // current value is replaced by one of these two.
        Short underLine = (Short)
            prop.getPropertyValue("CharUnderline");
        if (_isUnderScore && underLine.intValue() != 1) {
            prop.setPropertyValue("CharUnderline",new Short((short) 1));
        }
        else if (!_isUnderScore && underLine.intValue() != 0) {
            prop.setPropertyValue("CharUnderline",new Short((short) 0));
        }
    }
}
