/*
 * The state lives in two fields: occupant is null when the memorial is empty, and epitaph starts
 * as an empty string. bury and takeOccupant are the only mutators, and each marks the entity
 * changed and then calls sync. On the server, sync pushes a block update, so the client receives
 * the packet from m_58483_ and the tag built in m_5995_. That tag comes from the same write
 * routine used for saving, so clients see the same fields that are saved.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds at most one occupant as a raw NBT snapshot, plus an epitaph. Both are
 * saved with the block and synced to clients.
 */
public class MemorialBlockEntity extends BlockEntity {

    private static final String NBT_OCCUPANT = "Occupant";
    private static final String NBT_EPITAPH = "Epitaph";

    /**
     * Null means empty; hasOccupant and the write routine both rely on that.
     */
    private CompoundTag occupant;
    private String epitaph = "";

    public MemorialBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.MEMORIAL_BE.get(), pos, state);
    }

    public boolean hasOccupant() {
        return occupant != null;
    }

    public String epitaph() {
        return epitaph;
    }

    /**
     * Replaces whatever occupant was there; a null snapshot leaves the memorial empty.
     */
    public void bury(CompoundTag snapshot, String epitaph) {
        this.occupant = snapshot;
        this.epitaph = epitaph;
        m_6596_();
        sync();
    }

    public CompoundTag peekOccupant() {
        // Returns the stored tag itself rather than a copy, and does not clear it.
        return occupant;
    }

    /** Returns and clears the occupant so it can be raised again. */
    public CompoundTag takeOccupant() {
        // Read before clearing, so a second call returns null.
        CompoundTag out = occupant;
        occupant = null;
        m_6596_();
        sync();
        return out;
    }

    private void sync() {
        // Skipped while f_58857_ is still null and wherever its m_5776_ check is true.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            // Old and new state are the same m_58900_ value; flag 3 combines 1 and 2, notifying
            // neighbours and sending the change to clients.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // An empty memorial writes no Occupant key, and loading turns that missing key back into
        // null, so emptiness survives a reload or a sync.
        if (occupant != null) tag.m_128365_(NBT_OCCUPANT, occupant);
        tag.m_128359_(NBT_EPITAPH, epitaph);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        occupant = tag.m_128441_(NBT_OCCUPANT) ? tag.m_128469_(NBT_OCCUPANT) : null;
        epitaph = tag.m_128461_(NBT_EPITAPH);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // Reuses the write routine so the client tag carries the occupant and epitaph too.
        m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        // A packet without a tag leaves the client copy unchanged.
        if (pkt.m_131708_() != null) m_142466_(pkt.m_131708_());
    }
}
