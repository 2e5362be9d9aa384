// Stand-in for MCA Reborn's tombstone block: a headstone whose block entity (Data) holds a dead villager.
package net.mca.block;

import java.util.Optional;
import net.mca.MCA;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class TombstoneBlock extends Block implements EntityBlock {
    public TombstoneBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new Data(pos, state); }

    /** Sets a headstone where the villager fell and lays its data (with its type id) and its name in it. */
    public static void bury(LivingEntity dead, Block headstone) {
        BlockPos pos = dead.m_20183_();
        if (!dead.m_9236_().m_8055_(pos).m_247087_()) return;
        dead.m_9236_().m_7731_(pos, headstone.m_49966_(), 3);
        CompoundTag nbt = dead.m_20240_(new CompoundTag());
        nbt.m_128359_("id", ForgeRegistries.ENTITY_TYPES.getKey(dead.m_6095_()).toString());
        Data grave = (Data) dead.m_9236_().m_7702_(pos);
        grave.entityData = Optional.of(new Data.EntityData(nbt));
        grave.computedName = dead.m_7755_();
    }

    /** The entity resting in the headstone, and the name carved on it. */
    public static class Data extends BlockEntity {
        Optional<EntityData> entityData = Optional.empty();
        Component computedName;

        public Data(BlockPos pos, BlockState state) { super(MCA.TOMBSTONE.get(), pos, state); }

        record EntityData(CompoundTag nbt) {}
    }
}
