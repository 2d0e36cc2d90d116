package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API: a plug-in's plugin.yml.
 */
public class PluginDescriptionFile {
	
	private final String name;
	private final String main;
	private final Map<?, ?> commands;
	
	public PluginDescriptionFile(InputStream stream){
		Map<?, ?> yaml = new Yaml().load(stream);
		// Throws NullPointerException here; Bukkit throws InvalidDescriptionException and also
		// requires a version.
		this.name = Objects.requireNonNull((String) yaml.get("name"), "plugin.yml has no name");
		this.main = Objects.requireNonNull((String) yaml.get("main"), "plugin.yml has no main");
		this.commands = yaml.get("commands") instanceof Map ? (Map<?, ?>) yaml.get("commands") : Map.of();
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getMain(){
		return this.main;
	}
	
	public Map<?, ?> getCommands(){
		return this.commands;
	}

}
