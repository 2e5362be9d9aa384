package com.example.villagefightsback;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The emerald and Limbo armour. Each piece is put on by a right click and worn in its slot; the Limbo
 * elytra chestplate also glides. What the full Limbo set does is in {@link LimboGear}.
 */
public final class ModArmor {
    private ModArmor() {}

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thevillagefightsback");

    public static final RegistryObject<Item> EMERALD_HELMET = piece("emerald_helmet", ArmorItem.Type.HELMET, false);
    public static final RegistryObject<Item> EMERALD_CHESTPLATE = piece("emerald_chestplate", ArmorItem.Type.CHESTPLATE, false);
    public static final RegistryObject<Item> EMERALD_LEGGINGS = piece("emerald_leggings", ArmorItem.Type.LEGGINGS, false);
    public static final RegistryObject<Item> EMERALD_BOOTS = piece("emerald_boots", ArmorItem.Type.BOOTS, false);
    public static final RegistryObject<Item> LIMBO_HELMET = piece("limbo_helmet", ArmorItem.Type.HELMET, false);
    public static final RegistryObject<Item> LIMBO_CHESTPLATE = piece("limbo_chestplate", ArmorItem.Type.CHESTPLATE, false);
    public static final RegistryObject<Item> LIMBO_ELYTRA_CHESTPLATE = piece("limbo_elytra_chestplate", ArmorItem.Type.CHESTPLATE, true);
    public static final RegistryObject<Item> LIMBO_LEGGINGS = piece("limbo_leggings", ArmorItem.Type.LEGGINGS, false);
    public static final RegistryObject<Item> LIMBO_BOOTS = piece("limbo_boots", ArmorItem.Type.BOOTS, false);

    private static RegistryObject<Item> piece(String name, ArmorItem.Type type, boolean glides) {
        Item.Properties props = new Item.Properties().m_41487_(1);
        boolean limbo = name.startsWith("limbo");
        if (limbo) props.m_41486_();
        // the emerald set wears as diamond, the Limbo set as netherite
        return ITEMS.register(name, () -> new Piece(limbo ? ArmorMaterials.NETHERITE : ArmorMaterials.DIAMOND, type, glides, props));
    }

    /** A piece of armour of its type's slot; an elytra piece glides. */
    public static class Piece extends ArmorItem {
        private final boolean glides;

        public Piece(ArmorMaterial material, ArmorItem.Type type, boolean glides, Properties properties) {
            super(material, type, properties);
            this.glides = glides;
        }

        @Override
        public boolean canElytraFly(ItemStack stack, LivingEntity entity) {
            return glides;
        }

        @Override
        public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) {
            return glides;
        }
    }

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
