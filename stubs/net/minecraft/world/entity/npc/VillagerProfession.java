// Stand-in for Minecraft's net.minecraft.world.entity.npc.VillagerProfession.
package net.minecraft.world.entity.npc;

import com.google.common.collect.ImmutableSet;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record VillagerProfession(String name, Predicate<Holder<PoiType>> heldJobSite, Predicate<Holder<PoiType>> acquirableJobSite,
                                 ImmutableSet<Item> requestedItems, ImmutableSet<Block> secondaryPoi, SoundEvent workSound) {
    /**
     * Only these two professions exist here; vanilla registers fifteen.
     */
    public static final VillagerProfession f_35585_ = reg("none");
    public static final VillagerProfession f_35589_ = reg("cleric");

    // The stand-in has no job-site blocks for the vanilla professions.
    private static VillagerProfession reg(String id) {
        VillagerProfession p = new VillagerProfession(id, h -> false, h -> false, ImmutableSet.of(), ImmutableSet.of(), null);
        BuiltInRegistries.VILLAGER_PROFESSION.register(new ResourceLocation("minecraft", id), p);
        return p;
    }

    @Override
    public String toString() { return name; }
}
