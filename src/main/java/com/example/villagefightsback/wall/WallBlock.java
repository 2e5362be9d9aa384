package com.example.villagefightsback.wall;

import com.example.villagefightsback.ModBlocks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One planned block of a village wall: where it goes, what it is, which way it faces (stairs,
 * ladders and wall torches), whether a stair is the upper half, and its height course (0..3).
 */
public record WallBlock(BlockPos pos, WallBlock.BlockType type, Direction facing, boolean topHalf, int course) {

    public enum BlockType { COBBLE, OBSIDIAN, FAKE_COBBLE, FAKE_OBSIDIAN, STAIR, OBSIDIAN_STAIR, LADDER, TORCH, STANDING_TORCH }

    /** Stateful vanilla blocks, read from their block-state NBT once per shape. */
    private static final Map<String, BlockState> STATES = new HashMap<>();

    /** The block state this entry places. */
    public BlockState toState() {
        return switch (type) {
            case COBBLE -> Blocks.f_50652_.m_49966_();
            case OBSIDIAN -> Blocks.f_50080_.m_49966_();
            case FAKE_COBBLE -> ModBlocks.FAKE_COBBLESTONE.get().m_49966_();
            case FAKE_OBSIDIAN -> ModBlocks.FAKE_OBSIDIAN.get().m_49966_();
            case STAIR -> named("minecraft:cobblestone_stairs", true);
            case OBSIDIAN_STAIR -> named("thevillagefightsback:obsidian_stairs", true);
            case LADDER -> named("minecraft:ladder", false);
            case TORCH -> named("minecraft:wall_torch", false);
            case STANDING_TORCH -> named("minecraft:torch", false);
        };
    }

    private BlockState named(String id, boolean stair) {
        String face = facing == null ? null : facing.name().toLowerCase(Locale.ROOT);
        String key = id + face + (stair && topHalf);
        return STATES.computeIfAbsent(key, k -> {
            CompoundTag props = new CompoundTag();
            if (face != null) props.m_128359_("facing", face);
            if (stair) props.m_128359_("half", topHalf ? "top" : "bottom");
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("Name", id);
            tag.m_128365_("Properties", props);
            return NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), tag);
        });
    }
}
