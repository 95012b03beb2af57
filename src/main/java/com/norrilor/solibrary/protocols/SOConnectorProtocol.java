package com.norrilor.solibrary.protocols;

import com.sun.star.awt.XTopWindow;
import com.sun.star.awt.XWindow;
import com.sun.star.beans.PropertyValue;
import com.sun.star.bridge.XUnoUrlResolver;
import com.sun.star.comp.loader.JavaLoader;
import com.sun.star.container.XSet;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XDesktop;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XModel;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XInitialization;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.loader.XImplementationLoader;
import com.sun.star.sheet.XSpreadsheetDocument;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XInterface;

/**
 * in this class the protocols used to connect to SO 
 * are embedded as static functions.
 *
 * All the methods in this class are synchronized.
 */
public class SOConnectorProtocol {

    static String neededServices[] = {
	"com.sun.star.comp.servicemanager.ServiceManager",
	"com.sun.star.comp.loader.JavaLoader",
	"com.sun.star.comp.connections.Connector"
    };

    private static final String SO_URL = "uno:socket,host=localhost,port=5678;urp;StarOffice.ServiceManager";
    static Class loadClass(java.lang.String _name)
    {
	try 
	    {
		return java.lang.Class.forName(_name);
	    }
	catch (ClassNotFoundException ex) 
	    {
		throw new java.lang.NoClassDefFoundError(ex.getMessage());
	    }

    }

    /**
     * connects to SO. use the Host name and Port no to construct the 
     * URL connecting to SO.
     * @param _hostName the host name
     * @param _portNo the port number
     * @return the service manager
     *
     */
    static Class xUnoUrlResolverClass = null;
    static Class xMultiServiceFactoryClass = null;
    static Class xDesktopClass = null;
    static Class xComponentLoaderClass = null;
    static Class xSpreadsheetDocumentClass = null;
    static Class xModelClass = null;
    static Class xTopWindowClass = null;
    static Class xImplementationLoaderClass = null;
    static Class xSingleServiceFactoryClass = null;
    static Class xInitializationClass = null;
    static Class xSetClass = null;


    public static synchronized XMultiServiceFactory connect(String _hostName,String _portNo) throws Exception
    {
	
	// Host and port are inserted verbatim into the UNO URL. Host "localhost" and port "5678" give
	// exactly SO_URL. Any comma or semicolon in either value changes how the URL is parsed.
	String connURL = "uno:socket,host="+_hostName+",port="+_portNo+";urp;StarOffice.ServiceManager";

	XMultiServiceFactory xMSF = null;
	try
	    {
	
		// A local service manager must exist first, because the resolver that opens the bridge is
		// itself created from it.
		XMultiServiceFactory xRemoteServiceManager = createSimpleServiceManager();
		Object urlResolver = xRemoteServiceManager.createInstance("com.sun.star.bridge.UnoUrlResolver");
		XUnoUrlResolver xUrlResolver = (XUnoUrlResolver)UnoRuntime.queryInterface(xUnoUrlResolverClass != null ? xUnoUrlResolverClass : (xUnoUrlResolverClass = loadClass("com.sun.star.bridge.XUnoUrlResolver")),urlResolver);
		// This is where the socket connection is made. A refused or unreachable office surfaces
		// here as a UNO exception.
		Object rInitialObject = xUrlResolver.resolve(connURL);
		// Is null if the remote initial object does not offer XMultiServiceFactory.
		xMSF = (XMultiServiceFactory)UnoRuntime.queryInterface(xMultiServiceFactoryClass != null ? xMultiServiceFactoryClass : (xMultiServiceFactoryClass = loadClass("com.sun.star.lang.XMultiServiceFactory")),rInitialObject);
	    }
	catch (com.sun.star.uno.Exception e)
	    {
		// Only the message is kept. The original UNO exception type and its stack trace are not
		// passed on.
		throw new Exception(e.getMessage());
	    }
	catch(com.sun.star.uno.RuntimeException e)
	    {
		// UNO runtime exceptions are unchecked, so they are caught separately and rethrown as
		// checked Exceptions like the rest.
		throw new Exception(e.getMessage());
	    }
	return xMSF;

    }


