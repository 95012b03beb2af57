package com.norrilor.solibrary.service;

import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.registry.XRegistryKey;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Static helpers that keep a table from implementation name to service Class and build UNO
 * factories and registry entries from it.
 */
public class MultiServiceFactory {
	/**
	 * Method addService : add service to hash.
	 * 
	 * @param _regestry
	 * @param _implementationName 
	 * @param _class
	 */
	public static void addService(
		Hashtable _regestry,
		String _implementationName,
		Class _class)
	{
		// Implementation names are unique keys; a second registration under the same name throws
		// instead of replacing the first class.
		if(_regestry.containsKey(_implementationName)){
			throw new com.sun.star.uno.RuntimeException("Duplicate service implementation name : "+_implementationName);
		}
		else{
			_regestry.put(_implementationName, _class);
		}
	}
	

	/**
	 * Method getServiceFactory : get service factory.
	 * 
	 * @param _regestry
	 * @param _serviceName 
	 * @param _factory
	 * @param _key
	 * 
	 * @return XSingleServiceFactory
	 */
	public static XSingleServiceFactory getServiceFactory(
		Hashtable _regestry,
		String _serviceName,
		XMultiServiceFactory _factory,
		XRegistryKey _key)
	{
		XSingleServiceFactory result = null;
		
		// With no factory, no name or a name missing from the table the result is null.
		if((_factory != null) && (_serviceName != null)){
			Class serviceClass = (Class)_regestry.get(_serviceName);
			if(serviceClass != null)
				result = (XSingleServiceFactory)new SingleServiceFactory(_factory, _key, serviceClass);
		}
						
		return result;
	}
	

	/**
	 * Method writeRegistryServiceInfo : this will write the service info into the registry key.
	 * 
	 * @see com.norrilor.solibrary.service.SOService
	 * 
	 * @return boolean
	 */
	public static boolean writeRegistryServiceInfo(
		Hashtable _regestry,
		XRegistryKey _key)
	{
		boolean result = false;
		
		try{
			Enumeration enumi = _regestry.elements();
			while(enumi.hasMoreElements()){
				Class clsItem = (Class)enumi.nextElement();
				// Each class is instantiated only to read its names, so it must extend SOService
				// and have a public no-argument constructor.
				SOService objItem = (SOService)clsItem.newInstance();
				String implName = objItem.getImplementationName();
				String [] srvNames = objItem.getSupportedServiceNames();
				int length = srvNames.length;
				for(int i=0; i<length; i++){
					// Each supported service name becomes a subkey of "/<implementation
					// name>/UNO/SERVICES".
					XRegistryKey newKey = _key.createKey("/" + implName + "/UNO/SERVICES");
					newKey.createKey(srvNames[i]);
				}
			}
			result = true;
		}	
		catch(Exception e){
			// Any failure makes the whole call return false; keys created before the failure are
			// not removed.
			result = false;
		}					
						
		return result;
	}
}
