package com.renreria.bamboo.mini.ant.task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This utility class is responsible for searching in localizations folder and processing .properties files.
 * From these file a ResourcesBundles.as file will be generated, which will be used in flash/flex to display localizations.
 *
 */
public class ParseResourceBundles
{
	/**
	 * @param args
	 * @throws IOException 
	 * @throws FileNotFoundException 
	 * 
	 */
	public static void main(String[] args) throws FileNotFoundException, IOException
	{
		String sourcesPath;
		String localesPath;
		if (args.length < 2)
		{
			System.err.println("Must specify source folder path and locales folder path.");
			return;
		}
		else
		{
			sourcesPath = args[0];
			localesPath = args[1];
		}
		
		File localesFolder = new File(localesPath);
		
		if (!localesFolder.exists())
		{
			System.err.println("Can't find locales folder:'" + localesPath +"'");
			return;
		}

		String content = parseResources(localesFolder);
		
		// The generated ActionScript file name must match the class name written in
		// parseResources.
		File classFile = new File(sourcesPath + File.separator + "_generated_com_renreria_bamboo_mini_ResourceBundles.as");
		classFile.createNewFile();
		FileOutputStream fos = new FileOutputStream(classFile);
		
		fos.write(content.getBytes("UTF-8"));
		fos.flush();
		fos.close();
		
		// The generated class name is printed without a newline so the calling script can capture
		// it as a value.
		System.out.print("_generated_com_renreria_bamboo_mini_ResourceBundles");
	}
	
	/**
	 * Method that is responsible for formatting the contents of the output class.
	 * Also goes trough resources folders and adds all localized properties to the variable.
	 * @param localesFolder
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 *
	 */
	private static String parseResources(File localesFolder) throws FileNotFoundException, IOException
	{
		StringBuilder content = new StringBuilder();
		content.append("package{\n\tpublic class _generated_com_renreria_bamboo_mini_ResourceBundles\n\t{\n");
		content.append("\t\tpublic static var properties : * = {\n");
		boolean firstLocale = true;
		// Every folder in the locales folder is a locale folder, and the folder name becomes an
		// object key; plain files are skipped.
		for (File localeFolder : localesFolder.listFiles())
		{
			if (!localeFolder.isDirectory())
			{
				continue;
			}
			
			// A comma goes before every locale except the first, so the object literal has no
			// trailing comma.
			if (!firstLocale)
			{
				content.append(",\n");
			}
			firstLocale = false;
			
			parseLocale(content, localeFolder);
		}
		content.append("\n\t\t};");
		content.append("\n\t}\n}\n");
		
		return content.toString();
	}
	
	/**
	 * Method that is responsible for writing into file all properties files for one locale.
	 * @param content
	 * @param localeFolder
	 * @throws FileNotFoundException
	 * @throws IOException
	 *
	 */
	private static void parseLocale(StringBuilder content, File localeFolder) throws FileNotFoundException, IOException
	{
		content.append("\t\t\t");
		content.append(localeFolder.getName());
		content.append(" :\t{\n");
		
		boolean firstBundle = true;
		// Only the .properties files of a locale folder are loaded as bundles; any other entry is
		// skipped.
		for (File bundle : localeFolder.listFiles())
		{
			if (!(bundle.isFile()
			&&  bundle.getName().endsWith(".properties")))
			{
				continue;
			}
			
			if (!firstBundle)
			{
				content.append(",\n");
			}
			firstBundle = false;
			
			// Parsing now real content of folder
			Properties bundleProperties = new Properties();
			FileInputStream bundleStream = new FileInputStream(bundle);
			bundleProperties.load(bundleStream);
			bundleStream.close();
			// The bundle key is the file name without its last extension, so "main.properties"
			// becomes "main".
			String bundleName = bundle.getName().substring(0, bundle.getName().lastIndexOf('.'));
			parseBundle(content, bundleProperties, bundleName);
		}
		content.append("\n\t\t\t}");
	}
	
	/**
	 * Method that goes thought properties file and writes in output class in key-value format.
	 * @param content
	 * @param bundleProperties
	 * @param bundleName
	 *
	 */
	private static void parseBundle(StringBuilder content, Properties bundleProperties, String bundleName)
	{
		content.append("\t\t\t\t\t");
		content.append(bundleName);
		content.append(" : {\n");
		
		boolean firstPropery = true;
		// Property order follows the hash order of Properties, not the order in the file.
		Enumeration propertyNames = bundleProperties.propertyNames();
		while (propertyNames.hasMoreElements())
		{
			if (!firstPropery)
			{
				content.append(",\n");
			}
			firstPropery = false;
			
			String name = (String)propertyNames.nextElement();
			String value = bundleProperties.getProperty(name);
			
			content.append("\t\t\t\t\t");
			content.append(name);
			content.append(" :\t\"");
			// Backslashes are escaped before quotes and line breaks so the backslash added for
			// them is not doubled again.
			content.append(value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n"));
			content.append("\"");
		}
		content.append("\n\t\t\t\t}");
	}

}
