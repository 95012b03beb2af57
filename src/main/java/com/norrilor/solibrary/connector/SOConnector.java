/*
 * Holds one connection to an office process as a multi-service factory. The factory is either
 * passed in directly or made lazily by connect() from a host and port, which default to localhost
 * and 8100. The document methods pass the held factory to SOConnectorProtocol as it is, without
 * calling connect() themselves, and wrap the returned spreadsheet in an SOSpreadsheetDocument.
 * Changing the host or port drops the factory, so the next connect() opens a new connection.
 */
package com.norrilor.solibrary.connector;

import com.norrilor.solibrary.protocols.SOConnectorProtocol;
import com.norrilor.solibrary.protocols.SpreadsheetDocumentProtocol;
import com.norrilor.solibrary.spreadsheet.SOSpreadsheetDocument;
import com.sun.star.awt.XTopWindow;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.sheet.XSpreadsheetDocument;

public class SOConnector {
    private XMultiServiceFactory m_xMSF = null;
    private String m_hostName = "localhost";
    private String m_portNo = "8100";

	public SOConnector() {}
	
	public SOConnector(XMultiServiceFactory _xMSF)  {
		m_xMSF = _xMSF;
	}
	
	public SOConnector(String hostName, String portNo) {
		m_hostName = hostName;
		m_portNo = portNo;
	}
	
	
	/**
	 * Does nothing while a factory is held, so repeated calls reuse one connection.
	 */
	public void connect() throws Exception  {
		if (m_xMSF == null) {
			m_xMSF = SOConnectorProtocol.connect(m_hostName, m_portNo);
		}
	}

	public String[] getAvailableServiceNames()  {
		String[] servicesNames = new String[0];
		// With no factory this returns an empty array instead of connecting.
		if (m_xMSF != null) {
			servicesNames = SOConnectorProtocol.getAvailableServiceNames(m_xMSF);
		}
		return servicesNames;
	}	
	
	/**
	 * Returns the current document together with its top window.
	 */
	public SOSpreadsheetDocument getCurrentDocument() throws Exception {
		String docName = "";
		XSpreadsheetDocument xSpreadsheetDocument = SOConnectorProtocol.getCurrentDocument(m_xMSF);
        // The wrapper is named by the document's URL, not by a title.
        docName = SpreadsheetDocumentProtocol.getDocumentURL(xSpreadsheetDocument);
        
		SOSpreadsheetDocument soSpreadsheetDocument = new SOSpreadsheetDocument(xSpreadsheetDocument, docName);
		// The top window is looked up separately through the factory, as the window current at
		// this call.
		XTopWindow xTopWindow = SOConnectorProtocol.getCurrentWindow(m_xMSF);
		soSpreadsheetDocument.setXTopWindow(xTopWindow);
		return soSpreadsheetDocument;
	}
	
	public String getHostName() {
		return m_hostName;
	}
	
	public XMultiServiceFactory getMSF() {
		return m_xMSF;
	}
	
	public String getPortNo() {
		return m_portNo;
	}
	
	
	public SOSpreadsheetDocument newSpreadsheetDocument(boolean _visible) throws Exception {
		// This office URL creates a new untitled Calc document through the same path used to open
		// a file.
		return openSpreadsheetDocument("private:factory/scalc", _visible);
	}
	
	public SOSpreadsheetDocument openSpreadsheetDocument(String _docName, boolean _Visible) throws Exception {
		XSpreadsheetDocument xSpreadsheetDocument = SOConnectorProtocol.openDocument(m_xMSF, _docName, _Visible);
		// The stored name is the URL passed in, and no top window is attached.
		SOSpreadsheetDocument soSpreadsheetDocument = new SOSpreadsheetDocument(xSpreadsheetDocument, _docName);
		return soSpreadsheetDocument;
	}

	
	public void setHostName(String _hostName) {
		m_hostName = _hostName;
		// Clearing the factory makes the next connect() use the new host.
		m_xMSF = null;
	}
	
	public void setPortNo(String _portNo) {
		m_portNo = _portNo;
		m_xMSF = null;
	}
	
	/**
	 * Host and port are left untouched, so getHostName and getPortNo may not describe this
	 * factory.
	 */
	public void setXMSF(XMultiServiceFactory _xMSF) {
		m_xMSF = _xMSF;
	}
	

}
