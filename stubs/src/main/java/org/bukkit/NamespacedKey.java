// Stand-in for the Bukkit API: a namespace:key pair; a plug-in's namespace is its name in lower case.
package org.bukkit;

import java.util.Locale;
import org.bukkit.plugin.java.JavaPlugin;

public final class NamespacedKey {
	private final String namespace;
	private final String key;

	/**
	 * The key is kept as given and unchecked. Bukkit lower-cases it and throws
	 * IllegalArgumentException on invalid characters.
	 */
	public NamespacedKey(JavaPlugin plugin, String key) {
		this(plugin.getDescription().getName().toLowerCase(Locale.ROOT), key);
	}

	private NamespacedKey(String namespace, String key) {
		this.namespace = namespace;
		this.key = key;
	}

	public static NamespacedKey minecraft(String key) {
		return new NamespacedKey("minecraft", key);
	}

	public String getNamespace() {
		return namespace;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NamespacedKey && toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
