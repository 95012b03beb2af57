package com.norrilor.solibrary.protocols;

import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.NoSuchElementException;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNameAccess;
import com.sun.star.frame.XController;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.WrappedTargetException;
import com.sun.star.sheet.XCellRangeAddressable;
import com.sun.star.sheet.XCellRangeReferrer;
import com.sun.star.sheet.XNamedRange;
import com.sun.star.sheet.XNamedRanges;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.sheet.XSpreadsheetView;
import com.sun.star.sheet.XSpreadsheets;
import com.sun.star.table.CellAddress;
import com.sun.star.table.CellRangeAddress;
import com.sun.star.table.XCellRange;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XInterface;
import com.sun.star.view.XSelectionChangeListener;
import com.sun.star.view.XSelectionSupplier;

import java.util.Vector;

/**
 * Static helpers over a spreadsheet document. Every public method is synchronized on the class, so
 * the lazily filled Class fields below are only written while that lock is held.
 */
public class SpreadsheetDocumentProtocol
{
 // Buforowane typy interfejsów używane w UnoRuntime.queryInterface
 static Class indexAccessClass;
 static Class propertySetClass;
 static Class cellRangeReferrerClass;
 static Class modelClass;
 static Class cellRangeAddressableClass;
 static Class selectionSupplierClass;
 static Class storableClass;
 static Class interfaceClass;
 static Class spreadsheetClass;
 static Class namedRangeClass;
 static Class spreadsheetViewClass;

 /**
  * Dodaje nowy arkusz do dokumentu. Dodawanie arkusza jest realizowane przez metodę insertNewByName.
  *
  * @param _document obiekt dokumentu do którego zostanie dodany nowy arkusz
  * @param _sheetName nazwa dodawanego arkusza
  * @return nowo dodany arkusz
  * @throws Exception
  */
 static public synchronized XSpreadsheet addNewSheet(XSpreadsheetDocument _document, String _sheetName) throws Exception
 {
  XSpreadsheet result = null;
  // Position 0 makes the new sheet the first one. It is then looked up by name because
  // insertNewByName returns nothing.
  _document.getSheets().insertNewByName(_sheetName, (short)0);
  result = getSpreadsheetByName(_document, _sheetName);
  return result;
 }

 /**
  * Dodaje object będący implementacją interfejsu XSelectionChangeListener, który będzie czekał na zdarzenie selectionChange
  * co odpowiada zmianie zaznaczenia w arkuszu.
  *
  * @param _xSpreadsheetDocument abstrakcyjny obiekt dokumentu, nie dotyczy żadnej konkretnej implementacji.
  * @param _xSelectionChangeListener object będący implementacją tego interfejsu. Object o tej samej identyczności zostanie
  *        następnie użyty do wyrejestrowania listenera.
  */
 static public synchronized void addSelectionChangeListener(XSpreadsheetDocument _xSpreadsheetDocument, XSelectionChangeListener _xSelectionChangeListener)
 {
  XModel xModel = (XModel)UnoRuntime.queryInterface(
   (modelClass != null ? modelClass : (modelClass =
    loadClass("com.sun.star.frame.XModel"))), _xSpreadsheetDocument);
  XController xCurrentController = xModel.getCurrentController();
  XSelectionSupplier xSelectionSupplier =  (XSelectionSupplier)
   UnoRuntime.queryInterface(
    (selectionSupplierClass != null ? selectionSupplierClass : (selectionSupplierClass =
     loadClass("com.sun.star.view.XSelectionSupplier"))), xCurrentController);
  xSelectionSupplier.addSelectionChangeListener(_xSelectionChangeListener);
 }

/**
 * Parses a range string and fails with a plain Exception when fewer than two tokens come back.
 * Callers rely on token 0 being the sheet name.
 */
protected  static synchronized Vector checkRangeSyntax(String _rangeStr) throws Exception
{
 Vector rangeTokens = Utils.rangeStrParser(_rangeStr);
 if (rangeTokens.size() < 2)
  throw new Exception(new StringBuffer("Range: ").append(_rangeStr).append(" is not correct").toString());
 return rangeTokens;
}

/**
 * A missing UNO interface class becomes NoClassDefFoundError, an unchecked Error, so callers need
 * not declare ClassNotFoundException; it surfaces on first use.
 */
static Class loadClass(String className)
{
 try {
  return Class.forName(className);
 } catch (ClassNotFoundException e) {
  throw new NoClassDefFoundError(e.getMessage());
 }
}

