/*
 * Drives a mob to find and break blocks listed in its DemolitionOrderEntry. m_8036_ scans around
 * the mob, sorts the matches by weight and then distance, and keeps the first as currentTarget.
 * m_8037_ walks towards the active target, may first pick a blocking block to clear, and calls
 * breakBlock once close enough. breakBlock builds up progress from hardness, held-item speed and
 * the entry multiplier, then removes the block and clears the matching target. m_8045_ keeps the
 * goal running while the active block still passes its check, and m_8041_ clears all state.
 */
package net.galrarix.demolition_order.ai;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.galrarix.demolition_order.config.DemolitionOrderEntry;

public class DemolitionGoal extends Goal {

    private final Mob mob;
    private final DemolitionOrderEntry order;
    /**
     * Final block to demolish; set only in m_8036_ and cleared by resetTarget or m_8041_.
     */
    private BlockPos currentTarget;
    /**
     * Obstacle broken on the way; while non-null it takes priority over currentTarget in m_8037_
     * and m_8045_.
     */
    private BlockPos pathBreakTarget;
    private float breakProgress;
    /**
     * Last crack stage sent through m_6801_; -1 means none yet, so the first progress step always
     * sends an update.
     */
    private int lastCrackProgress = -1;

    public DemolitionGoal(Mob mob, DemolitionOrderEntry order) {
        this.mob = mob;
        this.order = order;
    }

    @Override
    public boolean m_8036_() {
        // Returns early unless m_188503_(10) yields 0, so the full block scan runs only on those
        // calls.
        if (mob.m_9236_() == null || mob.m_9236_().f_46441_.m_188503_(10) != 0) return false;

        var targets = findTargetBlocks();
        if (targets == null || targets.isEmpty()) return false;

        // After sorting, index 0 is the highest-weight block, and the nearest among equal weights.
        this.currentTarget = targets.get(0);
        this.pathBreakTarget = null;
        this.breakProgress = 0;
        this.lastCrackProgress = -1;
        return true;
    }

    @Override
    public boolean m_8045_() {
        var active = pathBreakTarget != null ? pathBreakTarget : currentTarget;
        if (active == null) return false;

        var state = mob.m_9236_().m_8055_(active);
        // This is a reference comparison: active is the currentTarget object only when no path
        // target is set, and only final targets must still be configured.
        if (active == currentTarget) {
            String blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();
            return !state.m_60795_() && order.parsedTargets.containsKey(blockId);
        } else {
            // For path blocks, just check if it's breakable (not air, not liquid, not unbreakable)
            return !state.m_60795_() && !state.m_278721_() && state.m_60734_().m_155943_() >= 0;
        }
    }

    @Override
    public void m_8041_() {
        // Crack stage -1 is sent for both positions so no stage is left at either one after
        // stopping.
        if (currentTarget != null) {
            mob.m_9236_().m_6801_(mob.m_19879_(), currentTarget, -1);
        }
        if (pathBreakTarget != null) {
            mob.m_9236_().m_6801_(mob.m_19879_(), pathBreakTarget, -1);
        }
        mob.m_21573_().m_26573_();
        this.currentTarget = null;
        this.pathBreakTarget = null;
        this.breakProgress = 0;
        this.lastCrackProgress = -1;
    }

    @Override
    public void m_8037_() {
        var activeTarget = pathBreakTarget != null ? pathBreakTarget : currentTarget;
        if (activeTarget == null) return;

        mob.m_21563_().m_24946_(activeTarget.m_123341_() + 0.5, activeTarget.m_123342_() + 0.5, activeTarget.m_123343_() + 0.5);
        // Distance is measured to the block's bottom centre, and 2.25 is the squared threshold.
        double distSqr = mob.m_20275_(activeTarget.m_123341_() + 0.5, activeTarget.m_123342_(), activeTarget.m_123343_() + 0.5);

        if (distSqr > 2.25) { // 1.5 blocks distance
            mob.m_21573_().m_26519_(activeTarget.m_123341_() + 0.5, activeTarget.m_123342_(), activeTarget.m_123343_() + 0.5, 1.0);

            // Path breaking logic
            if (order.breakPath && pathBreakTarget == null) {
                var pos = mob.m_20183_();
                var dir = mob.m_6350_();
                var blockInFront = pos.m_121945_(dir);
                var blockInFrontAbove = blockInFront.m_7494_();

                if (isBreakable(blockInFront)) {
                    pathBreakTarget = blockInFront;
                    breakProgress = 0;
                    lastCrackProgress = -1;
                } else if (isBreakable(blockInFrontAbove)) {
                    pathBreakTarget = blockInFrontAbove;
                    breakProgress = 0;
                    lastCrackProgress = -1;
                }
            }
        } else {
            mob.m_21573_().m_26573_();
            // While an obstacle is active it is broken here instead, and currentTarget waits until
            // it is gone.
            if (activeTarget == currentTarget) pathBreakTarget = null; // Reset path target if we reached final target
            breakBlock(activeTarget);
        }
    }

