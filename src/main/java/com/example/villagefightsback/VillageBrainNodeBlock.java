/*
 * Implements the block behind a village brain node: a CHARGES state property mirrors the node's
 * economy level, and hooks keep the saved BrainNodeData registry in step with the block. On the
 * server, right-click looks up the node's economy by its dimension-and-position key. It then
 * either feeds the economy metal or emeralds, or sends the player a screen packet built from
 * several other stores. Placement registers the node and syncs CHARGES; removal unregisters it and
 * reports it as destroyed unless m_5707_ recorded a silk-touch break just before. The private
 * helpers only format economy numbers into chat or screen text.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.OpenBrainNodeScreenPacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The village brain node. Right-click is handled in this order:
 *
 * <ol>
 *   <li>With <b>copper and/or gold and/or Limbo ingots</b> in hand:
 *       strengthen the node with whatever you hold. Stored amounts are
 *       capped at the current level's recipe — the excess is NOT
 *       consumed.</li>
 *   <li>With <b>emeralds</b> in hand: feed the node.</li>
 *   <li>Anything else: open the node's reference screen. No
 *       consumption.</li>
 * </ol>
 */
public class VillageBrainNodeBlock extends Block {

    /** Formation stage shown by the block (0..4), following the economy
     *  level. */
    public static final IntegerProperty CHARGES = IntegerProperty.m_61631_("charges", 0, 4);

    /** Charges for an economy level, clamped to 1..4. */
    public static int chargesForLevel(int level) {
        // The lower clamp means a node never shows stage 0 even though CHARGES allows it: level 0
        // gives 1, level 2 gives 2, level 7 gives 4.
        return Math.max(1, Math.min(4, level));
    }

