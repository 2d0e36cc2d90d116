package org.bukkit.plugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: reads plugin.yml from a plug-in's jar (or class folder) and creates
 * its main class in a class loader of its own.
 */
public class PluginLoader {
	
	public PluginDescriptionFile getPluginDescription(File file) throws IOException {
		try(URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()})){
			return describe(loader, file);
		}
	}
	
	public Plugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description = describe(loader, file);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		return plugin;
	}
	
	/**
	 * Only the file's own plugin.yml counts, never one that the parent class loader holds.
	 */
	private static PluginDescriptionFile describe(URLClassLoader loader, File file) throws IOException {
		URL url = loader.findResource("plugin.yml");
		if(url == null){
			throw new FileNotFoundException("No plugin.yml in " + file);
		}
		// Uncached, so that a jar replaced since it was last read is read anew.
		URLConnection connection = url.openConnection();
		connection.setUseCaches(false);
		try(InputStream stream = connection.getInputStream()){
			return new PluginDescriptionFile(stream);
		}
	}

}
