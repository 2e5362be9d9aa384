// Stand-in for Minecraft's net.minecraft.world.entity.Mob.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.control.*;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.*;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

/**
 * Of all mob state, only persistence and NoAI are saved to tags, and AI ticks in a simpler order
 * than the game's.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    protected final MoveControl moveControl;
    protected final LookControl lookControl;
    protected final PathNavigation navigation;
    private final Sensing sensing;
    private final EnumMap<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private final Map<BlockPathTypes, Float> malus = new HashMap<>();
    private LivingEntity target;
    private boolean persistent, noAi, baby;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        moveControl = new MoveControl(this);
        lookControl = new LookControl(this);
        sensing = new Sensing(this);
        navigation = m_6037_(level);
        if (level != null && !level.m_5776_()) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16).add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void m_8099_() {}
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }
    public PathNavigation m_21573_() { return navigation; }
    public MoveControl getMoveControl() { return moveControl; }
    public LookControl m_21563_() { return lookControl; }
    public Sensing m_21574_() { return sensing; }
    public void m_21441_(BlockPathTypes type, float cost) { malus.put(type, cost); }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity t) {
        if (t == target) return;
        LivingChangeTargetEvent ev = new LivingChangeTargetEvent(this, t);
        if (!MinecraftForge.EVENT_BUS.post(ev)) target = ev.getNewTarget();
    }

    // The goals, navigation and controls run here, once a server tick.
    @Override
    protected void serverAiStep() {
        // Sensing is never ticked here and the brain ticks for every mob, while the game ticks
        // sensing first and leaves brains to subclasses.
        if (noAi) return;
        brain.tick(cast());
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        m_8024_();
        moveControl.tick();
        lookControl.tick();
    }
    @SuppressWarnings("unchecked")
    private <E extends LivingEntity> E cast() { return (E) this; }
    protected void m_8024_() {}

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        m_213945_(m_217043_(), difficulty);
        MobSpawnEvent.FinalizeSpawn ev = new MobSpawnEvent.FinalizeSpawn(this, level);
        MinecraftForge.EVENT_BUS.post(ev);
        if (ev.isSpawnCancelled()) m_146870_();
        return data;
    }
    // Vanilla mobs of the stand-in start without random gear.
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {}

    @Override
    public boolean m_7327_(Entity e) {
        AttributeInstance a = m_21051_(Attributes.f_22281_);
        // Strength and the held item are added by hand here; the game gets both through attribute
        // modifiers and also adds enchantment damage.
        float dmg = (a == null ? 0 : (float) a.m_22135_()) + m_21205_().m_41720_().attackDamage();
        MobEffectInstance str = m_21124_(MobEffects.f_19600_);
        if (str != null) dmg += 3 * (str.m_19564_() + 1);
        return e.m_6469_(m_9236_().m_269111_().m_269333_(this), dmg);
    }

    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        for (EquipmentSlot s : EquipmentSlot.values()) {
            ItemStack st = getItemBySlot(s);
            // Looting, recentlyHit and Curse of Vanishing are ignored here, unlike the game.
            if (!st.m_41619_() && m_217043_().m_188501_() < dropChances.getOrDefault(s, 0.085f)) {
                m_19983_(st);
                m_8061_(s, ItemStack.f_41583_);
            }
        }
    }

    public void m_21530_() { persistent = true; }
    public boolean m_21532_() { return persistent; }
    public boolean m_6785_(double distanceSq) { return true; }
    public boolean m_21525_() { return noAi; }
    public void m_21557_(boolean b) { noAi = b; }
    @Override public boolean m_6162_() { return baby; }
    public void m_6863_(boolean b) { baby = b; }
    public boolean m_21523_() { return false; }
    /**
     * Always true, whereas the game's Mob returns a field that starts false.
     */
    public boolean m_21531_() { return true; }
    public boolean m_7243_(ItemStack stack) { return m_21531_(); }
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    @Override public InteractionResult interact(Player player, InteractionHand hand) { return m_6071_(player, hand); }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistent);
        tag.m_128379_("NoAI", noAi);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistent = tag.m_128471_("PersistenceRequired");
        noAi = tag.m_128471_("NoAI");
    }

    // Whether it burns in daylight this tick: the stand-in has no sun.
    protected boolean m_21527_() { return false; }
}
