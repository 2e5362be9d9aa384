// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type; this.f_58858_ = pos.m_7949_(); this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }
    public void setLevel(Level level) { f_58857_ = level; }
    public BlockPos getBlockPos() { return f_58858_; }
    public BlockState m_58900_() { return blockState; }
    public void setBlockState(BlockState state) { blockState = state; }
    public boolean isRemoved() { return removed; }
    public void setRemoved() { removed = true; }

    // the stand-in keeps block entities in memory: a change only refreshes the cached state
    public void m_6596_() { if (f_58857_ != null) blockState = f_58857_.m_8055_(f_58858_); }

    protected void m_183515_(CompoundTag tag) {}
    public void m_142466_(CompoundTag tag) {}

    public CompoundTag m_5995_() { return new CompoundTag(); }

    // the block entity's own data, without its id and position
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public Packet<ClientGamePacketListener> m_58483_() { return null; }

    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        if (pkt.m_131708_() != null) m_142466_(pkt.m_131708_());
    }
}
