package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A handful of Limbo gravel that holds the soul of the creature it took (its entity type id).
 * Used on a block, it lets the creature out against the clicked face and crumbles.
 */
public class LimboSoulGravelItem extends Item {
    private static final String NBT_TYPE = "Type";

    public LimboSoulGravelItem(Properties properties) {
        super(properties);
    }

    /** The held creature's entity type id, "" when it holds none. */
    public static String typeId(ItemStack stack) {
        return stack.m_41784_().m_128461_(NBT_TYPE);
    }

    public static ItemStack of(String typeId) {
        ItemStack stack = new ItemStack(ModBlocks.LIMBO_SOUL_GRAVEL.get());
        stack.m_41784_().m_128359_(NBT_TYPE, typeId);
        return stack;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        String id = typeId(ctx.m_43722_());
        EntityType<?> type = id.isEmpty() ? null : ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
        if (type == null) return InteractionResult.PASS;
        if (!(ctx.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        Entity e = type.m_20615_(level);
        if (e == null) return InteractionResult.FAIL;
        BlockPos at = ctx.m_8083_().m_121945_(ctx.m_43719_());
        e.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360f, 0);
        if (e instanceof Mob mob) mob.m_6518_(level, level.m_6436_(at), MobSpawnType.SPAWN_EGG, null, null);
        level.m_7967_(e);
        ctx.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
