// Stand-in for the Bukkit API: snow or ice is about to form in a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.event.Event;

public class BlockFormEvent extends Event {
    final BlockState newState;

    public BlockFormEvent(BlockState newState) {
        this.newState = newState;
    }

    public Block getBlock() {
        return this.newState.getBlock();
    }

    public BlockState getNewState() {
        return this.newState;
    }
}
