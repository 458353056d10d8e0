// Stand-in for the Bukkit API: a block melts or fades away.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockFadeEvent extends Event {
    final Block block;

    public BlockFadeEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return this.block;
    }
}
