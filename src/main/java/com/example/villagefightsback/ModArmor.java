package com.example.villagefightsback;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The emerald and Limbo armour. Each piece is worn in its slot; the Limbo elytra chestplate also
 * glides. What the full Limbo set does is in {@link LimboGear}.
 */
public final class ModArmor {
    private ModArmor() {}

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thevillagefightsback");

    public static final RegistryObject<Item> EMERALD_HELMET = piece("emerald_helmet", EquipmentSlot.HEAD, false);
    public static final RegistryObject<Item> EMERALD_CHESTPLATE = piece("emerald_chestplate", EquipmentSlot.CHEST, false);
    public static final RegistryObject<Item> EMERALD_LEGGINGS = piece("emerald_leggings", EquipmentSlot.LEGS, false);
    public static final RegistryObject<Item> EMERALD_BOOTS = piece("emerald_boots", EquipmentSlot.FEET, false);
    public static final RegistryObject<Item> LIMBO_HELMET = piece("limbo_helmet", EquipmentSlot.HEAD, false);
    public static final RegistryObject<Item> LIMBO_CHESTPLATE = piece("limbo_chestplate", EquipmentSlot.CHEST, false);
    public static final RegistryObject<Item> LIMBO_ELYTRA_CHESTPLATE = piece("limbo_elytra_chestplate", EquipmentSlot.CHEST, true);
    public static final RegistryObject<Item> LIMBO_LEGGINGS = piece("limbo_leggings", EquipmentSlot.LEGS, false);
    public static final RegistryObject<Item> LIMBO_BOOTS = piece("limbo_boots", EquipmentSlot.FEET, false);

    private static RegistryObject<Item> piece(String name, EquipmentSlot slot, boolean glides) {
        Item.Properties props = new Item.Properties().m_41487_(1);
        if (name.startsWith("limbo")) props.m_41486_();
        return ITEMS.register(name, () -> new Piece(slot, glides, props));
    }

    /** A piece of armour, worn in one slot (Forge's slot hook); an elytra piece glides. */
    public static class Piece extends Item {
        private final EquipmentSlot slot;
        private final boolean glides;

        public Piece(EquipmentSlot slot, boolean glides, Properties properties) {
            super(properties);
            this.slot = slot;
            this.glides = glides;
        }

        @Override
        public EquipmentSlot getEquipmentSlot(ItemStack stack) {
            return slot;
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