    /**
     * Same rule that m_8045_ applies to obstacles: it fails for m_60795_, m_278721_ or negative
     * hardness.
     */
    private boolean isBreakable(BlockPos pos) {
        var state = mob.m_9236_().m_8055_(pos);
        return !state.m_60795_() && !state.m_278721_() && state.m_60734_().m_155943_() >= 0;
    }

    private void breakBlock(BlockPos target) {
        var state = mob.m_9236_().m_8055_(target);
        String blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();

        var data = order.parsedTargets.get(blockId);
        // An obstacle with no config entry falls through and is broken with multiplier 1.
        if (data == null && target == currentTarget) {
            // If it's the final target but no longer in config (shouldn't happen with m_8045_), stop.
            resetTarget(target);
            return;
        }

        float hardness = state.m_60734_().m_155943_();
        if (hardness < 0) {
            resetTarget(target);
            return;
        }

        // Guard against division by zero when the destroy speed is not positive
        float destroySpeed = mob.m_21205_().m_41691_(state);
        if (destroySpeed <= 0) destroySpeed = 1f;

        // Example: hardness 2.0 with destroySpeed 1 gives 60 ticks, so progress rises by 1/60 per
        // call; a speedMultiplier of 2 halves that to 30 calls.
        float ticksToBreak = (hardness * 30.0f) / destroySpeed;
        if (ticksToBreak <= 0) ticksToBreak = 1f;

        // If this is a path-blocking block, it's probably not a configured target, so just use default speed
        float speedMultiplier = data != null ? data.speedMultiplier : 1f;

        breakProgress += (1f / ticksToBreak) * speedMultiplier;
        // The stage is progress times ten, capped at 9: progress 0.37 gives stage 3.
        int crackProgress = (int) Math.min(9, breakProgress * 10);

        // Crack updates and particles go out only when the stage changes, not on every call.
        if (crackProgress != lastCrackProgress) {
            mob.m_9236_().m_6801_(mob.m_19879_(), target, crackProgress);
            
            if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                        target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5,
                        5, 0.2, 0.2, 0.2, 0.1);
            }

            lastCrackProgress = crackProgress;
        }

        if (breakProgress >= 1.0f) {
            // Destroy the block
            mob.m_9236_().m_6801_(mob.m_19879_(), target, -1);
            
            if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                        target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5,
                        20, 0.4, 0.4, 0.4, 0.2);
            }
            
            // Swing hand, then destroy the block
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_9236_().m_46953_(target, order.dropLoot, mob);
            breakProgress = 0;
            lastCrackProgress = -1;

            // Clearing currentTarget makes m_8045_ return false and end the goal; clearing
            // pathBreakTarget lets m_8037_ resume the walk to currentTarget.
            resetTarget(target);
        }
    }

    private void resetTarget(BlockPos target) {
        // Compares by reference, so only the exact stored object is cleared.
        if (target == currentTarget) currentTarget = null;
        if (target == pathBreakTarget) pathBreakTarget = null;
    }

    private List<BlockPos> findTargetBlocks() {
        if (mob.m_9236_() == null || order == null || order.parsedTargets == null) return new ArrayList<>();

        AABB searchBox = mob.m_20191_().m_82400_(8.0);
        List<BlockPos> targets = new ArrayList<>();

        // Floor and ceil with inclusive loops cover every block the box touches, and the number of
        // lookups grows with the cube of the box width.
        int minX = (int) Math.floor(searchBox.f_82288_);
        int minY = (int) Math.floor(searchBox.f_82289_);
        int minZ = (int) Math.floor(searchBox.f_82290_);
        int maxX = (int) Math.ceil(searchBox.f_82291_);
        int maxY = (int) Math.ceil(searchBox.f_82292_);
        int maxZ = (int) Math.ceil(searchBox.f_82293_);

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    var state = mob.m_9236_().m_8055_(pos);
                    String blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();

                    if (order.parsedTargets.containsKey(blockId)) {
                        targets.add(pos.m_7949_());
                    }
                }
            }
        }

        // Sorts by descending weight, then by ascending m_20238_ distance; each comparison
        // re-reads both block ids, and an id missing from parsedTargets counts as weight 0.
        // Example: a weight 2 furnace 6 blocks away comes before a weight 1 crafting table 2
        // blocks away.
        targets.sort((a, b) -> {
            String idA = BuiltInRegistries.f_256975_.m_7981_(mob.m_9236_().m_8055_(a).m_60734_()).toString();
            String idB = BuiltInRegistries.f_256975_.m_7981_(mob.m_9236_().m_8055_(b).m_60734_()).toString();
            
            float weightA = order.parsedTargets.getOrDefault(idA, new DemolitionOrderEntry.TargetBlockData()).weight;
            float weightB = order.parsedTargets.getOrDefault(idB, new DemolitionOrderEntry.TargetBlockData()).weight;
            
            if (weightA != weightB) {
                return Float.compare(weightB, weightA); // Descending weight
            }
            
            double distA = mob.m_20238_(Vec3.m_82512_(a));
            double distB = mob.m_20238_(Vec3.m_82512_(b));
            return Double.compare(distA, distB); // Ascending distance for equal weight
        });

        return targets;
    }
}
