// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

// Flies with gravity 0.05; hits for speed x base damage, sticks in blocks and is gone after a minute there.
public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2;
    private boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        setOwner(shooter);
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
    public void m_8119_() {
        baseTick();
        if (!inGround) fly(0.05);
        else if (++life >= 1200) m_146870_();
    }
}
