/*
 * Runs CreateMiniXMLDescriptor.main on temporary locale folders and a package file, then checks
 * the XML it writes. The first test checks the fields, the per-language entries and literal
 * escaping of special characters. The second test checks that a wrong argument count fails, and
 * that a language folder without its properties file fails before any output file exists.
 */
package com.renreria.bamboo.mini.ant.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class CreateMiniXMLDescriptorTest
{
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	
	/**
	 * Writes general_properties.properties for one language in ISO-8859-1, so é is stored as a
	 * single byte. Returns the shared locales folder, not the language folder, ready to pass as an
	 * argument.
	 */
	private File locale(String code, String properties) throws IOException
	{
		File dir = this.temp.newFolder("locales", code);
		FileOutputStream fos = new FileOutputStream(new File(dir, "general_properties.properties"));
		fos.write(properties.getBytes("ISO-8859-1"));
		fos.close();
		return dir.getParentFile();
	}
	
	private String[] args(File locales, File output) throws IOException
	{
		// The package file is one byte over 1 MiB (1048577), which the test expects to be reported
		// as "2 MB".
		File wcm = this.temp.newFile("my.wcm");
		RandomAccessFile raf = new RandomAccessFile(wcm, "rw");
		raf.setLength(1048577);
		raf.close();
		// Eleven arguments in the order main reads them; the second test shows that ten are
		// rejected.
		return new String[] { wcm.getPath(), locales.getPath(), output.getPath(), "mini-42", "en", "icon.png",
			"1.2", "http://example.com/a?b=1", "Games", "pen", "free" };
	}
	
	@Test
	public void writesDescriptorWithEveryFieldAndLanguage() throws Exception
	{
		// The file holds About $1 \\ x, which loads as About $1 \ x. Finding that text unchanged
		// shows that $ and backslash in values are inserted literally, not treated as replacement
		// syntax.
		this.locale("en", "MINI_NAME=Sketch \u00e9\nMINI_TOOLTIP=Draw & share\nMINI_ABOUT=About $1 \\\\ x\nMINI_AUTHOR=Ana\n");
		File locales = this.locale("fr", "MINI_NAME=Croquis\nMINI_TOOLTIP=Dessiner\nMINI_ABOUT=Apropos\nMINI_AUTHOR=Luc\n");
		File output = new File(this.temp.getRoot(), "mini.xml");
		
		CreateMiniXMLDescriptor.main(this.args(locales, output));
		
		String xml = new String(Files.readAllBytes(output.toPath()));
		// Parsing succeeds only if & and the other special characters were escaped in the XML.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(output);
		assertEquals("mini-42", doc.getElementsByTagName("id").item(0).getTextContent());
		assertEquals("my.wcm", doc.getElementsByTagName("wcmName").item(0).getTextContent());
		assertEquals("2 MB", doc.getElementsByTagName("fileSize").item(0).getTextContent());
		assertEquals("en", doc.getElementsByTagName("defaultLanguage").item(0).getTextContent());
		// One language element for each locale folder, here en and fr.
		assertEquals(2, doc.getElementsByTagName("language").getLength());
		String text = doc.getDocumentElement().getTextContent();
		assertTrue(text, text.contains("Sketch \u00e9") && text.contains("Draw & share"));
		for (String value : new String[] { "icon.png", "1.2", "http://example.com/a?b=1", "Games", "pen", "free",
			"Sketch", "Draw", "About $1 \\ x", "Ana", "\"fr\"", "Croquis", "Dessiner", "Apropos", "Luc" })
		{
			assertTrue(value, xml.contains(value));
		}
		// No { may remain anywhere in the output.
		assertFalse(xml, xml.contains("{"));
	}
	
	@Test
	public void rejectsWrongArgumentsAndLanguageWithoutProperties() throws Exception
	{
		File output = new File(this.temp.getRoot(), "mini.xml");
		try
		{
			CreateMiniXMLDescriptor.main(new String[10]);
			fail();
		}
		catch (CreateMiniXMLDescriptor.PackagingException e)
		{
			assertTrue(e.getMessage().startsWith("Incorrect arguments number"));
		}
		
		File locales = this.temp.newFolder("locales");
		// The de folder exists but has no general_properties.properties, so main must fail.
		new File(locales, "de").mkdir();
		try
		{
			CreateMiniXMLDescriptor.main(this.args(locales, output));
			fail();
		}
		catch (CreateMiniXMLDescriptor.PackagingException e)
		{
			assertTrue(e.getMessage().startsWith("Can't find file:"));
		}
		assertFalse(output.exists());
	}
}
