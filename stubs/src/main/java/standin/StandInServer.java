package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for a Bukkit server, which can't be had here. Started in a server folder, it loads and
 * enables plugins/*.jar, then hands each console line to the plug-in whose plugin.yml declares
 * that command. The console is op, has every permission and prints what it is sent.
 */
public class StandInServer implements Server, CommandSender {
	
	private final PluginManager pluginManager = new PluginManager();
	
	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer();
		server.start(new File("plugins"));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = console.readLine()) != null;){
			server.dispatch(server, line);
		}
	}
	
	public void start(File pluginDir){
		Bukkit.setServer(this);
		pluginDir.mkdirs();
		for(File jar : pluginDir.listFiles((dir, name) -> name.endsWith(".jar"))){
			try{
				this.pluginManager.loadPlugin(jar).onLoad();
			}catch(Exception e){
				System.out.println("Could not load " + jar + ": " + e);
			}
		}
		for(Plugin plugin : this.pluginManager.getPlugins()){
			this.pluginManager.enablePlugin(plugin);
		}
	}
	
	/**
	 * Runs a command line such as "/plugmanager reload Foo" as the sender typed it.
	 */
	public void dispatch(CommandSender sender, String line){
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		String name = words[0].toLowerCase();
		for(Plugin plugin : this.pluginManager.getPlugins()){
			if(plugin.isEnabled() && plugin.getDescription().getCommands().containsKey(name)){
				plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command: " + words[0]);
	}
	
	public CommandSender getConsoleSender(){
		return this;
	}
	
	public PluginManager getPluginManager(){
		return this.pluginManager;
	}
	
	public void sendMessage(String message){
		System.out.println(message);
	}
	
	public boolean hasPermission(String node){
		return true;
	}
	
	public boolean isOp(){
		return true;
	}

}
