// Stand-in for the game's ResourceManager, so that the mod runs without the game: it holds the data-pack folders in order.
package net.minecraft.server.packs.resources;

import java.nio.file.Path;
import java.util.List;

public class ResourceManager {

    final List<Path> packs;

    public ResourceManager(List<Path> packs) {
        this.packs = packs;
    }
}
