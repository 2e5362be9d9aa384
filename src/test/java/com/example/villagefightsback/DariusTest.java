/*
 * Checks General Darius and the special effect he carries: his gear and burial, his dismissal when
 * he has nothing to hunt, the effect sending blows, harmful effects and world hazards back, and
 * the potion from a cleric's trade through brewing to drinking. The tests share one world and run
 * in order; the fifth begins by waiting out the void lift started in the fourth. Progress is read
 * through advancements under one prefix, so each awarded check names one trigger.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** General Darius, his special effect and its potions. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DariusTest extends HostTest {

    static String id(Item item) { return BuiltInRegistries.ITEM.getKey(item).toString(); }

    /**
     * True once the player has completed the advancement with this name under the
     * darius_special_effect prefix, looked up in the server's advancement list.
     */
    static boolean awarded(String id) {
        return player().m_8960_().isDone(host.server.m_129889_().m_136041_(new ResourceLocation("thevillagefightsback:darius_special_effect/" + id)));
    }

    /**
     * Gives the player the effect for 200 ticks; every test that calls this makes its checks well
     * within that span.
     */
    static void dse() { player().m_7292_(new MobEffectInstance(ModEffects.DARIUS_SPECIAL_EFFECT.get(), 200)); }

    @Test
    @Order(1)
    void dariusComesGearedBanishesHisTargetRalliesBelowHalfAndIsBuried() {
        run("/tp 0 64 0", "/tick 1");
        GeneralDariusEntity darius = (GeneralDariusEntity) summon("thevillagefightsback:general_darius", 3, 64, 0);
        assertEquals("Darius", darius.m_7770_().getString());
        assertTrue(darius.m_21532_());
        assertEquals(ModArmor.LIMBO_ELYTRA_CHESTPLATE.get(), darius.getItemBySlot(EquipmentSlot.CHEST).m_41720_());
        assertEquals("thevillagefightsback:alien_smasher", id(darius.m_21205_().m_41720_()));
        // A fall of ten is refused outright: hurt returns false.
        assertFalse(darius.m_6469_(level().m_269111_().source(DamageTypes.FALL, null, null), 10));
        // A zombie forty blocks off becomes his target; twenty ticks later it is gone from this
        // level and one of its type is in Limbo.
        LivingEntity zombie = summon("minecraft:zombie", 3, 64, 40);
        run("/tick 20");
        assertTrue(zombie.m_213877_()); // the beam sent it to Limbo
        assertTrue(host.server.m_129880_(LimboDimension.LIMBO).entities().stream().anyMatch(e -> e.m_6095_() == zombie.m_6095_()));
        // Twenty health puts him below half, and one tick later he carries both of the effects
        // checked next.
        darius.m_21153_(20);
        run("/tick 1");
        assertTrue(darius.m_21023_(MobEffects.f_19605_) && darius.m_21023_(ModEffects.DARIUS_SPECIAL_EFFECT.get()));
        BlockPos at = darius.m_20183_();
        // His death drops the smasher as an item entity and leaves a memorial block with his
        // epitaph where he stood.
        darius.m_6074_();
        assertTrue(level().entities().stream().anyMatch(e -> e instanceof ItemEntity i && id(i.m_32055_().m_41720_()).equals("thevillagefightsback:alien_smasher")));
        assertEquals("General Darius, champion of the village", ((MemorialBlockEntity) level().m_7702_(at)).epitaph());
    }

    @Test
    @Order(2)
    void aDariusWithNothingToHuntIsDismissedAndRefundsHisNode() {
        run("/tp 600 64 600", "/tick 1", "/setblock 600 64 600 thevillagefightsback:village_brain_node");
        GlobalPos node = GlobalPos.m_122643_(level().m_46472_(), new BlockPos(600, 64, 600));
        GeneralDariusEntity darius = (GeneralDariusEntity) summon("thevillagefightsback:general_darius", 603, 64, 600);
        // With a home node and nothing to hunt, he is still here after 1199 ticks and gone after
        // one more, the 1200th.
        darius.setHomeBrain(node);
        run("/tick 1199");
        assertFalse(darius.m_213877_());
        run("/tick 1");
        assertTrue(darius.m_213877_());
        assertEquals(2, BrainNodeData.get(host.server).econ(node).getLevel()); // 64 emeralds take a stage-1 node up
    }

    @Test
    @Order(3)
    void theSpecialEffectSendsBlowsAndHarmfulEffectsBackToTheirSource() {
        run("/tp 100 64 100", "/tick 1");
        LivingEntity zombie = summon("minecraft:zombie", 101, 64, 100);
        zombie.m_7327_(player()); // without the effect the blow lands
        assertTrue(player().m_21223_() < 20);
        // Healed, then eleven ticks so the hurt immunity from the first blow has passed before the
        // next one.
        player().m_21153_(20);
        run("/tick 11");
        dse();
        // root is awarded as soon as the effect is given.
        assertTrue(awarded("root"));
        zombie.m_7327_(player());
        // The player stays at twenty while the zombie loses health, so the blow went back to it.
        assertEquals(20, player().m_21223_());
        assertTrue(zombie.m_21223_() < 20);
        assertTrue(awarded("no_u"));
        // An effect applied with the zombie as its source is off the player and on the zombie one
        // tick later.
        player().m_147207_(new MobEffectInstance(MobEffects.f_19597_, 100), zombie);
        run("/tick 1");
        assertFalse(player().m_21023_(MobEffects.f_19597_));
        assertTrue(zombie.m_21023_(MobEffects.f_19597_) && awarded("own_medicine"));
        zombie.m_146870_();
    }

    @Test
    @Order(4)
    void theSpecialEffectTurnsTheWorldsHazardsAside() {
        dse();
        run("/tp 300 90 300", "/tick 40"); // a deadly fall shatters the ground instead
        assertEquals(20, player().m_21223_());
        // The block under the landing point is air afterwards.
        assertTrue(level().m_8055_(new BlockPos(300, 63, 300)).m_60795_() && awarded("fall"));
        run("/tp 400 64 400", "/tick 1", "/setblock 401 64 400 minecraft:fire");
        // The damage taken beside the fire block must put that block out and award fire.
        player().m_6469_(level().m_269111_().source(DamageTypes.f_268631_, null, null), 1);
        assertTrue(level().m_8055_(new BlockPos(401, 64, 400)).m_60795_() && awarded("fire"));
        var blast = level().m_269111_().source(DamageTypes.EXPLOSION, null, null);
        assertTrue(player().m_6469_(blast, 2)); // a blast that would not kill still hurts
        // A blast of 100 would kill, so it is refused outright.
        assertFalse(player().m_6469_(blast, 100));
        assertTrue(awarded("explosion"));
        run("/tp 400 -130 400", "/tick 1"); // the void: gravity reverses, no fall into Limbo
        // One tick later the player is still in the overworld.
        assertEquals(level().m_46472_(), host.server.m_129783_().m_46472_());
        assertTrue(awarded("void"));
    }

    @Test
    @Order(5)
    void theMasterClericSellsTheSpecialEffectWhichBrewsLongAndIsDrunk() {
        run("/tp 700 64 700", "/tick 80", "/tp 700 64 700", "/tick 1", "/setblock 702 64 700 minecraft:brewing_stand"); // the void's lift is over
        // Clearing every main-inventory slot means the bought potion and later the taken one land
        // where the script expects them.
        player().m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
        String cleric = run("/give minecraft:emerald 18",
                "/summon minecraft:villager 700 64 703 {VillagerData:{profession:\"minecraft:cleric\",level:5}}", "interact villager");
        // The cleric at level five lists the effect potion for 18 emeralds as its first offer.
        assertTrue(cleric.contains("[text] 1. 18 minecraft:emerald -> 1 " + DARIUS), cleric);
        // Slot 0 gets the bought potion, slot 1 an awkward potion, slot 3 the ingredient and slot
        // 4 blaze powder as fuel.
        run("trade 1", "close", "use 702 64 700", "put 0", "/give " + potion("minecraft:awkward"), "put 1",
                "/give thevillagefightsback:emerald_apple", "put 3", "/give minecraft:blaze_powder", "put 4");
        assertFalse(run("/tick 400").contains("emerald_virus")); // a brew takes 400 ticks once it starts
        String brewed = run("/tick 1"); // the apple brews the awkward potion only
        assertTrue(brewed.contains("[text] slot 0: 1 " + DARIUS + "\n[text] slot 1: 1 " + potion("thevillagefightsback:emerald_virus")), brewed);
        // Redstone as the next ingredient lengthens the potion in slot 0 over a further 401 ticks,
        // while slot 1 stays the emerald virus potion.
        brewed = run("/give minecraft:redstone", "put 3", "/tick 401");
        assertTrue(brewed.contains("[text] slot 0: 1 " + potion("thevillagefightsback:long_darius_special_effect")
                + "\n[text] slot 1: 1 " + potion("thevillagefightsback:emerald_virus")), brewed);
        // Taking slot 0 and using it starts the drink; 31 ticks in the effect is not yet on, and
        // it lands on the next tick.
        run("take 0", "close", "use", "/tick 31");
        assertFalse(player().m_21023_(ModEffects.DARIUS_SPECIAL_EFFECT.get()));
        run("/tick 1"); // drunk: the bottle is left and the blows go back
        assertTrue(player().m_21205_().m_150930_(Items.GLASS_BOTTLE));
        float hp = player().m_21223_();
        LivingEntity zombie = summon("minecraft:zombie", 701, 64, 700);
        for (int i = 0; i < 10 && zombie.m_21223_() >= 20; i++) run("/tick 10"); // until its blows come
        assertEquals(hp, player().m_21223_());
        assertTrue(zombie.m_21223_() < 20);
    }

    /**
     * Text the host prints for the effect potion, built by potion below.
     */
    static final String DARIUS = potion("thevillagefightsback:darius_special_effect");

    /**
     * Formats a potion id as the item-with-tag text the host prints in trade lists and brewing
     * slot lines.
     */
    static String potion(String id) { return "minecraft:potion{Potion:\"" + id + "\"}"; }
}
