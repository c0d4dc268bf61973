package com.renreria.bamboo.mini.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream and text helpers used by the packaging tasks.
 *
 */
public class Utility
{
	/**
	 * Copies every byte of the input stream to the output stream, then closes both.
	 * @param is
	 * @param os
	 * @throws IOException 
	 */
	public static void copy(InputStream is, OutputStream os) throws IOException
	{
		try
		{
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 only at end of stream; a zero-byte read just writes nothing.
			while ((read = is.read(buffer)) != -1)
			{
				os.write(buffer, 0, read);
			}
			os.flush();
		}
		finally
		{
			is.close();
			os.close();
		}
	}
	
	/**
	 * Returns the whole stream as a String, read with the platform default charset.
	 * @param is
	 * @return
	 * @throws IOException 
	 */
	public static String sreamToString(InputStream is) throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// copy also closes bos; closing a ByteArrayOutputStream has no effect, so its bytes stay
		// readable.
		copy(is, bos);
		return bos.toString();
	}
	
	/**
	 * Replaces every occurrence of the placeholder literally; a null value is written as an empty string.
	 * @param content
	 * @param placeholder
	 * @param value
	 * @return
	 */
	public static String saveReplace(String content, String placeholder, String value)
	{
		// content and placeholder must not be null; String.replace needs no regex escaping.
		return content.replace(placeholder, value == null ? "" : value);
	}
}
