package com.renreria.bamboo.mini.core;

import java.io.IOException;

/**
 * Starts and stops the tablet's native core process.
 *
 */
public interface INativeCoreManager
{
	/**
	 * Launches the native core; unless this is the first start, a running one is stopped first.
	 * @param firstStart
	 * @throws IOException 
	 */
	void start(boolean firstStart) throws IOException;
	
	/**
	 * Ends the running native core; fails when none is running.
	 * @throws IOException 
	 */
	void stop() throws IOException;
}
