package draridor.plugins.updates;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class PluginUpdate_Basics {
	
	/**
	 * @param args the second argument is the base directory whose "plugins" folder receives the jar
	 */
	public static void main(String[] args) {
		// Only the second argument is used, so two are needed; otherwise nothing is copied.
		if (args == null || args.length <= 1) return;
		
		String jarFile = "DrariDorBasicsPlugin.jar";
		String path = args[1] + File.separator + "plugins" + File.separator + jarFile;
		
		PluginUpdate_Basics pu = new PluginUpdate_Basics();
		
		pu.copyToTarget(pu, jarFile, path);
		System.out.println("Updated jar file: " + path);
	}
	/**
	 * Method copies the contained ZIP File to a given path.
	 * 
	 * @param o object whose class is used to look up the resource
	 * @param fileName name of the contained resource
	 * @param targetPath path of the file to write
	 * @return the target file
	 * @throws UncheckedIOException if the resource is missing or the copy fails
	 */
	private File copyToTarget(Object o, String fileName, String targetPath) {
		// A relative name resolves inside this class's package, so the jar must sit beside this
		// class on the classpath.
		InputStream ist = o.getClass().getResourceAsStream(fileName);
		File zipF = new File(targetPath);

		try (ist) {
			if (ist == null) throw new FileNotFoundException(fileName);
			copyFileToTargetPath(ist, zipF);
		} catch (FileNotFoundException e) {
			throw new UncheckedIOException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return zipF;
	}
	
	/**
	 * Copy function.
	 * 
	 * @param ist source stream
	 * @param zipF target file
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private void copyFileToTargetPath(InputStream ist, File zipF)
			throws FileNotFoundException, IOException {
		// An existing jar at this path is overwritten; the plugins folder must already exist.
		FileOutputStream out = new FileOutputStream(zipF);
		try (out) {
			byte buf[] = new byte[1024];
			int len;
			
			// read returns -1 at end of stream, ending the loop.
			while ((len = ist.read(buf)) > 0) { out.write(buf, 0, len); }
		}
	}
}
