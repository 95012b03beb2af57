/*
 * Wraps an office spreadsheet document: it creates and looks up sheets as SOSpreadsheet objects,
 * copies ranges, reads the current selection, named ranges and sheet names, and relays selection
 * changes to Java listeners. Most calls forward to static helpers in SpreadsheetDocumentProtocol
 * with the held document. The relay has two layers: the inner SOSelectionListener registers with
 * the office document when the first Java listener is added. On each office selection change it
 * reads the selection address and fires a SpreadsheetSelectionChangedEvent to the current listener
 * list. That list is copy-on-write, so firing iterates a snapshot while add and remove swap in a
 * new list.
 */
package com.norrilor.solibrary.spreadsheet;

import com.norrilor.solibrary.protocols.SpreadsheetDocumentProtocol;
import com.norrilor.solibrary.protocols.SpreadsheetProtocol;
import com.sun.star.awt.XTopWindow;
import com.sun.star.awt.XWindow;
import com.sun.star.lang.EventObject;
import com.sun.star.sheet.XSpreadsheet;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.view.XSelectionChangeListener;

import java.util.Vector;

public class SOSpreadsheetDocument {
	private XSpreadsheetDocument  m_xSpreadsheetDocument = null;
	private String m_docName = "";
	/**
	 * Office-side listener, created by the first add and dropped when the last Java listener is
	 * removed.
	 */
	private SOSelectionListener m_selectionListener = null;
	private XWindow  m_xWindow = null;
	private XTopWindow m_xTopWindow = null;
	/**
	 * Hold the event listeners of this class, delegation pattern
	 * Holds object of type: SpreadsheetSelectionChangedListener
	 */
	private transient Vector spreadsheetSelectionChangedListeners;
	
	/**
	 * Leaves the document unset; setXSpreadsheetDocument must come before any forwarding call and
	 * before the first listener is added, since the office listener registers on the document held
	 * at that moment.
	 */
	public SOSpreadsheetDocument(){
		
	}
	
	public SOSpreadsheetDocument( XSpreadsheetDocument _xSpreadsheetDocument, String _docName ){
		m_xSpreadsheetDocument = _xSpreadsheetDocument;
		m_docName = _docName;
	}

	/**
	 * Adds a sheet under the given name and wraps it with that same name and this document.
	 */
	public SOSpreadsheet addNewStreadSheet( String _sheetName ) throws Exception{
		SOSpreadsheet result = null;
		XSpreadsheet sheet = SpreadsheetDocumentProtocol.addNewSheet(m_xSpreadsheetDocument, _sheetName );
		result = new SOSpreadsheet( m_xSpreadsheetDocument, sheet, _sheetName );
		return result;
	}
	
	/**
	 * The office listener is created, and registers itself, before the Java listener is stored.
	 * The list is cloned, extended and swapped in, so a delivery in progress keeps its old list; a
	 * listener already present is ignored, so adding it twice still gives one callback per change.
	 */
	public synchronized void addSpreadsheetSelectionChangedListener(SpreadsheetSelectionChangedListener l) {
		if (m_selectionListener == null)
			m_selectionListener = new SOSelectionListener();
		Vector v = spreadsheetSelectionChangedListeners == null ? new Vector(2) : (Vector) spreadsheetSelectionChangedListeners.clone();
		if (!v.contains(l)) {
		    v.addElement(l);
		    spreadsheetSelectionChangedListeners = v;
		}
    }
	
	public void copyRangeByNames(String _sourceCellRange, String _destCellAddress) throws Exception{
		// Does nothing when no document is set.
		if (m_xSpreadsheetDocument!=null)
			SpreadsheetDocumentProtocol.copyRangeByNames(m_xSpreadsheetDocument, _sourceCellRange, _destCellAddress);
	}
	
	/**
	 * Deliver an event, used in this class and its subclases
	 */
	protected void fireSelectionChanged(SpreadsheetSelectionChangedEvent e) {
		if (spreadsheetSelectionChangedListeners != null){
			// Not synchronized: add and remove replace the list instead of changing it, so this
			// local reference keeps a fixed set of listeners even if one is added or removed
			// during delivery.
			Vector listeners = spreadsheetSelectionChangedListeners;
	        int count = listeners.size();
	        for (int i = 0; i < count; i++)
	            ((SpreadsheetSelectionChangedListener) listeners.elementAt(i)).selectionChanged(e);
		}
    }

	public String getCurrentSelection() throws Exception{
		// The inner listener reads the address the same way for each event it relays.
		return SpreadsheetDocumentProtocol.getCurrentSelection(m_xSpreadsheetDocument);
	}

	public String getCurrentSpreadsheetName() throws Exception{
		String result = "";
		// The sheet currently active in the document; its name is then read from the sheet itself.
		XSpreadsheet current = SpreadsheetDocumentProtocol.getCurrentSheet(m_xSpreadsheetDocument);
		result = SpreadsheetProtocol.getSheetName(current);
		return result;
	}

