// Paper API stand-in.
package org.bukkit.plugin;

import java.io.InputStream;

import io.papermc.paper.plugin.configuration.PluginMeta;
import org.bukkit.Server;

public abstract class Plugin {
  Server server;
  PluginMeta meta;
  boolean enabled;

  public String getName() {
    return meta.getName();
  }

  public PluginMeta getPluginMeta() {
    return meta;
  }

  public Server getServer() {
    return server;
  }

  public InputStream getResource(String name) {
    return getClass().getClassLoader().getResourceAsStream(name);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void onEnable() {
  }
}
