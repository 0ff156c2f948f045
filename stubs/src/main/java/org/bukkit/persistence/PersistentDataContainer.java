// Paper API stand-in.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
  private final Map<NamespacedKey, Object> values = new HashMap<>();

  public <T> T get(NamespacedKey key, PersistentDataType<T> type) {
    // A value of another type throws ClassCastException here, where Bukkit throws
    // IllegalArgumentException.
    return type.type().cast(values.get(key));
  }

  public <T> T getOrDefault(NamespacedKey key, PersistentDataType<T> type, T defaultValue) {
    T value = get(key, type);
    return value == null ? defaultValue : value;
  }

  public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
    values.put(key, value);
  }

  public PersistentDataContainer copy() {
    PersistentDataContainer copy = new PersistentDataContainer();
    copy.values.putAll(values);
    return copy;
  }
}
