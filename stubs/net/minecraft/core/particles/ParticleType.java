// Stand-in for the game's ParticleType, so that the mod runs without the game.
package net.minecraft.core.particles;

public class ParticleType {

    private final String name;

    public ParticleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
