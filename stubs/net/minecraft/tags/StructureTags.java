// Stand-in for Minecraft's net.minecraft.tags.StructureTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureTags {
    /**
     * Members are fixed in code; in the game data packs fill this tag.
     */
    public static final TagKey<Structure> f_215889_ = TagKey.create(Registries.f_256944_, new ResourceLocation("village"))
            .add("village_plains", "village_desert", "village_savanna", "village_snowy", "village_taiga");
}
