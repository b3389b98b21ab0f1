// Stand-in for the loader's FMLPaths, so that the mod runs without the loader.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** Host side: the game folder, the working directory unless set before the mod loads. */
    public static Path gameDir = Path.of("");

    public Path get() {
        Path dir = gameDir.resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
