// Stand-in for the game's LookControl, so that the mod runs without the game.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.phys.Vec3;

public class LookControl {

    private Vec3 lookAt;

    public void m_24946_(double x, double y, double z) {
        lookAt = new Vec3(x, y, z);
    }
}
