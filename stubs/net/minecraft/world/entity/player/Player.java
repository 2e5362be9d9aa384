// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.*;
import net.minecraft.stats.Stat;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    // the menu the player has open (a chest's, a merchant's ...), or null
    public AbstractContainerMenu containerMenu;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Vanilla also adds attack speed and luck.
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1).m_22268_(Attributes.f_22279_, 0.1);
    }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public abstract boolean m_7500_();
    @Override public abstract boolean m_5833_();
    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }
    @Override public String m_6302_() { return profile.getName(); }

    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return abilities.mayBuild; }
    public void m_5661_(Component message, boolean actionBar) {}
    // A menu opens on the server (and its screen on the player's client), see ServerPlayer.
    public void openMenu(AbstractContainerMenu menu, Component title) {}
    // The open menu closes, as Forge tells with PlayerContainerEvent.Close.
    public void closeContainer() {
        if (containerMenu == null) return;
        containerMenu.removed(this);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this));
        containerMenu = null;
    }
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    // Throws the stack in front of the player; the item entity is added to the level.
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        // The randomly flag is ignored and no pickup delay is set; vanilla scatters random throws
        // and delays pickup.
        if (stack.m_41619_() || m_9236_().m_5776_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        e.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(e);
        return e;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Vanilla lets damage that bypasses invulnerability through and scales mob damage by
        // difficulty; here invulnerable blocks all of it.
        return !abilities.invulnerable && super.m_6469_(source, amount);
    }

    // The player's hand hits the entity with its attack damage plus the held item's; the item then takes its wear.
    public void attack(Entity target) {
        // Vanilla's attack also scales with the attack cooldown and applies crits, sweeps,
        // knockback and enchantments; none of that happens here.
        ItemStack held = m_21205_();
        m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
        if (target.m_6469_(m_9236_().m_269111_().playerAttack(this), (float) attributeValue(Attributes.f_22281_) + held.m_41720_().attackDamage())
                && target instanceof LivingEntity le) held.m_41720_().m_7579_(held, le, this);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.tick();
        for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_().m_82400_(1), e -> e != this)) e.m_6123_(this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
