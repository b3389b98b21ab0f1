// Stand-in for the game's ServerLevel, so that the mod runs without the game.
package net.minecraft.server.level;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel() {
        super(false);
    }

    public int m_8767_(BlockParticleOption particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        print(count + " " + particle + " particles at " + x + " " + y + " " + z);
        return count;
    }
}
