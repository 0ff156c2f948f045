// Paper API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpMap;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
  private final PluginManager pluginManager = new PluginManager(this);
  private final BukkitScheduler scheduler = new BukkitScheduler();
  private final HelpMap helpMap = new HelpMap();
  private final CommandSender console = new CommandSender("CONSOLE", true);
  private final List<World> worlds = new ArrayList<>();

  public World createWorld() {
    World world = new World(this);
    worlds.add(world);
    return world;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public BukkitScheduler getScheduler() {
    return scheduler;
  }

  public HelpMap getHelpMap() {
    return helpMap;
  }

  public CommandSender getConsoleSender() {
    return console;
  }

  public List<Player> getOnlinePlayers() {
    return worlds.stream().flatMap(world -> world.getPlayers().stream()).toList();
  }

  public Player getPlayerExact(String name) {
    return getOnlinePlayers().stream()
        .filter(player -> player.getName().equalsIgnoreCase(name))
        .findFirst()
        .orElse(null);
  }

  // help <topic> is the server's own command.
  public boolean dispatchCommand(CommandSender sender, String line) {
    String[] words = line.strip().split(" ");
    String[] args = Arrays.copyOfRange(words, 1, words.length);
    // Only an exact topic name is looked up, without the real help command's paging or search.
    if (words[0].equals("help")) {
      HelpTopic topic = helpMap.getHelpTopic(String.join(" ", args));
      sender.sendMessage(topic != null && topic.canSee(sender)
          ? topic.getFullText(sender)
          : "No help for " + String.join(" ", args));
      return true;
    }
    PluginCommand command = pluginManager.getCommand(words[0]);
    if (command == null) {
      sender.sendMessage("Unknown command: " + words[0]);
      return false;
    }
    return command.execute(sender, words[0], args);
  }
}
