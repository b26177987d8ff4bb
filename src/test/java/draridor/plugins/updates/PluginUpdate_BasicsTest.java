/*
 * Tests that PluginUpdate_Basics.main, given a base directory as its second argument, overwrites
 * plugins/DrariDorBasicsPlugin.jar with the jar bundled next to the class. They also check that
 * the old jar is kept when that resource is missing, and that nothing is written with one
 * argument. The rule gives each test a fresh temporary root.
 */
package draridor.plugins.updates;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginUpdate_BasicsTest {

	@Rule
	public TemporaryFolder base = new TemporaryFolder();

	@Test
	public void replacesThePluginJarWithTheBundledOne() throws Exception {
		File jar = new File(base.newFolder("plugins"), "DrariDorBasicsPlugin.jar");
		// Three known bytes let the assertions tell the old jar apart from the bundled one.
		Files.write(jar.toPath(), new byte[] { 1, 2, 3 });

		PluginUpdate_Basics.main(new String[] { "unused", base.getRoot().getPath() });

		try (InputStream bundled = PluginUpdate_Basics.class.getResourceAsStream("DrariDorBasicsPlugin.jar")) {
			assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(jar.toPath()));
		}
	}

	@Test
	public void missingBundledJarFailsAndKeepsTheOldOne() throws Exception {
		File jar = new File(base.newFolder("plugins"), "DrariDorBasicsPlugin.jar");
		Files.write(jar.toPath(), new byte[] { 1, 2, 3 });
		File dir = base.newFolder("classes", "draridor", "plugins", "updates");
		try (InputStream in = PluginUpdate_Basics.class.getResourceAsStream("PluginUpdate_Basics.class")) {
			Files.copy(in, new File(dir, "PluginUpdate_Basics.class").toPath());
		}

		// This loader sees only the copied class file and has a null parent, so the bundled jar
		// resource cannot be found.
		try (URLClassLoader noJar = new URLClassLoader(new URL[] { new File(base.getRoot(), "classes").toURI().toURL() }, null)) {
			Class<?> c = noJar.loadClass(PluginUpdate_Basics.class.getName());
			// Reflection wraps whatever main throws in InvocationTargetException.
			assertThrows(InvocationTargetException.class, () -> c.getMethod("main", String[].class)
					.invoke(null, (Object) new String[] { "unused", base.getRoot().getPath() }));
		}
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(jar.toPath()));
	}

	@Test
	public void oneArgumentWritesNothing() throws Exception {
		File plugins = base.newFolder("plugins");

		PluginUpdate_Basics.main(new String[] { base.getRoot().getPath() });

		assertEquals(0, plugins.list().length);
	}
}
