// Stand-in for the game's Mob, so that the mod runs without the game.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Mob extends Entity {

    private static int nextId = 1;

    public final GoalSelector f_21345_ = new GoalSelector();
    private final EntityType type;
    private final Level level;
    private final int id = nextId++;
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl();
    private double x, y, z;
    private Direction facing = Direction.SOUTH;

    public Mob(EntityType type, Level level, double x, double y, double z) {
        this.type = type;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Host side: runs the goals, then walks. */
    public void tick() {
        f_21345_.tick();
        navigation.tick();
    }

    /** Host side: walks straight at its own height, facing that way; it does not step into a block. */
    public void walkToward(Vec3 target, double speed) {
        double dx = target.x() - x, dz = target.z() - z, distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 1e-6) return;
        facing = Math.abs(dx) > Math.abs(dz) ? (dx > 0 ? Direction.EAST : Direction.WEST) : (dz > 0 ? Direction.SOUTH : Direction.NORTH);
        double step = Math.min(distance, 0.25 * speed) / distance;
        var feet = new BlockPos((int) Math.floor(x + dx * step), (int) Math.floor(y), (int) Math.floor(z + dz * step));
        if (level.m_8055_(feet).m_60795_() && level.m_8055_(feet.m_7494_()).m_60795_()) {
            x += dx * step;
            z += dz * step;
        }
    }

    public EntityType m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    /**
     * Every mob gets a 0.6 by 1.95 box here, whatever its type; the game sizes it by entity type.
     */
    public AABB m_20191_() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.95, z + 0.3);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Direction m_6350_() {
        return facing;
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public double m_20238_(Vec3 to) {
        return m_20275_(to.x(), to.y(), to.z());
    }

    public void m_6674_(InteractionHand hand) {
        level.print("mob " + id + " swings");
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    /**
     * Always an empty hand here, unlike the game, which returns what the mob holds in its main
     * hand.
     */
    public ItemStack m_21205_() {
        return new ItemStack();
    }
}
