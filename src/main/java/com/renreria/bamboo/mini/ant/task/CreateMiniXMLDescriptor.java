/*
 * Generates the mini.xml descriptor from eleven command-line arguments. It first builds one
 * language fragment per locale subfolder by filling a classpath template with that folder's
 * general_properties.properties values. It then fills the main mini template with the arguments,
 * the current date, the rounded-up size of the WCM file and the joined fragments, and writes the
 * result as UTF-8 to the output path. The language pass must run first because its output replaces
 * {LANGUAGES}, and any failure there stops the run before the output file is created.
 */
package com.renreria.bamboo.mini.ant.task;

import com.renreria.bamboo.mini.utility.Utility;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * This utility class is responsible for generating the mini.xml file that will be inside .zip archive which will be drug to bamboo tablet.
 * mini.xml file contains meta-data (like mini name in defferent languages, mini version, mini ID) 
 * associated with one mini.
 *
 */
public class CreateMiniXMLDescriptor
{
	/**
	 * Name of the properties file each locale subfolder must contain; its MINI_NAME, MINI_TOOLTIP,
	 * MINI_ABOUT and MINI_AUTHOR values fill the language template.
	 */
	private static String GENERAL_PROPERTIES_FILE = "general_properties.properties";
	
	private String wcmPath;
	private String localesPath;
	private String outputPath;
	private String miniId;
	private String defaultLanguage;
	private String iconName;
	private String version;
	private String developerLink;
	private String category;
	private String inputDevice;
	private String license;
	
	/**
	 * Entry point of the utility class
	 * @param args
	 *
	 */
	public static void main(String[] args) throws Exception
	{
		CreateMiniXMLDescriptor instance = new CreateMiniXMLDescriptor();
		instance.generate(args);
	}
	
	/**
	 * Main method which is responsible for writing to mini.xml file.
	 * @throws PackagingException 
	 * @throws IOException 
	 */
	private void generate(String[] args) throws IOException, PackagingException
	{
		// Exactly eleven arguments are required, in the order listed in the message; any other
		// count stops the run before fields are set or any file is touched.
		if (args.length != 11)
		{
			throw new PackagingException("Incorrect arguments number. Needed arguments are: wcmPath, localesPath, outputPath, miniId, defaultLanguage, iconName, version, developerLink, category, inputDevice, license.");
		}
		
		this.wcmPath = args[0];
		this.localesPath = args[1];
		this.outputPath = args[2];
		this.miniId = args[3];
		this.defaultLanguage = args[4];
		this.iconName = args[5];
		this.version = args[6];
		this.developerLink = args[7];
		this.category = args[8];
		this.inputDevice = args[9];
		this.license = args[10];
		
		System.out.println("wcmPath="+args[0]);
		System.out.println("localesPath="+args[1]);
		System.out.println("outputPath="+args[2]);
		System.out.println("miniId="+args[3]);
		System.out.println("defaultLanguage="+args[4]);
		System.out.println("iconName="+args[5]);
		System.out.println("version="+args[6]);
		System.out.println("developerLink="+args[7]);
		System.out.println("category="+args[8]);
		System.out.println("inputDevice="+args[9]);
		System.out.println("license="+args[10]);
		
		String laguagesXMLContent = this.getLagugagesContent();
		String content = this.getMiniXMLContent(laguagesXMLContent);
		
		// FileOutputStream creates the file or truncates an existing one, so the output is only
		// opened after all content has been built.
		File outFile = new File(this.outputPath);
		FileOutputStream fos = new FileOutputStream(outFile);
		
		// The content is encoded as UTF-8, the encoding that the template declares, whatever the
		// build machine's charset.
		Utility.copy(new ByteArrayInputStream(content.getBytes("UTF-8")), fos);
	}
	
