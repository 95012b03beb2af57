package com.norrilor.solibrary.spreadsheet;

import com.norrilor.solibrary.protocols.Utils;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XController;
import com.sun.star.frame.XModel;
import com.sun.star.lang.EventObject;
import com.sun.star.sheet.RangeSelectionEvent;
import com.sun.star.sheet.XRangeSelection;
import com.sun.star.sheet.XRangeSelectionChangeListener;
import com.sun.star.sheet.XRangeSelectionListener;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.uno.RuntimeException;
import com.sun.star.uno.UnoRuntime;

import java.util.Vector;

/**
 * Runs the controller's interactive range selection and relays its events, with addresses passed
 * through Utils.normalizeAddress, to SORangeSelectionListener objects.
 */
public class RangeSelection{
	private XSpreadsheetDocument m_xSpreadsheetDocument 	= null;
	private XRangeSelection m_xrangeSelection				= null;

	private String m_initialValue 				= "";
	private String m_title						= "Select Range";
	private boolean m_closeOnMouseRelease		= true;
	
	/**
	 * One instance of each UNO listener is reused, so endRangeSelection removes the same objects
	 * startRangeSelection added.
	 */
	private RangeSelectionListener m_selectionListener 					= new RangeSelectionListener();
	private RangeSelectionChangeListener m_selectionChangeListener 		= new RangeSelectionChangeListener();
	
	/* Range selection property names and their positions in the parameter array. */
	private final static String PROP_INITIALVALUE = "InitialValue";
	private final static String PROP_TITLE = "Title";
	private final static String PROP_MOUSERELEASE = "CloseOnMouseRelease";
	
	/**
	 * Slots in the PropertyValue array built in startRangeSelection; they must stay distinct and
	 * below its length of three.
	 */
	private final static int INDEX_INITIALVALUE = 0;
	private final static int INDEX_TITLE = 1;
	private final static int INDEX_MOUSERELEASE = 2;
	
		
	/**
	 * Copy-on-write list: add and remove swap in a modified clone, so the fire methods can walk
	 * their snapshot without locking.
	 */
	private transient Vector rangeSelectionListeners;

	static Class xModelClass;
	static Class xRangeSelectionClass;
    
	public RangeSelection(SOSpreadsheetDocument _document){
		m_xSpreadsheetDocument = _document.getXSpreadsheetDocument();
	}
	
