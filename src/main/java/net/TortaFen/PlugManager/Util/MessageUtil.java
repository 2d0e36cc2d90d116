/*
 * Formats and sends chat lines: each message is the shared prefix, then its type's colour, a space
 * and the text, sent to a given sender or to the console.
 */
package net.TortaFen.PlugManager.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class MessageUtil {
	
	/**
	 * Sets the colour of each kind of message; PlugManager uses Info2 for its separator lines.
	 */
	public static enum MessageType {
		Success(ChatColor.GREEN),
		Error(ChatColor.RED),
		Info(ChatColor.AQUA),
		Info2(ChatColor.DARK_AQUA);
		
		public ChatColor color;
		
		private MessageType(ChatColor color){
			this.color = color;
		}
		
		public ChatColor getColor(){
			return this.color;
		}
	}
	
	/**
	 * The prefix ends in DARK_AQUA, but the type colour that follows it sets the colour of the
	 * message text.
	 */
	public static String prefix = ChatColor.DARK_AQUA + "[" + ChatColor.AQUA + "PlugManager" + ChatColor.DARK_AQUA + "]";
	
	public static void sendConsoleMessage(String message, MessageType type){
		Bukkit.getServer().getConsoleSender().sendMessage(prefix + type.getColor() + " " + message);
	}
	
	public static void sendMessage(CommandSender sender, String message, MessageType type){
		sender.sendMessage(prefix + type.getColor() + " " + message);
	}

}
