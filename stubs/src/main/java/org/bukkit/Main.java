// Stand-in for the Paper server (see README), the start: one world with one player online, the
// plug-in jar loaded and enabled (arguments: the jar, the player's name), then each line of
// standard input run as a console command.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Scanner;
import java.util.stream.Stream;

import org.bukkit.entity.Player;

public final class Main {
  public static void main(String[] args) throws Exception {
    Server server = new Server();
    World world = server.createWorld();
    world.addPlayer(new Player(args[1], new Location(world, 0.5, 64, 0.5)));
    server.getPluginManager().loadPlugin(new URLClassLoader(
        new URL[] {new File(args[0]).toURI().toURL()}, Main.class.getClassLoader()));
    Scanner input = new Scanner(System.in, "UTF-8");
    while (input.hasNextLine()) {
      String line = input.nextLine();
      System.out.println("> " + line);
      server.dispatchCommand(server.getConsoleSender(), line);
      server.getScheduler().tick();
      Stream.concat(Stream.of(server.getConsoleSender()), server.getOnlinePlayers().stream())
          .forEach(sender -> {
            sender.getMessages().forEach(text ->
                System.out.println("[" + sender.getName() + "] " + text));
            sender.getMessages().clear();
          });
    }
  }
}
