package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: whoever sent a command.
 */
public interface CommandSender {
	
	public void sendMessage(String message);
	
	public boolean hasPermission(String node);
	
	public boolean isOp();

}
