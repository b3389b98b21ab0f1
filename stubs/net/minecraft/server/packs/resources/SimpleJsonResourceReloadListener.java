// Stand-in for the game's SimpleJsonResourceReloadListener, so that the mod runs without the game.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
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

    /**
     * Host side: parses data/<namespace>/<directory>/**.json of each pack, a later pack replacing
     * the same id, and hands them to m_5787_.
     */
    public void reload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> objects = new HashMap<>();
        try {
            for (Path pack : manager.packs) {
                for (Path namespace : list(pack.resolve("data"), 1)) {
                    Path root = namespace.resolve(directory);
                    for (Path file : list(root, Integer.MAX_VALUE)) {
                        String path = root.relativize(file).toString().replace('\\', '/');
                        if (!path.endsWith(".json")) continue;
                        var id = new ResourceLocation(namespace.getFileName().toString(), path.substring(0, path.length() - 5));
                        try {
                            objects.put(id, gson.fromJson(Files.readString(file), JsonElement.class));
                        } catch (JsonParseException e) {
                            System.err.println("Couldn't parse data file " + id + " from " + file + ": " + e.getMessage());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        m_5787_(objects, manager, new ProfilerFiller());
    }

    private static List<Path> list(Path dir, int depth) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> paths = Files.walk(dir, depth)) {
            return paths.filter(p -> !p.equals(dir)).sorted().toList();
        }
    }
}