	private String getMiniXMLContent(String laguagesXMLContent) throws IOException
	{
		InputStream is = this.getClass().getClassLoader().getResourceAsStream("com/renreria/bamboo/mini/ant/task/mini_xml_template.xml");
		String content = Utility.sreamToString(is);
		
		content = Utility.saveReplace(content, "{MINI_ID}", this.miniId);
		// Only the last path element of wcmPath is inserted, not its folder.
		content = Utility.saveReplace(content, "{MINI_WCM_NAME}", new File(this.wcmPath).getName());
		content = Utility.saveReplace(content, "{MINI_ICON_NAME}", this.iconName);
		content = Utility.saveReplace(content, "{MINI_VERSION}", this.version);
		
		// The month is written out as a full name in the JVM's default locale.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMMM yyyy");
		content = Utility.saveReplace(content, "{MINI_DATE}", dateFormatter.format(new Date()));
		
		content = Utility.saveReplace(content, "{LICENSE}", this.license);
		
		long sizeInBytes = new File(this.wcmPath).length();
		// Floating-point division lets ceil round up to whole megabytes: 1,572,864 bytes is 1.5
		// and becomes 2 MB, while a missing WCM file has length 0 and gives 0 MB.
		int sizeInMB = (int)Math.ceil(sizeInBytes / (1024.0 * 1024.0));
		
		String sizeAsString = sizeInMB + " MB";
		content = Utility.saveReplace(content, "{MINI_FILE_SIZE}", sizeAsString);
		
		content = Utility.saveReplace(content, "{DEVELOPER_LINK}", this.developerLink);
		content = Utility.saveReplace(content, "{CATEGORY}", this.category);
		content = Utility.saveReplace(content, "{INPUT_DEVICE}", this.inputDevice);
		
		content = Utility.saveReplace(content, "{DEFAULT_LANGUAGE}", this.defaultLanguage);
		
		content = Utility.saveReplace(content, "{LANGUAGES}", laguagesXMLContent);
		
		return content;
	}
	
	/**
	 * Method that returns languages content.
	 * @return
	 * @throws IOException 
	 */
	private String getLagugagesContent() throws IOException, PackagingException
	{
		StringBuilder result = new StringBuilder();
		
		// Throws before any template or locale folder is read when no default language is set.
		if (this.defaultLanguage == null)
		{
			throw new PackagingException("Default languge is not pressent in the languages list.");
		}
		
		InputStream is = this.getClass().getClassLoader().getResourceAsStream("com/renreria/bamboo/mini/ant/task/language_xml_template.xml");
		String languageTemplate = Utility.sreamToString(is);
		
		File localesFolder = new File(this.localesPath);
		// list() gives names in no guaranteed order, and fragments are appended in that order with
		// nothing between them; it returns null when localesPath is not a readable directory.
		for(String dirPath : localesFolder.list())
		{
			File dir = new File(localesFolder.getCanonicalFile() + File.separator + dirPath);
			if (dir.isDirectory())
			{
				// A locale subfolder without this file fails the whole run rather than being
				// skipped.
				File localeFile = new File(dir.getCanonicalPath() + File.separator + GENERAL_PROPERTIES_FILE);
				
				if (!localeFile.exists())
				{
					throw new PackagingException("Can't find file: " + localeFile.getCanonicalPath());
				}
				
				Properties localeProperties = new Properties();
				FileInputStream localeStream = new FileInputStream(localeFile);
				// Properties.load from a byte stream reads the file as ISO-8859-1, so other
				// characters need unicode escapes.
				localeProperties.load(localeStream);
				localeStream.close();
				
				// The folder name is the language code, so a folder named en fills {LANGUAGE_CODE}
				// with en.
				String langugeContent = Utility.saveReplace(languageTemplate, "{LANGUAGE_CODE}", dir.getName());
				langugeContent = Utility.saveReplace(langugeContent, "{MINI_NAME}", localeProperties.getProperty("MINI_NAME"));
				langugeContent = Utility.saveReplace(langugeContent, "{MINI_TOOLTIP}", localeProperties.getProperty("MINI_TOOLTIP"));
				langugeContent = Utility.saveReplace(langugeContent, "{MINI_ABOUT}", localeProperties.getProperty("MINI_ABOUT"));
				langugeContent = Utility.saveReplace(langugeContent, "{MINI_AUTHOR}", localeProperties.getProperty("MINI_AUTHOR"));
				
				result.append(langugeContent);
			}
		}
		
		return result.toString();
	}
	
	/**
	 * Raised for a wrong argument count, a null default language or a missing locale properties
	 * file.
	 */
	static class PackagingException extends Exception
	{
		public PackagingException(String msg)
		{
			super(msg);
		}
	}
}
