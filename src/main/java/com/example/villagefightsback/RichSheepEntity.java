package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * The rich sheep: a passive emerald unit of the swarm, sent after passive prey. Now and then one
 * turns up by a freshly grown fertile tree.
 */
public class RichSheepEntity extends Sheep implements EmeraldUnit {
    /**
     * All the sheep's own behaviour comes from the superclass; this only adds emerald traits.
     */
    public RichSheepEntity(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        // The sheep's own goals go in first, then the emerald goals on top of them.
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static AttributeSupplier.Builder m_29873_() {
        // Starts from the sheep's attributes and sets one more to 2.0.
        return Sheep.m_29873_().m_22268_(Attributes.f_22281_, 2.0);
    }

    /** With probability {@code chance}, spawns a rich sheep on free ground beside {@code pos}. */
    public static void trySpawn(ServerLevel level, BlockPos pos, float chance) {
        // A random float from 0 up to 1 is drawn. A chance of 0 never spawns and 1 or more always
        // does.
        if (level.m_213780_().m_188501_() < chance) BrainNodeEvents.spawnUnitNear(level, pos, ModEntities.RICH_SHEEP.get(), null);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The Forge hook is used so a modded entity type appears on clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
