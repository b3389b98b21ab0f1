// Stand-in for the game's ParticleTypes, so that the mod runs without the game.
package net.minecraft.core.particles;

public class ParticleTypes {

    public static final String f_123794_ = "block";
}
