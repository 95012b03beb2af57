/*
 * Checks the static service registry that SOMF passes to the office. MultiServiceFactory refuses a
 * second registration under one implementation name, and SOMF's factory lookup returns an object
 * describing the Histogram implementation.
 */
package com.norrilor.solibrary.service;

import static org.junit.Assert.*;

import com.sun.star.lang.XServiceInfo;

import java.util.Hashtable;

import org.junit.Test;

/** The registry that SOMF hands to the office. */
public class ServiceRegistryTest {

	@Test(expected = com.sun.star.uno.RuntimeException.class)
	public void aDuplicateImplementationNameIsRefused() {
		// A fresh raw Hashtable is used, so the refusal comes from the duplicate name alone.
		Hashtable registry = new Hashtable();
		MultiServiceFactory.addService(registry, "name", Object.class);
		MultiServiceFactory.addService(registry, "name", String.class);
	}

	@Test
	public void theFactoryAnswersWithTheNamesOfItsService() {
		// With null for its last two arguments, the lookup returns no factory.
		assertNull(MultiServiceFactory.getServiceFactory(SOMF.m_regServices, "com.norrilor.solibrary.HistogramImpl", null, null));
		XServiceInfo info = (XServiceInfo) SOMF.__getServiceFactory("com.norrilor.solibrary.HistogramImpl",
				new com.sun.star.lang.XMultiServiceFactory() {
					public Object createInstance(String s) { return null; }
					public Object createInstanceWithArguments(String s, Object[] a) { return null; }
					public String[] getAvailableServiceNames() { return new String[0]; }
				}, null);
		assertEquals("com.norrilor.solibrary.HistogramImpl", info.getImplementationName());
		assertTrue(info.supportsService("com.norrilor.solibrary.Histogram"));
		// The registry is expected to hold exactly 4 entries.
		assertEquals(4, SOMF.m_regServices.size());
	}
}
