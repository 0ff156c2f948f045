// Paper API stand-in.
package io.papermc.paper.plugin.configuration;

public record PluginMeta(String name, String description) {
  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }
}
