package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCATombstones;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * The Limbo Scythe. Right-click an occupied grave (an MCA tombstone or one of
 * our Memorial blocks) to raise its occupant at the cost of one soul.
 *
 * Souls are gathered by killing creatures with at least
 * {@link #SOUL_HEALTH_MIN} max health while holding the scythe, up to
 * {@link #MAX_SOULS}. A charged scythe also spends a soul to save its carrier
 * from death.
 */
public class LimboScytheItem extends HoeItem {

    public static final float SOUL_HEALTH_MIN = 20f;
    public static final int MAX_SOULS = 8;
    private static final String NBT_SOULS = "vgun_souls";

    public LimboScytheItem(Item.Properties properties) {
        super(LimboToolTier.INSTANCE, 3, -3.0f, properties);
    }

    public static int souls(ItemStack stack) {
        return stack.m_41784_().m_128451_(NBT_SOULS);
    }

    /** Marks one more soul (capped). Returns true if it was added. */
    public static boolean addSoul(ItemStack stack) {
        int souls = souls(stack);
        // A full scythe refuses the soul; callers can check the false return to see that nothing
        // was stored.
        if (souls >= MAX_SOULS) return false;
        stack.m_41784_().m_128405_(NBT_SOULS, souls + 1);
        return true;
    }

    /** Burns one soul — for resurrection and for saving the wielder's life. */
    public static void spendSoul(ItemStack stack) {
        // Clamped at zero, so spending from an empty scythe leaves it at zero rather than
        // negative.
        stack.m_41784_().m_128405_(NBT_SOULS, Math.max(0, souls(stack) - 1));
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Always shows the enchantment glint.
        return true;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        // Only the server touches the grave; the client reports success and leaves the outcome to
        // the server.
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.SUCCESS;
        BlockPos pos = ctx.m_8083_();
        ItemStack stack = ctx.m_43722_();

        boolean mcaGrave = MCATombstones.isOccupiedGrave(serverLevel, pos);
        boolean ourGrave = serverLevel.m_7702_(pos) instanceof MemorialBlockEntity be && be.hasOccupant();
        // A block that is neither kind of occupied grave returns PASS, so the click falls through
        // to other handling.
        if (!mcaGrave && !ourGrave) return InteractionResult.PASS;

        // With no soul the click is still consumed, so nothing else reacts to it, and the player
        // is told why.
        if (souls(stack) <= 0) {
            tell(ctx, "The scythe holds no soul. Reap something worthy first.", ChatFormatting.GRAY);
            return InteractionResult.CONSUME;
        }

        // If a position counts as both kinds of grave, the MCA path wins.
        boolean raised = mcaGrave
                ? MCATombstones.raise(serverLevel, pos)
                : raiseFromMemorial(serverLevel, pos);
        // A failed raise returns before spendSoul, so the soul is kept.
        if (!raised) return InteractionResult.PASS;

        spendSoul(stack);

        // 40 particles centred on the top face of the block, at x + 0.5, y + 1.0, z + 0.5.
        serverLevel.m_8767_(ParticleTypes.f_123746_, pos.m_123341_() + 0.5,
                pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, 40, 0.4, 0.8, 0.4, 0.02);
        serverLevel.m_5594_(null, pos, SoundEvents.f_11736_,
                SoundSource.BLOCKS, 1.0f, 1.4f);
        tell(ctx, "A soul returns to the village.", ChatFormatting.GREEN);
        // The player can be null; the advancement trigger needs a ServerPlayer.
        if (ctx.m_43723_() instanceof ServerPlayer serverPlayer) {
            ModTriggers.RESURRECTION.trigger(serverPlayer);
        }
        return InteractionResult.CONSUME;
    }

    /** Spawns a Memorial's occupant and breaks the headstone. */
    public static boolean raiseFromMemorial(ServerLevel level, BlockPos pos) {
        if (!(level.m_7702_(pos) instanceof MemorialBlockEntity be)) return false;
        // Peek first and take only after the spawn succeeds, so a failed spawn leaves the occupant
        // in the Memorial.
        CompoundTag snapshot = be.peekOccupant();
        if (snapshot == null) return false;
        if (!Graves.spawnFromNbt(level, pos, snapshot)) return false;
        be.takeOccupant();
        // Also clears any MCA grave record at this position before the block is broken.
        MCATombstones.unregisterGrave(level, pos);
        level.m_46961_(pos, false);
        return true;
    }

    private static void tell(UseOnContext ctx, String msg, ChatFormatting colour) {
        if (ctx.m_43723_() != null) {
            ctx.m_43723_().m_5661_(Component.m_237113_(msg).m_130940_(colour), true);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Souls: " + souls(stack) + " / " + MAX_SOULS)
                .m_130940_(ChatFormatting.AQUA));
    }
}
