package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The emerald infection's path tile: shaped like the village path, and a
 * creature that walks on it catches the virus by contact.
 */
public class InfestedPathBlock extends VillagePathBlock {
    public InfestedPathBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (entity instanceof LivingEntity le && Config.mobInfectionEnabled()) EmeraldVirus.touch(le);
    }
}
