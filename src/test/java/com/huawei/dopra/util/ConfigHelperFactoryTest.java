/*
 * Points com.huawei.dopra.config at a temporary folder and puts a second folder beside it. Each
 * folder's TimerConfig.xml names its own folder in a from element. The tests check which file
 * getDocumentConfiguration reads when a folder is passed and when it is null. They also check that
 * missing or malformed files raise CommonUtilityException with a cause, and what typed values
 * ConfigProperties returns for app.properties.
 */
package com.huawei.dopra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The file-based chain outside BME: documents from a given folder or the config folder, and
 * typed properties.
 */
public class ConfigHelperFactoryTest {
	/**
	 * A class rule, because the folders are made once in setUp and used by every test.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static File configDir;

	private static File otherDir;

	@BeforeClass
	public static void setUp() throws IOException {
		configDir = tmp.newFolder("config");
		otherDir = tmp.newFolder("timerhome");
		// The config folder that lookups fall back to when no folder is passed.
		System.setProperty("com.huawei.dopra.config", configDir.getPath());
		write(new File(configDir, "TimerConfig.xml"), "<timer-config><from>config</from></timer-config>");
		write(new File(otherDir, "TimerConfig.xml"), "<timer-config><from>folder</from></timer-config>");
		// big is above Integer.MAX_VALUE (2147483647), so it is read only through the long
		// getters; hosts holds a comma to test list splitting.
		write(new File(configDir, "app.properties"),
				"count=42\nbig=9000000000\nflag=true\nhosts=a,b\n");
	}

	private static void write(File file, String text) throws IOException {
		FileWriter l_out = new FileWriter(file);
		l_out.write(text);
		l_out.close();
	}

	/**
	 * The text of the first from element tells which file was read.
	 */
	private static String from(Document doc) {
		return doc.getDocumentElement().getElementsByTagName("from").item(0).getTextContent();
	}

	@Test
	public void timerCallReadsFromFolderOrConfigFolder() throws Exception {
		ConfigHelper l_helper = ConfigHelperFactory.getConfigHelper();
		// bme.context is unset, so the file-based chain is the one in use.
		assertFalse(BasicUtils.isBmeEnvironment());
		assertEquals("folder", from(l_helper.getDocumentConfiguration("TIMER",
				otherDir.getPath(), "TimerConfig.xml", null)));
		// The timer passes timer.config.home, which is null when unset.
		assertEquals("config", from(l_helper.getDocumentConfiguration("TIMER",
				null, "TimerConfig.xml", null)));
	}

	@Test
	public void missingOrBadFileGivesCommonUtilityException() throws Exception {
		// An unclosed root element, so parsing fails.
		write(new File(configDir, "Bad.xml"), "<timer-config>");
		String[] l_names = {"Missing.xml", "Bad.xml"};
		for (int i = 0; i < l_names.length; i++) {
			try {
				ConfigHelperFactory.getConfigHelper().getDocumentConfiguration("TIMER",
						null, l_names[i], null);
				fail(l_names[i]);
			} catch (CommonUtilityException e) {
				// The underlying read or parse error is kept as the cause.
				assertTrue(e.getCause() != null);
			}
		}
		try {
			ConfigHelperFactory.getConfigHelper().getPropertyConfiguration("APP", "missing.properties");
			fail();
		} catch (CommonUtilityException e) {
			// expected
		}
	}

	@Test
	public void propertyConfigurationGivesTypedValues() throws Exception {
		ConfigProperties l_props = ConfigHelperFactory.getConfigHelper()
				.getPropertyConfiguration("APP", "app.properties");
		assertEquals(42, l_props.getInt("count"));
		assertEquals(Integer.valueOf(42), l_props.getInteger("count", Integer.valueOf(1)));
		assertEquals(9000000000L, l_props.getLong("big"));
		assertEquals(Long.valueOf(9000000000L), l_props.getLong("big", Long.valueOf(1)));
		assertTrue(l_props.getBoolean("flag"));
		// The whole value is one list entry here; no splitting at commas.
		assertEquals(Collections.singletonList("a,b"), l_props.getList("hosts"));
		// Absent keys return the default that was passed in.
		assertEquals(7, l_props.getInt("absent", 7));
		assertEquals(Integer.valueOf(7), l_props.getInteger("absent", Integer.valueOf(7)));
		assertEquals(Arrays.asList(new String[] {"x"}),
				l_props.getList("absent", Arrays.asList(new String[] {"x"})));
	}
}
