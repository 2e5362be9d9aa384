// Stand-in for the Guard Villagers mod: its guard (guardvillagers:guard), registered in the register phase.
package guardvillagers;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.ai.goal.target.*;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

@Mod("guardvillagers")
public class GuardVillagers {
    static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "guardvillagers");
    static final RegistryObject<EntityType<Guard>> GUARD = ENTITIES.register("guard",
            () -> EntityType.Builder.m_20704_(Guard::new, MobCategory.MISC).m_20699_(0.6f, 1.95f).m_20712_("guard"));

    public GuardVillagers() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        bus.addListener((EntityAttributeCreationEvent e) -> e.put(GUARD.get(), Villager.m_35503_().add(Attributes.f_22281_).m_22265_()));
    }

    /** A villager-sized guard with a sword: it strikes the nearest hostile mob and whatever hurt it. */
    public static class Guard extends PathfinderMob {
        public Guard(EntityType<? extends Guard> type, Level level) { super(type, level); }

        @Override
        protected void m_8099_() {
            f_21345_.m_25352_(0, new FloatGoal(this));
            f_21345_.m_25352_(2, new MeleeAttackGoal(this, 0.8, true));
            f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.5));
            f_21346_.m_25352_(1, new HurtByTargetGoal(this));
            f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Mob.class, 5, true, false, e -> e instanceof Enemy));
        }

        @Override
        protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
            m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        }
    }
}
