/*
 * Dumps a UNO object as text for debugging: its Java class name, then the interface types from
 * XTypeProvider, the service names from XServiceInfo, and each property with its value and Java
 * class from XPropertySet. Both public overloads hand a PrintStream to the private worker, one for
 * System.out and one for a file. Each of the three sections has its own try block, so an object
 * that lacks one interface gets a one-line notice there and the later sections still print. Each
 * interface Class is looked up by name once and then kept in a static field.
 */
package com.norrilor.solibrary.utils;

import com.sun.star.beans.Property;
import com.sun.star.beans.XPropertySet;
import com.sun.star.beans.XPropertySetInfo;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XTypeProvider;
import com.sun.star.uno.Type;
import com.sun.star.uno.UnoRuntime;

import java.io.FileOutputStream;
import java.io.PrintStream;

public class DbgUtil{    
    // cached interface classes, resolved lazily on first use
    static Class xTypeProviderClass;
    static Class xServiceInfoClass;
    static Class xPropertySetClass;
    
    /**
     * Rethrows a missing class as NoClassDefFoundError, which is an Error and not an Exception, so
     * it passes through the worker's catch(Exception) blocks and reaches the caller instead of
     * being printed as an unsupported interface.
     */
    static Class classForName(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public static void printSOObject(Object _obj)
    {
        printSOObject(_obj, System.out);
    }
    
    /**
     * A null object gives only the single null line, with no end marker; any other object's output
     * opens with the class-name line and closes with the matching end line.
     */
    private static void printSOObject(Object _obj, PrintStream _stream)
    {
        if(_obj == null)
        {
            _stream.println(">>> print object. Object is null");
            return;
        }    
            
        String className = _obj.getClass().getName();
        _stream.println(">>> print object. class name : "+ className);
        try
        {
            // The assignment inside the conditional fills the cache on the first call.
            // queryInterface returns null when the object lacks the interface, so getTypes then
            // throws a NullPointerException, and the catch turns that into the notice.
            XTypeProvider typeProvider = (XTypeProvider)
                UnoRuntime.queryInterface(xTypeProviderClass != null ?
                    xTypeProviderClass :
                    (xTypeProviderClass = classForName("com.sun.star.lang.XTypeProvider")), _obj);
                    
            Type[] types = typeProvider.getTypes();
            _stream.println("Interfaces :");
            for(int i = 0; i < types.length; i++)
                _stream.println(">>> type : " + types[i].getTypeName());
                    
        }catch(Exception e)
        {
            _stream.println("Object dosn't support XTypeProvider interface");
        }
        
        try
        {
            XServiceInfo serviceInfo = (XServiceInfo)
                UnoRuntime.queryInterface(xServiceInfoClass != null ?
                    xServiceInfoClass :
                    (xServiceInfoClass = classForName("com.sun.star.lang.XServiceInfo")), _obj);
                    
                String[] names = serviceInfo.getSupportedServiceNames();
                _stream.println("Services :");
                for(int i = 0; i < names.length; i++)
                    _stream.println(">>> Service name : " + names[i]);
                
        }catch(Exception e)
        {
            _stream.println("Object dosn't support XServiceInfo interface");
        }
        
        try
        {            
            // Same lookup pattern; without XPropertySet the getPropertySetInfo call fails on null,
            // and one notice replaces the whole property section.
            XPropertySet propertySet = (XPropertySet)
                UnoRuntime.queryInterface(xPropertySetClass != null ?
                    xPropertySetClass :
                    (xPropertySetClass = classForName("com.sun.star.beans.XPropertySet")), _obj);
                    
            XPropertySetInfo propertySetInfo = propertySet.getPropertySetInfo();
            Property[] properties = propertySetInfo.getProperties();
            
            _stream.println(">>> Properties :");
            // A property whose value can't be read is reported as such, and the loop goes on.
            for(int i = 0; i < properties.length; i++)
            {
                _stream.print(">>> property name : "+properties[i].Name);
                Object ob;
                try
                {
                    ob = propertySet.getPropertyValue(properties[i].Name);
                }catch(Exception e)
                {
                    _stream.println(" value can't be read");
                    continue;
                }
                if(ob == null)
                {
                    _stream.println(" value : null");
                    continue;
                }
                
                // The value is shown through its toString, followed by its Java class name rather
                // than a UNO type name.
                _stream.print(" value : "+ ob);
                _stream.println(" type : "+ ob.getClass().getName());
            }
        }catch(Exception e)
        {
            _stream.println("Object dosn't support XPropertySet interface");
        }
        _stream.println("<<< end print object. class name : "+ className);
    }
    
    public static void printSOObject(Object _obj, String _fileName)
    {
        try
        {
            // Opens or truncates the file, and autoflush makes each println reach it; the file is
            // closed after the dump. Any failure here is swallowed and nothing is printed.
            FileOutputStream writer = new FileOutputStream(_fileName);
            PrintStream stream = new PrintStream(writer, true);
            printSOObject(_obj, stream);
            stream.close();
        }catch(Exception e){}
    }    
}
