// Stand-in for a Bukkit server: loads the plug-in named by plugin.yml on the classpath, enables it in
// plugins/<name> under the server folder, and runs console lines until "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender("CONSOLE", true);
    private final JavaPlugin plugin;

    public Server(File folder) throws ReflectiveOperationException {
        PluginDescriptionFile description =
                new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.getName()), description);
        plugin.onEnable();
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Bukkit reports the server's configured player limit; this stub reads the system property
     * max-players and otherwise uses 20.
     */
    public int getMaxPlayers() {
        return Integer.getInteger("max-players", 20);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs one console line and returns what it printed. */
    public List<String> console(String line) {
        String[] words = line.split(" ", 2);
        switch (words[0]) {
            case "ping":
                // The event always starts from this fixed text; Bukkit starts it from the server's
                // configured MOTD.
                ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server");
                pluginManager.callEvent(ping);
                return List.of(ping.getMotd().split("\n"));
            case "join":
                Player player = new Player(words[1]);
                players.put(player.getName(), player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
                return player.takeMessages();
            case "op":
                player(words[1]).setOp(true);
                return List.of("Made " + words[1] + " a server operator");
            case "as":
                String[] rest = words[1].split(" ", 2);
                dispatch(player(rest[0]), rest[1]);
                return player(rest[0]).takeMessages();
            case "tab":
                String[] typed = words[1].split(" ", -1);
                return command(typed[0]).tabComplete(console, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
            default:
                dispatch(console, line);
                return console.takeMessages();
        }
    }

    private Player player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException("No player " + name + " is online");
        }
        return players.get(name);
    }

    private PluginCommand command(String label) {
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            throw new IllegalArgumentException("Unknown command: " + label);
        }
        return command;
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        command(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        Server server = new Server(new File(args.length > 0 ? args[0] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                server.console(line).forEach(System.out::println);
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
        server.stop();
    }
}
