// Stand-in for the game's LookControl, so that the mod runs without the game: nothing is shown, so where the mob looks is not kept.
package net.minecraft.world.entity.ai.control;

public class LookControl {

    public void m_24946_(double x, double y, double z) {
    }
}
