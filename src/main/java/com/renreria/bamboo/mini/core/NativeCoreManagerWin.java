/*
 * Windows native core manager: starts NativeCore.exe and force-kills it by image name.
 */
package com.renreria.bamboo.mini.core;

/**
 * Native core manager for Windows.
 *
 */
public class NativeCoreManagerWin extends NativeCoreManager
{
	public NativeCoreManagerWin()
	{
		super(new String[] { "NativeCore.exe" }, new String[] { "taskkill", "/F", "/IM", "NativeCore.exe" });
	}
}
