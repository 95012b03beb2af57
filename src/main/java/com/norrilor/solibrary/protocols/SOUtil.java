package com.norrilor.solibrary.protocols;

import com.sun.star.beans.Property;
import com.sun.star.beans.XPropertySet;
import com.sun.star.beans.XPropertySetInfo;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XTypeProvider;
import com.sun.star.uno.Type;
import com.sun.star.uno.UnoRuntime;

/**
 * this class has utility routines
 *
 * All the methods in this class are synchronized.
 *
 *
 */
public class SOUtil {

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
     * prints some information about the object specified.
     * prints the class name,
     * and if possible prints information about the services
     * implemented by the object.
     * @param _obj the object.
     *
     *
     */
    static Class xTypeProviderClass = null;
    static Class xServiceInfoClass = null;
    static Class xPropertySetClass = null; 

    /**
     * Output goes to standard output. The three sections each have their own try block, so an
     * object lacking one interface still has the others printed.
     */
    public static synchronized void printSOObject(Object _obj)
    {
	// A null object is reported, and the method returns before getClass is called.
	if(_obj == null)
	    {
		System.out.println(">>> print object. Object is null");
		return ;
	    }
	System.out.println(">>> print object. class name : "+_obj.getClass().getName());

	//get the interfaces it supports 
	try 
	    {
		// An unsupported interface gives null here. The NullPointerException on the next call is
		// what reaches the catch and prints the "doesn't support" message.
		XTypeProvider xTP = (XTypeProvider) UnoRuntime.queryInterface(xTypeProviderClass != null ? xTypeProviderClass : (xTypeProviderClass = loadClass("com.sun.star.lang.XTypeProvider")), _obj);
		Type[] types = xTP.getTypes();
		System.out.println("Interfaces :");
		for(int i=0;i<types.length;++i)
		    {
			System.out.println(">>> type : "+types[i].getTypeName());
		    }
	    }
	catch(Exception e)
	    {
		System.out.println("Object dosn't support XTypeProvider interface");
	    }

	//get the services it supports
	try 
	    {
		XServiceInfo xServiceInfo = (XServiceInfo) UnoRuntime.queryInterface(xServiceInfoClass != null ? xServiceInfoClass : (xServiceInfoClass = loadClass("com.sun.star.lang.XServiceInfo")), _obj);
		String[] services = xServiceInfo.getSupportedServiceNames();
		System.out.println("Services :");
		for(int i=0;i<services.length;++i)
		    {
			System.out.println(">>> Service name : "+services[i]);
		    }
	    }
	catch(Exception e)
	    {
		System.out.println("Object dosn't support XServiceInfo interface");
	    }

	//get the properties
	try 
	    {
		// Property values are printed through their toString, so UNO structs appear as Java object
		// descriptions.
		XPropertySet xPS =  (XPropertySet)UnoRuntime.queryInterface(xPropertySetClass != null ? xPropertySetClass : (xPropertySetClass = loadClass("com.sun.star.beans.XPropertySet")),_obj);
		XPropertySetInfo xPSI = xPS.getPropertySetInfo();
		Property[] props = xPSI.getProperties();
		System.out.println(">>> Properties :");
		for(int i=0;i<props.length;++i)
		    {
			System.out.print(">>> property name : "+props[i].Name);
			// A property whose value can't be read is reported as such, and the loop goes on.
			try
			    {
				System.out.println(" value : "+xPS.getPropertyValue(props[i].Name));
			    }
			catch(Exception e)
			    {
				System.out.println(" value can't be read");
			    }


		    }
	    }
	catch(Exception e)
	    {
		System.out.println("Object dosn't support XPropertySet interface");
	    }

	System.out.println("<<< end print object. class name : "+_obj.getClass().getName());

    }

}
