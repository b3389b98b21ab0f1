/*
 * One demolition order as stored in JSON: an id, mob ids, raw target strings and two flags;
 * parsedTargets is transient, so Gson skips it and mergeOrders fills it.
 */
package net.galrarix.demolition_order.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemolitionOrderEntry {
    public String id;
    public List<String> mobs;
    public List<String> targets;
    public boolean breakPath;
    public boolean dropLoot;

    public transient Map<String, TargetBlockData> parsedTargets = new HashMap<>();

    public static class TargetBlockData {
        public float weight;
        public float speedMultiplier;
    }
}
