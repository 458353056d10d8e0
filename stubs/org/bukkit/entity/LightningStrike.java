// Stand-in for the Bukkit API: a lightning bolt at a place.
package org.bukkit.entity;

import org.bukkit.Location;

public class LightningStrike {
    final Location location;

    public LightningStrike(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return this.location;
    }
}
