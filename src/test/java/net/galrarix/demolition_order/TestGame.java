/*
 * Stands in for the loader and the server in the tests. start rebuilds the mod over a fresh config
 * file, and reload hands data pack folders to the mod's reload listeners. The other helpers place
 * blocks, add mobs, tick a level and capture what it prints. All tests share one game folder,
 * target/test-game, set once when the class loads, so each start must wipe what the one before it
 * left.
 */
package net.galrarix.demolition_order;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.function.Executable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.galrarix.demolition_order.ai.DemolitionGoal;
import net.galrarix.demolition_order.config.DemolitionConfig;

/** Plays the loader's and the server's part for the tests, in a game folder under target/. */
final class TestGame {

    static final Path CONFIG = Path.of("target", "test-game", "config", "demolition_orders.json");

    static {
        // The game folder is two levels above the config file, so the mod finds its config at
        // config/demolition_orders.json below it.
        FMLPaths.gameDir = CONFIG.getParent().getParent();
    }

    /** JSON written with ' for ". */
    static String json(String text) {
        // Every single quote becomes a double quote, so a string in test JSON cannot hold an
        // apostrophe.
        return text.replace('\'', '"');
    }

    /** Starts the mod as the loader does on a new server, over that config (none when null). */
    static void start(String config) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        // Deleting first means a null config leaves no file at all, so the mod writes its default
        // one.
        Files.deleteIfExists(CONFIG);
        if (config != null) Files.writeString(CONFIG, json(config));
        // Static base orders from an earlier start are dropped before the mod is built again.
        DemolitionConfig.BASE_ORDERS = new ArrayList<>();
        new DemolitionOrder(new FMLJavaModLoadingContext());
    }

    /** Pairs of a path below data/ and its JSON. */
    static Path pack(Path root, String... files) throws IOException {
        for (int i = 0; i < files.length; i += 2) {
            // 'demo/demolition_orders/a.json' lands at root/data/demo/demolition_orders/a.json.
            Path file = root.resolve("data").resolve(files[i]);
            Files.createDirectories(file.getParent());
            Files.writeString(file, json(files[i + 1]));
        }
        return root;
    }

    static void reload(Path... packs) {
        // Posting the event collects the listeners the mod registered; each then reads the given
        // packs in order, and none given means a reload over no packs.
        var event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        for (var listener : event.getListeners()) listener.reload(new ResourceManager(List.of(packs)));
    }

    static List<String> orderIds() {
        return DemolitionConfig.ORDERS.stream().map(order -> order.id).toList();
    }

    static BlockPos place(Level level, String block, int x, int y, int z) {
        var pos = new BlockPos(x, y, z);
        level.setBlock(pos, BuiltInRegistries.f_256975_.get("minecraft:" + block));
        return pos;
    }

    static boolean air(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60795_();
    }

    static Mob join(Level level, String type, int x, int z) {
        // Mobs stand at block centres at height 64, and adding one posts the join event that hands
        // out goals.
        var mob = new Mob(BuiltInRegistries.f_256780_.get("minecraft:" + type), level, x + 0.5, 64, z + 0.5);
        level.addFreshEntity(mob);
        return mob;
    }

    static List<WrappedGoal> demolitionGoals(Mob mob) {
        return mob.f_21345_.m_148105_().stream().filter(goal -> goal.m_26015_() instanceof DemolitionGoal).toList();
    }

    static void tickUntil(Level level, BooleanSupplier done) {
        // The check comes before each tick, so a condition already met ticks nothing, and needing
        // more than 1000 ticks fails the test.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 1000, "not done after 1000 ticks");
            level.tick();
        }
    }

    static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** What the run prints, on stdout and stderr. */
    static String output(Executable run) throws Throwable {
        var printed = new ByteArrayOutputStream();
        var out = System.out;
        var err = System.err;
        System.setOut(new PrintStream(printed, true));
        // Set after System.out is swapped, so stderr goes into the same buffer; the finally
        // restores both even when the run throws.
        System.setErr(System.out);
        try {
            run.execute();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }
}
