/*
 * Checks where demolition orders come from. One source is the config file, written with a default
 * order on first run. The other is data pack files, merged over it on each reload. Tests read the
 * result through DemolitionConfig.ORDERS, via orderIds, or through the goals a joining mob
 * receives.
 */
package net.galrarix.demolition_order;

import static net.galrarix.demolition_order.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonParser;

import net.minecraft.server.level.ServerLevel;
import net.galrarix.demolition_order.config.DemolitionConfig;

class OrdersTest {

    /**
     * A fresh folder for each test, used as the root of one data pack.
     */
    @TempDir
    Path packs;

    @Test
    void firstRunWritesTheDefaultOrderAndPutsItInForce() throws Throwable {
        start(null);

        String written = Files.readString(CONFIG);
        assertEquals(JsonParser.parseString(json("[{'id': 'griefers',"
                + " 'mobs': ['minecraft:zombie', 'minecraft:skeleton', 'minecraft:creeper'],"
                + " 'targets': ['minecraft:furnace, 1.0, 1.0', 'minecraft:crafting_table, 1.0, 1.0'],"
                + " 'breakPath': true, 'dropLoot': false}]")), JsonParser.parseString(written));
        // Two-space indent, with each order object starting on its own line.
        assertTrue(written.contains("\n  {\n    \"id\""), "pretty printed");
        assertEquals(1, demolitionGoals(join(new ServerLevel(), "zombie", 0, 0)).size());
    }

    @Test
    void ownOrdersAreLoadedAndMalformedTargetsSkipped() throws Throwable {
        // The dirt target has only two fields and the glass weight is not a number, so both are
        // skipped and named in the output; order b, which has no mobs, is still loaded.
        String err = output(() -> start("[{'id': 'a', 'mobs': ['minecraft:pig'], 'targets':"
                + " ['minecraft:stone, 2.0, 0.5', 'minecraft:dirt, 1.0', 'minecraft:glass, heavy, 1.0']},"
                + " {'id': 'b', 'targets': ['minecraft:chest, 1, 1']}]"));

        assertEquals(List.of("a", "b"), orderIds());
        var targets = DemolitionConfig.ORDERS.get(0).parsedTargets;
        assertEquals(Set.of("minecraft:stone"), targets.keySet());
        assertEquals(2.0f, targets.get("minecraft:stone").weight);
        assertEquals(0.5f, targets.get("minecraft:stone").speedMultiplier);
        assertTrue(err.contains("minecraft:dirt, 1.0") && err.contains("minecraft:glass, heavy, 1.0"), err);
    }

    @Test
    void aConfigThatIsNotJsonIsReportedAndLeavesNoOrders() throws Throwable {
        String err = output(() -> start("this is not JSON"));

        assertTrue(err.contains("Failed to load config"), err);
        assertTrue(DemolitionConfig.ORDERS.isEmpty());
    }

    @Test
    void packOrdersAreMergedOverTheBaseOrders() throws Throwable {
        start(null);
        // list.json holds an array and more/one.json, one folder deeper, a single object; both sit
        // in namespace demo under demolition_orders.
        reload(pack(packs, "demo/demolition_orders/list.json",
                "[{'id': 'griefers', 'mobs': ['minecraft:pig'], 'targets': []}, {'id': 'x'}]",
                "demo/demolition_orders/more/one.json", "{'id': 'y'}"));

        // The pack's griefers replaces the base order of that id, while x and y are added.
        assertEquals(Set.of("griefers", "x", "y"), Set.copyOf(orderIds()));
        var level = new ServerLevel();
        assertEquals(1, demolitionGoals(join(level, "pig", 0, 0)).size());
        assertTrue(demolitionGoals(join(level, "zombie", 0, 0)).isEmpty(), "the base griefers order is replaced");
    }

    @Test
    void eachReloadStartsFromTheBaseOrdersIgnoresOtherValuesAndAddsUpOrdersWithoutId() throws Throwable {
        start(null);
        // Two orders without an id are both kept, and 42, neither array nor object, adds nothing.
        reload(pack(packs, "demo/demolition_orders/a.json", "[{'mobs': ['minecraft:pig']}, {'mobs': ['minecraft:pig']}]",
                "demo/demolition_orders/b.json", "42"));
        assertEquals(Arrays.asList("griefers", null, null), orderIds());

        // A reload with no packs leaves only the base orders.
        reload();
        assertEquals(List.of("griefers"), orderIds());
    }
}
