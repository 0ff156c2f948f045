// Paper API stand-in.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin extends Plugin {
  /**
   * Owner unchecked here, unlike Paper.
   */
  public PluginCommand getCommand(String name) {
    return getServer().getPluginManager().getCommand(name);
  }

  public Logger getLogger() {
    return Logger.getLogger(getName());
  }
}
