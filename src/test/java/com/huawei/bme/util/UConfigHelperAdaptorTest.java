/*
 * Points the config location at a temporary folder through the com.huawei.dopra.config property
 * and writes the files there once. It then checks, through ConfigHelperFactory, that the helper is
 * UConfigHelperAdaptor and that both a document and a property set are found by their id alone.
 * The folder rule and the set-up are static, so both tests share one folder and one set of files.
 */
package com.huawei.bme.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.dopra.util.ConfigHelper;
import com.huawei.dopra.util.ConfigHelperFactory;
import com.huawei.dopra.util.ConfigProperties;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * In BME (bme.context=true, here from dopra.properties in the config folder) the chain goes
 * through the adaptors to the platform, which resolves the policy id.
 */
public class UConfigHelperAdaptorTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void setUp() throws IOException {
		File l_dir = tmp.getRoot();
		System.setProperty("com.huawei.dopra.config", l_dir.getPath());
		// Set before dopra.properties also gives i4.kept a value, so the first test can show that
		// the value set earlier is kept.
		System.setProperty("i4.kept", "mine");
		write(new File(l_dir, "dopra.properties"), "bme.context=true\ni4.kept=file\n");
		write(new File(l_dir, "TIMER.xml"), "<timer-config><from>policy</from></timer-config>");
		write(new File(l_dir, "APP.properties"), "count=42\nhosts=a,b\n");
	}

	private static void write(File file, String text) throws IOException {
		FileWriter l_out = new FileWriter(file);
		l_out.write(text);
		l_out.close();
	}

	@Test
	public void timerCallGoesThroughAdaptorToPolicy() throws Exception {
		ConfigHelper l_helper = ConfigHelperFactory.getConfigHelper();
		assertTrue(l_helper instanceof UConfigHelperAdaptor);
		// SystemPropertiesLoader took what was not set already from dopra.properties.
		assertEquals("true", System.getProperty("bme.context"));
		assertEquals("mine", System.getProperty("i4.kept"));
		// Folder and file name are not used; the policy id names TIMER.xml.
		Document l_doc = l_helper.getDocumentConfiguration("TIMER", "/nowhere",
				"TimerConfig.xml", null);
		// The text policy exists only in TIMER.xml, so this shows which file was read.
		assertEquals("policy", l_doc.getDocumentElement().getTextContent());
	}

	@Test
	public void propertyConfigurationComesFromPolicy() throws Exception {
		// The values asserted below come from APP.properties, although the file name passed here
		// is a different one.
		ConfigProperties l_props = ConfigHelperFactory.getConfigHelper()
				.getPropertyConfiguration("APP", "ignored.properties");
		assertEquals(42, l_props.getInt("count"));
		assertEquals(Integer.valueOf(42), l_props.getInteger("count", null));
		assertEquals(Arrays.asList(new String[] {"a", "b"}), l_props.getList("hosts"));
		// APP.properties has no key named absent, so the given default comes back.
		assertEquals(5L, l_props.getLong("absent", 5L));
	}
}
