/*
 * Declares few of Bukkit's Plugin methods.
 */
package org.bukkit.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit API: a loaded plug-in.
 */
public interface Plugin {
	
	public String getName();
	
	public PluginDescriptionFile getDescription();
	
	public boolean isEnabled();
	
	public void onLoad();
	
	public void onEnable();
	
	public void onDisable();
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args);

}
