/*
 * Checks RestartNativeCore and StopNativeCore against real NativeCore processes, read through ps.
 * A restart must leave exactly one core with a new pid, a stop must leave none, and a second stop
 * must fail.
 */
package com.renreria.bamboo.mini.ant.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Runs the two native-core tasks against the NativeCore stand-in in stubs/, which surefire puts first on the PATH.
 */
public class NativeCoreTest
{
	/**
	 * Pids of the NativeCore processes; zombies are counted only when asked for.
	 */
	private List<String> cores(boolean withZombies) throws IOException
	{
		// The empty headers (pid=,stat=,comm=) suppress the title line, so each line splits into
		// pid, state and command name.
		Process ps = new ProcessBuilder("ps", "-eo", "pid=,stat=,comm=").start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(ps.getInputStream()));
		List<String> pids = new ArrayList<String>();
		String line;
		while ((line = reader.readLine()) != null)
		{
			String[] fields = line.trim().split("\\s+");
			// A state starting with Z marks a zombie: it has exited but is still listed until it
			// is reaped.
			if (fields.length == 3 && "NativeCore".equals(fields[2]) && (withZombies || !fields[1].startsWith("Z")))
			{
				pids.add(fields[0]);
			}
		}
		reader.close();
		return pids;
	}
	
	private List<String> waitForCores(int count, boolean withZombies) throws Exception
	{
		// Processes start and end asynchronously, so this polls up to 100 times at 100 ms (about
		// ten seconds). The last count is returned even when it does not match, and the assertion
		// then fails.
		for (int i = 0; i < 100 && this.cores(withZombies).size() != count; i++)
		{
			Thread.sleep(100);
		}
		return this.cores(withZombies);
	}
	
	@After
	public void killCores() throws IOException
	{
		// With -x only the exact name matches; this removes any core a failed test left running.
		new ProcessBuilder("pkill", "-x", "NativeCore").start();
	}
	
	@Test
	public void restartReplacesCoreAndStopEndsIt() throws Exception
	{
		RestartNativeCore.main(new String[0]);
		List<String> first = this.waitForCores(1, false);
		assertEquals(1, first.size());
		
		RestartNativeCore.main(new String[0]);
		List<String> second = this.waitForCores(1, false);
		assertEquals(1, second.size());
		// Different pid lists show the core was replaced, not kept.
		assertFalse(first.equals(second));
		
		StopNativeCore.main(new String[0]);
		// Zombies are counted here, so this waits until the stopped core is fully reaped.
		assertEquals(0, this.waitForCores(0, true).size());
		try
		{
			StopNativeCore.main(new String[0]);
			fail();
		}
		catch (IOException e)
		{
		}
	}
}
