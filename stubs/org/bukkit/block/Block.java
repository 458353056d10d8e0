// Stand-in for the Bukkit API: a block of one material in a world.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    final World world;
    final Material type;

    public Block(World world, Material type) {
        this.world = world;
        this.type = type;
    }

    public World getWorld() {
        return this.world;
    }

    public Material getType() {
        return this.type;
    }
}
