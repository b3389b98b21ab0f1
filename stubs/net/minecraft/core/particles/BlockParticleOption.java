// Stand-in for the game's BlockParticleOption, so that the mod runs without the game.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(String type, BlockState state) {

    @Override
    public String toString() {
        return type;
    }
}
