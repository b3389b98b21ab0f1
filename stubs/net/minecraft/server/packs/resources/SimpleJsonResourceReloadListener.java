// Stand-in for the game's SimpleJsonResourceReloadListener, so that the mod runs without the game.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener {

    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> objects, ResourceManager manager, ProfilerFiller profiler);

    /** Host side: parses each pack's data/<namespace>/<directory>/**.json, a later pack replacing the same id. */
    public void reload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> objects = new HashMap<>();
        for (Path pack : manager.packs) {
            Path data = pack.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.sorted().toList()) {
                    Path inData = data.relativize(file);
                    if (inData.getNameCount() < 3 || !inData.getName(1).toString().equals(directory) || !file.toString().endsWith(".json")) continue;
                    String path = inData.subpath(2, inData.getNameCount()).toString().replace('\\', '/');
                    var id = new ResourceLocation(inData.getName(0).toString(), path.substring(0, path.length() - 5));
                    try {
                        objects.put(id, gson.fromJson(Files.readString(file), JsonElement.class));
                    } catch (JsonParseException e) {
                        System.err.println("Couldn't parse data file " + id + " from " + file + ": " + e.getMessage());
                    }
                }
            } catch (IOException e) {
                // An unreadable file throws here and ends the whole reload, unlike the game, which
                // logs it as it does a malformed file and goes on.
                throw new UncheckedIOException(e);
            }
        }
        m_5787_(objects, manager, new ProfilerFiller());
    }
}
