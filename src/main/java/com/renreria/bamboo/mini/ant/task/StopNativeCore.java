/*
 * Stops the native core from a build script, choosing the Windows manager when the OS code is WIN
 * and the Mac manager for any other code.
 */
package com.renreria.bamboo.mini.ant.task;

import com.renreria.bamboo.mini.core.INativeCoreManager;
import com.renreria.bamboo.mini.core.NativeCoreManagerMac;
import com.renreria.bamboo.mini.core.NativeCoreManagerWin;
import com.renreria.bamboo.mini.core.OS;

import java.io.IOException;

/**
 * This class is used for server stoping from ANT script.
 * 
 * 
 */
public class StopNativeCore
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
    	
    	manager.stop();
    	
    	// Printed only if stop returns without throwing.
    	System.out.println("BAMBOO NATIVE CORE STOPPED SUCESSFULLY!");
    }
}
