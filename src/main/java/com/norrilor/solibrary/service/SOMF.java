package com.norrilor.solibrary.service;

import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.registry.XRegistryKey;

import java.util.Hashtable;

/**
 * Registry of the chart services in this library, filled once when the class is loaded; the public
 * methods pass it to MultiServiceFactory.
 */
public class SOMF {
	protected static Hashtable m_regServices = new Hashtable();
	
	/**
	 * Cached Class objects; each is looked up once through classForName and then reused.
	 */
	static Class boxplotServiceClass;
	static Class dotplotServiceClass;
	static Class marginalplotServiceClass;
	static Class histogramServiceClass;
	
	/**
	 * Sub Method addService : add service to hash.
	 * 
	 */
	static {
		// The key is the implementation name. A duplicate key makes addService throw, which fails
		// class initialization, so every name here must differ.
		MultiServiceFactory.addService(
								m_regServices,
								"com.norrilor.solibrary.BoxplotImpl",
								boxplotServiceClass != null ? boxplotServiceClass :
										(boxplotServiceClass = classForName(
												"com.norrilor.solibrary.chartservice.BoxplotService")));

		
		MultiServiceFactory.addService(
								m_regServices,
								"com.norrilor.solibrary.DotplotImpl",
								dotplotServiceClass != null ? dotplotServiceClass :
										(dotplotServiceClass = classForName(
												"com.norrilor.solibrary.chartservice.DotplotService")));

		
		MultiServiceFactory.addService(
								m_regServices,
								"com.norrilor.solibrary.MarginalplotImpl",
								marginalplotServiceClass != null ? marginalplotServiceClass :
										(marginalplotServiceClass = classForName(
												"com.norrilor.solibrary.chartservice.MarginalplotService")));

		
		MultiServiceFactory.addService(
								m_regServices,
								"com.norrilor.solibrary.HistogramImpl",
								histogramServiceClass != null ? histogramServiceClass :
										(histogramServiceClass = classForName(
												"com.norrilor.solibrary.chartservice.HistogramService")));

	}
	
	
	/**
	 * Method __getServiceFactory : get the service factory for a registered service.
	 * 
	 * @param java.lang.String _serviceName
	 * @param com.sun.star.lang.XMultiServiceFactory _factory
	 * @param com.sun.star.registry.XRegistryKey _key
	 * 
	 * @return com.sun.star.lang.XSingleServiceFactory
	 * 
	 * @see com.sun.star.lang.XSingleServiceFactory
	 */
	public static XSingleServiceFactory __getServiceFactory(
								String _serviceName,
								XMultiServiceFactory _factory,
								XRegistryKey _key)
	{
		// _serviceName is matched against the implementation names registered above, not against
		// supported service names.
		return MultiServiceFactory.getServiceFactory(m_regServices,
														_serviceName,
														_factory,
														_key);
	}

	
	/**
	 * Method __writeRegistryServiceInfo : write the info of all registered services into the registry key.
	 */
	public static boolean __writeRegistryServiceInfo(XRegistryKey _key){
		// Writes one registry entry set per class registered in the static block.
		return MultiServiceFactory.writeRegistryServiceInfo(m_regServices, _key);
	}


	/**
	 * Method classForName : retrieves class by name.
	 * 
	 * @param className
	 * 
	 * @return Class
	 */
	static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        // A missing class becomes NoClassDefFoundError, an Error, so inside the static block
	        // it aborts class loading instead of being caught as an Exception.
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
