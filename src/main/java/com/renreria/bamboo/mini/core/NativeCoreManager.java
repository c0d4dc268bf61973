package com.renreria.bamboo.mini.core;

import java.io.IOException;

/**
 * Starts and stops the native core with the commands of one platform.
 *
 */
public abstract class NativeCoreManager implements INativeCoreManager
{
	private String[] startCommand;
	private String[] stopCommand;
	
	protected NativeCoreManager(String[] startCommand, String[] stopCommand)
	{
		this.startCommand = startCommand;
		this.stopCommand = stopCommand;
	}
	
	/**
	 * Unless firstStart is true, a failed stop is ignored, so a core that is not running does not
	 * prevent the launch.
	 */
	public void start(boolean firstStart) throws IOException
	{
		if (!firstStart)
		{
			// A native core that is not running is no error before a start.
			try
			{
				this.stop();
			}
			catch (IOException e)
			{
			}
		}
		// Returns once the core is launched; the started process is neither waited for nor kept.
		new ProcessBuilder(this.startCommand).start();
	}
	
	public void stop() throws IOException
	{
		int exitCode;
		try
		{
			// Blocks until the stop command exits; its output goes to this JVM's console.
			exitCode = new ProcessBuilder(this.stopCommand).inheritIO().start().waitFor();
		}
		catch (InterruptedException e)
		{
			// An interrupted wait is reported as IOException, the only checked exception the
			// interface declares.
			throw new IOException(e);
		}
		if (exitCode != 0)
		{
			throw new IOException("Can't stop the native core, exit code: " + exitCode);
		}
	}
}
