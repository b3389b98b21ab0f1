// Stand-in for the game's PathNavigation, so that the mod runs without the game.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {

    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public void m_26573_() {
        target = null;
    }

    /** Host side: walks the mob toward where it was sent. */
    public void tick() {
        if (target != null) mob.walkToward(target, speed);
    }
}