    /**
     * creates a service manager having the needed services :
     * com.sun.star.comp.servicemanager.ServiceManager,<br>
     * com.sun.star.comp.loader.JavaLoader,<br>
     * com.sun.star.comp.connections.Connector
     *
     * @return the service manager
     */

    public static synchronized XMultiServiceFactory createSimpleServiceManager()throws Exception
    {
	
	//creates the JavaLoader
	JavaLoader Loader = new JavaLoader();

	// get XImplementationLoader interface
	XImplementationLoader xImpLoader = (XImplementationLoader) UnoRuntime.queryInterface(xImplementationLoaderClass != null ? xImplementationLoaderClass : (xImplementationLoaderClass = loadClass("com.sun.star.loader.XImplementationLoader")),Loader);

	// load and activate ( a Manager ...
	Object loaderobj = xImpLoader.activate("com.sun.star.comp.servicemanager.ServiceManager",null,null,null);
	// The manager is activated with null location and registry, so it starts with no registered
	// services. Every factory it needs is inserted by hand below.
	XSingleServiceFactory xManagerFac = (XSingleServiceFactory)UnoRuntime.queryInterface(xSingleServiceFactoryClass != null ? xSingleServiceFactoryClass : (xSingleServiceFactoryClass = loadClass("com.sun.star.lang.XSingleServiceFactory")),loaderobj);
	XMultiServiceFactory xMultiFac = (XMultiServiceFactory)UnoRuntime.queryInterface(xMultiServiceFactoryClass != null ? xMultiServiceFactoryClass : (xMultiServiceFactoryClass = loadClass("com.sun.star.lang.XMultiServiceFactory")),xManagerFac.createInstance());
	//patch up the Loader to work with a ServiceManager
	XInitialization xInit = (XInitialization)UnoRuntime.queryInterface(xInitializationClass != null ? xInitializationClass : (xInitializationClass = loadClass("com.sun.star.lang.XInitialization")),xImpLoader);
	// The loader's single initialization argument is the new manager, which the loader uses
	// afterwards.
	Object [] iniargs = new Object[1];
	iniargs[0] = xMultiFac;
	xInit.initialize(iniargs);


	// Factories are registered through the manager's XSet. connect() creates
	// com.sun.star.bridge.UnoUrlResolver from this manager, so the resolver, bridge factory and
	// connector must all be inserted before it is returned.
	XSet xSet = (XSet)UnoRuntime.queryInterface(xSetClass != null ? xSetClass : (xSetClass = loadClass("com.sun.star.container.XSet")),xMultiFac);


	// A JavaLoader factory is registered so the manager can itself load Java components. It is
	// inserted on the same line.
	XSingleServiceFactory xSingleServiceFactory = (XSingleServiceFactory)
	    UnoRuntime.queryInterface(xSingleServiceFactoryClass != null ? xSingleServiceFactoryClass : (xSingleServiceFactoryClass = loadClass("com.sun.star.lang.XSingleServiceFactory")),
				xImpLoader.activate("com.sun.star.comp.loader.JavaLoader",null,null,null));xSet.insert(xSingleServiceFactory);
	// The manager's own factory is also registered within itself.
	xSet.insert(xManagerFac);

	xSingleServiceFactory = (XSingleServiceFactory)
	    UnoRuntime.queryInterface(xSingleServiceFactoryClass != null ? xSingleServiceFactoryClass : (xSingleServiceFactoryClass = loadClass("com.sun.star.lang.XSingleServiceFactory")),
				xImpLoader.activate("com.sun.star.comp.urlresolver.UrlResolver",null,null,null));
	xSet.insert(xSingleServiceFactory);

	xSingleServiceFactory = (XSingleServiceFactory)
	    UnoRuntime.queryInterface(xSingleServiceFactoryClass != null ? xSingleServiceFactoryClass : (xSingleServiceFactoryClass = loadClass("com.sun.star.lang.XSingleServiceFactory")),
				xImpLoader.activate("com.sun.star.comp.bridgefactory.BridgeFactory",null,null,null));
	xSet.insert(xSingleServiceFactory);

	xSingleServiceFactory = (XSingleServiceFactory)
	    UnoRuntime.queryInterface(xSingleServiceFactoryClass != null ? xSingleServiceFactoryClass : (xSingleServiceFactoryClass = loadClass("com.sun.star.lang.XSingleServiceFactory")),
				xImpLoader.activate("com.sun.star.comp.connections.Connector",null,null,null));
	xSet.insert(xSingleServiceFactory);

	xSingleServiceFactory = (XSingleServiceFactory)
	    UnoRuntime.queryInterface(xSingleServiceFactoryClass != null ? xSingleServiceFactoryClass : (xSingleServiceFactoryClass = loadClass("com.sun.star.lang.XSingleServiceFactory")),
				xImpLoader.activate("com.sun.star.comp.connections.Acceptor",null,null,null));
	xSet.insert(xSingleServiceFactory);
	return xMultiFac;

    }
    /**
     * returns the names of the available servises
     * @param _xMSF the service manager
     * @return the names of the available services
     */

