// Stand-in for the MCA Reborn mod: its villagers (mca:male_villager, mca:female_villager), guard professions,
// tombstone (mca:gravelling_headstone) and scythe (mca:scythe), registered in the register phase.
package net.mca;

import com.google.common.collect.ImmutableSet;
import net.mca.block.TombstoneBlock;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

@Mod("mca")
public class MCA {
    static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "mca");
    static final DeferredRegister<VillagerProfession> PROFESSIONS = DeferredRegister.create(ForgeRegistries.VILLAGER_PROFESSIONS, "mca");
    static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "mca");
    static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "mca");
    static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "mca");
    static final RegistryObject<Item> SCYTHE = ITEMS.register("scythe", () -> new Item(new Item.Properties()));
    static final RegistryObject<EntityType<Villager>> MALE = villager("male_villager"), FEMALE = villager("female_villager");
    static final RegistryObject<Block> HEADSTONE = BLOCKS.register("gravelling_headstone",
            () -> new TombstoneBlock(BlockBehaviour.Properties.m_284310_()));
    public static final RegistryObject<BlockEntityType<TombstoneBlock.Data>> TOMBSTONE = BLOCK_ENTITIES.register("tombstone",
            () -> BlockEntityType.Builder.m_155273_(TombstoneBlock.Data::new, HEADSTONE.get()).m_58966_(null));

    static {
        for (String job : new String[]{"guard", "archer"})
            PROFESSIONS.register(job, () -> new VillagerProfession(job, h -> false, h -> false, ImmutableSet.of(), ImmutableSet.of(), null));
    }

    public MCA() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        for (DeferredRegister<?> r : new DeferredRegister<?>[]{ENTITIES, PROFESSIONS, BLOCKS, BLOCK_ENTITIES, ITEMS}) r.register(bus);
        bus.addListener((EntityAttributeCreationEvent e) -> {
            e.put(MALE.get(), Villager.m_35503_().m_22265_());
            e.put(FEMALE.get(), Villager.m_35503_().m_22265_());
        });
        // a villager of MCA that dies rests in a headstone where it fell
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent e) -> {
            if (e.getEntity().m_6095_() == MALE.get() || e.getEntity().m_6095_() == FEMALE.get())
                TombstoneBlock.bury(e.getEntity(), HEADSTONE.get());
        });
    }

    private static RegistryObject<EntityType<Villager>> villager(String id) {
        return ENTITIES.register(id, () -> EntityType.Builder.m_20704_(Villager::new, MobCategory.MISC).m_20699_(0.6f, 1.95f).m_20712_(id));
    }
}
