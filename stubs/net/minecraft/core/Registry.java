// Stand-in for the game's Registry, so that the mod runs without the game.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {

    private final Map<String, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public void register(String path, T entry) {
        var id = new ResourceLocation("minecraft", path);
        byId.put(id.toString(), entry);
        ids.put(entry, id);
    }

    public ResourceLocation m_7981_(T entry) {
        return ids.get(entry);
    }

    /** Host side: the entry with that id ("namespace:path"), or null. */
    public T get(String id) {
        return byId.get(id);
    }
}