    public static synchronized String[] getAvailableServiceNames(XMultiServiceFactory _xMSF)
    {
	// _xMSF must not be null.
	return _xMSF.getAvailableServiceNames();

    }



    /**
     * returns the current document. the current document is the 
     * document which has the focus.
     * @param _xMSF the service manager used to get the current document.
     * @return the current document
     */

    public static synchronized XSpreadsheetDocument getCurrentDocument(XMultiServiceFactory _xMSF) throws Exception
    {

	// The current component may be a non-spreadsheet document. In that case queryInterface yields
	// null and null is returned rather than an exception.
	XComponent xComponent = null;
	XSpreadsheetDocument xDocument = null;
	XInterface objDesktop;
	try 
	    {
		// Only com.sun.star.uno.Exception is wrapped here. UNO runtime exceptions pass through
		// unchanged.
		objDesktop = (XInterface) _xMSF.createInstance("com.sun.star.frame.Desktop");
		XDesktop xDesktop= (XDesktop) UnoRuntime.queryInterface(xDesktopClass != null ? xDesktopClass : (xDesktopClass = loadClass("com.sun.star.frame.XDesktop")), objDesktop);
		xComponent = xDesktop.getCurrentComponent();
		xDocument = (XSpreadsheetDocument) UnoRuntime.queryInterface(xSpreadsheetDocumentClass != null ? xSpreadsheetDocumentClass : (xSpreadsheetDocumentClass = loadClass("com.sun.star.sheet.XSpreadsheetDocument")), xComponent);
	    } catch (com.sun.star.uno.Exception e) {
		throw new Exception(e.getMessage());
	    }

	return xDocument;
    }

    /**
     * returns the current frame. the current frame is the 
     * frame which has the focus.
     * @param _xMSF the service manager used to get the current frame.
     * @return the current frame
     */

    public static synchronized XFrame getCurrentFrame(XMultiServiceFactory _xMSF) throws Exception
    {

	XFrame xFrame=null;
	XInterface objDesktop;
	try 
	    {


		objDesktop = (XInterface) _xMSF.createInstance("com.sun.star.frame.Desktop");
		XDesktop xDesktop= (XDesktop) UnoRuntime.queryInterface(xDesktopClass != null ? xDesktopClass : (xDesktopClass = loadClass("com.sun.star.frame.XDesktop")), objDesktop);
		// May be null when no frame currently has the focus.
		xFrame=xDesktop.getCurrentFrame();

	    } catch (com.sun.star.uno.Exception e) {
		throw new Exception(e.getMessage());
	    }

	return xFrame;
    }

