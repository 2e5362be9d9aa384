// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import com.mojang.serialization.Dynamic;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.eventbus.api.Event;

/**
 * Damage, death, effects and item use are cut down in this stub, and no knockback, fall or heal
 * events are posted.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    private boolean dead;
    private List<ItemEntity> capturedDrops;
    private LivingEntity lastHurtByMob;
    private int lastHurtTick;
    private BlockPos sleepingPos;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand useHand;
    private int useLeft;
    protected Brain<?> brain;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public boolean f_20911_;
    public int f_20913_;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.get((EntityType<? extends LivingEntity>) type));
        health = m_21233_();
        brain = m_8075_(null);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22278_)
                .add(Attributes.f_22279_).add(Attributes.ARMOR);
    }

    protected Brain.Provider<?> m_5490_() { return Brain.provider(List.of()); }
    protected Brain<?> m_8075_(Dynamic<?> dynamic) { return m_5490_().m_22073_(dynamic); }
    public Brain<?> m_6274_() { return brain; }

    public AttributeInstance m_21051_(Attribute a) { return attributes.get(a); }
    public double attributeValue(Attribute a) { return attributes.value(a); }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) attributeValue(Attributes.f_22276_); }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    /**
     * No LivingHealEvent is posted here, unlike Forge, so listeners can't change or cancel
     * healing.
     */
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int lastHurtTick() { return lastHurtTick; }
    public boolean m_6162_() { return false; }
    public boolean m_5803_() { return sleepingPos != null; }
    public void m_5796_() { sleepingPos = null; }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public ItemStack m_21211_() { return useItem; }
    // Starts using the held item; after its use time (while still held) the item finishes and leaves its result in hand.
    public void startUsingItem(InteractionHand hand) { useItem = m_21120_(hand); useHand = hand; useLeft = useItem.m_41720_().getUseDuration(useItem); }
    private void updateUsingItem() {
        if (m_21120_(useHand) != useItem) useItem = ItemStack.f_41583_;
        else if (--useLeft <= 0 && !m_9236_().m_5776_()) {
            ItemStack used = useItem;
            useItem = ItemStack.f_41583_;
            m_8061_(slot(useHand), used.m_41720_().finishUsingItem(used, m_9236_(), this));
        }
    }
    public void m_5616_(float r) { f_20885_ = r; }
    @Override
    public void m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor anchor, Vec3 at) {
        super.m_7618_(anchor, at);
        f_20885_ = f_20883_ = m_146908_();
    }
    public boolean m_6779_(LivingEntity target) { return !(target instanceof Player p && (p.m_5833_() || p.m_7500_())); }
    public boolean m_7327_(Entity target) { return false; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return getItemBySlot(slot(hand)); }
    private static EquipmentSlot slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    // Nothing is drawn or sent: a broken item needs no break animation.
    public void m_21166_(EquipmentSlot slot) {}
    public void m_21190_(InteractionHand hand) {}
    public void m_6674_(InteractionHand hand) { f_20911_ = true; f_20913_ = 0; }

    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }
    public boolean m_7301_(MobEffectInstance inst) { return true; }
    public boolean m_7292_(MobEffectInstance inst) { return m_147207_(inst, null); }
    public boolean m_147207_(MobEffectInstance inst, Entity source) {
        if (!m_7301_(inst)) return false;
        MobEffectEvent.Applicable ev = new MobEffectEvent.Applicable(this, inst);
        MinecraftForge.EVENT_BUS.post(ev);
        if (ev.getResult() == Event.Result.DENY) return false;
        MobEffectInstance old = effects.get(inst.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, inst, source));
        if (old == null) {
            effects.put(inst.m_19544_(), inst);
            return true;
        }
        return old.update(inst);
    }
    public boolean m_21195_(MobEffect e) { return effects.remove(e) != null; }
    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || !m_6084_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        float dealt = amount;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            dealt = amount - lastHurt;
        } else f_19802_ = 20;
        lastHurt = amount;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, dealt);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        dealt = hurt.getAmount();
        MobEffectInstance res = effects.get(MobEffects.f_19606_);
        if (res != null) dealt *= Math.max(0, 1 - 0.2f * (res.m_19564_() + 1));
        if (source.m_7639_() instanceof LivingEntity by) {
            lastHurtByMob = by;
            m_147240_(0.4, by.m_20185_() - m_20185_(), by.m_20189_() - m_20189_());
        }
        lastHurtTick = f_19797_;
        m_21153_(health - dealt);
        if (health <= 0) m_6667_(source);
        return true;
    }

    // Death: LivingDeathEvent (cancelled = it lives on), drops through LivingDropsEvent, experience event, removal.
    public void m_6667_(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (!m_9236_().m_5776_()) {
            capturedDrops = new ArrayList<>();
            // Looting is always 0 and no loot table is rolled here, unlike the game.
            m_7472_(source, 0, source.m_7639_() instanceof Player);
            List<ItemEntity> drops = capturedDrops;
            capturedDrops = null;
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops))) drops.forEach(m_9236_()::m_7967_);
            MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(this));
        }
        // Removal is immediate, while the game keeps a dead entity through its death animation
        // before removing it.
        m_142687_(RemovalReason.KILLED);
    }
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    @Override
    public ItemEntity m_19983_(ItemStack stack) {
        if (capturedDrops == null) return super.m_19983_(stack);
        if (stack.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        capturedDrops.add(e);
        return e;
    }

    @Override
    public void m_6074_() { m_6469_(m_9236_().m_269111_().source(DamageTypes.GENERIC, null, null), Float.MAX_VALUE); }
    @Override
    protected void outOfWorld() { m_6469_(m_9236_().m_269111_().source(DamageTypes.f_268724_, null, null), 4); }

    /**
     * No LivingFallEvent is posted and Jump Boost doesn't lower the damage, unlike Forge.
     */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        int d = (int) Math.ceil((distance - 3) * multiplier);
        return d > 0 && m_6469_(source, d);
    }
    @Override
    protected void landed(float fall) {
        if (!m_9236_().m_5776_()) m_142535_(fall, 1, m_9236_().m_269111_().source(DamageTypes.FALL, null, null));
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        baseTick();
        if (f_19802_ > 0) f_19802_--;
        if (f_20911_ && ++f_20913_ >= 6) { f_20911_ = false; f_20913_ = 0; }
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (!m_9236_().m_5776_()) effects.values().removeIf(i -> !i.tick(this));
        if (m_6117_()) updateUsingItem();
        if (m_6084_()) m_8107_();
    }

    public void m_8107_() {
        if (!m_9236_().m_5776_()) serverAiStep();
        // Movement input is always zero, so travel only runs moveStep; the game passes the
        // entity's strafe, vertical and forward input.
        m_7023_(Vec3.f_82478_);
        m_6138_();
    }
    public void m_7023_(Vec3 input) { moveStep(); }
    @Override public boolean m_6094_() { return m_6084_() && !m_5833_(); }

    // Pushes apart the pushable living entities it overlaps.
    protected void m_6138_() {
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_(), o -> o != this && o.m_6094_())) {
            double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_(), d = Math.max(0.01, Math.sqrt(dx * dx + dz * dz));
            e.m_20256_(e.m_20184_().m_82520_(dx / d * 0.05, 0, dz / d * 0.05));
        }
    }

    // Knocked away from (x, z) relative to it, less by its knockback resistance.
    public void m_147240_(double strength, double x, double z) {
        // No LivingKnockBackEvent is posted here, unlike Forge.
        AttributeInstance kr = m_21051_(Attributes.f_22278_);
        strength *= 1 - (kr == null ? 0 : kr.m_22135_());
        double d = Math.sqrt(x * x + z * z);
        if (strength <= 0 || d < 1e-5) return;
        f_19812_ = true;
        Vec3 m = m_20184_();
        m_20334_(m.f_82479_ / 2 - x / d * strength, m_20096_() ? Math.min(0.4, m.f_82480_ / 2 + strength) : m.f_82480_, m.f_82481_ / 2 - z / d * strength);
    }
    protected void serverAiStep() {}

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only Health is saved; the game also writes effects, attributes and more.
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
