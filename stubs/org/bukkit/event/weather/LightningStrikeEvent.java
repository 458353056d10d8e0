// Stand-in for the Bukkit API: lightning strikes a world.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.entity.LightningStrike;
import org.bukkit.event.Event;

/**
 * Extends Event directly here, unlike Bukkit, where it extends WeatherEvent, which supplies
 * getWorld.
 */
public class LightningStrikeEvent extends Event {
    final World world;
    final LightningStrike lightning;

    public LightningStrikeEvent(World world, LightningStrike lightning) {
        this.world = world;
        this.lightning = lightning;
    }

    public World getWorld() {
        return this.world;
    }

    public LightningStrike getLightning() {
        return this.lightning;
    }
}
