/*
 * Carries a range descriptor string from a source object to range selection listeners, fixed when
 * the event is built.
 */
package com.norrilor.solibrary.spreadsheet;

import java.util.EventObject;

public class SORangeSelectionEvent extends EventObject {
	private String m_rangeDescriptor;
	public SORangeSelectionEvent( Object source, String _rangeDescriptor ){
		super( source );
		m_rangeDescriptor = _rangeDescriptor;
	}
	
	public String getRangeDescriptor() {
		return m_rangeDescriptor;
	}

}
