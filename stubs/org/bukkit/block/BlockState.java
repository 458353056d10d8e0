// Stand-in for the Bukkit API: the state a block is about to take. Its block still holds the old type.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
    final Block block;
    final Material type;

    public BlockState(Block block, Material type) {
        this.block = block;
        this.type = type;
    }

    public Block getBlock() {
        return this.block;
    }
}
