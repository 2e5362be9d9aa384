/*
 * Defines an advancement criterion whose instances each hold a minimum stage read from JSON. Game
 * code calls trigger with a brain node's current stage, and each of that player's listening
 * instances whose minimum is at or below that stage is met.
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
 * Advancement criterion {@code thevillagefightsback:brain_node_stage}: met by a player near a brain
 * node whose stage is at least the criterion's {@code "stage"} (1 when absent).
 */
public class BrainNodeStageTrigger extends SimpleCriterionTrigger<BrainNodeStageTrigger.Instance> {

    /**
     * Instances pass this same id to super, tying criteria parsed here to this trigger.
     */
    private static final ResourceLocation ID = new ResourceLocation("thevillagefightsback", "brain_node_stage");

    @Override
    public ResourceLocation m_7295_() {
        return ID;
    }

    @Override
    protected Instance m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext ctx) {
        // A criterion without "stage" takes 1, so any stage from 1 to 4 meets it.
        return new Instance(player, json.has("stage") ? json.get("stage").getAsInt() : 1);
    }

    public void trigger(ServerPlayer player, int stage) {
        // Example: an instance with stage 3 is met by trigger(player, 3) or trigger(player, 4),
        // but not by trigger(player, 2).
        this.m_66234_(player, inst -> stage >= inst.stage);
    }

    public static class Instance extends AbstractCriterionTriggerInstance {
        private final int stage;

        public Instance(ContextAwarePredicate player, int stage) {
            super(ID, player);
            this.stage = stage;
        }
    }
}
