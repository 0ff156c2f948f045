// Paper API stand-in.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class CommandSender {
  private final String name;
  private final List<String> messages = new ArrayList<>();
  // Every permission defaults to op, as in plugin.yml.
  private boolean op;

  public CommandSender(String name, boolean op) {
    this.name = name;
    this.op = op;
  }

  public String getName() {
    return name;
  }

  public boolean hasPermission(String permission) {
    return op;
  }

  public void setOp(boolean op) {
    this.op = op;
  }

  /**
   * Messages are kept in a list for getMessages rather than shown to the sender as in Bukkit.
   */
  public void sendMessage(String message) {
    messages.add(message);
  }

  public void sendMessage(Component message) {
    messages.add(PlainTextComponentSerializer.plainText().serialize(message));
  }

  public List<String> getMessages() {
    return messages;
  }
}
