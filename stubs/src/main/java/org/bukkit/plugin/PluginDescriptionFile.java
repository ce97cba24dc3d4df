// Stand-in for the Bukkit API: the fields of plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads plugin.yml into a map. A missing version reads as the text "null" here, whereas Bukkit
 * rejects such a file.
 */
public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream in) {
		yml = new Yaml().load(in);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public String getWebsite() {
		return (String) yml.get("website");
	}

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		return yml.get("authors") == null ? new ArrayList<>() : (List<String>) yml.get("authors");
	}

	@SuppressWarnings("unchecked")
	public Set<String> getCommands() {
		return yml.get("commands") == null ? Set.of() : ((Map<String, Object>) yml.get("commands")).keySet();
	}
}
