// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final BooleanProperty f_61362_ = new BooleanProperty("waterlogged");
    public static final BooleanProperty f_61443_ = new BooleanProperty("lit");
    public static final BooleanProperty f_61368_ = new BooleanProperty("north");
    public static final BooleanProperty f_61369_ = new BooleanProperty("east");
    public static final BooleanProperty f_61370_ = new BooleanProperty("south");
    public static final BooleanProperty f_61371_ = new BooleanProperty("west");
    public static final EnumProperty<Direction.Axis> f_61365_ = EnumProperty.create("axis", Direction.Axis.class);
    /**
     * Lists north, south, west, east, while Minecraft's horizontal facing lists north, east,
     * south, west.
     */
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156003_("facing",
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final EnumProperty<SlabType> f_61397_ = EnumProperty.create("type", SlabType.class);
    public static final EnumProperty<StairsShape> f_61398_ = EnumProperty.create("shape", StairsShape.class);
    public static final EnumProperty<Half> f_61402_ = EnumProperty.create("half", Half.class);
}
