// Stand-in for Minecraft's net.minecraft.world.item.ArmorItem.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// A piece of armour, worn in its type's slot: a right click with it in hand puts it on, and the hand takes what was worn.
public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties);
        this.slot = type.slot;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Unlike the game, this stub swaps even when the worn piece has Curse of Binding.
        ItemStack held = player.m_21120_(hand), worn = player.getItemBySlot(slot).m_41777_();
        player.m_8061_(slot, held.m_41777_());
        held.setCount(0);
        return InteractionResultHolder.m_19092_(worn, level.m_5776_());
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) { this.slot = slot; }
    }
}
