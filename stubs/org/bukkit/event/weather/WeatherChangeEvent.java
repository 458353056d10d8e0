// Stand-in for the Bukkit API: a world's storm is about to start (true) or stop (false).
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Event;

public class WeatherChangeEvent extends Event {
    final World world;
    final boolean to;

    public WeatherChangeEvent(World world, boolean to) {
        this.world = world;
        this.to = to;
    }

    public World getWorld() {
        return this.world;
    }

    public boolean toWeatherState() {
        return this.to;
    }
}
