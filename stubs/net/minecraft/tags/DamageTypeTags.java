// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268549_ = tag("is_fall", "fall", "stalagmite");
    public static final TagKey<DamageType> f_268415_ = tag("is_explosion", "explosion", "player_explosion", "fireworks", "bad_respawn_point");
    public static final TagKey<DamageType> f_268745_ = tag("is_drowning", "drown");

    private static TagKey<DamageType> tag(String id, String... members) {
        // Members are fixed here; Minecraft loads tag members from data packs, which can change
        // them.
        return TagKey.create(Registries.DAMAGE_TYPE, new ResourceLocation(id)).add(members);
    }
}
