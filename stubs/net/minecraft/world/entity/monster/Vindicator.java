// Stand-in for Minecraft's net.minecraft.world.entity.monster.Vindicator.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public class Vindicator extends Monster {
    /**
     * Inherits Monster's targets, so unlike vanilla it ignores iron golems.
     */
    public Vindicator(EntityType<? extends Monster> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_34104_() { return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.35).m_22268_(Attributes.f_22277_, 12).m_22268_(Attributes.f_22276_, 24).m_22268_(Attributes.f_22281_, 5); }
}
