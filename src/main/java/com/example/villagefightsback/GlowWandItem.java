/*
 * Defines a wand item whose handler, on the server, applies a timed effect to matching living
 * entities near the player and starts a lime effect at stored node positions in range. isModMob
 * selects the entities, and markNodes filters positions from BrainNodeData by dimension and
 * distance. Both checks use the same RADIUS.
 */
package com.example.villagefightsback;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Right-click makes nearby villagers, golems, guards and this mod's entities glow briefly,
 * and marks nearby brain nodes with a lime effect.
 */
public class GlowWandItem extends Item {

    /**
     * Used both for the entity search box and, squared, for the node distance test.
     */
    private static final double RADIUS = 128.0;
    private static final int GLOW_TICKS = 60; // 3 s
    /**
     * Guards come from another namespace, so they are matched by this exact id, not by namespace.
     */
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    public GlowWandItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // World changes happen only when the level is a ServerLevel and m_5776_ is false;
        // otherwise only the steps after this block run.
        if (!level.m_5776_() && level instanceof ServerLevel sl) {
            AABB box = player.m_20191_().m_82400_(RADIUS);
            // The box is built from the player's bounding box and RADIUS, and each entity in it
            // must also pass isModMob.
            for (LivingEntity e : sl.m_6443_(LivingEntity.class, box, GlowWandItem::isModMob)) {
                e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, GLOW_TICKS, 0, false, false, true));
            }
            BrainNodeData data = BrainNodeData.get(sl.m_7654_());
            // Both sets go through the same routine, so a position held in both sets gets two
            // effects.
            markNodes(sl, player, data.blocks());
            markNodes(sl, player, data.nodes());
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.4F);
        }
        // This and the stat update run on every call, whether or not the server block ran.
        player.m_36335_().m_41524_(this, 20);
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /** Lime effect on every brain node in this dimension within RADIUS of the player. */
    private static void markNodes(ServerLevel sl, Player player, Set<GlobalPos> set) {
        // Comparing squared distances avoids a square root: 128 squared is 16384.
        double r2 = RADIUS * RADIUS;
        for (GlobalPos gp : set) {
            // Positions whose dimension key differs from this level's are skipped.
            if (!gp.m_122640_().equals(sl.m_46472_())) continue;
            BlockPos p = gp.m_122646_();
            if (Vec3.m_82512_(p).m_82557_(player.m_20182_()) <= r2) {
                // Adding 0.5 to x and z centres the effect horizontally in the block; y is
                // unchanged.
                LimboBanishFx.startLimeAt(sl, p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5);
            }
        }
    }

    /** Living villagers, iron golems, guards and entities of this mod. */
    private static boolean isModMob(LivingEntity e) {
        // Entities failing m_6084_ are rejected before any type or registry check.
        if (!e.m_6084_()) return false;
        if (e instanceof Villager || e instanceof IronGolem) return true;
        // The registry may return null for a type with no key; the next line rejects that case.
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        return id != null && (id.m_135827_().equals("thevillagefightsback") || GUARD_ID.equals(id));
    }
}
