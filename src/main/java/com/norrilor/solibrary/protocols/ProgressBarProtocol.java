package com.norrilor.solibrary.protocols;

import com.sun.star.frame.XDesktop;
import com.sun.star.frame.XFrame;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.task.XStatusIndicator;
import com.sun.star.task.XStatusIndicatorFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XInterface;

/**
 * in this class the protocols used to work with the status bar are 
 * embedded as static functions.
 *
 * All the methods in this class are synchronized.
 *
 *
 */
public class ProgressBarProtocol {

    /**
     * Turns a missing class into an unchecked Error so the cached-class expressions need no try
     * block.
     */
    static Class loadClass(java.lang.String _name)
    {
	try {
	    return java.lang.Class.forName(_name);
	} catch (ClassNotFoundException ex) {
	    throw new java.lang.NoClassDefFoundError(ex.getMessage());
	}

    }
    /**
     * creates a status indicator
     * @param _xMSF the service manager used to create the status indicator
     * @return the new status indicator
     *
     */
    static Class xDesktopClass = null;
    static Class xStatusIndicatorFactoryClass = null;

    /**
     * The indicator belongs to whichever frame is current at call time. A new Desktop is obtained
     * from the service manager on every call. If no frame is current, the factory lookup cannot
     * succeed and the createStatusIndicator call fails with NullPointerException.
     */
    public static synchronized XStatusIndicator createStatusIndicator(XMultiServiceFactory _xMSF) throws com.sun.star.uno.Exception
    {

	XComponent xComponent = null;
	XSpreadsheetDocument xDocument = null;
	XInterface objDesktop;

	objDesktop = (XInterface) _xMSF.createInstance("com.sun.star.frame.Desktop");
	XDesktop xDesktop= (XDesktop) UnoRuntime.queryInterface(xDesktopClass != null ? xDesktopClass : (xDesktopClass = loadClass("com.sun.star.frame.XDesktop")), objDesktop);

	XFrame xFrame=xDesktop.getCurrentFrame();
	XStatusIndicatorFactory xSIF =
	    (XStatusIndicatorFactory) UnoRuntime.queryInterface(xStatusIndicatorFactoryClass != null ? xStatusIndicatorFactoryClass : (xStatusIndicatorFactoryClass = loadClass("com.sun.star.task.XStatusIndicatorFactory")),xFrame);
        XStatusIndicator xSI = xSIF.createStatusIndicator();
        return xSI;
    }

}
