package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command as declared in a plugin.yml.
 */
public class Command {
	
	private final String name;
	
	public Command(String name){
		this.name = name;
	}
	
	public String getName(){
		return this.name;
	}

}
