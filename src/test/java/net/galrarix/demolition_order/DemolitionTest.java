/*
 * Drives the mod through the stub world and checks the demolition goal: which mobs get one, which
 * block it picks, how long breaking takes, how it digs through a wall and when it stops. Each test
 * starts the mod over its own config, places blocks and lets a mob join so the join event hands
 * out goals. It then ticks until a block turns to air.
 */
package net.galrarix.demolition_order;

import static net.galrarix.demolition_order.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

class DemolitionTest {

    /**
     * One order sending zombies after furnaces at weight 1 and speed 1, with no breakPath key; the
     * wall test shows that such an order leaves walls standing.
     */
    static final String FURNACE_ONLY = "[{'mobs': ['minecraft:zombie'], 'targets': ['minecraft:furnace, 1.0, 1.0']}]";
    /**
     * FEET and HEAD are the two wall blocks that walled builds, HEAD one above FEET, and BEYOND is
     * where its furnace stands.
     */
    static final BlockPos FEET = new BlockPos(2, 64, 0), HEAD = FEET.m_7494_(), BEYOND = new BlockPos(4, 64, 0);

    @Test
    void aListedMobGetsOneGoalAtPriorityTwoFromTheFirstOrderListingIt() throws Throwable {
        start("[{'mobs': ['minecraft:zombie'], 'targets': ['minecraft:furnace, 1, 1']},"
                + " {'mobs': ['minecraft:zombie'], 'targets': ['minecraft:chest, 1, 1']}]");
        var level = new ServerLevel();
        var chest = place(level, "chest", 0, 64, 1);
        var furnace = place(level, "furnace", 1, 64, 0);
        var zombie = join(level, "zombie", 0, 0);
        // Posting the join event a second time must not add a second goal, so the list below still
        // holds one priority.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(zombie, level));

        assertEquals(List.of(2), demolitionGoals(zombie).stream().map(goal -> goal.priority).toList());
        tickUntil(level, () -> air(level, furnace));
        tick(level, 200);
        // After 200 more ticks the chest, the second order's target, still stands, so only the
        // first listing order counts.
        assertFalse(air(level, chest));
        assertTrue(demolitionGoals(join(level, "pig", 0, 0)).isEmpty());
        // A client-side level hands out no goals.
        assertTrue(demolitionGoals(join(new Level(true), "zombie", 0, 0)).isEmpty());
    }

    @Test
    void breaksTheTargetThroughTheCrackStagesInHalfTheTicksAtSpeedTwoWithDropsAsDropLootSays() throws Throwable {
        // 30 ticks a point of hardness, bare-handed: a furnace is 3.5.
        String out = output(() -> assertEquals(105, ticksToBreakAFurnace("1.0", false)));
        // The particles rise at the furnace block's centre, 1 64 0 plus a half on each axis.
        assertTrue(out.contains("5 block particles at 1.5 64.5 0.5") && out.contains(" swings"), out);
        assertEquals(53, ticksToBreakAFurnace("2.0", true));
    }

    /** Counted from the tick of the first crack. */
    private int ticksToBreakAFurnace(String speed, boolean dropLoot) throws Throwable {
        start("[{'mobs': ['minecraft:zombie'], 'targets': ['minecraft:furnace, 1.0, " + speed + "'], 'dropLoot': " + dropLoot + "}]");
        var level = new ServerLevel();
        var furnace = place(level, "furnace", 1, 64, 0);
        join(level, "zombie", 0, 0);
        tickUntil(level, () -> level.cracks.containsKey(furnace));

        List<Integer> stages = new ArrayList<>(List.of(level.cracks.get(furnace)));
        // Starts at 1 to count the tick that showed the first crack, so the result is one plus the
        // ticks taken after it.
        int ticks = 1;
        for (; !air(level, furnace); ticks++) {
            level.tick();
            var stage = level.cracks.get(furnace);
            if (stage != null && !stages.contains(stage)) stages.add(stage);
        }
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), stages);
        assertFalse(level.cracks.containsKey(furnace));
        assertEquals(dropLoot ? List.of("minecraft:furnace") : List.of(), level.drops);
        return ticks;
    }

    @Test
    void breaksThroughAWallFeetFirstToReachTheTarget() throws Throwable {
        start(null);
        var level = walled("dirt", "dirt");

        // Stops at the first gap, which must be the lower block.
        tickUntil(level, () -> air(level, FEET) || air(level, HEAD));
        assertTrue(air(level, FEET));
        assertFalse(air(level, HEAD));
        tickUntil(level, () -> air(level, BEYOND));
        assertTrue(air(level, HEAD));
    }

    @Test
    void pathBreakingSparesUnbreakableBlocksAndLiquidsAndNeedsBreakPath() throws Throwable {
        start(null);
        var level = walled("bedrock", "water");
        tick(level, 300);
        assertFalse(air(level, FEET) || air(level, HEAD));

        start(FURNACE_ONLY);
        var closed = walled("dirt", "dirt");
        tick(closed, 300);
        // Without breakPath the wall stays, and the furnace behind it is not broken either.
        assertFalse(air(closed, FEET) || air(closed, HEAD) || air(closed, BEYOND));
    }

    /** A zombie at 0 64 0 with a wall two high at 2 64 0 between it and a furnace. */
    private static ServerLevel walled(String feet, String head) {
        var level = new ServerLevel();
        place(level, feet, 2, 64, 0);
        place(level, head, 2, 65, 0);
        place(level, "furnace", 4, 64, 0);
        join(level, "zombie", 0, 0);
        return level;
    }

    @Test
    void takesTheHighestWeightThenTheNearest() throws Throwable {
        // Both furnaces weigh 2 and the chest 1; the chest is right beside the zombie at 0.5 64
        // 0.5, the furnaces 4 and 5 blocks off.
        start("[{'mobs': ['minecraft:zombie'], 'targets': ['minecraft:furnace, 2.0, 1.0', 'minecraft:chest, 1.0, 1.0']}]");
        var level = new ServerLevel();
        var chest = place(level, "chest", 0, 64, 1);
        var near = place(level, "furnace", -4, 64, 0);
        var far = place(level, "furnace", 5, 64, 0);
        join(level, "zombie", 0, 0);

        // The near furnace goes first though the chest is closer, since weight comes before
        // distance, and the chest also outlasts the far furnace.
        tickUntil(level, () -> air(level, near));
        assertFalse(air(level, far) || air(level, chest));
        tickUntil(level, () -> air(level, far));
        assertFalse(air(level, chest));
    }

    @Test
    void aTargetRemovedWhileItCracksEndsTheGoalAndClearsTheCrack() throws Throwable {
        start(FURNACE_ONLY);
        var level = new ServerLevel();
        var furnace = place(level, "furnace", 1, 64, 0);
        join(level, "zombie", 0, 0);
        tickUntil(level, () -> level.cracks.containsKey(furnace));

        place(level, "air", 1, 64, 0);
        level.tick();
        assertTrue(level.cracks.isEmpty());
    }
}
