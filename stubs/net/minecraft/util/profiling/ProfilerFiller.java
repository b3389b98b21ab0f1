// Stand-in for the game's ProfilerFiller, so that the mod runs without the game; it does nothing here.
package net.minecraft.util.profiling;

public class ProfilerFiller {
}
