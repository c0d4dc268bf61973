package com.renreria.bamboo.mini.core;

/**
 * Native core manager for Mac OS, used on every system but Windows.
 *
 */
public class NativeCoreManagerMac extends NativeCoreManager
{
	public NativeCoreManagerMac()
	{
		// killall exits non-zero when no NativeCore runs, which stop() reports as an IOException.
		super(new String[] { "NativeCore" }, new String[] { "killall", "NativeCore" });
	}
}
