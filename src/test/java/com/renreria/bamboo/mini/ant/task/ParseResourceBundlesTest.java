/*
 * Checks that ParseResourceBundles turns the .properties files in each locale folder into one
 * generated ActionScript class in the sources folder and prints the class name. It also checks
 * that a missing locales folder produces no file.
 */
package com.renreria.bamboo.mini.ant.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParseResourceBundlesTest
{
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	
	private PrintStream out = System.out;
	
	@After
	public void restoreOut()
	{
		System.setOut(this.out);
	}
	
	private void write(File file, String text) throws IOException
	{
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(text.getBytes("ISO-8859-1"));
		fos.close();
	}
	
	@Test
	public void generatesClassFromEveryLocaleAndBundle() throws Exception
	{
		File locales = this.temp.newFolder("locales");
		File en = this.temp.newFolder("locales", "en_US");
		File fr = this.temp.newFolder("locales", "fr_FR");
		// After loading, path reads C:\mini and note holds a real newline. The expected output
		// escapes quotes, backslashes and newlines again as string-literal escapes.
		this.write(new File(en, "main.properties"), "title=Say \"hi\"\npath=C:\\\\mini\nnote=one\\ntwo\u00e9\n");
		this.write(new File(en, "help.properties"), "tip=Press\n");
		// Files not ending in .properties, including one named just properties, and a plain file
		// directly in locales must all be skipped.
		this.write(new File(en, "notes.txt"), "not a bundle\n");
		this.write(new File(en, "README"), "no dot\n");
		this.write(new File(en, "properties"), "no dot\n");
		this.write(new File(locales, ".DS_Store"), "not a locale");
		this.write(new File(fr, "main.properties"), "title=Salut\n");
		File sources = this.temp.newFolder("src");
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		
		ParseResourceBundles.main(new String[] { sources.getPath(), locales.getPath() });
		
		// Printed with no trailing line separator.
		assertEquals("_generated_com_renreria_bamboo_mini_ResourceBundles", printed.toString());
		// Read as UTF-8, so é must come out UTF-8 encoded.
		String as = new String(Files.readAllBytes(new File(sources, "_generated_com_renreria_bamboo_mini_ResourceBundles.as").toPath()), "UTF-8");
		assertTrue(as, as.contains("public class _generated_com_renreria_bamboo_mini_ResourceBundles"));
		// Locales appear as "code :", bundles as "name : {", and entries as key, space, colon,
		// tab, then the quoted value.
		for (String part : new String[] { "en_US :", "fr_FR :", "main : {", "help : {", "title :\t\"Say \\\"hi\\\"\"",
			"path :\t\"C:\\\\mini\"", "note :\t\"one\\ntwo\u00e9\"", "tip :\t\"Press\"", "title :\t\"Salut\"" })
		{
			assertTrue(part, as.contains(part));
		}
		assertFalse(as, as.contains("notes") || as.contains("README") || as.contains("dot"));
	}
	
	@Test
	public void missingLocalesFolderWritesNothing() throws Exception
	{
		File sources = this.temp.newFolder("src");
		
		ParseResourceBundles.main(new String[] { sources.getPath(), new File(this.temp.getRoot(), "none").getPath() });
		
		// Nothing is created when the locales folder does not exist.
		assertEquals(0, sources.list().length);
	}
}
