package draridor.plugins.updates;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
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
		Files.write(jar.toPath(), new byte[] { 1, 2, 3 });

		PluginUpdate_Basics.main(new String[] { "unused", base.getRoot().getPath() });

		try (InputStream bundled = PluginUpdate_Basics.class.getResourceAsStream("DrariDorBasicsPlugin.jar")) {
			assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(jar.toPath()));
		}
	}

	@Test
	public void oneArgumentWritesNothing() throws Exception {
		File plugins = base.newFolder("plugins");

		PluginUpdate_Basics.main(new String[] { base.getRoot().getPath() });

		assertEquals(0, plugins.list().length);
	}
}
