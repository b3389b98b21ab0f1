// Stand-in for the loader's FMLJavaModLoadingContext, what the loader hands the mod's constructor, so that the mod runs without the loader.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
