// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

// Flies with gravity 0.05; hits for speed x base damage, sticks in blocks and is gone after a minute there.
// A player shot it, or a tag says pickup 1: then a player who walks over it in the ground takes its item.
public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2;
    private boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        setOwner(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    protected abstract ItemStack m_7941_();

    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity e = hit.m_82443_();
        int dmg = (int) Math.ceil(Math.min(m_20184_().m_82553_() * baseDamage, Integer.MAX_VALUE));
        Entity owner = m_19749_();
        e.m_6469_(m_9236_().m_269111_().source(DamageTypes.ARROW, this, owner == null ? this : owner), dmg);
        m_146870_();
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        inGround = true;
        m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { f_36705_ = Pickup.values()[tag.m_128451_("pickup")]; }

    @Override
    public void m_6123_(Player player) {
        if (inGround && f_36705_ == Pickup.ALLOWED && player.m_150109_().m_36054_(m_7941_())) m_146870_();
    }

    @Override
    public void m_8119_() {
        baseTick();
        if (!inGround) fly(0.05);
        else if (++life >= 1200) m_146870_();
    }
}
