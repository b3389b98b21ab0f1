// Stand-in for the loader's MinecraftForge, so that the mod runs without the loader.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {

    public static final EventBus EVENT_BUS = new EventBus();
}