 /**
  * Kopiowanie zasięgu komórek źródłowego na zasięg komórek docelowych. Poprawną nazwą zasięgu jest np. $ASheet.$B45.
  *
  * @param _xSpreadsheetDocument dokument zawierający arkusze
  * @param _sourceCellRange nazwa kopiowanego zasięgu komórek
  * @param _destCellAddress adres docelowego zasięgu komórek
  * @throws Exception
  */
 static public synchronized void copyRangeByNames(XSpreadsheetDocument _xSpreadsheetDocument, String _sourceCellRange, String _destCellAddress) throws Exception
 {           
   String sourceCellRange = _sourceCellRange;
   String destCellAddress = _destCellAddress;
   // If the argument is not a range name, any exception is swallowed and the original string is
   // kept, so both range names and literal addresses are accepted.
   try {
    sourceCellRange = getNamedRangeContent(_xSpreadsheetDocument, _sourceCellRange);
   }
   catch (Exception e) {}
   // Jezeli to nie nazwa zakresu, proba parsowania $Arkusz.$A$9 bez nadawania nazwy np. $A$9
   try {
    destCellAddress = getNamedRangeContent(_xSpreadsheetDocument, _destCellAddress);
   }
   catch (Exception e) {}

 // Dollar signs are stripped so absolute references parse like relative ones; "$ASheet.$B45"
 // becomes "ASheet.B45".
 StringBuffer buffer = new StringBuffer(sourceCellRange);

 // Eliminacja znaku '$'
 for (int i = 0; i < buffer.length(); i++)
 {
  if (buffer.charAt(i) == '$')
   buffer.deleteCharAt(i);
 }

 sourceCellRange = buffer.toString();

 buffer = new StringBuffer(destCellAddress);

 for (int i = 0; i < buffer.length(); i++)
 {
  if (buffer.charAt(i) == '$')
   buffer.deleteCharAt(i);
 }

 destCellAddress = buffer.toString();

 // Each side must give at least two tokens. Token 0 is taken as the sheet name, so an address
 // without a sheet part is rejected here.
 Vector source = checkRangeSyntax(sourceCellRange);
 Vector dest = checkRangeSyntax(destCellAddress);
 String sourceSheetName = (String) source.elementAt(0);
 String destSheetName = (String) dest.elementAt(0);
 XSpreadsheet xSourceSpreadsheet = getSpreadsheetByName(_xSpreadsheetDocument, sourceSheetName); 

 // Sheet names are compared case-insensitively. The same sheet is copied by names, while different
 // sheets are resolved to addresses first, because the copy is driven from the source sheet.
 if (sourceSheetName.toUpperCase().equals(destSheetName.toUpperCase()))
 {
  SpreadsheetProtocol.copyRangeByNames(xSourceSpreadsheet, sourceCellRange, destCellAddress);
 }
 else
 {
  CellRangeAddress sourceCellRangeAddress = SpreadsheetProtocol.getCellRangeAddr(xSourceSpreadsheet, sourceCellRange);
  XSpreadsheet xDestSpreadsheet = getSpreadsheetByName(_xSpreadsheetDocument, destSheetName);
  CellRangeAddress cellRangeAddr = SpreadsheetProtocol.getCellRangeAddr(xDestSpreadsheet, destCellAddress);
  // Only the top-left cell of the destination is kept, so the copied block always takes the size
  // of the source; "Other.C3:Z99" copies to C3 with the source's width and height.
  CellAddress cellAddress = new CellAddress();
  cellAddress.Sheet = cellRangeAddr.Sheet;
  cellAddress.Column = cellRangeAddr.StartColumn;
  cellAddress.Row = cellRangeAddr.StartRow;
  // This is called on the source sheet. The destination sheet is carried by the Sheet index in
  // cellAddress, not by the sheet object.
  SpreadsheetProtocol.copyRangeByRangeAddress(xSourceSpreadsheet, cellAddress, sourceCellRangeAddress );
 }
}

