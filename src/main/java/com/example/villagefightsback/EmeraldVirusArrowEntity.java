/*
 * Arrow entity that flags itself in its persistent data on construction; both constructors call
 * mark(), so arrows made from the entity type and arrows fired by a shooter carry the same flag.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * An emerald virus arrow. It carries the "emerald_virus_arrow" mark, so whatever it wounds is
 * infected (EmeraldVirusEvents), at the strength its shooter gives it.
 */
public class EmeraldVirusArrowEntity extends AbstractArrow {
    public EmeraldVirusArrowEntity(EntityType<? extends EmeraldVirusArrowEntity> type, Level level) {
        super(type, level);
        mark();
    }

    public EmeraldVirusArrowEntity(Level level, LivingEntity shooter) {
        super(ModEntities.EMERALD_VIRUS_ARROW.get(), shooter, level);
        mark();
    }

    private void mark() {
        // Forge persistent data is saved with the entity, so the flag survives a reload; mark()
        // also sets it again whenever the entity is constructed.
        this.getPersistentData().m_128379_("emerald_virus_arrow", true);
    }

    @Override
    protected ItemStack m_7941_() {
        return new ItemStack(ModItems.EMERALD_VIRUS_ARROW.get());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
