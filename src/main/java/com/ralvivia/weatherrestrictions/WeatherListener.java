/*
 * Enforces each world's weather settings by reacting to Bukkit events, using the WorldWeather the
 * plugin keeps for that world. A weather change is allowed or cancelled, and each accepted or
 * forced state gets a random length scheduled through setRandomWeatherDelay. Snow and ice forming
 * or fading is cancelled where the world forbids it, lightning may add an explosion, and a newly
 * loaded world gets the same setup as the worlds present at enable.
 */
package com.ralvivia.weatherrestrictions;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.event.world.WorldLoadEvent;

public class WeatherListener implements Listener {
    WeatherRestrictions plugin;
    Random rand = new Random();

    public WeatherListener(WeatherRestrictions plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void weatherListener(WeatherChangeEvent event) {
        // toWeatherState() is true when the world is about to start raining; the lookup creates
        // and saves default settings for a world not seen before.
        WorldWeather weather = this.plugin.getWorldWeather(event.getWorld().getName());
        if (event.toWeatherState()) {
            if (weather.canRain()) {
                weather.markRainStart();
                // nextInt(100) yields 0 to 99, so a chance of 20 is true for 20 of the 100 values;
                // 0 never thunders and 100 always does.
                boolean thundering = this.rand.nextInt(100) < weather.getThunderstormchance();
                this.plugin.setRandomWeatherDelay(weather, event.getWorld(), true, thundering);
                return;
            }
            // Rain is off for this world, or its minimum sun time since the last rain start has
            // not passed, so the world stays clear.
            event.setCancelled(true);
        } else if (weather.getMaxsuntime() < 1) {
            // No sunshine allowed: keep the storm going
            weather.markRainStart();
            boolean thundering = this.rand.nextInt(100) < weather.getThunderstormchance();
            this.plugin.setRandomWeatherDelay(weather, event.getWorld(), true, thundering);
            // Cancelling keeps the storm, and the new rain length is applied a tick later while
            // the world is still storming.
            event.setCancelled(true);
        } else {
            // The clear spell gets a random length between MinimumSunTime and MaxSunTime seconds.
            this.plugin.setRandomWeatherDelay(weather, event.getWorld(), false, false);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void blockFormListener(BlockFormEvent event) {
        // The type of the state being formed tells snow from ice.
        Material blocktype = event.getNewState().getBlock().getType();
        if (blocktype == Material.AIR || blocktype == Material.SNOW) {
            WorldWeather weather = this.plugin.getWorldWeather(event.getBlock().getWorld().getName());
            if (!weather.canSnowCollect()) {
                event.setCancelled(true);
            }
        } else if (blocktype == Material.ICE || blocktype == Material.STATIONARY_WATER || blocktype == Material.WATER) {
            WorldWeather weather = this.plugin.getWorldWeather(event.getBlock().getWorld().getName());
            if (!weather.canIceForm()) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void meltEvent(BlockFadeEvent event) {
        Material blocktype = event.getBlock().getType();
        if (blocktype == Material.SNOW) {
            WorldWeather weather = this.plugin.getWorldWeather(event.getBlock().getWorld().getName());
            if (!weather.canSnowMelt()) {
                event.setCancelled(true);
            }
        } else if (blocktype == Material.ICE) {
            WorldWeather weather = this.plugin.getWorldWeather(event.getBlock().getWorld().getName());
            if (!weather.canIceMelt()) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void thunderEvent(LightningStrikeEvent event) {
        WorldWeather weather = this.plugin.getWorldWeather(event.getWorld().getName());
        // Chance is a percentage with two decimal places of precision
        if (weather.getSuperchargedLightningChance() > 0 && this.rand.nextInt(10000) < weather.getSuperchargedLightningChance()*100) {
            // Example: a chance of 0.25 gives 25, so 25 of the 10000 values trigger, which is
            // 0.25%; the radius is cast to float and is the explosion power, and the explosion can
            // set fires.
            event.getWorld().createExplosion(event.getLightning().getLocation(), (float)weather.getSuperchargedExplosionRadius(), true);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void worldLoadedListener(WorldLoadEvent event) {
        // MONITOR runs after other plugins have handled the load; this lookup reads this world's
        // settings, or writes defaults for it to the config, before the initial weather setup.
        this.plugin.getWorldWeather(event.getWorld().getName());
        this.plugin.initialWorldSetup(event.getWorld());
    }
}
