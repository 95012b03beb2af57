/*
 * Checked exception without a message; only the no-argument constructor exists.
 */
package com.norrilor.solibrary.chart.exceptions;

public class TooManyGroupsException extends Exception
{
	public TooManyGroupsException(){
		super();
	}
}
