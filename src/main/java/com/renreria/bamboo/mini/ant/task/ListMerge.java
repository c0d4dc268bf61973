/*
 * Prints two comma-separated argument lists interleaved pair by pair, each item on its own line.
 */
package com.renreria.bamboo.mini.ant.task;

public class ListMerge
{
	public static String newline = System.getProperty("line.separator");
	
	public static void main(String[] args)
	{
		String list1 = args[0];
		String list2 = args[1];
		
		String result = "";
		
		String[] list1Parts = list1.split(",");
		String[] list2Parts = list2.split(",");
		
		// Extra items in the longer list are dropped: a,b,c and 1,2 print a, 1, b, 2.
		for (int i = 0; i < Math.min(list1Parts.length, list2Parts.length); i++)
		{
			result += list1Parts[i] + newline + list2Parts[i] + newline;
		}
		
		System.out.print(result);
	}
}
