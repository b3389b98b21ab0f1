/*
 * Runs the mod outside the game over one folder: it builds the mod, lets the mod's reload
 * listeners read the packs under world/datapacks, builds a level from world.txt and ticks it. The
 * steps must run in this order. The mod must exist before the reload event is posted, or its
 * listeners are not collected. Orders must be loaded before the world is built, because adding
 * each mob posts the join event that hands out goals.
 */
package net.galrarix.demolition_order.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.galrarix.demolition_order.DemolitionOrder;

/** Plays the server's part. Arguments: the game folder, then the number of ticks (600 when left out). */
public class ExampleServer {

    public static void main(String[] args) throws IOException {
        Path game = Path.of(args[0]);
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 600;

        FMLPaths.gameDir = game;
        new DemolitionOrder(new FMLJavaModLoadingContext());

        var reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        List<Path> packs = List.of();
        Path packsDir = game.resolve("world/datapacks");
        if (Files.isDirectory(packsDir)) {
            try (var dirs = Files.list(packsDir)) {
                // Each subfolder is one pack, sorted by path, so a pack later in name order
                // replaces an entry with the same id.
                packs = dirs.filter(Files::isDirectory).sorted().toList();
            }
        }
        for (var listener : reload.getListeners()) listener.reload(new ResourceManager(packs));

        // world.txt: one line per thing, "<id> <x> <y> <z>", '#' opening a comment.
        var level = new ServerLevel();
        List<String> lines = Files.readAllLines(game.resolve("world.txt"));
        for (int i = 0; i < lines.size(); i++) {
            // Everything from the first '#' on is dropped, so 'minecraft:furnace 1 64 0 # target'
            // keeps only its four fields.
            String line = lines.get(i).replaceFirst("#.*", "").trim();
            if (line.isEmpty()) continue;
            String[] parts = line.split("\\s+");
            var pos = new BlockPos(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
            // Ids need their namespace, as in minecraft:zombie, and a block id is tried before an
            // entity type.
            var block = BuiltInRegistries.f_256975_.get(parts[0]);
            var type = BuiltInRegistries.f_256780_.get(parts[0]);
            if (block != null) {
                level.setBlock(pos, block);
            } else if (type != null) {
                // The mob stands in the middle of its block column: 0 64 0 puts it at 0.5, 64,
                // 0.5.
                level.addFreshEntity(new Mob(type, level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5));
            } else {
                System.err.println("world.txt line " + (i + 1) + ": unknown id " + parts[0] + ", line skipped");
            }
        }

        for (int i = 0; i < ticks; i++) level.tick();
    }
}
