/*
 * Stores which entity type a Limbo gravel block has taken, as a registry id string that stays
 * empty until a creature is held. serverTick checks the block space above once every 20 game
 * ticks. It takes the first living non-player there whose max health is within Config's threshold:
 * it records the creature's type, discards it, and marks the block for saving and client update.
 * The id is saved and loaded under one NBT key, and the same tag feeds the update tag and update
 * packet. That way clients hold the same id that LimboGravelBlock reads when the block is broken.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds the kind of creature a Limbo gravel block took ("" while it holds
 * none). While empty, once a second it takes one creature standing on it
 * whose max health is at most the configured threshold. Saved and synced.
 */
public class LimboGravelBlockEntity extends BlockEntity {
    private static final String NBT_TYPE = "Type";
    private String typeId = "";

    public LimboGravelBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.LIMBO_GRAVEL_BE.get(), pos, state);
    }

    /** Entity type id of the creature held, "" when empty. */
    public String typeId() {
        return typeId;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, LimboGravelBlockEntity be) {
        // A filled block never takes again. Game time % 20 passes one tick in twenty, which is
        // once a second at 20 ticks per second.
        if (!be.typeId.isEmpty() || level.m_46467_() % 20 != 0 || !(level instanceof ServerLevel sl)) return;
        // The box is the single block space directly above the gravel.
        AABB top = new AABB(pos.m_7494_());
        // Dead entities and players are excluded, and the threshold is read from Config on every
        // check.
        for (LivingEntity e : sl.m_6443_(LivingEntity.class, top, e -> e.m_6084_() && !(e instanceof Player)
                && e.m_21233_() <= Config.unstableLimboGravelHpThreshold())) {
            be.typeId = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString();
            e.m_146870_();
            sl.m_8767_(ParticleTypes.f_123760_, e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_(), 16, 0.3, 0.5, 0.3, 0.05);
            be.m_6596_();
            // Flag 3 sends the block update to clients, which carries the new id through the
            // update packet.
            sl.m_7260_(pos, state, state, 3);
            // Returning after the first match means at most one creature is taken per check.
            return;
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_(NBT_TYPE, typeId);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without the key reads back as an empty string, so the block loads as holding
        // nothing.
        typeId = tag.m_128461_(NBT_TYPE);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // Putting the saved fields into the update tag lets a client that loads the chunk see the
        // held type.
        m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        // A packet without a tag leaves the client's id as it was.
        if (pkt.m_131708_() != null) m_142466_(pkt.m_131708_());
    }
}
