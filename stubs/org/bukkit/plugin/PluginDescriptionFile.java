// Stand-in for the Bukkit API: the plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream in) {
        this.yaml = new Yaml().load(in);
    }

    public String getName() {
        // Missing keys give "null" here; Bukkit rejects a plugin.yml lacking name or main.
        return String.valueOf(this.yaml.get("name"));
    }

    public String getMain() {
        return String.valueOf(this.yaml.get("main"));
    }

    public String getVersion() {
        return String.valueOf(this.yaml.get("version"));
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) this.yaml.get("commands");
    }
}
