/*
 * Keeps demolition orders from demolition_orders.json in the config directory and merges datapack
 * orders over them. init reads the file into BASE_ORDERS, writing a default file when none exists,
 * then builds ORDERS. The registered instance adds a DemolitionOrderReloadListener, and each
 * reload calls mergeOrders again. Each merge refills ORDERS in place and reparses every entry's
 * target strings into parsedTargets.
 */
package net.galrarix.demolition_order.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class DemolitionConfig {

    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("demolition_orders.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static List<DemolitionOrderEntry> BASE_ORDERS = new ArrayList<>();
    /**
     * Merged view used at run time; mergeOrders clears and refills this same list rather than
     * assigning a new one.
     */
    public static List<DemolitionOrderEntry> ORDERS = new ArrayList<>();

    public static void init() {
        loadBaseConfig();
        // An instance is registered because onAddReloadListeners is a non-static subscriber.
        MinecraftForge.EVENT_BUS.register(new DemolitionConfig());
    }

    @SubscribeEvent
    public void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new DemolitionOrderReloadListener());
    }

    private static void loadBaseConfig() {
        Type type = new TypeToken<List<DemolitionOrderEntry>>() {}.getType();
        try {
            if (CONFIG_PATH.toFile().exists()) {
                try (var reader = new FileReader(CONFIG_PATH.toFile())) {
                    List<DemolitionOrderEntry> loaded = GSON.fromJson(reader, type);
                    // Gson yields null for an empty file, and in that case BASE_ORDERS keeps its
                    // current contents.
                    if (loaded != null) BASE_ORDERS = loaded;
                }
            } else {
                saveDefaultConfig();
            }
        } catch (Exception e) {
            System.err.println("[Demolition Order] Failed to load config, using empty fallback:");
            e.printStackTrace();
        }

        // Initialize ORDERS with the base orders
        mergeOrders(new ArrayList<>());
    }

    public static void mergeOrders(List<DemolitionOrderEntry> datapackOrders) {
        ORDERS.clear();
        for (var order : BASE_ORDERS) {
            if (order != null) ORDERS.add(order);
        }

        for (var dpOrder : datapackOrders) {
            if (dpOrder != null) {
                // A datapack order replaces any earlier order with the same id, whether base or
                // datapack; orders whose id is null are never removed, so they pile up.
                ORDERS.removeIf(o -> o.id != null && o.id.equals(dpOrder.id));
                ORDERS.add(dpOrder);
            }
        }

        for (var order : ORDERS) {
            if (order == null) continue;

            // parsedTargets is rebuilt on every merge, so targets dropped from the strings
            // disappear, and a base entry reused across merges is reparsed, not duplicated.
            if (order.parsedTargets == null) {
                order.parsedTargets = new HashMap<>();
            } else {
                order.parsedTargets.clear();
            }

            if (order.targets != null) {
                for (var targetStr : order.targets) {
                    if (targetStr == null) continue;
                    // Example: "minecraft:furnace, 2.5, 0.5" gives id minecraft:furnace, weight
                    // 2.5 and speedMultiplier 0.5; a repeated id keeps the last line, and
                    // malformed lines are logged and skipped.
                    var parts = targetStr.split(",");
                    if (parts.length == 3) {
                        String blockId = parts[0].trim();
                        try {
                            float weight = Float.parseFloat(parts[1].trim());
                            float speed = Float.parseFloat(parts[2].trim());
                            var data = new DemolitionOrderEntry.TargetBlockData();
                            data.weight = weight;
                            data.speedMultiplier = speed;
                            order.parsedTargets.put(blockId, data);
                        } catch (NumberFormatException e) {
                            System.err.println("[Demolition Order] Invalid number format in target: " + targetStr);
                        }
                    } else {
                        System.err.println("[Demolition Order] Invalid target format: " + targetStr + ". Expected 'block_id, weight, speed'.");
                    }
                }
            }
        }
    }

    private static void saveDefaultConfig() {
        var defaultGrieferOrder = new DemolitionOrderEntry();
        defaultGrieferOrder.id = "griefers";
        defaultGrieferOrder.mobs = List.of(
            "minecraft:zombie",
            "minecraft:skeleton",
            "minecraft:creeper"
        );
        defaultGrieferOrder.targets = List.of(
            "minecraft:furnace, 1.0, 1.0",
            "minecraft:crafting_table, 1.0, 1.0"
        );
        defaultGrieferOrder.breakPath = true;
        defaultGrieferOrder.dropLoot = false;

        // The default order is added to BASE_ORDERS even if writing the file fails.
        BASE_ORDERS.add(defaultGrieferOrder);

        try (FileWriter writer = new FileWriter(CONFIG_PATH.toFile())) {
            GSON.toJson(BASE_ORDERS, writer);
        } catch (Exception e) {
            System.err.println("[Demolition Order] Failed to save default config:");
            e.printStackTrace();
        }
    }
}
