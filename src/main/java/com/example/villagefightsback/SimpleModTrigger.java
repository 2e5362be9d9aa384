/*
 * An advancement criterion that can only be fired from code. The trigger's id sits in the
 * thevillagefightsback namespace and is built from the constructor's path. Parsing an
 * advancement's JSON yields an Instance that carries only the player predicate. Calling trigger
 * then matches every such instance listening for that player.
 */
package com.example.villagefightsback;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * An advancement criterion with no trigger conditions: {@link #trigger} grants it to the
 * given player whenever called.
 */
public class SimpleModTrigger extends SimpleCriterionTrigger<SimpleModTrigger.Instance> {

    /**
     * Returned as the criterion id and copied into each Instance that m_7214_ builds.
     */
    private final ResourceLocation id;

    public SimpleModTrigger(String path) {
        this.id = new ResourceLocation("thevillagefightsback", path);
    }

    @Override
    public ResourceLocation m_7295_() {
        return id;
    }

    @Override
    protected Instance m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext ctx) {
        // The JSON body is ignored, so only the player predicate affects matching.
        return new Instance(id, player);
    }

    public void trigger(ServerPlayer player) {
        // The always-true test means every registered instance for this player matches.
        this.m_66234_(player, inst -> true);
    }

    public static class Instance extends AbstractCriterionTriggerInstance {
        public Instance(ResourceLocation id, ContextAwarePredicate player) {
            super(id, player);
        }
    }
}
