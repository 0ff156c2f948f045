// Paper API stand-in.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
  private final String usage;
  private final String permission;
  private CommandExecutor executor;
  private TabCompleter completer;

  public PluginCommand(String usage, String permission) {
    this.usage = usage;
    this.permission = permission;
  }

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }

  public void setTabCompleter(TabCompleter completer) {
    this.completer = completer;
  }

  public boolean execute(CommandSender sender, String label, String[] args) {
    // A sender without the permission gets a fixed message and false here, where Bukkit returns
    // true.
    if (permission != null && !sender.hasPermission(permission)) {
      sender.sendMessage("No permission.");
      return false;
    }
    if (!executor.onCommand(sender, this, label, args)) {
      sender.sendMessage(usage.replace("<command>", label));
      return false;
    }
    return true;
  }

  public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
    return completer.onTabComplete(sender, this, alias, args);
  }
}
