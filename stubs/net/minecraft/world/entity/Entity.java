// Stand-in for the game's Entity, so that the mod runs without the game; the members the mod calls are on Mob.
package net.minecraft.world.entity;

public abstract class Entity {
}
