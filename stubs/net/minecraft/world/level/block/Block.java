// Stand-in for the game's Block, so that the mod runs without the game.
package net.minecraft.world.level.block;

public class Block {

    private final float hardness;
    public final boolean liquid;

    public Block(float hardness, boolean liquid) {
        this.hardness = hardness;
        this.liquid = liquid;
    }

    public float m_155943_() {
        return hardness;
    }
}
