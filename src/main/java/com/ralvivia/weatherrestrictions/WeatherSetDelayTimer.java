/*
 * Applies a chosen weather length, in ticks, to one world when the scheduler runs it, but only if
 * the world is still in the state the timer was made for; rain timers also set whether the storm
 * thunders.
 */
package com.ralvivia.weatherrestrictions;

import org.bukkit.World;

public class WeatherSetDelayTimer implements Runnable {
    int weatherdelay = 24000;
    World weatherworld;
    boolean isRainTimer = true;
    boolean thunderstorm = false;

    /**
     * Leaves thunderstorm false, so a rain timer made this way turns thundering off.
     */
    public WeatherSetDelayTimer(int weatherDelay, World world, boolean isRainTimer) {
        this.weatherdelay = weatherDelay;
        this.weatherworld = world;
        this.isRainTimer = isRainTimer;
    }

    public WeatherSetDelayTimer(int weatherDelay, World world, boolean isRainTimer, boolean thunderstorm) {
        this.weatherdelay = weatherDelay;
        this.weatherworld = world;
        this.isRainTimer = isRainTimer;
        this.thunderstorm = thunderstorm;
    }

    @Override
    public void run() {
        // Only apply the duration if the world is still in the weather state the timer was made for
        if (this.weatherworld.hasStorm() && this.isRainTimer) {
            this.weatherworld.setWeatherDuration(this.weatherdelay);
            this.weatherworld.setThundering(this.thunderstorm);
        } else if (!this.weatherworld.hasStorm() && !this.isRainTimer) {
            this.weatherworld.setWeatherDuration(this.weatherdelay);
        }
    }
}
