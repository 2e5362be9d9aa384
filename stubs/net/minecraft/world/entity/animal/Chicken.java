// Stand-in for Minecraft's net.minecraft.world.entity.animal.Chicken.
package net.minecraft.world.entity.animal;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Chicken extends Animal {
    public int f_28231_;

    public Chicken(EntityType<? extends Animal> type, Level level) {
        super(type, level);
        f_28231_ = f_19796_.m_188503_(6000) + 6000;
    }

    public static AttributeSupplier.Builder m_28263_() { return Mob.m_21552_().m_22268_(Attributes.f_22276_, 4).m_22268_(Attributes.f_22279_, 0.25); }

    public boolean m_28264_() { return false; }

    // Lays an egg every 6000 to 12000 ticks.
    @Override
    public void m_8107_() {
        super.m_8107_();
        // Vanilla also skips chicken jockeys and plays a sound when laying; this stub does
        // neither.
        if (!m_9236_().m_5776_() && m_6084_() && !m_6162_() && --f_28231_ <= 0) {
            Item egg = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "egg"));
            if (egg != null) m_19998_(egg);
            f_28231_ = f_19796_.m_188503_(6000) + 6000;
        }
    }
}
