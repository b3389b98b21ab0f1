// Stand-in for the game's BlockState, so that the mod runs without the game.
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public class BlockState {

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block == BuiltInRegistries.f_256975_.get("minecraft:air");
    }

    public boolean m_278721_() {
        return block.liquid;
    }
}
