/*
 * Wires the plugin together on enable. One BannerItems, keyed by this plugin's "mob" key, is
 * shared by the command and all three listeners, so every one of them reads and writes the same
 * tag.
 */
package io.github.quadetec.mobbanner;

import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MobBannerPlugin extends JavaPlugin {
  @Override
  public void onEnable() {
    BannerItems items = new BannerItems(new NamespacedKey(this, "mob"));
    BannerCommand command = new BannerCommand(getServer(), items);
    // Enabling fails here with this message if plugin.yml does not declare the command.
    PluginCommand pluginCommand = Objects.requireNonNull(
        getCommand("mobbanner"),
        "Missing mobbanner command in plugin.yml"
    );

    pluginCommand.setExecutor(command);
    // The same object handles both execution and tab completion.
    pluginCommand.setTabCompleter(command);

    PluginManager pluginManager = getServer().getPluginManager();
    pluginManager.registerEvents(new KillRewards(items), this);
    pluginManager.registerEvents(new WardSpawns(
        items,
        task -> getServer().getScheduler().runTask(this, task),
        new SpawnBoost()
    ), this);
    pluginManager.registerEvents(new WardBlocks(items, getLogger()), this);
    HelpGuide.register(this, "mobbanner");
  }

}
