// Stand-in for the game's EntityType, so that the mod runs without the game; its id is kept by the registry.
package net.minecraft.world.entity;

public class EntityType {
}
