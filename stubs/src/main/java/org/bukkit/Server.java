package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the Bukkit API: the server as plug-ins see it.
 */
public interface Server {
	
	public CommandSender getConsoleSender();
	
	public PluginManager getPluginManager();

}
