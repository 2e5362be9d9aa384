package com.example.villagefightsback;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mace (and the alien smasher): a heavy melee weapon whose smash hit, struck while falling,
 * gains damage for every block fallen (more with Density) and spends the fall, so the wielder
 * lands unhurt; with Wind Burst the smash throws the wielder back up.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MaceItem extends Item {
    /** Hit damage the mace adds to the bare hand. */
    private static final float BASE = 5.0F;
    /** A fall longer than this makes the hit a smash. */
    private static final float SMASH_FALL = 1.5F;

    public MaceItem(Properties properties) {
        super(properties);
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7640_() instanceof LivingEntity attacker)) return;
        ItemStack mace = attacker.m_21205_();
        if (!(mace.m_41720_() instanceof MaceItem)) return;
        float bonus = BASE;
        float fall = attacker.f_19789_;
        if (fall > SMASH_FALL) {
            // 4 per block for the first 3 blocks, 2 for the next 5, then 1; Density adds half a point per block and level
            bonus += Math.min(fall, 3) * 4 + Math.max(0, Math.min(fall, 8) - 3) * 2 + Math.max(0, fall - 8)
                    + fall * 0.5F * EnchantmentHelper.m_44843_(ModEnchantments.DENSITY.get(), mace);
            attacker.f_19789_ = 0;
            int burst = EnchantmentHelper.m_44843_(ModEnchantments.WIND_BURST.get(), mace);
            if (burst > 0) {
                Vec3 v = attacker.m_20184_();
                attacker.m_20334_(v.f_82479_, 0.5 + 0.35 * burst, v.f_82481_);
                attacker.f_19864_ = true;
            }
        }
        event.setAmount(event.getAmount() + bonus);
    }
}
