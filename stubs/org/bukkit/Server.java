// Stand-in for a Bukkit server: worlds, the plug-in that plugin.yml names, ticks, events, commands,
// and a console on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    final PrintStream out;
    final List<World> worlds = new ArrayList<World>();
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    final JavaPlugin plugin;

    /** Creates the worlds, clear, then enables the plug-in. */
    public Server(File dir, PrintStream out, String... worldNames) throws ReflectiveOperationException {
        this.out = out;
        for (String name : worldNames) {
            this.worlds.add(new World(this, name));
        }
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        description.getCommands().forEach((name, command) ->
                this.commands.put(name, new PluginCommand(name, String.valueOf(command.get("usage")))));
        this.plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        this.plugin.init(this, description, new File(dir, "plugins/" + description.getName()));
        this.plugin.onEnable();
    }

    public List<World> getWorlds() {
        return this.worlds;
    }

    public World getWorld(String name) {
        for (World world : this.worlds) {
            if (world.getName().equalsIgnoreCase(name)) {
                return world;
            }
        }
        return null;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return this.scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return this.commands.get(name);
    }

    /** Runs the due tasks, then counts each world's weather down and flips it at 0. */
    public void tick() {
        this.scheduler.runNextTick();
        for (World world : this.worlds) {
            if (world.weatherDuration <= 0) {
                // As the game does, an ended period is followed by a new one, here of 10 minutes
                world.weatherDuration = 12000;
            } else if (--world.weatherDuration == 0) {
                world.setStorm(!world.storm);
            }
        }
    }

    void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = this.commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            // Sends the usage as a single message even when it is empty, unlike Bukkit, which
            // sends nothing for an empty usage and sends each line of a longer one separately.
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
    }

    World world(String name) {
        World world = this.getWorld(name);
        if (world == null) {
            throw new IllegalArgumentException("Unknown world: " + name);
        }
        return world;
    }

    void report(Event event, String done, String cancelled) {
        this.pluginManager.callEvent(event);
        this.out.println(event.isCancelled() ? cancelled : done);
    }

    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("tick")) {
            for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                this.tick();
            }
        } else if (words[0].equals("form")) {
            Material formed = Material.valueOf(words[3].toUpperCase());
            Block block = new Block(this.world(words[1]), Material.valueOf(words[2].toUpperCase()));
            this.report(new BlockFormEvent(new BlockState(block)), formed + " formed", formed + " forming was cancelled");
        } else if (words[0].equals("fade")) {
            Material type = Material.valueOf(words[2].toUpperCase());
            this.report(new BlockFadeEvent(new Block(this.world(words[1]), type)), type + " melted", type + " melting was cancelled");
        } else if (words[0].equals("load")) {
            World world = new World(this, words[1]);
            this.worlds.add(world);
            this.pluginManager.callEvent(new WorldLoadEvent(world));
        } else if (words[0].equals("as")) {
            Player player = new Player(words[1], this.world(words[2]).getSpawnLocation(), this.out);
            this.dispatch(player, line.trim().split("\\s+", 4)[3]);
        } else if (!words[0].isEmpty()) {
            this.dispatch(this.out::println, line);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Server server = new Server(new File("."), System.out, args.length > 0 ? args : new String[] {"world"});
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.console(line);
            } catch (ArrayIndexOutOfBoundsException e) {
                server.out.println("Missing argument: " + line);
            } catch (RuntimeException e) {
                server.out.println(e.getMessage());
            }
        }
        server.plugin.onDisable();
    }
}
