// Stand-in for the Bukkit API: only the materials that the plug-in names.
package org.bukkit;

public enum Material {
    AIR, SNOW, ICE, WATER, STATIONARY_WATER
}
