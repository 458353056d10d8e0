/*
 * Plugin entry point that loads per-world weather settings from the config and drives each world's
 * weather lengths. On enable and on reload every loaded world gets a WorldWeather read from its
 * config section, and initialWorldSetup then schedules a random rain or sun length for the world's
 * current state. setRandomWeatherDelay turns the configured seconds into ticks and hands them to a
 * WeatherSetDelayTimer that runs one tick later. A world with no section is written back with
 * defaults, and every section is rewritten when the stored plugin version differs.
 */
package com.ralvivia.weatherrestrictions;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class WeatherRestrictions extends JavaPlugin {
    ConcurrentHashMap<String, Long> canRain = new ConcurrentHashMap<String, Long>();
    /**
     * Keyed by lower-case world name, so lookups ignore the case of the name.
     */
    ConcurrentHashMap<String, WorldWeather> weather = new ConcurrentHashMap<String, WorldWeather>();

    FileConfiguration config;
    Random rand = new Random();
    private Logger logger;
    /**
     * Set when the stored PluginVersion differs from the running one; it makes readWorldWeather
     * write each existing world section back, adding any keys it lacked with their defaults.
     */
    boolean updateconfig = false;

    @Override
    public void onDisable() {
    }

    @Override
    public void onEnable() {
        this.logger = this.getLogger();
        this.config = this.getConfig();
        // With no stored version the running one is the default, so a fresh config does not count
        // as changed.
        String version = this.config.getString("PluginVersion", this.getDescription().getVersion());
        if (!version.equals(this.getDescription().getVersion())) {
            this.updateconfig = true;
            this.config.set("PluginVersion", this.getDescription().getVersion());
        }
        List<World> worlds = this.getServer().getWorlds();
        for (World world : worlds) {
            WorldWeather ww = this.readWorldWeather(world.getName());
            this.weather.put(world.getName().toLowerCase(), ww);
            this.initialWorldSetup(world);
        }

        this.getServer().getPluginManager().registerEvents(new WeatherListener(this), this);
        WeatherRestrictionsCommands commandExecutor = new WeatherRestrictionsCommands(this);
        this.getCommand("wr").setExecutor(commandExecutor);
        // getCommand returns null when this plugin does not own the name; each alias gets its own
        // try, so a missing one only logs a warning and the rest are still wired.
        try {
            this.getCommand("rain").setExecutor(commandExecutor);
        } catch (NullPointerException e) {
            this.logger.warning("Another plugin is using /rain, please use /wr rain");
        }
        try {
            this.getCommand("rainclear").setExecutor(commandExecutor);
        } catch (NullPointerException e) {
            this.logger.warning("Another plugin is using /rainclear, please use /wr clear");
        }
        try {
            this.getCommand("clearrain").setExecutor(commandExecutor);
        } catch (NullPointerException e) {
            this.logger.warning("Another plugin is using /clearrain, please use /wr clear");
        }
        try {
            this.getCommand("thunder").setExecutor(commandExecutor);
        } catch (NullPointerException e) {
            this.logger.warning("Another plugin is using /thunder, please use /wr thunder");
        }
        try {
            this.getCommand("weatherstats").setExecutor(commandExecutor);
        } catch (NullPointerException e) {
            this.logger.warning("Another plugin is using /weatherstats, please use /wr stats");
        }
        try {
            this.getCommand("lightning").setExecutor(commandExecutor);
        } catch (NullPointerException e) {
            this.logger.warning("Another plugin is using /lightning, please use /wr lightning");
        }
    }

    public void initialWorldSetup(World world) {
        WorldWeather ww = this.getWorldWeather(world.getName());

        // A world already storming keeps its rain and records the start when rain is allowed;
        // otherwise it is given a sun-length timer.
        if (world.hasStorm()) {
            if (ww.canRain()) {
                ww.markRainStart();
                boolean thundering = this.rand.nextInt(100) < ww.getThunderstormchance();
                this.setRandomWeatherDelay(ww, world, true, thundering);
            } else {
                this.setRandomWeatherDelay(ww, world, false, false);
            }
        } else if (ww.getMaxsuntime() < 1) {
            boolean thundering = this.rand.nextInt(100) < ww.getThunderstormchance();
            this.setRandomWeatherDelay(ww, world, true, thundering);
        } else {
            this.setRandomWeatherDelay(ww, world, false, false);
        }
    }

    /**
     * Synchronized so the check and the insert happen as one step, and a new world's section is
     * read and saved once even if several threads ask at the same time.
     */
    public synchronized WorldWeather getWorldWeather(String world) {
        if (this.weather.containsKey(world.toLowerCase())) {
            return this.weather.get(world.toLowerCase());
        }

        WorldWeather newweather = this.readWorldWeather(world);
        this.weather.put(world.toLowerCase(), newweather);

        return newweather;
    }

    public WorldWeather readWorldWeather(String world) {
        ConfigurationSection worldsection = this.config.getConfigurationSection("worlds." + world.toLowerCase());

        WorldWeather worldweather = new WorldWeather();
        if (worldsection != null) {
            // Each default equals the matching WorldWeather field default, so absent keys and a
            // missing section give the same settings.
            worldweather.setCanRain(worldsection.getBoolean("CanRain", true));
            worldweather.setIceForm(worldsection.getBoolean("CanIceForm", true));
            worldweather.setIceMelt(worldsection.getBoolean("CanIceMelt", true));
            worldweather.setMaxraintime(worldsection.getInt("MaxRainTime", 1200));
            worldweather.setMaxsuntime(worldsection.getInt("MaxSunTime", 21600));
            worldweather.setMinimumsuntime(worldsection.getInt("MinimumSunTime", 1200));
            worldweather.setMinraintime(worldsection.getInt("MinimumRainTime", 60));
            worldweather.setSnowCollect(worldsection.getBoolean("CanSnowForm", true));
            worldweather.setSnowMelt(worldsection.getBoolean("CanSnowMelt", true));
            worldweather.setThunderstormchance(worldsection.getInt("ThunderstormChancePercentage", 20));
            worldweather.setSuperchargedLightningChance(worldsection.getDouble("SuperchargedThunderChance", 0));
            worldweather.setSuperchargedExplosionRadius(worldsection.getDouble("SuperchargedExplosionRadius", 3));
            if (this.updateconfig) {
                this.saveWorldWeather(world, worldweather);
            }
        } else {
            // No section yet: the defaults are written, which creates the section and saves the
            // file.
            this.saveWorldWeather(world, worldweather);
        }

        return worldweather;
    }

    public void saveWorldWeather(String world, WorldWeather ww) {
        // Reads the field rather than canRain(), which also returns false during the minimum sun
        // time and would store the wrong setting.
        this.config.set("worlds." + world.toLowerCase() + ".CanRain", ww.canRain);
        this.config.set("worlds." + world.toLowerCase() + ".CanIceForm", ww.canIceForm());
        this.config.set("worlds." + world.toLowerCase() + ".CanIceMelt", ww.canIceMelt());
        this.config.set("worlds." + world.toLowerCase() + ".MaxRainTime", ww.getMaxraintime());
        this.config.set("worlds." + world.toLowerCase() + ".MaxSunTime", ww.getMaxsuntime());
        this.config.set("worlds." + world.toLowerCase() + ".MinimumSunTime", ww.getMinimumsuntime());
        this.config.set("worlds." + world.toLowerCase() + ".MinimumRainTime", ww.getMinraintime());
        this.config.set("worlds." + world.toLowerCase() + ".CanSnowForm", ww.canSnowCollect());
        this.config.set("worlds." + world.toLowerCase() + ".CanSnowMelt", ww.canSnowMelt());
        this.config.set("worlds." + world.toLowerCase() + ".ThunderstormChancePercentage", ww.getThunderstormchance());
        this.config.set("worlds." + world.toLowerCase() + ".SuperchargedThunderChance", ww.getSuperchargedLightningChance());
        this.config.set("worlds." + world.toLowerCase() + ".SuperchargedExplosionRadius", ww.getSuperchargedExplosionRadius());
        // Writes the whole config to disk on each call, so once for each new world.
        this.saveConfig();
    }

    void setRandomWeatherDelay(WorldWeather worldweather, World world, boolean isRaining, boolean thundering) {
        int weathertime;
        // Example: MinimumRainTime 60 and MaxRainTime 1200 give nextInt(1140) + 60, so 60 to 1199
        // seconds, or 1200 to 23980 ticks; the max must exceed the min because nextInt needs a
        // positive bound.
        if (isRaining)
            weathertime = this.rand.nextInt(worldweather.getMaxraintime() - worldweather.getMinraintime()) + worldweather.getMinraintime();
        else
            weathertime = this.rand.nextInt(worldweather.getMaxsuntime() - worldweather.getMinimumsuntime()) + worldweather.getMinimumsuntime();

        // Times are configured in seconds; the world expects ticks
        WeatherSetDelayTimer timer = new WeatherSetDelayTimer(weathertime * 20, world, isRaining, thundering);
        // Runs one tick later, so the length is set after the current weather event has been
        // handled, and the timer applies it only if the world's storm state still matches.
        this.getServer().getScheduler().scheduleSyncDelayedTask(this, timer, 1);
    }

    public void reloadIt() {
        this.reloadConfig();
        this.config = this.getConfig();

        // Each entry is rebuilt from the reloaded config; the new objects start lastraintime at 0,
        // so any minimum sun wait in progress is dropped.
        this.weather.clear();

        List<World> worlds = this.getServer().getWorlds();
        for (World world : worlds) {
            WorldWeather ww = this.readWorldWeather(world.getName());
            this.weather.put(world.getName().toLowerCase(), ww);
            this.initialWorldSetup(world);
        }
    }
}
