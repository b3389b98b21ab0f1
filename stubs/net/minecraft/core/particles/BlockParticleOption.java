// Stand-in for the game's BlockParticleOption, so that the mod runs without the game.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption {

    private final ParticleType type;

    public BlockParticleOption(ParticleType type, BlockState state) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
