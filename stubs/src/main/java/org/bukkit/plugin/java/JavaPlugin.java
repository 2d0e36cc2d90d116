package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

/**
 * Stand-in for the Bukkit API: the base class of a plug-in's main class.
 */
public abstract class JavaPlugin implements Plugin {
	
	private PluginLoader loader;
	private PluginDescriptionFile description;
	private boolean enabled;
	
	public final void init(PluginLoader loader, PluginDescriptionFile description){
		this.loader = loader;
		this.description = description;
	}
	
	public final PluginLoader getPluginLoader(){
		return this.loader;
	}
	
	public final PluginDescriptionFile getDescription(){
		return this.description;
	}
	
	public final String getName(){
		return this.description.getName();
	}
	
	public final boolean isEnabled(){
		return this.enabled;
	}
	
	/**
	 * Calls onEnable or onDisable when the state changes.
	 */
	public final void setEnabled(boolean enabled){
		// Same as Bukkit's setEnabled, except that one is protected rather than public.
		if(this.enabled != enabled){
			this.enabled = enabled;
			if(enabled){
				onEnable();
			}else{
				onDisable();
			}
		}
	}
	
	public void onLoad(){
	}
	
	public void onEnable(){
	}
	
	public void onDisable(){
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

}
