/*
 * Loads demolition orders from datapack JSON files under the demolition_orders directory on each
 * resource reload and passes them to DemolitionConfig.mergeOrders. A file may hold either one
 * order object or an array of orders, and other JSON shapes are ignored.
 */
package net.galrarix.demolition_order.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class DemolitionOrderReloadListener extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type LIST_TYPE = new TypeToken<List<DemolitionOrderEntry>>() {}.getType();

    public DemolitionOrderReloadListener() {
        super(GSON, "demolition_orders");
    }

    /**
     * Reached through m_5787_ below; files are read in the map's iteration order, which decides
     * which order wins when ids repeat.
     */
    protected void apply(Map<ResourceLocation, JsonElement> objectIn, ResourceManager resourceManagerIn, ProfilerFiller profilerIn) {
        List<DemolitionOrderEntry> datapackOrders = new ArrayList<>();

        for (var entry : objectIn.entrySet()) {
            var element = entry.getValue();
            if (element.isJsonArray()) {
                List<DemolitionOrderEntry> loaded = GSON.fromJson(element, LIST_TYPE);
                if (loaded != null) datapackOrders.addAll(loaded);
            } else if (element.isJsonObject()) {
                DemolitionOrderEntry loaded = GSON.fromJson(element, DemolitionOrderEntry.class);
                if (loaded != null) datapackOrders.add(loaded);
            }
        }

        // Merging happens even with an empty list, so removing all datapack orders restores the
        // base set.
        DemolitionConfig.mergeOrders(datapackOrders);
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> objectIn, ResourceManager manager, ProfilerFiller filler) {
        apply(objectIn, manager, filler);
    }
}