 /**
  * Zwraca zasięg komórek spełniający kryterium jakim jest nazwa zasięgu.
  *
  * @param _xSpreadsheetDocument abstrakcyjny obiekt dokumentu zawierający arkusze
  * @param _namedRange nazwa zakresu komórek który chcemy znaleźć.
  * @return XCellRange nazwany zakres komórek
  * @throws Exception NoSuchElementException pochodzący ze StarOffice'a opakowany w bardziej standardowy wyjątek.
  */
 static public synchronized XCellRange getCellRangeByNamedRange(XSpreadsheetDocument _xSpreadsheetDocument, String _namedRange) throws Exception
 {
  XCellRange xCellRange = null;


  try {
   // NamedRanges
   XNamedRanges xNamedRanges =
    (XNamedRanges)getPropertyValue(_xSpreadsheetDocument,
     "NamedRanges");
   // XNamedRanges extends XNameAccess, so this is a plain interface cast.
   XNamedRange xNamedRange =
    (XNamedRange)UnoRuntime.queryInterface(
     (namedRangeClass != null ? namedRangeClass : (namedRangeClass =
      loadClass("com.sun.star.sheet.XNamedRange"))), ((XNameAccess)xNamedRanges).getByName(_namedRange));
   XCellRangeReferrer xCellRangeReferrer =
    (XCellRangeReferrer) UnoRuntime.queryInterface(
     (cellRangeReferrerClass != null ? cellRangeReferrerClass : (cellRangeReferrerClass =
      loadClass("com.sun.star.sheet.XCellRangeReferrer"))),
     xNamedRange);
   xCellRange =
    xCellRangeReferrer.getReferredCells();

   return xCellRange;

  } catch(NoSuchElementException ex)
  {
   // Only the message survives; the UNO exception type is lost. A WrappedTargetException from
   // getByName is not caught and propagates unchanged.
   throw new Exception(ex.getMessage());
  }

 }

 /**
  * Metoda zwraca aktualny region zaznaczenia w formacie Arkusz1.A0:C5
  *
  * @param _xSpreadsheetDocument obiekt dokumentu
  * @return String
  */
 static public synchronized String getCurrentSelection(XSpreadsheetDocument _xSpreadsheetDocument) throws Exception
 {

  // A null document gives an empty string, not an exception.
  String result = "";

  if (_xSpreadsheetDocument != null)
  {

   XModel xModel = (XModel) UnoRuntime.queryInterface(
    (modelClass != null ? modelClass : (modelClass =
     loadClass("com.sun.star.frame.XModel"))), _xSpreadsheetDocument);

   XInterface xInterface = (XInterface) xModel.getCurrentSelection();

   // queryInterface returns null when the selection is not a single cell range (for example a
   // drawing object or several ranges), and the result is then the empty string.
   XCellRangeAddressable xCellRangeAddressable = (XCellRangeAddressable) UnoRuntime.queryInterface(
    (cellRangeAddressableClass != null ? cellRangeAddressableClass : (cellRangeAddressableClass =
     loadClass("com.sun.star.sheet.XCellRangeAddressable"))), xInterface);

   if (xCellRangeAddressable == null)
    return result;

   CellRangeAddress cellRangeAddress = xCellRangeAddressable.getRangeAddress();

   XSpreadsheet xSpreadsheet = getSpreadsheetByIndex(_xSpreadsheetDocument, cellRangeAddress.Sheet);

   String sheetName = SpreadsheetProtocol.getSheetName(xSpreadsheet);

   StringBuffer prevResult = new StringBuffer();

   // The result is sheet name, dot, start cell, colon, end cell; a single-cell selection still
   // gives both ends, equal to each other.
   prevResult.append(sheetName + ".");

   prevResult.append(Utils.getCellAddessAsString(
    cellRangeAddress.StartColumn, cellRangeAddress.StartRow
    )
   );

   prevResult.append(":");

   prevResult.append(Utils.getCellAddessAsString(
    cellRangeAddress.EndColumn, cellRangeAddress.EndRow
    )
   );

   result = prevResult.toString();

  }

  return result;
 }

 /**
  * Zwraca bieżący arkusz dokumentu.
  *
  * @param _document dokument
  * @return XSpreadsheet
  * @throws Exception
  */
 static public synchronized XSpreadsheet getCurrentSheet(XSpreadsheetDocument _document) throws Exception
 {
  // A null document gives null; otherwise the sheet is the one holding the current selection, not
  // necessarily the first sheet.
  XSpreadsheet result = null;

  if (_document != null)
  {
   XModel xModel = (XModel) UnoRuntime.queryInterface(
    (modelClass != null ? modelClass : (modelClass =
     loadClass("com.sun.star.frame.XModel"))), _document);


   XInterface xInterface = (XInterface) xModel.getCurrentSelection();

   XCellRangeAddressable xCellRangeAddressable = (XCellRangeAddressable) UnoRuntime.queryInterface(
    (cellRangeAddressableClass != null ? cellRangeAddressableClass : (cellRangeAddressableClass =
     loadClass("com.sun.star.sheet.XCellRangeAddressable"))), xInterface);

   // A selection that is not a single cell range (a drawing object, several ranges) names no
   // sheet, so the sheet shown in the view is taken.
   if (xCellRangeAddressable == null)
    return ((XSpreadsheetView) UnoRuntime.queryInterface(
     (spreadsheetViewClass != null ? spreadsheetViewClass : (spreadsheetViewClass =
      loadClass("com.sun.star.sheet.XSpreadsheetView"))), xModel.getCurrentController())).getActiveSheet();

   CellRangeAddress cellRangeAddress = xCellRangeAddressable.getRangeAddress();

   result = getSpreadsheetByIndex(_document, cellRangeAddress.Sheet);
  }

  return result;
 }

