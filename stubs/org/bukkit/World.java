// Stand-in for the Bukkit API: a world is only its name, its weather and its spawn point.
package org.bukkit;

import org.bukkit.entity.LightningStrike;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class World {
    final Server server;
    final String name;
    boolean storm;
    boolean thundering;
    /** Ticks until the weather flips; 0 lets the server pick a new period. */
    int weatherDuration;

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public boolean hasStorm() {
        return this.storm;
    }

    /** Changes the weather only if no handler of the WeatherChangeEvent cancels it. */
    public void setStorm(boolean storm) {
        if (storm == this.storm) {
            return;
        }
        WeatherChangeEvent event = new WeatherChangeEvent(this, storm);
        this.server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            this.storm = storm;
            this.server.out.println((storm ? "Rain starts in " : "Rain stops in ") + this.name);
        }
    }

    public boolean isThundering() {
        return this.thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public int getWeatherDuration() {
        return this.weatherDuration;
    }

    public void setWeatherDuration(int weatherDuration) {
        this.weatherDuration = weatherDuration;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public void strikeLightning(Location location) {
        this.server.out.println("Lightning strikes " + this.name + " at " + location);
        this.server.getPluginManager().callEvent(new LightningStrikeEvent(this, new LightningStrike(location)));
    }

    /** The stand-in has no blocks to break, so the explosion is only printed. */
    public void createExplosion(Location location, float power, boolean setFire) {
        this.server.out.println("Explosion in " + this.name + " at " + location + ", power " + power + ", fire " + setFire);
    }
}
