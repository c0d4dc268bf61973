/*
 * Restarts the native core from a build script by choosing the Windows manager when the OS code is
 * WIN and the Mac manager otherwise, then calling start(false).
 */
package com.renreria.bamboo.mini.ant.task;

import com.renreria.bamboo.mini.core.INativeCoreManager;
import com.renreria.bamboo.mini.core.NativeCoreManagerMac;
import com.renreria.bamboo.mini.core.NativeCoreManagerWin;
import com.renreria.bamboo.mini.core.OS;

import java.io.IOException;

/**
 * This class is used for server restart from ANT script.
 * 
 * 
 */
public class RestartNativeCore
{
    public static void main(String[] args) throws IOException
    {
    	INativeCoreManager manager = null;
		if (OS.WIN.equals(OS.getCode()))
		{
			manager = new NativeCoreManagerWin();
		}
		else
		{
			manager = new NativeCoreManagerMac();
		}
		manager.start(false);
    	
    	// Printed only if start returns without throwing.
    	System.out.println("BAMBOO NATIVE CORE RESTARTED SUCESSFULLY!");
    }
}
