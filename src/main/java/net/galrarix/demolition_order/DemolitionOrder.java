/*
 * Forge mod entry point: its constructor loads the base demolition orders and registers the config
 * reload hook, then registers a ModEventHandler on the Forge event bus.
 */
package net.galrarix.demolition_order;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.galrarix.demolition_order.config.DemolitionConfig;
import net.galrarix.demolition_order.event.ModEventHandler;

@Mod(DemolitionOrder.MODID)
public class DemolitionOrder {
    
    public static final String MODID = "demolition_order";

    public DemolitionOrder(FMLJavaModLoadingContext context) {
        DemolitionConfig.init();
        MinecraftForge.EVENT_BUS.register(new ModEventHandler());
    }
}
