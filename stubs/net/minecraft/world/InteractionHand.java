// Stand-in for the game's InteractionHand, so that the mod runs without the game.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