 static public synchronized String getDocumentURL(XSpreadsheetDocument _xSpreadsheetDocument)
 {
  String docName = "";

  XModel xModel = (XModel) UnoRuntime.queryInterface(
   (modelClass != null ? modelClass : (modelClass =
   loadClass("com.sun.star.frame.XModel"))), _xSpreadsheetDocument);

  // getURL is empty for a document that has no location yet.
  docName = xModel.getURL();

  return docName;
 }

 /**
  * getNamedRangeContent zwraca zawartość nazwanego zakresu komórek np. $ASheet.$A$1:$B$10
  *
  * @param _xSpreadsheetDocument XSpreadsheetDocument
  * @param _namedRange String
  * @throws Exception
  * @return String
  */
 static public synchronized String getNamedRangeContent(XSpreadsheetDocument _xSpreadsheetDocument, String _namedRange) throws Exception
 {
  String namedRangeContent = "";

  try {
   // NamedRanges
   XNamedRanges xNamedRanges =
    (XNamedRanges)getPropertyValue(_xSpreadsheetDocument,
     "NamedRanges");
   XNamedRange xNamedRange =
    (XNamedRange)UnoRuntime.queryInterface(
     (namedRangeClass != null ? namedRangeClass : (namedRangeClass =
      loadClass("com.sun.star.sheet.XNamedRange"))), ((XNameAccess)xNamedRanges).getByName(_namedRange));
   namedRangeContent =
    xNamedRange.getContent();

  } catch(NoSuchElementException ex)
  {
   throw new Exception(ex.getMessage());
  }

  return namedRangeContent;
 }

 /**
  *
  * @param _xSpreadsheetDocument XSpreadsheetDocument
  * @throws Exception
  * @return String[]
  */
 static public synchronized String[] getNamedRangeNames(XSpreadsheetDocument _xSpreadsheetDocument) throws Exception
 {
  // NamedRanges
  XNamedRanges xNamedRanges =
   (XNamedRanges)getPropertyValue(_xSpreadsheetDocument,
    "NamedRanges");
  String[] namedRangeNames =
   ((XNameAccess)xNamedRanges).getElementNames();

  return namedRangeNames;
 }


 /**
  * Metoda zwraca wartość właściwości od <code>XSpreadsheetDocument</code> za pomocą <code>XPropertySet</code>
  *
  * @param _xSpreadsheetDocument obiekt dokumentu
  * @param _propertyName String
  * @throws Exception
  * @return XInterface
  */
 static synchronized private  XInterface getPropertyValue(XSpreadsheetDocument
 _xSpreadsheetDocument, String _propertyName) throws Exception
 {
  // Only the two UNO exceptions are converted to a plain Exception carrying the message; a
  // property value that is not an interface object gives null.
  XInterface xInterface = null;
  try {
   XPropertySet xPropertySet =
    (XPropertySet)UnoRuntime.queryInterface(
     (propertySetClass != null ? propertySetClass : (propertySetClass =
      loadClass("com.sun.star.beans.XPropertySet"))), _xSpreadsheetDocument);
   xInterface = (XInterface)UnoRuntime.queryInterface(
    (interfaceClass != null ? interfaceClass : (interfaceClass =
     loadClass("com.sun.star.uno.XInterface"))), xPropertySet.getPropertyValue(_propertyName));

  } catch (WrappedTargetException ex) {
   throw new Exception(ex.getMessage());
  } catch (UnknownPropertyException ex) {
   throw new Exception(ex.getMessage());
  }
  return xInterface;
 }

 static public synchronized String[] getSheetNames(XSpreadsheetDocument _xSpreadsheetDocument)
 {
  return ( (XNameAccess)_xSpreadsheetDocument.getSheets() ).getElementNames();
 }

