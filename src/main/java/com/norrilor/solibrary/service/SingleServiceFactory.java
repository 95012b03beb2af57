package com.norrilor.solibrary.service;

import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XSingleServiceFactory;
import com.sun.star.registry.XRegistryKey;
import com.sun.star.uno.RuntimeException;

/**
 * Creates instances of one SOService class and gives each the multi service factory it was built
 * with.
 */
public class SingleServiceFactory implements XSingleServiceFactory, XServiceInfo {
	private XRegistryKey m_registryKey;
	private XMultiServiceFactory m_serviceFactory;
	private Class m_serviceClass;

	public SingleServiceFactory(
		XMultiServiceFactory _factory,
		XRegistryKey _key,
		Class _class)
	{
		m_serviceFactory = _factory;
		m_registryKey = _key;
		m_serviceClass = _class;
	}

	/**
	 * @see XSingleServiceFactory.createInstance()
	 */
	public Object createInstance()
		throws com.sun.star.uno.Exception, RuntimeException
	{
		Object result = null;
		
		try{
			// An instantiation failure, or a class that is not an SOService, is printed and thrown
			// on as a UNO exception.
			result = (SOService)m_serviceClass.newInstance();
			((SOService)result).setMultiServiceFactory(m_serviceFactory);
		}
		catch (Exception ex){
	          System.out.println(">>> Fault create service for class : " + m_serviceClass.getName());
	          System.out.println(ex.getMessage());
	          throw new com.sun.star.uno.Exception(ex.getMessage());
		}

		return result;
	}

	/**
     * @see XSingleServiceFactory.createInstanceWithArguments(Object[] arguments)
     */
	public Object createInstanceWithArguments(Object[] arguments)
		throws com.sun.star.uno.Exception, RuntimeException
	{
		throw new UnsupportedOperationException("Method createInstanceWithArguments() not yet implemented.");
	}

	/**
	 * The office's service manager asks the factory it inserts for these names; they are those of
	 * the SOService class it makes.
	 */
	private SOService getServiceInfo() throws RuntimeException {
		try{
			return (SOService)m_serviceClass.newInstance();
		}
		catch (Exception ex){
			throw new RuntimeException(ex.getMessage());
		}
	}

	public String getImplementationName() throws RuntimeException {
		return getServiceInfo().getImplementationName();
	}

	public boolean supportsService(String _name) throws RuntimeException {
		return getServiceInfo().supportsService(_name);
	}

	public String[] getSupportedServiceNames() throws RuntimeException {
		return getServiceInfo().getSupportedServiceNames();
	}
}
