/*
 * Checked exception the chart constructors throw when input arrays or counts fail validation.
 */
package com.norrilor.solibrary.chart.exceptions;

public class InvalidInputException  extends Exception
{
	public InvalidInputException()
	{
		super();
	}
	public InvalidInputException(String message)
	{
		super( message );
	}
}
