/*
 * Defines a furnace block that players right-click to add burn time, turn rich blocks into
 * emeralds, or open a status screen. Burn time is not kept in the block entity but in the
 * server-wide ObliterationData, keyed by a GlobalPos built from the dimension and pos.m_7949_().
 * The block entity's server ticker and syncLit only copy that record onto the LIT property.
 * Replacing the block with a different one deletes its record. The use handler, m_6810_ and the
 * block entity's tick each build the key the same way, so a change to that construction must be
 * made in all three.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.infection.BlockMatcher;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;

/** The Obliteration Furnace: fed with emeralds it burns, and while it burns obliterated creature types stay banned. */
public class ObliterationFurnaceBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    /** Fuel items and how much burn time (ticks) each gives. */
    public static final int TICKS_PER_EMERALD = 60 * 20;       // 1 emerald  = 1 minute
    /**
     * Worked out, TICKS_PER_EMERALD is 1200 and TICKS_PER_BLOCK is 12000, so one block of fuel
     * equals ten single emeralds.
     */
    public static final int TICKS_PER_BLOCK = 10 * 60 * 20;    // 1 block     = 10 minutes

    public ObliterationFurnaceBlock(BlockBehaviour.Properties props) {
        super(props);
        // Every new furnace faces NORTH and starts unlit. After that, only syncLit changes LIT.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here before the m_61124_ calls in the constructor,
        // m_5573_ and syncLit can set them.
        builder.m_61104_(FACING, LIT);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ObliterationFurnaceBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only when level.m_5776_() is false. m_152132_ attaches it only when
        // the type matches OBLITERATION_FURNACE_BE, and the cast in the lambda relies on that
        // match.
        return level.m_5776_() ? null : m_152132_(type,
                ModBlocks.OBLITERATION_FURNACE_BE.get(),
                (l, p, s, be) -> ObliterationFurnaceBlockEntity.serverTick(l, p, s, (ObliterationFurnaceBlockEntity) be));
    }

    /** Burn time granted by a fuel item (0 if it isn't fuel). */
    public static int fuelValue(ItemStack stack) {
        // Any other item yields 0, which sends the use handler on to its rich-block and screen
        // branches.
        if (stack.m_150930_(Items.f_42616_)) return TICKS_PER_EMERALD;
        if (stack.m_150930_(Items.f_42110_)) return TICKS_PER_BLOCK;
        return 0;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                 BlockHitResult hit) {
        // When level.m_5776_() is true, the handler returns before touching ObliterationData.
        // Every state change below happens only on a ServerLevel.
        if (level.m_5776_()) return InteractionResult.SUCCESS;
        if (!(level instanceof ServerLevel sl)) return InteractionResult.PASS;
        GlobalPos gp = GlobalPos.m_122643_(sl.m_46472_(), pos.m_7949_());
        ObliterationData data = ObliterationData.get(sl.m_7654_());
        ItemStack held = player.m_21120_(hand);

        // 1) Feed it: emeralds / emerald blocks add burn time.
        int timeAdd = fuelValue(held);
        if (timeAdd > 0) {
            // If m_150110_().f_35937_ is set, fuel is added without taking an item. The message
            // shows the total returned by addFuel, formatted by minutes().
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            int total = data.addFuel(gp, timeAdd);
            ObliterationFurnaceBlockEntity.syncLit(sl, pos, true);
            player.m_5661_(Component.m_237113_("The furnace drinks it in. "
                            + minutes(total) + " remaining.")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
            sl.m_5594_(null, pos, SoundEvents.f_11715_, SoundSource.BLOCKS, 1.0F, 0.6F);
            return InteractionResult.CONSUME;
        }

        // 2) Rich blocks render down into emeralds, one per item, while the furnace burns.
        if (BlockMatcher.isRich(Block.m_49814_(held.m_41720_()).m_49966_())) {
            // The fuel branch has already caught emerald items, so they never reach this test. A
            // cold furnace refuses the item and removes nothing.
            if (!data.isBurning(gp)) {
                player.m_5661_(Component.m_237113_("The furnace is cold. Feed it an emerald first.")
                        .m_130940_(ChatFormatting.GRAY), true);
                return InteractionResult.CONSUME;
            }
            // Without the f_35937_ flag the whole held stack is taken, so holding 16 rich blocks
            // gives 16 emeralds in one use. With the flag, one emerald is made and nothing is
            // removed.
            int took = player.m_150110_().f_35937_ ? 1 : held.m_41613_();
            if (!player.m_150110_().f_35937_) held.m_41774_(took);
            ItemStack emeralds = new ItemStack(Items.f_42616_, took);
            // If m_36054_ returns false, the emeralds are passed to m_36176_ instead.
            if (!player.m_150109_().m_36054_(emeralds)) player.m_36176_(emeralds, false);
            player.m_5661_(Component.m_237113_(
                            "The furnace renders it down: " + took + " emerald"
                                    + (took == 1 ? "" : "s") + ".")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
            sl.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.BLOCKS, 1.0F, 1.2F);
            return InteractionResult.CONSUME;
        }

        // 3) Otherwise: open the furnace screen.
        ObliterationFurnaceScreenPacket.open(player, gp, data);
        // Every server-side path returns CONSUME, including the cold refusal.
        return InteractionResult.CONSUME;
    }

    public static String minutes(int ticks) {
        // Integer division rounds down to whole minutes: 2500 ticks gives "2 minutes", while 1199
        // or any value of zero or less gives "Less than a minute".
        int m = ticks / (60 * 20);
        return m <= 0 ? "Less than a minute" : m + (m == 1 ? " minute" : " minutes");
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The record is dropped only when the new state fails the m_60713_ test against its own
        // block. State-only changes, such as syncLit toggling LIT, therefore keep the furnace's
        // fuel; without this check, lighting the furnace would erase it.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel sl) {
            ObliterationData.get(sl.m_7654_()).remove(GlobalPos.m_122643_(sl.m_46472_(), pos.m_7949_()));
        }
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // Pathfinding treats the furnace as not passable for every computation type.
        return false;
    }
}
