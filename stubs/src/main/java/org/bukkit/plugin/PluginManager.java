// Paper API stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.papermc.paper.plugin.configuration.PluginMeta;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
  private final Server server;
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private final List<Handler> handlers = new ArrayList<>();

  private record Handler(Listener listener, Method method, EventHandler annotation) {
  }

  public PluginManager(Server server) {
    this.server = server;
  }

  @SuppressWarnings("unchecked")
  public void loadPlugin(ClassLoader loader) throws Exception {
    Map<String, Object> description;
    try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
      description = new Yaml().load(in);
    }
    Plugin plugin = (Plugin) loader.loadClass((String) description.get("main"))
        .getConstructor().newInstance();
    plugin.server = server;
    plugin.meta = new PluginMeta(
        (String) description.get("name"), (String) description.get("description"));
    ((Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of()))
        .forEach((name, command) -> commands.put(name,
            new PluginCommand(command.get("usage"), command.get("permission"))));
    plugin.enabled = true;
    plugin.onEnable();
  }

  public PluginCommand getCommand(String name) {
    return commands.get(name);
  }

  public void registerEvents(Listener listener, Plugin plugin) {
    // Only public methods are scanned, while Bukkit also registers handlers the listener class
    // declares as non-public.
    for (Method method : listener.getClass().getMethods()) {
      EventHandler annotation = method.getAnnotation(EventHandler.class);
      if (annotation != null) {
        method.setAccessible(true);
        handlers.add(new Handler(listener, method, annotation));
      }
    }
    // Handlers run from LOWEST to MONITOR, each priority in the order they came.
    handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
  }

  public List<Listener> getListeners() {
    return handlers.stream().map(Handler::listener).distinct().toList();
  }

  public void callEvent(Event event) {
    for (Handler handler : handlers) {
      if (handler.method.getParameterTypes()[0].isInstance(event)
          && !(handler.annotation.ignoreCancelled()
              && event instanceof Cancellable cancellable && cancellable.isCancelled())) {
        // A failing handler makes callEvent throw IllegalStateException here and stops the
        // remaining handlers, where Bukkit logs the error and goes on to the next handler.
        try {
          handler.method.invoke(handler.listener, event);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }
}