    public VillageBrainNodeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state starts at 1, the same floor chargesForLevel returns.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(CHARGES, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(CHARGES);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // When f_46443_ is set the handler returns before the cast to ServerLevel, so the economy
        // is read and changed only on the server side.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        ServerLevel sl = (ServerLevel) level;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        // The key is dimension plus position, built the same way in m_6807_ and m_6810_, so all
        // three reach the same economy entry.
        BrainNodeData.Econ econ = data.econ(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()));
        ItemStack held = player.m_21120_(hand);
        // Each count is the whole stack size when the held item matches, otherwise 0.
        int cu = held.m_150930_(Items.f_151052_) ? held.m_41613_() : 0;
        int au = held.m_150930_(Items.f_42417_) ? held.m_41613_() : 0;
        int li = held.m_150930_(ModItems.LIMBO_INGOT.get()) ? held.m_41613_() : 0;
        if (cu + au + li > 0) {
            int lv = econ.getLevel();
            // Cap at what the current level's recipe still takes — the
            // excess is not consumed, it stays in the hand.
            cu = econ.wants(cu, econ.getCopper(), BrainNodeData.Econ.copperFor(lv));
            au = econ.wants(au, econ.getGold(), BrainNodeData.Econ.goldFor(lv));
            li = econ.wants(li, econ.getLimbo(), BrainNodeData.Econ.limboFor(lv));
            // When the recipe already holds everything offered, nothing is taken from the hand and
            // the player is only told what is still missing.
            if (cu + au + li == 0) {
                player.m_5661_(metalNeeded(econ), false);
                return InteractionResult.CONSUME;
            }
            int gained = econ.addMetal(cu, au, li);
            // Only the accepted amount is removed, and only when f_35937_ is false, so the capped
            // excess stays in the hand.
            if (!player.m_150110_().f_35937_) held.m_41774_(cu + au + li);
            // A pitch of 1.3 sets the metal sound apart from the emerald sound, which plays at
            // 1.0.
            sl.m_5594_(null, pos, SoundEvents.f_144243_,
                    SoundSource.BLOCKS, 1.0F, 1.3F);
            if (gained > 0) {
                // A level was gained, so CHARGES is rewritten from the new level; this path writes
                // without first comparing to the current value.
                sl.m_7731_(pos, state.m_61124_(CHARGES, chargesForLevel(econ.getLevel())), 3);
                player.m_5661_(Component.m_237113_(BrainNodeEvents.phaseBanner(econ.getLevel())), false);
            } else {
                player.m_5661_(metalNeeded(econ), false);
            }
            return InteractionResult.CONSUME;
        }
        // Unlike metal, emeralds are not capped: the whole held stack is passed to addEmeralds
        // and, when f_35937_ is false, the whole stack is removed.
        if (held.m_150930_(Items.f_42616_)) {
            int given = held.m_41613_();
            int gained = econ.addEmeralds(given);
            if (!player.m_150110_().f_35937_) held.m_41774_(given);
            if (player instanceof ServerPlayer donor) {
                // Reputation is credited with the full count given, whether or not a level was
                // gained.
                ReputationData.get(sl.m_7654_()).add(donor, given, "fed " + given + " emerald");
            }
            int wantCharges = chargesForLevel(econ.getLevel());
            // Comparing first avoids a block update when the stage already matches.
            if (state.m_61143_(CHARGES) != wantCharges) {
                sl.m_7731_(pos, state.m_61124_(CHARGES, wantCharges), 3);
            }
            sl.m_5594_(null, pos, SoundEvents.f_144243_,
                    SoundSource.BLOCKS, 1.0F, 1.0F);
            if (gained > 0) {
                player.m_5661_(Component.m_237113_(BrainNodeEvents.phaseBanner(econ.getLevel())), false);
            } else {
                player.m_5661_(info(sl, econ), false);
            }
            return InteractionResult.CONSUME;
        }
        // Anything else in hand: the reference screen. Nothing is consumed.
        if (player instanceof ServerPlayer sp) {
            int[] types = BrainNodeEvents.countDefenderTypes(sl, pos);
            int land = InfectionData.get(sl).convertedCount();
            GlobalPos brainGpos = GlobalPos.m_122643_(sl.m_46472_(), pos.m_7949_());
            List<String> reflexes = BrainReflexes.logFor(brainGpos);
            List<String> organic = OrganicMass.logFor(brainGpos);
            ReputationData rep = ReputationData.get(sl.m_7654_());
            // The literal 4 matches the CHARGES upper bound; the three defender counts come from
            // the first three entries of countDefenderTypes.
            ModNetwork.sendTo(sp, new OpenBrainNodeScreenPacket(
                    econ.getLevel(), 4, econ.getEmeralds(), econ.costForNext(),
                    types[0], types[1], types[2], land,
                    econ.getOrganicPoints(), rep.get(sp.m_20148_()), reflexes, organic,
                    rep.logLines(), metalTribute(sl, econ),
                    progressOverride(sl, econ)));
        }
        return InteractionResult.CONSUME;
    }

    /** Screen line showing stored against required metal for the next
     *  level. Empty outside survival, at max level, or when no metal is
     *  due. */
    private static String metalTribute(ServerLevel serverLevel, BrainNodeData.Econ econ) {
        if (!WorldModeData.isSurvival(serverLevel.m_7654_())) return "";
        if (econ.isMaxLevel()) return "";
        int lv = econ.getLevel();
        int cu = BrainNodeData.Econ.copperFor(lv);
        int au = BrainNodeData.Econ.goldFor(lv);
        int li = BrainNodeData.Econ.limboFor(lv);
        // A level whose recipe asks for no metal yields an empty line, the same as the two early
        // returns.
        if (cu + au + li == 0) return "";
        StringBuilder sb = new StringBuilder();
        if (cu > 0) sb.append("\u00a76").append(econ.getCopper()).append(" / ").append(cu)
                .append(" copper");
        if (au > 0) {
            // The grey separator is only added when an earlier metal was written, so no line
            // starts with a gap.
            if (sb.length() > 0) sb.append("\u00a77   ");
            sb.append("\u00a7e").append(econ.getGold()).append(" / ").append(au).append(" gold");
        }
        if (li > 0) {
            if (sb.length() > 0) sb.append("\u00a77   ");
            sb.append("\u00a7b").append(econ.getLimbo()).append(" / ").append(li)
                    .append(" Limbo ingot");
        }
        return sb.toString();
    }

    /** In survival, once the emerald cost is met but metal is still owed,
     *  names the missing metal. Empty string otherwise. */
    private static String progressOverride(ServerLevel serverLevel, BrainNodeData.Econ econ) {
        if (!WorldModeData.isSurvival(serverLevel.m_7654_())) return "";
        // Outside survival, at the final level, or while emeralds are still short, no metal
        // message is produced.
        if (econ.isMaxLevel() || econ.getEmeralds() < econ.costForNext()) return "";
        int lv = econ.getLevel();
        int cu = Math.max(0, BrainNodeData.Econ.copperFor(lv) - econ.getCopper());
        int au = Math.max(0, BrainNodeData.Econ.goldFor(lv) - econ.getGold());
        int li = Math.max(0, BrainNodeData.Econ.limboFor(lv) - econ.getLimbo());
        if (cu + au + li == 0) return "";
        StringBuilder sb = new StringBuilder("\u00a7e");
        if (cu > 0) sb.append(cu).append(" copper");
        // The builder starts with the two-character colour prefix, so a length above 2 means an
        // earlier metal was appended and a comma is needed. Example: 3 copper and 1 Limbo missing
        // at level 2 gives "3 copper, 1 Limbo ingots to level 3", plural because 3 + 1 > 1.
        if (au > 0) sb.append(sb.length() > 2 ? ", " : "").append(au).append(" gold");
        if (li > 0) sb.append(sb.length() > 2 ? ", " : "").append(li).append(" Limbo");
        sb.append(" ingot").append(cu + au + li > 1 ? "s" : "")
                .append(" to level ").append(lv + 1);
        return sb.toString();
    }

    private static Component metalNeeded(BrainNodeData.Econ econ) {
        if (econ.isMaxLevel()) {
            return Component.m_237113_("§7The brain node is at its final stage.");
        }
        int lv = econ.getLevel();
        StringBuilder sb = new StringBuilder("§7Still needed: ");
        // The emerald shortfall is always listed, even as 0, so a reply where only metal is
        // missing reads "0 emerald" followed by the metals.
        sb.append("§a").append(Math.max(0, econ.costForNext() - econ.getEmeralds())).append(" emerald");
        int cu = Math.max(0, BrainNodeData.Econ.copperFor(lv) - econ.getCopper());
        int au = Math.max(0, BrainNodeData.Econ.goldFor(lv) - econ.getGold());
        int li = Math.max(0, BrainNodeData.Econ.limboFor(lv) - econ.getLimbo());
        if (cu > 0) sb.append("§7, §6").append(cu).append(" copper");
        if (au > 0) sb.append("§7, §e").append(au).append(" gold");
        if (li > 0) sb.append("§7, §b").append(li).append(" Limbo ingot");
        return Component.m_237113_(sb.toString());
    }

    private static Component info(ServerLevel sl, BrainNodeData.Econ econ) {
        if (econ.isMaxLevel()) {
            return Component.m_237113_("§aVillage Brain Node §7| Level §e" + econ.getLevel()
                    + " §7(max) §7| §a" + econ.getEmeralds() + " §7emeralds stored");
        }
        // When emeralds are met but metal is not, the metal shortfall replaces the emerald
        // progress.
        String blocked = progressOverride(sl, econ);
        if (!blocked.isEmpty()) {
            return Component.m_237113_("§aVillage Brain Node §7| Level §e" + econ.getLevel()
                    + " §7| still needs " + blocked);
        }
        return Component.m_237113_("§aVillage Brain Node §7| Level §e" + econ.getLevel()
                + " §7| §a" + econ.getEmeralds() + "§7/§a" + econ.costForNext()
                + " §7emeralds to level §e" + (econ.getLevel() + 1));
    }

    /** Called when a player hits the node; reported to the reputation
     *  rules. */
    @Override
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
        super.m_6256_(state, level, pos, player);
        // Reputation handling runs only on the server side.
        if (level.f_46443_) return;
        if (player instanceof ServerPlayer sp) {
            ReputationEvents.onMinedBrainNode(sp);
        }
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // Returning when the old state is this block means CHARGES changes do not re-register the
        // node or schedule scouts again; without it, the write below would re-enter this method.
        if (level.f_46443_ || oldState.m_60713_(this)) return;
        ServerLevel sl = (ServerLevel) level;
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        GlobalPos gp = GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_());
        data.addBlock(gp);
        BrainNodeEvents.scheduleBirthScouts(sl, pos);
        // Match the charges to the level this node's economy already has.
        int wantCharges = chargesForLevel(data.econ(gp).getLevel());
        if (state.m_61143_(CHARGES) != wantCharges) {
            sl.m_7731_(pos, state.m_61124_(CHARGES, wantCharges), 3);
        }
    }

    /** Position and game tick of the last silk-touch break, set in
     *  m_5707_ and read in m_6810_ to tell a clean break from
     *  destruction. */
    private static long cleanBreakPos = Long.MIN_VALUE;
    /**
     * These are static, so a single record is shared by every node in every dimension, and the
     * position is kept in packed long form without its dimension.
     */
    private static long cleanBreakTick = Long.MIN_VALUE;

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            // Silk Touch is read from the item in the main hand.
            int silk = EnchantmentHelper.m_44843_(Enchantments.f_44985_, player.m_21205_());
            if (silk > 0) {
                cleanBreakPos = pos.m_121878_();
                cleanBreakTick = level.m_46467_();
            }
        }
        // The record is written before the removal hook runs, which lets m_6810_ see it.
        super.m_5707_(level, pos, state, player);
    }

    /** Drops itself only with Silk Touch. */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        ItemStack tool = params.m_287159_(LootContextParams.f_81463_);
        int silk = tool == null ? 0
                : EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool);
        // With no tool in the loot parameters the silk level is 0 and nothing drops.
        return silk > 0 ? List.of(new ItemStack(this)) : List.of();
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Changes that leave this block in place, such as CHARGES writes, are skipped so the node
        // stays registered.
        if (!level.f_46443_ && !newState.m_60713_(this)) {
            ServerLevel sl = (ServerLevel) level;
            BrainNodeData data = BrainNodeData.get(sl.m_7654_());
            GlobalPos key = GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_());
            // Registry, wall plan and survey backoff are cleared on every removal, clean or not.
            data.removeBlock(key);
            data.removeWallPlan(key);
            BrainNodeEvents.clearSurveyBackoff(key);
            // A silk-touch break in the same or previous tick is not
            // recorded as a destroyed node.
            boolean cleanBreak = cleanBreakPos == pos.m_121878_()
                    && level.m_46467_() - cleanBreakTick <= 1;
            if (!cleanBreak) {
                BrainNodeEvents.recordRemoval(key);
                UnleashedManager.onNodeDestroyed(sl, pos.m_7949_());
            }
        }
        // The parent removal runs last, after the node's data is cleaned up.
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
