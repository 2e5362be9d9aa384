// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Attribute f_22276_ = reg("generic.max_health", 20, 1, 1024);
    public static final Attribute f_22277_ = reg("generic.follow_range", 32, 0, 2048);
    public static final Attribute f_22278_ = reg("generic.knockback_resistance", 0, 0, 1);
    public static final Attribute f_22279_ = reg("generic.movement_speed", 0.7, 0, 1024);
    public static final Attribute f_22280_ = reg("generic.flying_speed", 0.4, 0, 1024);
    public static final Attribute f_22281_ = reg("generic.attack_damage", 2, 0, 2048);
    public static final Attribute f_22288_ = reg("horse.jump_strength", 0.7, 0, 2);
    public static final Attribute ATTACK_KNOCKBACK = reg("generic.attack_knockback", 0, 0, 5);
    public static final Attribute ARMOR = reg("generic.armor", 0, 0, 30);

    private static Attribute reg(String id, double def, double min, double max) {
        Attribute a = new Attribute("attribute.name." + id, def, min, max);
        BuiltInRegistries.ATTRIBUTE.register(new ResourceLocation("minecraft", id), a);
        return a;
    }
}
