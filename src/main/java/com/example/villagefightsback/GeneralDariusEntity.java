package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.goal.DariusDigDownGoal;
import com.example.villagefightsback.goal.GeneralDariusGoal;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * General Darius: a boss that hunts village threats around him and leads a squad of
 * guards — see {@link GeneralDariusGoal}.
 *
 * <p>Wears the full Limbo armour set and wields the smasher. When dismissed he refunds
 * emeralds to his home brain node.
 */
public class GeneralDariusEntity extends Monster {

    // --- NBT ---------------------------------------------------------------------------------
    private static final String NBT_HOME_DIM = "darius_home_dim";
    private static final String NBT_HOME_POS = "darius_home_pos";
    private static final String NBT_SQUAD = "darius_squad";

    // --- Thresholds & tuning -------------------------------------------------------------------
    /** Search radius for threats around Darius. */
    public static double THREAT_SEARCH_RADIUS = 100.0;
    /** With a home node, non-dangerous targets below this max health are ignored. */
    private static final double NEXT_TARGET_MIN_MAXHP = 50.0;

    public static final int DANGEROUS_PLAYER_KILLS = 3;

    private static final int BEAM_COOLDOWN = 600; // 30 s

    private final ServerBossEvent bossBar = new ServerBossEvent(
            Component.m_237113_("General Darius"), BossEvent.BossBarColor.GREEN, BossEvent.BossBarOverlay.PROGRESS);

    /** Squad member UUIDs. */
    private final Set<UUID> squad = new LinkedHashSet<>();

    /** The brain node he belongs to; refunds go here. */
    @Nullable
    private GlobalPos homeBrain;

    /**
     * The cooldown is not saved, so the beam is ready at once after a reload.
     */
    private int beamCooldown;
    private boolean despawning;
    /**
     * This flag is not saved. After a reload while he is under half health, the buffs are applied
     * again.
     */
    private boolean lowHpBuffed;
    private static final int OBLITERATION_TICKS = 1200;

