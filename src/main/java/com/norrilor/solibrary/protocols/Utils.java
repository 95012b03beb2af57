/*
 * String helpers for cell addresses: converting zero-based column and row to A1 text, stripping
 * dollar signs, and splitting ranges at dots.
 */
package com.norrilor.solibrary.protocols;

import java.util.StringTokenizer;
import java.util.Vector;

public class Utils
{
	private static final int CHARCOUNT = 26;

	public static synchronized String getCellAddessAsString(int _col, int _row)
	{
		StringBuffer result = new StringBuffer();
		// Both shift to one-based, so (0, 0) gives 'A' (1 + 64) and row 1, that is "A1".
		_col++;
		_row++;
		if (_col <= CHARCOUNT)
		{
			result.append( (char) (_col + 64));
		}
		else
		{
			// Past Z two letters are used: column index 27 becomes 28, chr1 = 27 / 26 = 1 and chr2
			// = 2, giving "AB".
			int chr1 = ((_col - 1) / CHARCOUNT);
			int chr2 = _col -
		 			(chr1 * CHARCOUNT);

			result.append( (char) (chr1 + 64));
			result.append( (char) (chr2 + 64));
		}
		result.append(_row);
		return result.toString();
	}

	public static String normalizeAddress(String _range)
	{
		StringBuffer res = new StringBuffer();
		int count = _range.length();
		char ch;
		for (int i=0; i<count; i++)
		{
			ch = _range.charAt(i);
			if (ch!='$')
				res.append(ch);
		}
		return res.toString();
	}

	public static Vector rangeStrParser(String currentString)
	{
		Vector tokens = new Vector();
		// "Sheet1.A1:B2" gives ["Sheet1", "A1:B2"], and empty tokens are dropped.
		StringTokenizer tokenizer = new StringTokenizer(currentString, ".");
		while (tokenizer.hasMoreTokens())
			tokens.addElement(tokenizer.nextToken());
		return tokens;
	}

}