	/**
	 *  Adds the specified listener to receive range selection events
	 * from this {@code RangeSelection}.
	 *
	 * @param l the listener.
	 */
	public synchronized void addRangeSelectionListener(SORangeSelectionListener l){
		// Adding a listener already present changes nothing; the field is replaced only when the
		// listener is new.
		Vector v = (rangeSelectionListeners == null) ? new Vector(2) : (Vector) rangeSelectionListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			rangeSelectionListeners = v;
		}
	}

	/**
	 * Method changedRangeSelection(...) will fire the selection changed event.
	 * 
	 * @param String _range
	 */
	void changedRangeSelection(String _range){
		SORangeSelectionEvent event = new SORangeSelectionEvent(this, _range);
		fireSelectionChanged(event);
	}

	/**
	 * <p/>
	 * Method classForName : retrieves class by name.
	 * <p/>
	 * @param className
	 * @return Class
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


	/**
	 * Method endRangeSelection(...).
	 * 
	 * @param String _range
	 * @param  boolean _state
	 */
	void endRangeSelection(String _range, boolean _state){
		SORangeSelectionEvent event = new SORangeSelectionEvent(this, _range);

		// Listeners are told first, then the UNO listeners are detached and the selection is
		// aborted; done and aborted end the session the same way.
		if(_state == true){
			fireSelectionDone(event);
		}
		else{
			fireSelectionAborted(event);			
		}

		// Null until startRangeSelection has run, so an end without a start only fires the event.
		if(m_xrangeSelection != null){
			m_xrangeSelection.removeRangeSelectionChangeListener(m_selectionChangeListener);
			m_xrangeSelection.removeRangeSelectionListener(m_selectionListener);
			m_xrangeSelection.abortRangeSelection();
		}
	}
	
	/**
	 * Fires range selection aborted event to listeners.
	 *
	 * @param e the event to be fired
	 */
	protected void fireSelectionAborted(SORangeSelectionEvent e){
		if (rangeSelectionListeners != null){
			// Local snapshot: a concurrent add or remove swaps the field but not this Vector.
			Vector listeners = rangeSelectionListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++){
				((SORangeSelectionListener) listeners.elementAt(i)).selectionAborted(e);
			}
		}
	}

	/**
	 * Fires range selection changed event to listeners.
	 *
	 * @param e the event to be fired
	 */
	protected void fireSelectionChanged(SORangeSelectionEvent e){
		if (rangeSelectionListeners != null){
			Vector listeners = rangeSelectionListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++){
				((SORangeSelectionListener) listeners.elementAt(i)).selectionChanged(e);
			}
		}
	}

	/**
	 * Fires range selection done event to listeners.
	 *
	 * @param e the event to be fired
	 */
	protected void fireSelectionDone(SORangeSelectionEvent e){
		if (rangeSelectionListeners != null){
			Vector listeners = rangeSelectionListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++){
				((SORangeSelectionListener) listeners.elementAt(i)).selectionDone(e);
			}
		}
	}
	
	public boolean getCloseOnMouseRelease(){return m_closeOnMouseRelease;}

	public String getInitialValue() {return m_initialValue;}

	public String getTitle(){return m_title;}
	

	/**
	 * Removes the specified listener so that it no longer receives range selection change events 
	 * from this {@code RangeSelection}.
	 *
	 * @param l the listener.
	 */
	public synchronized void removeRangeSelectionListener(SORangeSelectionListener l){
		// Removing a listener that was never added leaves the Vector untouched.
		if (rangeSelectionListeners != null && rangeSelectionListeners.contains(l)) {
			Vector v = (Vector) rangeSelectionListeners.clone();
			v.removeElement(l);
			rangeSelectionListeners = v;
		}
	}

	public void setCloseOnMouseRelease(boolean _value){m_closeOnMouseRelease = _value;}

	public void setInitialValue(String _value){m_initialValue=_value;}

	public void setTitle(String _value){m_title=_value;}
	

	/**
	 * Method startRangeSelection : this will start the range selection and will dispatch the event.
	 * 
	 */
	public void startRangeSelection(){
		// Class lookups are cached in static fields after the first call. queryInterface returns
		// null if the document lacks XModel, and getCurrentController would then throw
		// NullPointerException.
		XModel xmodel = (XModel)UnoRuntime.queryInterface(xModelClass != null ? xModelClass :
					(xModelClass = classForName("com.sun.star.frame.XModel")), m_xSpreadsheetDocument);
		
		XController xcontroller = xmodel.getCurrentController();
		// Kept in the field so endRangeSelection can detach the listeners and abort.
		m_xrangeSelection = (XRangeSelection)UnoRuntime.queryInterface(xRangeSelectionClass != null ? xRangeSelectionClass :
					(xRangeSelectionClass = classForName("com.sun.star.sheet.XRangeSelection")), xcontroller);

		//create the parameter list
		PropertyValue[] props = new PropertyValue[3];
		
		props[INDEX_INITIALVALUE] = new PropertyValue();
		props[INDEX_INITIALVALUE].Name = PROP_INITIALVALUE;
		props[INDEX_INITIALVALUE].Value = m_initialValue;
		
		props[INDEX_TITLE] = new PropertyValue();
		props[INDEX_TITLE].Name = PROP_TITLE;
		props[INDEX_TITLE].Value = m_title;
		
		props[INDEX_MOUSERELEASE] = new PropertyValue();
		props[INDEX_MOUSERELEASE].Name = PROP_MOUSERELEASE;
		// Values are copied at start; setters called while a selection runs do not affect it.
		props[INDEX_MOUSERELEASE].Value = new Boolean(m_closeOnMouseRelease);
		
		//add the listeners for notification
		m_xrangeSelection.addRangeSelectionListener(m_selectionListener); 
		// Both listeners are attached before startRangeSelection, so the selection's events reach
		// them.
		m_xrangeSelection.addRangeSelectionChangeListener(m_selectionChangeListener);
		m_xrangeSelection.startRangeSelection(props);
	}

	public class RangeSelectionListener implements XRangeSelectionListener {
		public void aborted(RangeSelectionEvent evnt) throws RuntimeException{
			// The aborted address is still normalized and passed to selectionAborted.
			String address = Utils.normalizeAddress(evnt.RangeDescriptor);
			endRangeSelection(address, false);
		}
		
		public void disposing(EventObject evnt)	throws RuntimeException{
	        System.out.println("RangeSelection disposing");
	    }
		
		public void done(RangeSelectionEvent evnt) throws RuntimeException{
			String address = Utils.normalizeAddress(evnt.RangeDescriptor);
			endRangeSelection(address, true);
		}
	}
	
	public class RangeSelectionChangeListener implements XRangeSelectionChangeListener{
		public void descriptorChanged(RangeSelectionEvent evnt)	throws RuntimeException {
			String address = Utils.normalizeAddress(evnt.RangeDescriptor);
			changedRangeSelection(address);
		}
		
		public void disposing(EventObject evnt)	throws RuntimeException{
	        System.out.println("RangeSelection disposing");
	    }
	}
	
}
