// Stand-in for the game's Level, so that the mod runs without the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {

    private static final BlockState AIR = new BlockState(BuiltInRegistries.f_256975_.get("minecraft:air"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = new RandomSource(0);
    /** Host side: the crack stage shown at each position, and the ids of the items dropped. */
    public final Map<BlockPos, Integer> cracks = new HashMap<>();
    public final List<String> drops = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Mob> mobs = new ArrayList<>();
    private int tick;

    public Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public void setBlock(BlockPos pos, Block block) {
        blocks.put(pos, new BlockState(block));
    }

    public void m_6801_(int breakerId, BlockPos pos, int stage) {
        if (stage < 0) cracks.remove(pos);
        else cracks.put(pos, stage);
        print("crack " + stage + " at " + at(pos));
    }

    /**
     * This stub always returns true and only adds the block id to drops; the game returns false
     * where the block is already air and spawns the drops as item entities.
     */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        String id = BuiltInRegistries.f_256975_.m_7981_(m_8055_(pos).m_60734_()).toString();
        blocks.remove(pos);
        if (drop) drops.add(id);
        print("destroyed " + id + " at " + at(pos) + ", drops: " + drop);
        return true;
    }

    public void addFreshEntity(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        if (entity instanceof Mob mob) mobs.add(mob);
    }

    public void tick() {
        tick++;
        for (var mob : mobs) mob.tick();
    }

    /** Prints what a player would see, led by the tick. */
    public void print(String seen) {
        System.out.println("[tick " + tick + "] " + seen);
    }

    private static String at(BlockPos pos) {
        return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
    }
}
