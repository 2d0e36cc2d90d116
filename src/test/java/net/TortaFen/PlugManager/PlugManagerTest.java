package net.TortaFen.PlugManager;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import net.TortaFen.PlugManager.Util.MessageUtil;
import net.TortaFen.PlugManager.Util.MessageUtil.MessageType;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/**
 * Runs each /plugmanager job on the stand-in server, in target/server, with PlugManager loaded from
 * the build output, a Sample plug-in from plugins/Sample-1.0.jar and PlugManagerExtra likewise.
 */
public class PlugManagerTest {
	
	/**
	 * Expected prefixes as the ChatColor stub renders them: the tag, then a space coloured aqua
	 * for info, green for success and red for errors.
	 */
	static final String TAG = "\u00a73[\u00a7bPlugManager\u00a73]", INFO = TAG + "\u00a7b ", DONE = TAG + "\u00a7a ", ERROR = TAG + "\u00a7c ";
	static final List<String> console = new ArrayList<>(), events = new ArrayList<>();
	/**
	 * Overrides sendMessage so that what the console is sent is captured instead of printed.
	 */
	static final StandInServer server = new StandInServer(){
		public void sendMessage(String message){
			console.add(message);
		}
	};
	static final PluginManager plugins = server.getPluginManager();
	
	/**
	 * A plug-in that records what the server calls on it.
	 */
	public static class Sample extends JavaPlugin {
		public void onLoad(){
			events.add("load");
		}
		
		public void onEnable(){
			events.add("enable");
		}
		
		public void onDisable(){
			events.add("disable");
		}
	}
	
	/**
	 * A sender that is op or not and has at most one permission node.
	 */
	record Sender(boolean isOp, String node, List<String> got) implements CommandSender {
		public void sendMessage(String message){
			got.add(message);
		}
		
		/**
		 * Exact, case-sensitive match against the one node; isOp comes straight from the record
		 * component.
		 */
		public boolean hasPermission(String node){
			return node.equals(this.node);
		}
	}
	
	@BeforeClass
	public static void startServer() throws Exception {
		new File("plugins").mkdirs();
		// Each jar holds only a plugin.yml naming Sample as main class, which is found on the test
		// class path through the parent class loader, so both plug-ins feed the same events list.
		// Neither declares commands, so dispatch hands plugmanager lines only to PlugManager.
		for(String name : List.of("Sample", "PlugManagerExtra")){
			try(JarOutputStream jar = new JarOutputStream(new FileOutputStream("plugins/" + name + "-1.0.jar"))){
				jar.putNextEntry(new ZipEntry("plugin.yml"));
				jar.write(("name: " + name + "\nmain: " + Sample.class.getName()).getBytes());
			}
		}
		server.start(new File("plugins"));
		// Loaded after start rather than by it, so PlugManager gets no onLoad call; both relative
		// paths depend on the working directory.
		plugins.enablePlugin(plugins.loadPlugin(new File("../classes")));
	}
	
	@Before
	public void clear(){
		console.clear();
		events.clear();
	}
	
	@Test
	public void infoWelcomes(){
		// No leading slash here; dispatch accepts the line either way.
		server.dispatch(server, "plugmanager");
		assertEquals(8, console.size());
		assertEquals(INFO + "Welcome to PlugManager!", console.get(1));
	}
	
	@Test
	public void commandsListsTheSubCommands(){
		// Dispatch strips the leading slash before matching the command name.
		server.dispatch(server, "/plugmanager commands");
		assertEquals(7, console.size());
		assertEquals(INFO + "/plugmanager reload <plugin>", console.get(5));
	}
	
	@Test
	public void enableJoinsTheNameAndEnables(){
		// Disabled first and events cleared, so only the command's own enable is recorded;
		// setEnabled does nothing when the state is unchanged.
		plugins.disablePlugin(plugins.getPlugin("Sample"));
		events.clear();
		// The name arrives as two arguments, Sam and ple, yet Sample must still be found.
		server.dispatch(server, "plugmanager enable Sam ple");
		assertTrue(plugins.getPlugin("Sample").isEnabled());
		assertEquals(List.of("enable"), events);
		assertEquals(DONE + "Successfully enabled plugin Sample!", console.get(1));
	}
	
	@Test
	public void disableDisables(){
		// Forced on first, since an earlier test may have left Sample disabled.
		plugins.enablePlugin(plugins.getPlugin("Sample"));
		events.clear();
		server.dispatch(server, "plugmanager disable Sample");
		assertFalse(plugins.getPlugin("Sample").isEnabled());
		assertEquals(List.of("disable"), events);
		assertEquals(DONE + "Successfully disabled plugin Sample!", console.get(1));
	}
	
	@Test
	public void reloadLoadsTheMatchingJarAnew(){
		Plugin old = plugins.getPlugin("Sample");
		plugins.enablePlugin(old);
		events.clear();
		// The old instance must be disabled, a new one loaded (onLoad) and then enabled, in
		// exactly that order.
		server.dispatch(server, "plugmanager reload Sample");
		Plugin now = plugins.getPlugin("Sample");
		assertNotSame(old, now);
		assertFalse(old.isEnabled());
		assertTrue(now.isEnabled());
		assertEquals(List.of("disable", "load", "enable"), events);
		assertEquals(DONE + "Successfully reloaded plugin Sample! hi2", console.get(1));
		// Empties both lists mid-test so the next checks see only the PlugManager reload.
		clear();
		// PlugManager must refuse to reload itself and stay enabled.
		server.dispatch(server, "plugmanager reload PlugManager");
		assertTrue(plugins.getPlugin("PlugManager").isEnabled());
		assertTrue(events.isEmpty());
		assertEquals(ERROR + "Could not reload plugin PlugManager!", console.get(1));
	}
	
	@Test
	public void consoleMessagesReachTheServersConsole(){
		// Passes only if the message lands in the overridden sendMessage of this test's server.
		MessageUtil.sendConsoleMessage("hello", MessageType.Error);
		assertEquals(List.of(ERROR + "hello"), console);
	}
	
	@Test
	public void mistakesAndMissingRightsAreRefused(){
		// Neither op without the node nor the node without op is enough to disable.
		for(Sender sender : List.of(new Sender(true, "PlugManager.info", new ArrayList<>()), new Sender(false, "PlugManager.disable", new ArrayList<>()))){
			server.dispatch(sender, "plugmanager disable Sample");
			assertEquals(List.of(ERROR + "You do not have permission to execute this command!"), sender.got());
		}
		Sender sender = new Sender(true, "PlugManager.reload", new ArrayList<>());
		// A missing name, an unknown name and an unknown sub-command each give one error, in this
		// order.
		server.dispatch(sender, "plugmanager reload");
		server.dispatch(sender, "plugmanager reload Nope");
		server.dispatch(sender, "plugmanager restart Sample");
		assertEquals(List.of(ERROR + "Please enter a plugins name!", ERROR + "Please enter a valid plugin name!",
				ERROR + "That is not a valid sub-command! Please enter a valid one!"), sender.got());
		// None of the refused commands may change Sample.
		assertTrue(events.isEmpty());
	}

}
