// Stand-in for the game's WrappedGoal, so that the mod runs without the game.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {

    public final int priority;
    private final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal m_26015_() {
        return goal;
    }
}
