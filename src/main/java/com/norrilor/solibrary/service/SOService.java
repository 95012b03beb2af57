package com.norrilor.solibrary.service;

import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.lang.XServiceInfo;
import com.sun.star.lang.XServiceName;
import com.sun.star.lang.XTypeProvider;
import com.sun.star.uno.RuntimeException;
import com.sun.star.uno.Type;

/**
 * Base for services built by SingleServiceFactory and listed by MultiServiceFactory; both create
 * subclasses with Class.newInstance, so each needs a public no-argument constructor.
 */
public abstract class SOService implements XTypeProvider, XServiceInfo, XServiceName{
	protected XMultiServiceFactory m_multiServiceFactory;

	/**
	 * Method getImplementationId : return the service Id.
	 * 
	 * @return byte[]
	 */
	public byte[] getImplementationId() throws RuntimeException {
		// The id comes from toString, so unless a subclass overrides it the bytes include the
		// object's hash code and may differ between instances.
		return this.toString().getBytes();
	}

	/**
	 * @see XServiceInfo.getImplementationName()
	 */
	public abstract String getImplementationName() throws RuntimeException;

	/**
	 * @see XServiceName.getServiceName()
	 */
	public abstract String getServiceName() throws RuntimeException;

	/**
	 * @see XServiceInfo.getSupportedServiceNames()
	 */
	public abstract String[] getSupportedServiceNames() throws RuntimeException;
	
	/**
	 * Method getTypes : get the implementaion interface types.
	 * 
	 * @return com.sun.star.uno.Type[]
	 */
	public Type[] getTypes() throws RuntimeException {
		Type[] result = null;
		// getInterfaces lists only the interfaces a class declares itself, so those of every
		// superclass, SOService included, are gathered too.
		java.util.Vector all = new java.util.Vector();
		for(Class c = this.getClass(); c != null; c = c.getSuperclass())
			all.addAll(java.util.Arrays.asList(c.getInterfaces()));
		Class[] interfaces = (Class[])all.toArray(new Class[0]);
		
		try{
			result = new Type[interfaces.length];
			
			for(int i=0; i<interfaces.length; i++){
				result[i] = new Type(interfaces[i]);
				System.out.println(">>> impl interface : " + interfaces[i].getName());
			}
		}
		catch(Exception ex){
			throw new RuntimeException(ex.getMessage());
		}

		return result;
	}

	/**
	 * Method setMultiServiceFactory : set multi service factory.
	 * 
	 * @param _factory
	 */
	public void setMultiServiceFactory(XMultiServiceFactory _factory) {
		// Only the first non-null factory is kept; later calls are ignored. A null passed first
		// leaves the field open to a later call.
		if(m_multiServiceFactory == null){
			m_multiServiceFactory = _factory;
		}
	}
	

	/**
	 * @see XServiceInfo.supportsService(String _serviceName)
	 */
	public boolean supportsService(String _name) throws RuntimeException {
		boolean result = false;
		
		String [] serviceNames = getSupportedServiceNames();
		int length = serviceNames.length;
		for(int i=0; i<length; i++){
			// Matching is exact and case-sensitive; a null name gives false.
			if(serviceNames[i].equals(_name)){
				result = true;
				break;
			}
		}
		
		return result;
	}
}
