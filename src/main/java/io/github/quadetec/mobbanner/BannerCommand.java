/*
 * Handles the give subcommand and its tab completion. onCommand finds an online player by name and
 * a supported mob type by enum name in any case, hands the player a ward banner through
 * BannerItems, then reports the result to the sender. onTabComplete offers options by argument
 * position: the word give, then online player names, then lower-case mob names.
 */
package io.github.quadetec.mobbanner;

import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/**
 * /mobbanner give <player> <mob>. The server checks its permission and sends its usage on false.
 */
final class BannerCommand implements CommandExecutor, TabCompleter {
  private final Server server;
  private final BannerItems items;

  BannerCommand(Server server, BannerItems items) {
    this.server = server;
    this.items = items;
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    // Any count but three, or a first word other than give in any case, ends here before any
    // lookup, so "give player1" alone gets the usage line.
    if (args.length != 3 || !args[0].equalsIgnoreCase("give")) {
      return false;
    }
    Player player = server.getPlayerExact(args[1]);
    if (player == null) {
      sender.sendMessage("Player not found: " + args[1]);
      return true;
    }
    // Matches the constant name ignoring case, so both zombie and WITHER_SKELETON resolve, while a
    // type outside SUPPORTED, such as cow, gives null.
    EntityType type = MobTypes.SUPPORTED.stream()
        .filter(candidate -> candidate.name().equalsIgnoreCase(args[2]))
        .findFirst()
        .orElse(null);
    if (type == null) {
      sender.sendMessage("Unknown mob: " + args[2]);
      return true;
    }
    items.give(player, type);
    sender.sendMessage(
        "Gave a " + MobTypes.name(type) + " Ward Banner to " + player.getName() + ".");
    return true;
  }

  @Override
  public List<String> onTabComplete(CommandSender sender, Command command, String label,
      String[] args) {
    // A fourth argument or later gets no options, so typing past the mob name completes to an
    // empty list.
    Stream<String> options = switch (args.length) {
      case 1 -> Stream.of("give");
      case 2 -> server.getOnlinePlayers().stream().map(Player::getName);
      case 3 -> MobTypes.SUPPORTED.stream().map(type -> type.name().toLowerCase(Locale.ROOT));
      default -> Stream.empty();
    };
    // Offers only what starts with the argument being typed, ignoring case.
    String typed = args.length == 0 ? "" : args[args.length - 1];
    // An option shorter than the typed text never matches, and the results are sorted: WIT gives
    // witch, wither, wither_skeleton.
    return options
        .filter(option -> option.regionMatches(true, 0, typed, 0, typed.length()))
        .sorted()
        .toList();
  }
}
