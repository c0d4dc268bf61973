package com.renreria.bamboo.mini.core;

/**
 * Tells which operating system the tasks run on.
 *
 */
public class OS
{
	public static final String WIN = "WIN";
	
	/**
	 * Returns WIN on Windows, MAC on Mac OS, and the os.name property on every other system.
	 * @return
	 */
	public static String getCode()
	{
		String name = System.getProperty("os.name");
		// Prefix tests, because os.name carries a version, e.g. "Windows 10".
		if (name.startsWith("Windows"))
		{
			return WIN;
		}
		if (name.startsWith("Mac"))
		{
			return "MAC";
		}
		// Unknown systems get os.name unchanged.
		return name;
	}
}