    public GeneralDariusEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_6593_(Component.m_237113_("Darius"));
        this.m_20340_(true);
        this.f_21364_ = 100;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 50.0)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        // A lower number means higher priority: floating comes first, then the hunting goal, then
        // digging down.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new GeneralDariusGoal(this));
        f_21345_.m_25352_(2, new DariusDigDownGoal(this));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        return new DariusNavigation(this, level);
    }

    // --- Gear & weapon ------------------------------------------------------------------------

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor lvl, DifficultyInstance diff,
                                  MobSpawnType reason, @Nullable SpawnGroupData data,
                                  @Nullable CompoundTag tag) {
        SpawnGroupData r = super.m_6518_(lvl, diff, reason, data, tag);
        // Full Limbo armour set + smasher, none of it dropped as gear.
        equipLimbo(EquipmentSlot.HEAD, ModArmor.LIMBO_HELMET.get());
        equipLimbo(EquipmentSlot.CHEST, ModArmor.LIMBO_ELYTRA_CHESTPLATE.get());
        equipLimbo(EquipmentSlot.LEGS, ModArmor.LIMBO_LEGGINGS.get());
        equipLimbo(EquipmentSlot.FEET, ModArmor.LIMBO_BOOTS.get());
        m_8061_(EquipmentSlot.MAINHAND, GuardWeapons.alienSmasher().m_41777_());
        // The weapon is never dropped as ordinary gear. It drops through the death-loot override
        // instead.
        m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        return r;
    }

    /** Equips an armour piece with a drop chance of zero. */
    private void equipLimbo(EquipmentSlot slot, net.minecraft.world.item.Item piece) {
        m_8061_(slot, new ItemStack(piece));
        m_21409_(slot, 0.0F);
    }

    // --- Limbo perks ---------------------------------------------------------------------------

    /**
     * On a successful hit, non-player living targets get Obliteration when the config
     * enables it.
     */
    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit && Config.dariusInflictsObliteration() && target instanceof LivingEntity victim
                && !(target instanceof Player)) {
            // 1200 ticks is 60 s. Players are never given this effect, even when the config
            // enables it.
            victim.m_7292_(new MobEffectInstance(ModEffects.OBLITERATION.get(), OBLITERATION_TICKS, 0, false, true, true));
        }
        return hit;
    }

    /**
     * On death the main-hand weapon drops at his feet and is removed from the slot.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        ItemStack smasher = m_21205_();
        if (!smasher.m_41619_()) {
            m_19983_(smasher.m_41777_());
            // The slot is emptied after the copy drops, so only that one copy leaves him.
            m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }
    }

    /** No random default equipment; his gear is set in finalizeSpawn. */
    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    // --- Summon --------------------------------------------------------------------------------

    /**
     * Spawns guards in a ring around Darius and adds them to his squad.
     *
     * @param count number of guards to summon around him
     */
    public void enrollEscort(ServerLevel level, int count) {
        if (count <= 0) return;
        EntityType<?> guardType = MCACompat.guardType(level.m_213780_());
        // If no guard type is available, nothing is spawned and the squad is left unchanged.
        if (guardType == null) return;
        for (int i = 0; i < count; i++) {
            Entity e = guardType.m_20615_(level);
            if (e instanceof Mob m) {
                // The angle is random and the radius lies between 1.5 and 3.5 blocks. Guards
                // appear at his own height, whatever the terrain there.
                double ang = level.f_46441_.m_188500_() * Math.PI * 2.0;
                double r = 1.5 + level.f_46441_.m_188500_() * 2.0;
                m.m_7678_(m_20185_() + Math.cos(ang) * r, m_20186_(), m_20189_() + Math.sin(ang) * r,
                        level.f_46441_.m_188501_() * 360.0F, 0.0F);
                // The position is set first, so the difficulty used here is the one at the guard's
                // own spot.
                m.m_6518_(level, level.m_6436_(m.m_20183_()),
                        MobSpawnType.MOB_SUMMONED, null, null);
                MCACompat.makeGuard(m);
                level.m_7967_(m);
                // The set keeps summon order and silently ignores a repeated UUID.
                squad.add(m.m_20148_());
            } else if (e != null) {
                e.m_146870_();
            }
        }
    }

    // --- Brain binding -------------------------------------------------------------------------

    public void setHomeBrain(@Nullable GlobalPos gp) {
        this.homeBrain = gp;
    }

    @Nullable
    public GlobalPos getHomeBrain() {
        return homeBrain;
    }

    /** The home node's position, or null when the node is in another dimension / unset. */
    @Nullable
    public BlockPos getHomeBrainPos() {
        if (homeBrain == null) return null;
        if (this.m_9236_().m_46472_() != homeBrain.m_122640_()) return null;
        return homeBrain.m_122646_();
    }

    // --- Tick ----------------------------------------------------------------------------------

    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        // Never burning, never building up fall distance.
        this.m_20095_();
        this.f_19789_ = 0.0F;

        // This runs every 8 ticks (0, 8, 16, ...), so a harmful effect can still act for up to 7
        // ticks before it is stripped.
        if ((this.f_19797_ & 7) == 0) clearHarmfulEffects();
        LimboGear.breakSoftBlocksOnContact(this);
        if (beamCooldown > 0) beamCooldown--;

        // One-time buffs each time his health drops below half.
        if (this.m_21223_() < this.m_21233_() * 0.5F) {
            // The flag is cleared only once health is back to at least half. With 50 max health,
            // the buffs fire again on each drop below 25.
            if (!lowHpBuffed) {
                // 600 ticks is 30 s. Amplifier 1 means the second level of the effect.
                this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 600, 1, false, true, true));
                this.m_7292_(new MobEffectInstance(ModEffects.DARIUS_SPECIAL_EFFECT.get(), 200, 0, false, true, true));
                lowHpBuffed = true;
            }
        } else {
            lowHpBuffed = false;
        }

        bossBar.m_142711_(this.m_21223_() / this.m_21233_());
        this.m_146915_(this.m_5448_() != null);

        // Squad tending every 10 ticks.
        if ((this.f_19797_ % 10) == 0) {
            DariusSquad.tick(sl, this, squad);
        }
    }

    private void clearHarmfulEffects() {
        // The effects are collected into a list first, so nothing is removed while the stream is
        // still reading the active effects.
        List<MobEffect> harmful = this.m_21220_().stream()
                .map(MobEffectInstance::m_19544_)
                .filter(e -> e.m_19483_() == MobEffectCategory.HARMFUL)
                .toList();
        for (MobEffect eff : harmful) this.m_21195_(eff);
    }

    /** Immune to damage of either of these two damage type tags. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returning early skips all normal damage handling for these two tags.
        if (source.m_269533_(DamageTypeTags.f_268745_)
                || source.m_269533_(DamageTypeTags.f_268549_)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_20254_(int seconds) {
        // never set on fire
    }

    /** No fall damage. */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    /** Never despawns for being far from players. */
    @Override
    public boolean m_6785_(double distanceSq) {
        return false;
    }

    // --- Combat brain --------------------------------------------------------------------------

    /** Huntable entity with the highest max health in range; dangerous players rank at least 1000. */
    @Nullable
    public LivingEntity pickBiggestThreat() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return null;

        LivingEntity best = null;
        // Starting at -1 lets the first huntable entity win even when its max health is zero.
        double bestHp = -1.0;
        for (LivingEntity e : sl.m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(THREAT_SEARCH_RADIUS), this::isHuntable)) {
            boolean dangerous = e instanceof Player p && BrainReflexes.isDangerousPlayer(sl, p, homeBrain);
            // Without a home node any target will do; otherwise only big ones.
            boolean freelance = homeBrain == null;
            // With a home node, a target with exactly 50 max health still qualifies, since only
            // values below the threshold are skipped. Dangerous players always pass this check.
            if (!dangerous && !freelance && e.m_21233_() < NEXT_TARGET_MIN_MAXHP) continue;

            // A dangerous player is ranked at no less than 1000. A player with 20 max health
            // therefore counts as 1000 and beats any ordinary target below that. Ties keep
            // whichever entity was found first, because the comparison is strict.
            double hp = dangerous ? Math.max(e.m_21233_(), 1000.0) : e.m_21233_();
            if (hp > bestHp) {
                bestHp = hp;
                best = e;
            }
        }
        return best;
    }

    /**
     * The threat with the highest max health near an arbitrary point. Only threats whose
     * max health exceeds {@code minMaxHp - 1} qualify.
     */
    @Nullable
    public static LivingEntity biggestThreatNear(ServerLevel level, BlockPos center, double radius, double minMaxHp) {
        LivingEntity best = null;
        // With the strict comparison below, minMaxHp 50 starts the bar at 49. A target with 50 or
        // 49.5 max health qualifies, and one with exactly 49 does not.
        double bestHp = minMaxHp - 1.0;
        for (LivingEntity e : level.m_6443_(LivingEntity.class,
                new AABB(center).m_82400_(radius), GeneralDariusEntity::isThreat)) {
            if (e.m_21233_() > bestHp) {
                bestHp = e.m_21233_();
                best = e;
            }
        }
        return best;
    }

    /** Living village threats that are neither infected nor of the emerald faction. */
    private static boolean isThreat(LivingEntity e) {
        if (!e.m_6084_() || Factions.isInfected(e) || Factions.isEmerald(e)) return false;
        return Factions.isVillageThreat(e);
    }

    private boolean isHuntable(LivingEntity e) {
        if (e == this || !e.m_6084_()) return false;
        if (Factions.isInfected(e) || Factions.isEmerald(e)) return false;
        if (e instanceof Player p) {
            // Players only when marked as enemy of the village, never in creative/spectator.
            return !p.m_7500_() && !p.m_5833_()
                    && p.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        }
        return Factions.isVillageThreat(e);
    }

    /**
     * Fires a {@link LimboBeam} from his eyes toward the target's eyes, unless on cooldown.
     */
    public void tryFireBeamAt(LivingEntity target) {
        if (beamCooldown > 0) return;

        Vec3 origin = this.m_146892_();
        Vec3 dir = target.m_146892_().m_82546_(origin).m_82541_();
        LimboBeam.fireFrom(this, origin, dir, SoundSource.HOSTILE);

        // The cooldown is set only after a shot actually fires. It counts down once per server
        // tick, so the next shot is 30 s away.
        beamCooldown = BEAM_COOLDOWN;
    }

    // --- Despawn / bounty ----------------------------------------------------------------------

    /**
     * Runs only once: releases the squad, refunds 64 emeralds to the home node if it still
     * exists, shows particles, then removes him.
     */
    public void refundAndDespawn() {
        // The flag is set before any other work, so a second call can never refund the node twice.
        if (despawning) return;
        despawning = true;
        if (this.m_9236_() instanceof ServerLevel sl) {
            DariusSquad.release(sl, squad);
            if (homeBrain != null) {
                BrainNodeData data = BrainNodeData.get(sl.m_7654_());
                // The refund goes only to a node that is still registered. Otherwise the emeralds
                // are simply lost.
                if (data.blocks().contains(homeBrain)) {
                    data.econ(homeBrain).addEmeralds(64);
                    BrainReflexes.logExternal(sl, homeBrain.m_122646_(), "General Darius returns (+64)");
                }
            }
            sl.m_8767_(ParticleTypes.f_235898_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    24, 0.4, 0.6, 0.4, 0.02);
        }
        // Removal happens on both sides; the refund and particles happen only on the server.
        this.m_146870_();
    }

    // --- Bossbar & persistence ------------------------------------------------------------------

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossBar.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossBar.m_6539_(player);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The boss bar is cleared for all players before the entity goes away, so no one keeps a
        // stale bar.
        bossBar.m_7706_();
        // Release the squad on any removal.
        if (this.m_9236_() instanceof ServerLevel sl) {
            DariusSquad.release(sl, squad);
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (homeBrain != null) {
            tag.m_128359_(NBT_HOME_DIM, homeBrain.m_122640_().m_135782_().toString());
            // The position is stored as one packed long and unpacked the same way on load.
            tag.m_128356_(NBT_HOME_POS, homeBrain.m_122646_().m_121878_());
        }
        ListTag members = new ListTag();
        for (UUID id : squad) {
            CompoundTag t = new CompoundTag();
            t.m_128362_("id", id);
            members.add(t);
        }
        tag.m_128365_(NBT_SQUAD, members);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Both keys must be present. If either is missing, the home node stays as it was.
        if (tag.m_128441_(NBT_HOME_DIM) && tag.m_128441_(NBT_HOME_POS)) {
            ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_,
                    new ResourceLocation(tag.m_128461_(NBT_HOME_DIM)));
            homeBrain = GlobalPos.m_122643_(dim, BlockPos.m_122022_(tag.m_128454_(NBT_HOME_POS)));
        }
        // Type 10 is the compound tag type, which matches the entries written on save. A list of
        // any other type reads as empty.
        ListTag members = tag.m_128437_(NBT_SQUAD, 10);
        // Loaded members are added to the current squad rather than replacing it. Duplicates are
        // ignored by the set.
        for (int i = 0; i < members.size(); i++) squad.add(members.m_128728_(i).m_128342_("id"));
        // The default name is restored only when no custom name was saved.
        if (this.m_7770_() == null) {
            this.m_6593_(Component.m_237113_("Darius"));
            this.m_20340_(true);
        }
    }
}
