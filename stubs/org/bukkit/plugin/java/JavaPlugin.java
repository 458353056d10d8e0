// Stand-in for the Bukkit API: a plug-in's main class, set up by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    Server server;
    PluginDescriptionFile description;
    File configFile;
    FileConfiguration config;

    public void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            this.reloadConfig();
        }
        return this.config;
    }

    public void reloadConfig() {
        try {
            this.config = new FileConfiguration(this.configFile);
        } catch (IOException e) {
            // A load failure throws here, unlike Bukkit, which logs it and keeps an empty config.
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            this.getConfig().save(this.configFile);
        } catch (IOException e) {
            // Likewise a save failure throws here, where Bukkit logs it and returns.
            throw new UncheckedIOException(e);
        }
    }

    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    public PluginCommand getCommand(String name) {
        return this.server.getPluginCommand(name);
    }

    public Logger getLogger() {
        return Logger.getLogger(this.description.getName());
    }

    public Server getServer() {
        return this.server;
    }
}
