// Stand-in for the loader's AddReloadListenerEvent, so that the mod runs without the loader.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;

public class AddReloadListenerEvent {

    private final List<SimpleJsonResourceReloadListener> listeners = new ArrayList<>();

    public void addListener(SimpleJsonResourceReloadListener listener) {
        listeners.add(listener);
    }

    /** Host side: the listeners gathered, for the host to reload. */
    public List<SimpleJsonResourceReloadListener> getListeners() {
        return listeners;
    }
}
