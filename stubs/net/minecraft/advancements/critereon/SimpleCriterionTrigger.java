// Stand-in for Minecraft's net.minecraft.advancements.critereon.SimpleCriterionTrigger.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {
    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    // Awards the player every criterion of the loaded advancements that uses this trigger and whose instance
    // (made from the criterion's "conditions") passes the test; an unregistered trigger awards nothing.
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        if (!CriteriaTriggers.registered(this)) return;
        String id = m_7295_().toString();
        for (Advancement adv : player.m_20194_().m_129889_().all()) {
            for (Map.Entry<String, JsonObject> c : adv.criteria().entrySet()) {
                if (!id.equals(c.getValue().get("trigger").getAsString())) continue;
                JsonObject conditions = c.getValue().has("conditions") ? c.getValue().getAsJsonObject("conditions") : new JsonObject();
                T instance = m_7214_(conditions, new ContextAwarePredicate(), new DeserializationContext());
                if (test.test(instance)) player.m_8960_().m_135988_(adv, c.getKey());
            }
        }
    }
}
