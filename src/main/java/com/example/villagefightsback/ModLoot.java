/*
 * Registers the mod's global loot modifier codecs in its namespace. The static block queues the
 * "rickroll" codec as soon as the class loads, so it is already queued when register hands the
 * DeferredRegister to the mod bus.
 */
package com.example.villagefightsback;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** The global loot modifier codecs (data/forge/loot_modifiers lists the modifiers that use them). */
public final class ModLoot {
    private ModLoot() {}

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "thevillagefightsback");

    static {
        LOOT_MODIFIERS.register("rickroll", RickrollLootModifier.CODEC);
    }

    public static void register(IEventBus modBus) {
        // Hooks the register onto the mod bus so Forge creates the queued entries when its
        // registry event fires.
        LOOT_MODIFIERS.register(modBus);
    }
}
