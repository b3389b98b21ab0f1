// Stand-in for the game's GoalSelector, so that the mod runs without the game.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {

    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
    }

    public Set<WrappedGoal> m_148105_() {
        return goals;
    }

    /** Host side: stops what can't go on, starts what can, then ticks what runs. */
    public void tick() {
        for (var wrapped : goals) {
            if (wrapped.running && !wrapped.m_26015_().m_8045_()) {
                wrapped.running = false;
                wrapped.m_26015_().m_8041_();
            }
        }
        for (var wrapped : goals) {
            if (!wrapped.running) wrapped.running = wrapped.m_26015_().m_8036_();
        }
        for (var wrapped : goals) {
            if (wrapped.running) wrapped.m_26015_().m_8037_();
        }
    }
}
