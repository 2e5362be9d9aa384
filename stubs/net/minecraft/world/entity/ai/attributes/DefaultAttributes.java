// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

// Each living type's attributes: the vanilla ones put by the types, the mod's from EntityAttributeCreationEvent
// (the host posts it with SUPPLIERS as its map).
public class DefaultAttributes {
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // Only these seven types get attributes here; the game's table holds every vanilla living
        // type.
        SUPPLIERS.put(EntityType.f_20460_, IronGolem.m_28883_().m_22265_());
        SUPPLIERS.put(EntityType.f_20492_, Villager.m_35503_().m_22265_());
        SUPPLIERS.put(EntityType.f_20532_, Player.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20510_, net.minecraft.world.entity.animal.Pig.m_29503_().m_22265_());
        SUPPLIERS.put(EntityType.COW, net.minecraft.world.entity.animal.Cow.m_28307_().m_22265_());
        SUPPLIERS.put(EntityType.ZOMBIE, Zombie.m_34328_().m_22265_());
        SUPPLIERS.put(EntityType.ARMOR_STAND, LivingEntity.createLivingAttributes().m_22265_());
    }

    public static AttributeSupplier get(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s == null) throw new IllegalStateException("No attributes registered for " + type);
        return s;
    }

}
