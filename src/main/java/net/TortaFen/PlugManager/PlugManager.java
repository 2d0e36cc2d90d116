/*
 * Handles the plugmanager command on a Bukkit server, letting an operator see an info screen, list
 * the subcommands, and enable, disable or reload another plugin by name. onCommand chooses a
 * branch by the first argument. Each branch requires the sender to hold the matching PlugManager
 * permission and also be an operator, then acts through the server's plugin manager. Every reply
 * goes through MessageUtil.sendMessage, so all output carries the shared prefix and a colour for
 * its message type. Reload finds the plugin's jar, disables the running instance, loads the jar
 * again as a new instance, calls onLoad and enables that instance.
 */
package net.TortaFen.PlugManager;

import java.io.File;

import net.TortaFen.PlugManager.Util.MessageUtil;
import net.TortaFen.PlugManager.Util.MessageUtil.MessageType;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit hands this plugin's commands to onCommand; nothing else is overridden here.
 */
public class PlugManager extends JavaPlugin {

	/**
	 * Returns true for every plugmanager call, even on errors, so the server never prints a usage
	 * line for it; false is returned only for other command names. The no-argument branch comes
	 * first, so args[0] is read only when at least one argument exists.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(command.getName().equalsIgnoreCase("plugmanager") && args.length == 0) {
			// Both checks must pass: a sender with the permission who is not an operator is
			// refused, and so is an operator without it.
			if(sender.hasPermission("PlugManager.info") && sender.isOp()) {
				MessageUtil.sendMessage(sender, "=================================", MessageType.Info2);
				MessageUtil.sendMessage(sender, "Welcome to PlugManager!", MessageType.Info);
				MessageUtil.sendMessage(sender, "A simple plugin to let you quickly", MessageType.Info);
				MessageUtil.sendMessage(sender, "and easily enable, disable and", MessageType.Info);
				MessageUtil.sendMessage(sender, "reload your plugins! Enjoy!", MessageType.Info);
				MessageUtil.sendMessage(sender, "Type /plugmanager commands for", MessageType.Info);
				MessageUtil.sendMessage(sender, "a list of commands!", MessageType.Info);
				MessageUtil.sendMessage(sender, "=================================", MessageType.Info2);
				return true;
			}else{
				MessageUtil.sendMessage(sender, "You do not have permission to execute this command!", MessageType.Error);
				return true;
			}
		}else if(command.getName().equalsIgnoreCase("plugmanager") && args[0].equalsIgnoreCase("enable")) {
			if(sender.hasPermission("PlugManager.enable") && sender.isOp()) {
				if(args.length > 1) {
					String pluginname = "";
					// Words after the subcommand are joined with no separator, so "enable World
					// Edit" looks up a plugin named "WorldEdit".
					for(int i = 1; i < args.length; i++) {
						pluginname += args[i];
					}
					// getPlugin yields null for an unknown name, which leads to the "valid plugin
					// name" error below.
					Plugin plugin = Bukkit.getPluginManager().getPlugin(pluginname);
					if(plugin != null) {
						MessageUtil.sendMessage(sender, "Enabling plugin " + plugin.getName(), MessageType.Info);
						Bukkit.getPluginManager().enablePlugin(plugin);
						MessageUtil.sendMessage(sender, "Successfully enabled plugin " + plugin.getName() + "!", MessageType.Success);
						return true;
					}else{
						MessageUtil.sendMessage(sender, "Please enter a valid plugin name!", MessageType.Error);
						return true;
					}
				}else{
					MessageUtil.sendMessage(sender, "Please enter a plugins name!", MessageType.Error);
					return true;
				}
			}else{
				MessageUtil.sendMessage(sender, "You do not have permission to execute this command!", MessageType.Error);
				return true;
			}
		}else if(command.getName().equalsIgnoreCase("plugmanager") && args[0].equalsIgnoreCase("disable")) {
			if(sender.hasPermission("PlugManager.disable") && sender.isOp()) {
				if(args.length > 1) {
					String pluginname = "";
					for(int i = 1; i < args.length; i++) {
						pluginname += args[i];
					}
					Plugin plugin = Bukkit.getPluginManager().getPlugin(pluginname);
					if(plugin != null) {
						MessageUtil.sendMessage(sender, "Disabling plugin " + plugin.getName(), MessageType.Info);
						Bukkit.getPluginManager().disablePlugin(plugin);
						MessageUtil.sendMessage(sender, "Successfully disabled plugin " + plugin.getName() + "!", MessageType.Success);
						return true;
					}else{
						MessageUtil.sendMessage(sender, "Please enter a valid plugin name!", MessageType.Error);
						return true;
					}
				}else{
					MessageUtil.sendMessage(sender, "Please enter a plugins name!", MessageType.Error);
					return true;
				}
			}else{
				MessageUtil.sendMessage(sender, "You do not have permission to execute this command!", MessageType.Error);
				return true;
			}
		}else if(command.getName().equalsIgnoreCase("plugmanager") && args[0].equalsIgnoreCase("reload")) {
			if(sender.hasPermission("PlugManager.reload") && sender.isOp()) {
				if(args.length > 1) {
					String pluginname = "";
					for(int i = 1; i < args.length; i++) {
						pluginname += args[i];
					}
					final Plugin plugin = Bukkit.getPluginManager().getPlugin(pluginname);
					if(plugin != null) {
						MessageUtil.sendMessage(sender, "Reloading plugin " + plugin.getName(), MessageType.Info);
						// The first guess is plugins/<name>.jar, relative to the server's working
						// directory.
						File pluginJar = new File("plugins/" + plugin.getName() + ".jar");
						// Jar not named after the plugin: search the plugins folder for a jar whose description matches
						if(!pluginJar.isFile()) {
							File pluginDir = new File("plugins/");
							// Only a jar whose plugin.yml name equals the plugin's, ignoring case, matches.
							for(File file : pluginDir.listFiles()) {
								// Files not ending in .jar are ignored, and a jar whose
								// description cannot be read is skipped by the continue.
								if(file.getPath().endsWith(".jar")){
									PluginDescriptionFile pluginDescriptionFile;
									try {
										pluginDescriptionFile = getPluginLoader().getPluginDescription(file);
									} catch (Exception e) {
										continue;
									}
									// There is no break, so if several jars match, the last one
									// listed wins; if none matches, pluginJar keeps the guessed
									// path from above.
									if(pluginDescriptionFile.getName().equalsIgnoreCase(plugin.getName())) {
										pluginJar = file;
									}
								}
							}
						}
						// The old instance is disabled before the new jar loads. If loading fails,
						// it is enabled again and the sender is told.
						Bukkit.getPluginManager().disablePlugin(plugin);
						Plugin newplug;
						try {
							// loadPlugin builds a separate plugin object from the jar; the old
							// object stays disabled and is not used again on success.
							newplug = Bukkit.getPluginManager().loadPlugin(pluginJar);
						} catch (Exception e) {
							e.printStackTrace();
							// Re-enabling the old instance keeps a failed reload from leaving the
							// plugin switched off.
							Bukkit.getPluginManager().enablePlugin(plugin);
							MessageUtil.sendMessage(sender, "Could not reload plugin " + plugin.getName() + "!", MessageType.Error);
							return true;
						}
						// onLoad is called here before enabling, in the same order as at server
						// start-up: onLoad, then onEnable.
						newplug.onLoad();
						Bukkit.getPluginManager().enablePlugin(newplug);
						MessageUtil.sendMessage(sender, "Successfully reloaded plugin " + plugin.getName() + "! hi2", MessageType.Success);
						return true;
					}else{
						MessageUtil.sendMessage(sender, "Please enter a valid plugin name!", MessageType.Error);
						return true;
					}
				}else{
					MessageUtil.sendMessage(sender, "Please enter a plugins name!", MessageType.Error);
					return true;
				}
			}else{
				MessageUtil.sendMessage(sender, "You do not have permission to execute this command!", MessageType.Error);
				return true;
			}
		}else if(command.getName().equalsIgnoreCase("plugmanager") && args[0].equalsIgnoreCase("commands")) {
			if(sender.hasPermission("PlugManager.commands") && sender.isOp()) {
				MessageUtil.sendMessage(sender, "=================================", MessageType.Info2);
				MessageUtil.sendMessage(sender, "Commands:", MessageType.Info);
				MessageUtil.sendMessage(sender, "/plugmanager", MessageType.Info);
				MessageUtil.sendMessage(sender, "/plugmanager enable <plugin>", MessageType.Info);
				MessageUtil.sendMessage(sender, "/plugmanager disable <plugin>", MessageType.Info);
				MessageUtil.sendMessage(sender, "/plugmanager reload <plugin>", MessageType.Info);
				MessageUtil.sendMessage(sender, "=================================", MessageType.Info2);
				return true;
			}else{
				MessageUtil.sendMessage(sender, "You do not have permission to execute this command!", MessageType.Error);
				return true;
			}
		}else if(command.getName().equalsIgnoreCase("plugmanager")){
			MessageUtil.sendMessage(sender, "That is not a valid sub-command! Please enter a valid one!", MessageType.Error);
			return true;
		}
		// Only reached when the command name is not plugmanager.
		return false;
	}
	
}
