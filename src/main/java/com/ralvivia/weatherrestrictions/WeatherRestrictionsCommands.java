/*
 * Carries out the plug-in's weather commands: /wr with a sub-command, and one-word commands such
 * as rain, clearrain, thunder and weatherstats. onCommand first turns the command's name into one
 * action; under /wr it uses the first argument instead. It then takes the world from the next
 * argument or, if there is none, from the sending player. Weather changes go through
 * World.setStorm, and the reply is chosen by reading hasStorm afterwards, because the plug-in's
 * listener can cancel the change. Thunder is handed to the plug-in's scheduling, and stats reads
 * the world's WorldWeather settings.
 */
package com.ralvivia.weatherrestrictions;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Runs /wr and its aliases. Each alias does what the /wr sub-command of the same job does, and
 * reload exists only under /wr. Returning false makes the server print the command's usage.
 */
public class WeatherRestrictionsCommands implements CommandExecutor {
    /**
     * Gives access to the server, the per-world WorldWeather settings, reloading and thunder
     * scheduling.
     */
    WeatherRestrictions plugin;

    public WeatherRestrictionsCommands(WeatherRestrictions plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The action comes from the command's registered name, not the typed label, so the label a
        // sender used does not change it.
        String action = command.getName().toLowerCase();
        // Under /wr the sub-command comes first and the world second
        int worldarg = 0;
        if (action.equals("wr")) {
            if (args.length == 0) {
                return false;
            }
            // For example "wr rain world" gives the action "rain" and looks for the world at
            // args[1].
            action = args[0].toLowerCase();
            worldarg = 1;
            // Reload is handled before the action check because it needs no world and is not one
            // of the listed actions.
            if (action.equals("reload")) {
                this.plugin.reloadIt();
                sender.sendMessage("WeatherRestrictions configuration reloaded");
                return true;
            }
        } else if (action.equals("rainclear") || action.equals("clearrain")) {
            // Both spellings become the clear action, just as weatherstats becomes stats below.
            action = "clear";
        } else if (action.equals("weatherstats")) {
            action = "stats";
        }
        // String.matches needs the whole word to match, so "wr dance world" or "wr rainy" returns
        // false and the server prints the usage.
        if (!action.matches("rain|clear|thunder|stats|lightning")) {
            return false;
        }

        World world;
        // Any arguments after the world name are ignored.
        if (args.length > worldarg) {
            world = this.plugin.getServer().getWorld(args[worldarg]);
            if (world == null) {
                sender.sendMessage("There is no world named " + args[worldarg]);
                // Returning true here shows this message instead of the usage.
                return true;
            }
        } else if (sender instanceof Player) {
            world = ((Player) sender).getWorld();
        } else {
            // A console sender that names no world has no world to act on, so it gets the usage.
            return false;
        }

        String name = world.getName();
        if (action.equals("rain")) {
            // The plug-in's WeatherListener may refuse the change
            world.setStorm(true);
            // hasStorm is read after the call, so a change cancelled by a handler leaves it false
            // and gives the refusal.
            sender.sendMessage(world.hasStorm() ? "It rains in " + name : "Rain was refused in " + name);
        } else if (action.equals("clear")) {
            world.setStorm(false);
            // Thundering is cleared even when the stop of the storm is cancelled.
            world.setThundering(false);
            // A storm that survives setStorm(false) means the change was cancelled, and this reply
            // then names MaxSunTime below 1 as the cause.
            sender.sendMessage(world.hasStorm() ? "The storm in " + name + " was kept: MaxSunTime is below 1" : "The weather is clear in " + name);
        } else if (action.equals("thunder")) {
            world.setStorm(true);
            // Thunder is scheduled only when the storm took hold, so a refused storm schedules
            // nothing.
            if (world.hasStorm()) {
                // Scheduled after the listener's own timer, which may have drawn no thunder
                this.plugin.setRandomWeatherDelay(this.plugin.getWorldWeather(name), world, true, true);
                sender.sendMessage("A thunderstorm starts in " + name);
            } else {
                sender.sendMessage("The thunderstorm was refused in " + name);
            }
        } else if (action.equals("stats")) {
            this.sendStats(sender, world);
        } else {
            // A player who names no world is struck where they stand
            Location location = args.length <= worldarg ? ((Player) sender).getLocation() : world.getSpawnLocation();
            world.strikeLightning(location);
            sender.sendMessage("Lightning struck " + name + " at " + location);
        }
        return true;
    }

    void sendStats(CommandSender sender, World world) {
        WorldWeather ww = this.plugin.getWorldWeather(world.getName());
        // No storm reads as clear, a storm with thunder as thunderstorm, and any other storm as
        // rain.
        String now = !world.hasStorm() ? "clear" : world.isThundering() ? "thunderstorm" : "rain";
        // The duration is in ticks, 20 per second, and integer division drops the rest: 1230 ticks
        // show as 61 s.
        sender.sendMessage("Weather in " + world.getName() + ": " + now + ", changes in " + world.getWeatherDuration() / 20 + " s");
        sender.sendMessage("New rain may start now: " + ww.canRain());
        // The field, as saveWorldWeather writes it: canRain() also checks the minimum sun time
        sender.sendMessage("CanRain: " + ww.canRain + ", MinimumRainTime: " + ww.getMinraintime() + ", MaxRainTime: "
                + ww.getMaxraintime() + ", MinimumSunTime: " + ww.getMinimumsuntime() + ", MaxSunTime: " + ww.getMaxsuntime()
                + ", ThunderstormChancePercentage: " + ww.getThunderstormchance() + ", CanSnowForm: " + ww.canSnowCollect()
                + ", CanSnowMelt: " + ww.canSnowMelt() + ", CanIceForm: " + ww.canIceForm() + ", CanIceMelt: " + ww.canIceMelt()
                + ", SuperchargedThunderChance: " + ww.getSuperchargedLightningChance() + ", SuperchargedExplosionRadius: "
                + ww.getSuperchargedExplosionRadius());
    }
}
