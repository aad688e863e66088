// Stand-in for the Minecraft server that runs Bukkit plugins (a game server is not rebuilt here),
// and the start: it loads each jar in ./plugins as a server does, then reads console lines from
// standard input until "stop" or the end of input, and disables the plugins. Each message that a
// sender gets is printed as "[sender] text"; the server's log lines as "[LEVEL] text".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class StandInServer implements Server, PluginManager, ServicesManager {
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final JavaPluginLoader loader = new JavaPluginLoader(this);
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final StandInSender console;
	private final StandInEconomy economy = new StandInEconomy();
	private final StandInWorld world = new StandInWorld();

	public StandInServer(PrintStream out) {
		this.out = out;
		this.console = new StandInSender("console", true, out);
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				if (isLoggable(record)) {
					out.println("[" + record.getLevel() + "] " + record.getMessage());
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(System.out);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			try {
				URLClassLoader classLoader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader());
				server.enablePlugin(classLoader, classLoader.findResource("plugin.yml"));
			} catch (IOException | ReflectiveOperationException | RuntimeException e) {
				server.logger.severe("Could not load " + jar + ": " + e);
			}
		}
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = input.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.dispatch(line.trim());
			} catch (RuntimeException e) {
				server.logger.severe("Could not run \"" + line.trim() + "\": " + e);
				e.printStackTrace();
			}
		}
		server.stop();
	}

	/**
	 * Creates the plugin that plugin.yml names, registers it and enables it.
	 */
	public void enablePlugin(ClassLoader classLoader, URL descriptionFile) throws IOException, ReflectiveOperationException {
		JavaPlugin plugin = loader.loadPlugin(classLoader, descriptionFile);
		plugins.add(plugin);
		loader.enablePlugin(plugin);
	}

	public void stop() {
		plugins.forEach(loader::disablePlugin);
	}

	/**
	 * Runs one console line: "op P", "perm P permission", "money P amount" (or "money P" to print
	 * the balance), "S /command args", "P sign x y z line1|line2|...", "P click x y z", where S is
	 * "console" or a player P.
	 */
	public void dispatch(String line) {
		String[] words = line.split(" ");
		if (words.length < 2) {
			out.println("Unknown console line: " + line);
		} else if (words[0].equals("op")) {
			getPlayer(words[1]).setOp(true);
		} else if (words[0].equals("perm") && words.length == 3) {
			getPlayer(words[1]).addPermission(words[2]);
		} else if (words[0].equals("money") && words.length == 3) {
			economy.setBalance(getPlayer(words[1]), Double.parseDouble(words[2]));
		} else if (words[0].equals("money")) {
			console.sendMessage(words[1] + " has " + economy.getBalance(getPlayer(words[1])));
		} else if (words[1].startsWith("/")) {
			runCommand(words[0].equals("console") ? console : getPlayer(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (words[1].equals("sign") && words.length >= 6) {
			String[] parts = line.split(" ", 6);
			writeSign(getPlayer(words[0]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), parts[5]);
		} else if (words[1].equals("click") && words.length == 5) {
			callEvent(new PlayerInteractEvent(getPlayer(words[0]), Action.RIGHT_CLICK_BLOCK, world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]))));
		} else {
			out.println("Unknown console line: " + line);
		}
	}

	/**
	 * The player places a blank sign and writes the lines, split at "|"; they stay on it unless a
	 * listener broke it. What is left there is printed.
	 */
	private void writeSign(StandInPlayer player, int x, int y, int z, String text) {
		String[] lines = Arrays.copyOf(text.split("\\|", 4), 4);
		Arrays.setAll(lines, i -> lines[i] == null ? "" : lines[i]);
		world.setSign(x, y, z, new String[] { "", "", "", "" });
		SignChangeEvent event = new SignChangeEvent(world.getBlockAt(x, y, z), player, lines);
		callEvent(event);
		if (event.getBlock().getState() instanceof Sign) {
			world.setSign(x, y, z, event.getLines());
			out.println("Sign at " + x + " " + y + " " + z + ": " + String.join("|", event.getLines()));
		} else {
			out.println("No sign at " + x + " " + y + " " + z);
		}
	}

	private void runCommand(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null) {
				command.execute(sender, label, args);
				return;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	public StandInPlayer getPlayer(String name) {
		return players.computeIfAbsent(name, playerName -> new StandInPlayer(playerName, out, world));
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.stream().filter(plugin -> plugin.getDescription().getName().equals(name)).findFirst().orElse(null);
	}

	/**
	 * Each public method marked @EventHandler that takes one event; handlers run by priority.
	 */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new SimpleEntry<>(listener, method));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.getValue().getAnnotation(EventHandler.class).priority()));
	}

	@Override
	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey(), e);
				}
			}
		}
	}

	/**
	 * The stand-in economy is the one service registered, as Vault's Economy.
	 */
	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return service == Economy.class ? new RegisteredServiceProvider<>(service.cast(economy)) : null;
	}
}
