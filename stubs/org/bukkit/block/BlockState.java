// Stand-in for the Bukkit API: the state a block is about to take. Its block still holds the old type.
package org.bukkit.block;

public class BlockState {
    final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return this.block;
    }
}
