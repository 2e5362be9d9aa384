// Stand-in for Minecraft's net.minecraft.world.entity.animal.IronGolem.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.ai.goal.target.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem {
    private boolean playerCreated;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_28883_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 100).m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22278_, 1).m_22268_(Attributes.f_22281_, 15);
    }

    // Guards: attacks monsters (creepers aside) and whatever hurt it.
    @Override
    protected void m_8099_() {
        // Vanilla golems also defend villages, turn on angering players and stay near their
        // village; none of those goals are added here.
        f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
        f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.6));
        f_21346_.m_25352_(2, new HurtByTargetGoal(this));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Mob.class, 5, false, false, e -> e instanceof Enemy && !(e instanceof Creeper)));
    }

    public boolean m_28876_() { return playerCreated; }
    public void setPlayerCreated(boolean b) { playerCreated = b; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PlayerCreated", playerCreated);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        playerCreated = tag.m_128471_("PlayerCreated");
    }
}
