package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API: the server's plug-ins by their plugin.yml names.
 */
public class PluginManager {
	
	private final PluginLoader loader = new PluginLoader();
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	
	public Plugin getPlugin(String name){
		return this.plugins.get(name);
	}
	
	public Collection<Plugin> getPlugins(){
		return this.plugins.values();
	}
	
	/**
	 * A plug-in loaded under a name already taken replaces the one before it.
	 */
	public Plugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
		Plugin plugin = this.loader.loadPlugin(file);
		this.plugins.put(plugin.getName(), plugin);
		return plugin;
	}
	
	public void enablePlugin(Plugin plugin){
		((JavaPlugin) plugin).setEnabled(true);
	}
	
	public void disablePlugin(Plugin plugin){
		((JavaPlugin) plugin).setEnabled(false);
	}

}
