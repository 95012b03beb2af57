/*
 * Checked exception with an optional message; its simple name shadows java.lang.InternalError in
 * this package.
 */
package com.norrilor.solibrary.chart.exceptions;

public class InternalError extends Exception
{
	public InternalError()
	{
		super();
	}
	public InternalError(String message)
	{
		super( message );
	}
}
