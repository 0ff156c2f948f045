/*
 * Registers a server help topic whose text comes from the help.txt resource, with '&' color codes
 * translated, and tailors that text to each reader. Sections wrapped as
 * [admin:permission]...[/admin] are kept only for senders who hold that permission. Players get
 * the filtered text, plus a clickable links line sent a tick later. Other senders get the links
 * appended as plain text. Topics are created through register, which both loads the text and adds
 * the topic to the server's help map.
 */
package io.github.quadetec.mobbanner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.Plugin;

final class HelpGuide extends HelpTopic {
  static final String REPOSITORY = "https://repo.example/plugins";
  /**
   * Group 1 is the permission and group 2 the body. (?s) lets the body span lines, and the lazy
   * match stops at the first closing tag. The optional line break after each tag is consumed, so a
   * removed block leaves no blank line.
   */
  private static final Pattern ADMIN_BLOCK =
      Pattern.compile("(?s)\\[admin:([^\\]]+)]\\R?(.*?)\\[/admin]\\R?");
  private final Plugin plugin;
  private final String guideUrl;
  private final String text;

  private HelpGuide(Plugin plugin, String directory, String text) {
    this.plugin = plugin;
    this.guideUrl = REPOSITORY + "/tree/main/" + directory;
    this.text = text;
    // name, shortText and fullText are HelpTopic fields read by the help system; a missing plugin
    // description becomes an empty summary.
    name = plugin.getName();
    shortText = Objects.requireNonNullElse(plugin.getPluginMeta().getDescription(), "");
    fullText = text;
  }

  static HelpGuide register(Plugin plugin, String directory) {
    HelpGuide guide = new HelpGuide(plugin, directory, load(plugin));
    plugin.getServer().getHelpMap().addTopic(guide);
    return guide;
  }

  private static String load(Plugin plugin) {
    // A jar without the resource, or a failed read, makes registration throw
    // IllegalStateException.
    try (InputStream in = plugin.getResource("help.txt")) {
      if (in == null) {
        throw new IllegalStateException("Missing help.txt in plugin jar");
      }
      String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
          .replace("\r\n", "\n")
          .strip();
      return ChatColor.translateAlternateColorCodes('&', text);
    } catch (IOException exception) {
      throw new IllegalStateException("Could not read help.txt", exception);
    }
  }

  String guideUrl() {
    return guideUrl;
  }

  @Override
  public boolean canSee(CommandSender sender) {
    // A null amendedPermission shows the topic to every sender; otherwise the sender must hold
    // that permission.
    return amendedPermission == null || sender.hasPermission(amendedPermission);
  }

  @Override
  public String getFullText(CommandSender sender) {
    String text = textFor(sender);
    if (sender instanceof Player player) {
      if (plugin.isEnabled()) {
        // The links are sent on the next tick so they arrive after the returned help text. A
        // disabled plugin cannot schedule tasks, and the player may have left before the task
        // runs.
        plugin.getServer().getScheduler().runTask(plugin, () -> {
          if (player.isOnline()) {
            player.sendMessage(links());
          }
        });
      }
      return text;
    }
    return text + "\n" + ChatColor.GOLD + "Full guide: " + ChatColor.WHITE + guideUrl
        + "\n" + ChatColor.GOLD + "Report an issue: " + ChatColor.WHITE + REPOSITORY + "/issues";
  }

  String textFor(CommandSender sender) {
    Matcher matcher = ADMIN_BLOCK.matcher(text);
    StringBuilder result = new StringBuilder();
    while (matcher.find()) {
      String block = sender.hasPermission(matcher.group(1).strip())
          ? Matcher.quoteReplacement(matcher.group(2))
          : "";
      matcher.appendReplacement(result, block);
    }
    matcher.appendTail(result);
    // Stripping removes whitespace left at either end when a leading or trailing block is dropped.
    return result.toString().strip();
  }

  Component links() {
    return Component.text(plugin.getName() + ": ", NamedTextColor.GOLD)
        .append(link("[Full guide on GitHub]", guideUrl, NamedTextColor.AQUA))
        .append(Component.text(" "))
        .append(link("[Report an issue]", REPOSITORY + "/issues", NamedTextColor.YELLOW));
  }

  private static Component link(String label, String url, NamedTextColor color) {
    return Component.text(label, color)
        .decorate(TextDecoration.UNDERLINED)
        .clickEvent(ClickEvent.openUrl(url))
        .hoverEvent(Component.text(url));
  }
}
