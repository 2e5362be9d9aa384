package com.example.villagefightsback;

import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Limbo Sage, the villager who works at the Village Brain Node: the node is its job site,
 * and as a site holds one worker, each village has only one Sage.
 */
public final class ModVillagers {
    private ModVillagers() {}

    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(ForgeRegistries.POI_TYPES, "thevillagefightsback");
    public static final DeferredRegister<VillagerProfession> PROFESSIONS =
            DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "thevillagefightsback");

    /** Every state (charges 0..4) of the brain node block, one worker. */
    public static final RegistryObject<PoiType> BRAIN_NODE_POI = POI_TYPES.register("village_brain_node", () -> {
        Block node = ModBlocks.VILLAGE_BRAIN_NODE.get();
        Set<BlockState> states = new HashSet<>();
        // Covers charges 0 to 4; if the CHARGES range changes, this loop must change with it.
        for (int c = 0; c <= 4; c++) states.add(node.m_49966_().m_61124_(VillageBrainNodeBlock.CHARGES, c));
        // One ticket per node, which is what limits each village to a single Sage.
        return new PoiType(states, 1, 1);
    });

    public static final RegistryObject<VillagerProfession> LIMBO_SAGE = PROFESSIONS.register("limbo_sage",
            () -> new VillagerProfession("limbo_sage", h -> h.m_203565_(BRAIN_NODE_POI.getKey()),
                    h -> h.m_203565_(BRAIN_NODE_POI.getKey()), ImmutableSet.of(), ImmutableSet.of(), null));

    public static void register(IEventBus modBus) {
        // Register the POI types before the professions, which refer to them.
        POI_TYPES.register(modBus);
        PROFESSIONS.register(modBus);
    }
}
