/*
 * Checks that ListMerge prints the items of two comma-separated lists alternately, one per line,
 * and stops when the shorter list runs out.
 */
package com.renreria.bamboo.mini.ant.task;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ListMergeTest
{
	@Test
	public void interleavesUpToTheShorterList()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try
		{
			ListMerge.main(new String[] { "a,b,c", "1,2" });
		}
		finally
		{
			// Restored in finally so that a failure cannot leave System.out captured.
			System.setOut(out);
		}
		String n = System.getProperty("line.separator");
		assertEquals("a" + n + "1" + n + "b" + n + "2" + n, printed.toString());
	}
}
