/*
 * Gives a mob a DemolitionGoal when it joins a level and its registry id is listed in a
 * DemolitionConfig order. Only the first matching order is used.
 */
package net.galrarix.demolition_order.event;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.galrarix.demolition_order.ai.DemolitionGoal;
import net.galrarix.demolition_order.config.DemolitionConfig;
import net.galrarix.demolition_order.config.DemolitionOrderEntry;

public class ModEventHandler {

    @SubscribeEvent
    public void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        // Stops when the level is null or its f_46443_ flag is set.
        if (mob.m_9236_() == null || mob.m_9236_().f_46443_) return;

        // This id string is what gets looked up in each order's mobs list.
        String mobId = BuiltInRegistries.f_256780_
                .m_7981_(mob.m_6095_())
                .toString();

        // on cherche une configuration correspondante
        for (DemolitionOrderEntry order : DemolitionConfig.ORDERS) {
            // Null orders and orders without a mob list are skipped instead of failing.
            if (order == null || order.mobs == null) continue;
            if (!order.mobs.contains(mobId)) continue;

            // si le mob a déjà notre goal, on ne l'ajoute pas à nouveau
            boolean has = mob.f_21345_.m_148105_().stream()
                    .map(g -> g.m_26015_())
                    .anyMatch(goal -> goal instanceof DemolitionGoal);

            if (!has) {
                // The goal is added at priority 2. The check above means repeated join events
                // never stack a second DemolitionGoal.
                mob.f_21345_.m_25352_(2, new DemolitionGoal(mob, order));
            }

            break; // on n'ajoute le goal qu'avec la première config trouvée
        }
    }
}