    /**
     * returns the top window of the current document.
     * @param _xMSF the service manager used to get the current document.
     * @return the top window
     */

    public static synchronized XTopWindow getCurrentWindow(XMultiServiceFactory _xMSF) throws Exception
    {

	XInterface objDesktop;
	// There is no try block, so UNO exceptions reach the caller unwrapped. They still satisfy the
	// throws clause because they extend java.lang.Exception.
	objDesktop = (XInterface) _xMSF.createInstance("com.sun.star.frame.Desktop");
	XDesktop xDesktop= (XDesktop) UnoRuntime.queryInterface(xDesktopClass != null ? xDesktopClass : (xDesktopClass = loadClass("com.sun.star.frame.XDesktop")), objDesktop);
	XComponent xComponent=xDesktop.getCurrentComponent();
	XModel xModel= (XModel) UnoRuntime.queryInterface(xModelClass != null ? xModelClass : (xModelClass = loadClass("com.sun.star.frame.XModel")), xComponent);
	// Requires a focused document that has a controller. Otherwise one of these calls throws
	// NullPointerException.
	XFrame xFrame = xModel.getCurrentController().getFrame();
	XWindow xWindow=xFrame.getComponentWindow();
	// The container window is the frame's outer window, which is the one that can offer
	// XTopWindow. The component window is the inner one.
	xWindow=xFrame.getContainerWindow();
	XTopWindow xTopWindow=(XTopWindow)UnoRuntime.queryInterface(xTopWindowClass != null ? xTopWindowClass : (xTopWindowClass = loadClass("com.sun.star.awt.XTopWindow")),xWindow);
	return xTopWindow;
    }

    /**
     * opens a document. 
     * @param _xMSF the service manager
     * @param _aDocName The name of the document opened
     * @param _Visible if the document is vissible or not
     * @return the document
     */

    public static synchronized XSpreadsheetDocument openDocument(XMultiServiceFactory _xMSF,String _aDocName,boolean _Visible) throws Exception
    {

	XComponent xComponent = null;
	XSpreadsheetDocument xDocument = null;
	XInterface objDesktop;
	try 
	    {
		objDesktop = (XInterface) _xMSF.createInstance("com.sun.star.frame.Desktop");
		XDesktop xDesktop= (XDesktop) UnoRuntime.queryInterface(xDesktopClass != null ? xDesktopClass : (xDesktopClass = loadClass("com.sun.star.frame.XDesktop")), objDesktop);
		XComponentLoader xLoader=(XComponentLoader)UnoRuntime.queryInterface(xComponentLoaderClass != null ? xComponentLoaderClass : (xComponentLoaderClass = loadClass("com.sun.star.frame.XComponentLoader")), xDesktop);
		PropertyValue[] emptyArgs = new PropertyValue[0];
		// _aDocName must be a URL such as a file URL, not a plain path. An invisible document is
		// loaded with the Hidden property.
		xComponent = xLoader.loadComponentFromURL(_aDocName,"_blank",0,_Visible?emptyArgs:new PropertyValue[]{new PropertyValue("Hidden",0,Boolean.TRUE,com.sun.star.beans.PropertyState.DIRECT_VALUE)});
		// Is null when the loaded document is not a spreadsheet.
		xDocument = (XSpreadsheetDocument) UnoRuntime.queryInterface(xSpreadsheetDocumentClass != null ? xSpreadsheetDocumentClass : (xSpreadsheetDocumentClass = loadClass("com.sun.star.sheet.XSpreadsheetDocument")), xComponent);
	    } catch (com.sun.star.uno.Exception e) {
		throw new Exception(e.getMessage());
	    }

	return xDocument;
    }

}
