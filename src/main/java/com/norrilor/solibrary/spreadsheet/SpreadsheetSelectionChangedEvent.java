/*
 * Selection change event whose address string is set at construction or later by same-package
 * code; the one-argument constructor leaves the address null.
 */
package com.norrilor.solibrary.spreadsheet;

import java.util.EventObject;

public class SpreadsheetSelectionChangedEvent extends EventObject {

	private String m_selectionAddress;

    public SpreadsheetSelectionChangedEvent(Object source)
      {
        super(source);
      }

	/**
	 * @param _selectionAddress
	 */
	public SpreadsheetSelectionChangedEvent(Object source, String _selectionAddress)
	{
		super(source);
		m_selectionAddress = _selectionAddress;
	}

	/**
	 * @return Returns the selectionAddress.
	 */
	public String getSelectionAddress() {
		return m_selectionAddress;
	}

	/**
	 * @param _value The selectionAddress to set.
	 */
	void setSelectionAddress(String _value) {
		m_selectionAddress = _value;
	}
	
	}
