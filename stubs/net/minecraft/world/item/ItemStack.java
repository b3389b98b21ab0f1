// Stand-in for the game's ItemStack, so that the mod runs without the game: an empty hand.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

public class ItemStack {

    public float m_41691_(BlockState state) {
        return 1f;
    }
}
