package com.example.villagefightsback;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.Level;

/**
 * Emeraldger — a villager that spawns when a mob carrying emerald virus II dies.
 *
 * Its health (and, when size variation is enabled, its size) follows the dead mob's
 * max health, its profession is fixed, and it despawns after 5 minutes without a kill.
 */
public class EmeraldgerEntity extends Villager {

    /** A regular villager's height (1.95 blocks). */
    public static final float VILLAGER_HEIGHT = 1.95F;

    /** Health clamp for a new Emeraldger. */
    public static final float MIN_HP = 5.0F;
    public static final float MAX_HP = 200.0F;

    // Height clamp in blocks for the scaled model.
    private static final float MIN_HEIGHT = 0.5F;
    private static final float MAX_HEIGHT = 10.0F;

    /** Ticks a fresh Emeraldger waits with no kills before despawning (5 min). */
    public static final long NO_KILL_TICKS = 6000L;

    /** synced scale factor (1.0 = full villager size). */
    private static final EntityDataAccessor<Float> DATA_SCALE =
            SynchedEntityData.m_135353_(EmeraldgerEntity.class, EntityDataSerializers.f_135029_);

    /** absolute server game-time at which it despawns if no kill has been scored. */
    private long despawnAt = Long.MAX_VALUE;

    public EmeraldgerEntity(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        // persistent; despawn is handled by the no-kill timer
        this.m_21530_();
    }

    /** scale factor for hp (20 hp = villager size), clamped so the height stays within [MIN_HEIGHT, MAX_HEIGHT]. */
    public static float scaleForHp(float hp) {
        float s = hp / 20.0F;
        return Mth.m_14036_(s, MIN_HEIGHT / VILLAGER_HEIGHT, MAX_HEIGHT / VILLAGER_HEIGHT);
    }

    // ---- stats from the dead mob ----

    /** half the dead mob's max health (clamped) becomes this mob's health; also starts the despawn timer. */
    public void initWithMaxHealthOfDead(float deadMaxHealth) {
        float hp = Mth.m_14036_(deadMaxHealth * 0.5F, MIN_HP, MAX_HP);
        this.m_21051_(Attributes.f_22276_).m_22100_(hp);
        this.m_21153_(hp);
        // visual size: scaled by health when enabled, otherwise villager size
        this.setEmeraldgerScale(Config.emeraldgerSizeVariation() ? scaleForHp(hp) : 1.0F);
        this.despawnAt = this.m_9236_().m_46467_() + NO_KILL_TICKS;
    }

    // ---- scaled size ----

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SCALE, 1.0F);
    }

    public float getEmeraldgerScale() {
        return this.f_19804_.m_135370_(DATA_SCALE);
    }

    public void setEmeraldgerScale(float scale) {
        this.f_19804_.m_135381_(DATA_SCALE, scale);
        this.m_6210_(); // recompute bounding box
    }

    @Override
    public void m_7350_(net.minecraft.network.syncher.EntityDataAccessor<?> key) {
        if (DATA_SCALE.equals(key)) this.m_6210_();
        super.m_7350_(key);
    }

    /** bounding box scaled with the model so attacks/collision match visual size. */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(getEmeraldgerScale());
    }

    // ---- fixed profession ----

    @Override
    public void m_34375_(VillagerData data) {
        super.m_34375_(data.m_35565_(VillagerProfession.f_35585_));
    }

    /** a kill restarts the 5-min countdown. */
    public void markKill() {
        this.despawnAt = this.m_9236_().m_46467_() + NO_KILL_TICKS;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().m_5776_() && this.m_9236_().m_46467_() >= this.despawnAt) {
            this.m_146870_();
        }
    }

    // ---- no distance despawn, fire immune ----

    @Override public boolean m_6785_(double distanceToClosestPlayer) { return false; }

    @Override public boolean m_5825_() { return true; }

    @Override
    public void m_20254_(int seconds) { /* never on fire */ }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        // immune to every effect except the three below
        MobEffect e = effect.m_19544_();
        return e == MobEffects.f_19600_
                || e == MobEffects.f_19606_
                || e == MobEffects.f_19605_;
    }

    public boolean m_142079_() { return false; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("EmeraldgerScale", getEmeraldgerScale());
        tag.m_128356_("EmeraldgerDespawnAt", this.despawnAt);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("EmeraldgerScale")) this.setEmeraldgerScale(tag.m_128457_("EmeraldgerScale"));
        if (tag.m_128441_("EmeraldgerDespawnAt")) this.despawnAt = tag.m_128454_("EmeraldgerDespawnAt");
    }
}
