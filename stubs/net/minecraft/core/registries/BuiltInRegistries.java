// Stand-in for the game's BuiltInRegistries, so that the mod runs without the game.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {

    public static final Registry<Block> f_256975_ = new Registry<>();
    public static final Registry<EntityType> f_256780_ = new Registry<>();

    static {
        f_256975_.register("air", new Block(0f, false));
        f_256975_.register("stone", new Block(1.5f, false));
        f_256975_.register("dirt", new Block(0.5f, false));
        f_256975_.register("oak_planks", new Block(2f, false));
        f_256975_.register("glass", new Block(0.3f, false));
        f_256975_.register("furnace", new Block(3.5f, false));
        f_256975_.register("crafting_table", new Block(2.5f, false));
        f_256975_.register("chest", new Block(2.5f, false));
        f_256975_.register("bedrock", new Block(-1f, false));
        f_256975_.register("water", new Block(100f, true));
        // Only these blocks and four mob types are registered; the game's registries hold every
        // block and entity type.
        for (var type : new String[] {"zombie", "skeleton", "creeper", "pig"}) {
            f_256780_.register(type, new EntityType());
        }
    }
}