 static public synchronized XSpreadsheet getSpreadsheetByIndex(XSpreadsheetDocument
 _xSpreadsheetDocument, int _index) throws Exception
 {

  XSpreadsheet xSpreadsheet = null;

  try  {
   XSpreadsheets xSpreadsheets = _xSpreadsheetDocument.getSheets();

   XIndexAccess xIndexAccess = (XIndexAccess) UnoRuntime.queryInterface(
    (indexAccessClass != null ? indexAccessClass : (indexAccessClass =
     loadClass("com.sun.star.container.XIndexAccess"))), xSpreadsheets);

   // The index is zero-based. An out-of-range index throws an exception that is not caught here
   // and propagates unchanged.
   xSpreadsheet = (XSpreadsheet)UnoRuntime.queryInterface(
    (spreadsheetClass != null ? spreadsheetClass : (spreadsheetClass =
     loadClass("com.sun.star.sheet.XSpreadsheet"))), xIndexAccess.getByIndex(_index));
  }
  catch (WrappedTargetException ex)
  {
   throw new Exception(ex.getMessage());
  }

  return xSpreadsheet;
 }

 /**
  * Pozwala uzyskać referencję do arkusza.
  *
  * @param _xSpreadsheetDocument obiekt dokumentu będący źródłem arkuszy
  * @param _SpreadsheetName nazwa arkusza
  * @return XSpreadsheet
  */
 static public synchronized XSpreadsheet getSpreadsheetByName(XSpreadsheetDocument
 _xSpreadsheetDocument, String
 _SpreadsheetName) throws Exception
 {
  XSpreadsheet xSpreadsheet = null;

  try  {
   xSpreadsheet = (XSpreadsheet)UnoRuntime.queryInterface(
    (spreadsheetClass != null ? spreadsheetClass : (spreadsheetClass =
     loadClass("com.sun.star.sheet.XSpreadsheet"))),
    ((XNameAccess)_xSpreadsheetDocument.getSheets()).getByName(_SpreadsheetName));
  }
  catch (WrappedTargetException ex)
  {
   throw new Exception(ex.getMessage());
  }
  catch (NoSuchElementException e)
  {
   // A missing sheet becomes a plain Exception naming the sheet, so callers can match on it.
   throw new Exception(new StringBuffer("Spreadsheet ").append(_SpreadsheetName).
    append(" was not founded").toString());
  }

  return xSpreadsheet;
 }

 /**
  * Wyrejestrowuje uprzednio zarejestrowany listener obsługujący zdarzenia selectionChange (zmiana zaznaczenia aktywnego dokumentu).
  *
  * @param _xSpreadsheetDocument obiekt dokumentu
  * @param _xSelectionChangeListener referencja do object zarejestrowanego w metodzie rejestrującej
  * addSelectionChangeListener
  */
 static public synchronized void removeSelectionChangeListener(XSpreadsheetDocument
 _xSpreadsheetDocument, XSelectionChangeListener _xSelectionChangeListener)
 {
  XModel xModel = (XModel) UnoRuntime.queryInterface(
   (modelClass != null ? modelClass : (modelClass =
    loadClass("com.sun.star.frame.XModel"))), _xSpreadsheetDocument);
  // The current controller is looked up again here, so the listener is removed only if this is the
  // controller it was added to and the same listener object is passed.
  XController xCurrentController = xModel.getCurrentController();
  XSelectionSupplier xSelectionSupplier = ( XSelectionSupplier)
   UnoRuntime.queryInterface(
    (selectionSupplierClass != null ? selectionSupplierClass : (selectionSupplierClass =
     loadClass("com.sun.star.view.XSelectionSupplier"))), xCurrentController);
  xSelectionSupplier.removeSelectionChangeListener(_xSelectionChangeListener);
 }

 /**
  * Zapamiętuje dokument pod wskazanym URL. Schemat URL wskazuje na protokół (np. file) po nim następuje dwukropek oraz
  * ścieżka na dysku.
  *
  * @param _xSpreadsheetDocument obiekt dokumentu który zostanie zapamiętany
  * @param _URL URL gdzie ma zostać zapisany dokument
  * @throws Exception
  */
 static public synchronized void saveSpreadsheetDocumentAsURL(
  XSpreadsheetDocument
  _xSpreadsheetDocument, String
  _URL) throws Exception
 {

  // A null document saves nothing and raises no error.
  if (_xSpreadsheetDocument != null)
  {
   XStorable xStore = (XStorable) UnoRuntime.queryInterface(
    (storableClass != null ? storableClass : (storableClass=
     loadClass("com.sun.star.frame.XStorable"))), _xSpreadsheetDocument);
   PropertyValue[] xValues = new PropertyValue[1];
   PropertyValue xValue = new PropertyValue();
   xValue.Name = "Overwrite";
   xValue.Value = Boolean.TRUE;
   xValues[0] = xValue;
   // storeAsURL also moves the document's location to _URL, so getDocumentURL returns it
   // afterwards.
   xStore.storeAsURL(_URL, xValues);
  }

 }

}
