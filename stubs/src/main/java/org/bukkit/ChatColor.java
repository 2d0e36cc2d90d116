package org.bukkit;

/**
 * Stand-in for the Bukkit API: chat colours, each written as the colour code \u00a7 and its letter.
 */
public enum ChatColor {
	GREEN('a'),
	RED('c'),
	AQUA('b'),
	DARK_AQUA('3');
	
	private final char code;
	
	private ChatColor(char code){
		this.code = code;
	}
	
	@Override
	public String toString(){
		return "\u00a7" + code;
	}

}
