// Stand-in for the game's ResourceLocation, so that the mod runs without the game.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