	public String getDocName() {
		// An empty name is replaced by the document URL and kept, so later calls reuse it unless
		// the URL was empty too; with no document, or after setDocName, the stored value is
		// returned as is.
		if ("".equals(m_docName) && m_xSpreadsheetDocument != null){
			m_docName = SpreadsheetDocumentProtocol.getDocumentURL(m_xSpreadsheetDocument);
		}
		return m_docName;
	}

	public String getNamedRangeContent(String _namedRange) throws Exception{
		return SpreadsheetDocumentProtocol.getNamedRangeContent(m_xSpreadsheetDocument, _namedRange);
	}

	public String[] getNamedRangeNames() throws Exception{
		return SpreadsheetDocumentProtocol.getNamedRangeNames(m_xSpreadsheetDocument);
	}

	public String[] getSheetNames() {
		return SpreadsheetDocumentProtocol.getSheetNames(m_xSpreadsheetDocument);
	}

	public SOSpreadsheet getSpreadsheetByName(String _spreadsheetName) throws Exception {
		SOSpreadsheet soSpreadsheet = null;
		// Returns null when no document is set; otherwise the wrapper carries the requested name
		// exactly as given.
		if (m_xSpreadsheetDocument!=null){
			XSpreadsheet xSpreadsheet = SpreadsheetDocumentProtocol.getSpreadsheetByName(m_xSpreadsheetDocument, _spreadsheetName);
			soSpreadsheet = new SOSpreadsheet(m_xSpreadsheetDocument, xSpreadsheet, _spreadsheetName );
		}
		return soSpreadsheet;
	}

	public XSpreadsheetDocument getXSpreadsheetDocument() {
		return this.m_xSpreadsheetDocument;
	}
	
	public XTopWindow getXTopWindow() {
		return m_xTopWindow;
	}

	public XWindow getXWindow() {
		return m_xWindow;
	}

	public synchronized void removeSpreadsheetSelectionChangedListener(SpreadsheetSelectionChangedListener l) {
		// A listener that is absent, or a list that was never created, makes this a no-op. The
		// size is checked before removal, so a size of 1 here means l is the last listener.
		if (spreadsheetSelectionChangedListeners != null && spreadsheetSelectionChangedListeners.contains(l)) 
		{
			// The office listener goes with the last listener only, and a later add registers anew.
			if (m_selectionListener!=null && spreadsheetSelectionChangedListeners.size() == 1) {
				SpreadsheetDocumentProtocol.removeSelectionChangeListener(m_xSpreadsheetDocument, 
						m_selectionListener);
				m_selectionListener = null;
			}
        	// Copy-on-write as in add, so a delivery already running is unaffected.
        	Vector v = (Vector) spreadsheetSelectionChangedListeners.clone();
        	v.removeElement(l);
        	spreadsheetSelectionChangedListeners = v;
		}
    }

	public void setDocName(String _docName) {
		m_docName = _docName;
	}

	/**
	 * Replacing the document does not move an already registered office listener to the new one.
	 */
	public void setXSpreadsheetDocument(XSpreadsheetDocument _xSpreadsheetDocument) {
		m_xSpreadsheetDocument = _xSpreadsheetDocument;
	}


	public void setXTopWindow(XTopWindow _xTopWindow) {
		m_xTopWindow = _xTopWindow;
	}

	public void setXWindow(XWindow _xWindow) {
		m_xWindow = _xWindow;
	}

	/**
	 * 
	 * Listener for spreadsheet events
	 *
	 */
	public class SOSelectionListener implements XSelectionChangeListener
	{

		public SOSelectionListener() 
		{
			// Registers this instance with the outer document as soon as it is built, so
			// constructing it is enough to start receiving office selection events.
			SpreadsheetDocumentProtocol.addSelectionChangeListener
			(SOSpreadsheetDocument.this.getXSpreadsheetDocument(), this);
		}

		/* (non-Javadoc)
		 * @see com.sun.star.lang.EventListener#disposing(com.sun.star.lang.EventObject)
		 */
		public void disposing(EventObject event) {
			// Only logs; the registration and the listener list stay as they are.
			System.out.println("SOSelectionListener is disposed");
		}

		/* (non-Javadoc)
		 * @see com.sun.star.view.XSelectionChangeListener#selectionChanged(com.sun.star.lang.EventObject)
		 */
		public void selectionChanged(EventObject event) {

			// The office event's own content is ignored: the address is read fresh from the
			// document, and the relayed event's source is the office document, not this wrapper.
			XSpreadsheetDocument xSpreadsheetDocument = SOSpreadsheetDocument.this.getXSpreadsheetDocument();
			
			// Any Exception while reading the selection or delivering is caught here, so that
			// change yields no event, and a listener that throws stops delivery to the listeners
			// after it.
			try 
			{
				String selection = SpreadsheetDocumentProtocol.getCurrentSelection(xSpreadsheetDocument);
				SOSpreadsheetDocument.this.
				fireSelectionChanged
				( new SpreadsheetSelectionChangedEvent(xSpreadsheetDocument, selection));				
			}
			catch(Exception e){
			}
		} 
	}

}
