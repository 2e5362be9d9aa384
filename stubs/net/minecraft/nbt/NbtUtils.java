// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils.
package net.minecraft.nbt;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class NbtUtils {
    // {Name:"minecraft:oak_stairs",Properties:{facing:"east",...}} -> that block's state; air when unknown
    public static BlockState m_247651_(HolderLookup<Block> blocks, CompoundTag tag) {
        if (!tag.m_128441_("Name")) return Blocks.f_50016_.m_49966_();
        Block block = blocks.lookup(new ResourceLocation(tag.m_128461_("Name"))).orElse(null);
        if (block == null) return Blocks.f_50016_.m_49966_();
        BlockState state = block.m_49966_();
        CompoundTag props = tag.m_128469_("Properties");
        for (String name : props.getAllKeys()) {
            Property<?> p = block.getStateDefinition().getProperty(name);
            if (p != null) state = with(state, p, props.m_128461_(name));
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> p, String value) {
        // A value the property can't parse silently keeps the state; Minecraft keeps it too but
        // logs a warning.
        return p.getValue(value).map(v -> state.m_61124_(p, v)).orElse(state);
    }
}
