// Stand-in for the loader's EntityJoinLevelEvent, so that the mod runs without the loader.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityJoinLevelEvent {

    private final Entity entity;

    public EntityJoinLevelEvent(Entity entity, Level level) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
