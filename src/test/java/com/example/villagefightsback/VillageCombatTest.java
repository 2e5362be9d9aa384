/*
 * Checks how villagers fight for the village and what it keeps afterwards, in a Full Infestation
 * world. The checks cover weapons and blow damage, a spared statue, a villager landing in water,
 * chest theft against reputation, and graves answered by the node's spirit. The tests have no
 * fixed order, and each works in its own region from 1000 to 7000 so they do not meet. Helpers
 * read a block's id, find a memorial near a spot, clear the player's inventory and deal damage in
 * an attacker's name.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Villagers fighting for the village, and what the village keeps: chests, graves, a dead node. */
class VillageCombatTest extends HostTest {
    @BeforeAll
    static void setup() {
        chooseSetup("Full Infestation: land, mobs and emerald life", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
    }

    /**
     * Returns only the m_135815_ part of the block's registry key, which the tests compare with
     * names such as "water" and "air".
     */
    static String block(int x, int y, int z) {
        return BuiltInRegistries.BLOCK.getKey(level().m_8055_(new BlockPos(x, y, z)).m_60734_()).m_135815_();
    }

    static <T extends Entity> List<T> near(Class<T> c, int x, int z) {
        return level().m_6443_(c, new AABB(new BlockPos(x, 64, z)).m_82400_(12), Entity::m_6084_);
    }

    /**
     * Scans the positions between the two corners m_7918_ makes around at, and returns the first
     * memorial block entity found, or null if there is none.
     */
    static MemorialBlockEntity grave(BlockPos at) {
        for (BlockPos p : BlockPos.m_121940_(at.m_7918_(-3, -2, -3), at.m_7918_(3, 1, 3)))
            if (level().m_7702_(p) instanceof MemorialBlockEntity m) return m;
        return null;
    }

    /** Empties the inventory (as /clear does), so that the next /give lands in the hand. */
    static void emptyHands() {
        player().m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
    }

    /**
     * The damage source is built from attacker, so the hit is credited to that mob. The grave test
     * uses 100 to kill in one blow.
     */
    static void hitBy(LivingEntity victim, LivingEntity attacker, float amount) {
        victim.m_6469_(level().m_269111_().m_269333_(attacker), amount);
    }

    @Test
    void villagerTakesUpItsStoneAxeAndKillsAZombie() {
        Villager v = summon("minecraft:villager", 1000, 64, 1000);
        Mob zombie = summon("minecraft:zombie", 1006, 64, 1000);
        // The zombie starts 6 blocks from the villager, and 120 ticks are given for the fight.
        run("/tick 120");
        assertFalse(zombie.m_6084_());
        assertTrue(v.m_6084_());
        // The villager holds a stone axe although this test never gave it one.
        assertEquals("stone_axe", BuiltInRegistries.ITEM.getKey(v.m_21205_().m_41720_()).m_135815_());
        // The single zombie kill is counted for this villager.
        assertEquals(1, VillagerKills.get(v));
    }

    @Test
    void aStatueOnAnElegantStandIsSpared() {
        run("/setblock 1103 64 1100 thevillagefightsback:elegant_stand");
        Mob statue = summon("minecraft:zombie", 1103, 65, 1100);
        // The zombie is on the stand a tick before the villager appears.
        run("/tick 1");
        summon("minecraft:villager", 1100, 64, 1100);
        run("/tick 60");
        assertTrue(Factions.isSparedByVillage(statue));
        // The spared zombie took no damage at all.
        assertEquals(statue.m_21233_(), statue.m_21223_());
    }

    @Test
    void anUpgradedVillagerSwingsTheSlasherAndABuilderStrikesAtCloseRange() {
        Villager upgraded = summon("minecraft:villager", 1200, 64, 1100);
        UpgradeState.setUpgraded(upgraded);
        VillageEvents.applyUpgrade(upgraded);
        Villager builder = summon("minecraft:villager", 1300, 64, 1100);
        // Made a builder only through this persistent data flag.
        builder.getPersistentData().m_128379_("vgun_builder", true);
        Mob a = summon("minecraft:zombie", 1201, 64, 1100), b = summon("minecraft:zombie", 1301, 64, 1100);
        a.m_21557_(true);
        b.m_21557_(true);
        run("/tick 12");
        // A zombie starts with 20 health, so 20 - 10 = 10 after exactly one blow in 12 ticks.
        assertEquals(10, a.m_21223_()); // axe 10, every 20 ticks
        assertEquals(12, b.m_21223_()); // builder 8, every 16 ticks
        assertTrue(upgraded.m_21205_().m_150930_(ModItems.ALIEN_SLASHER.get()));
    }

    @Test
    void villagerLandsInWaterThatDriesUp() {
        Villager v = summon("minecraft:villager", 4000, 84, 4000);
        Mob zombie = summon("minecraft:zombie", 4050, 84, 4000);
        BlockPos at; // the block it lands in: a stroll may start just before it lands and take it a step off 4000 4000
        int ticks = 0;
        // at holds the position from before each tick, so it ends as the block the villager was in
        // just before it touched ground. The loop runs at most 35 ticks.
        do { at = v.m_20183_(); run("/tick 1"); } while (++ticks < 35 && !v.m_20096_());
        // Tops up to 35 ticks in all; for example, a landing after 22 ticks adds 13.
        run("/tick " + (35 - ticks));
        // After its 20-block fall from y 84, the villager is at y 64 at full health.
        assertEquals(64, v.m_146904_());
        assertEquals(v.m_21233_(), v.m_21223_());
        assertEquals("water", block(at.m_123341_(), 64, at.m_123343_()));
        assertTrue(zombie.m_21223_() < zombie.m_21233_()); // others take the fall
        // The zombie, also dropped from 84, got no water under it.
        assertEquals("air", block(4050, 64, 4000));
        run("/tick 30");
        // The water is gone again within 30 more ticks.
        assertEquals("air", block(at.m_123341_(), 64, at.m_123343_()));
    }

    @Test
    void takingFromAVillageChestCostsReputation() {
        emptyHands();
        // The inventory was emptied first, so the given chest is the item placed.
        String placed = run("/tp 6000 64 6010", "/tick 1", "/setblock 6000 64 6000 thevillagefightsback:village_brain_node",
                "/give minecraft:chest", "place 6005 64 6005");
        assertTrue(placed.contains("[chat] Thanks! This chest now belongs to the village."), placed);
        emptyHands();
        assertFalse(run("/give minecraft:chest", "place 6040 64 6005").contains("Thanks!")); // 40 blocks off
        String opened = run("use 6005 64 6005");
        assertTrue(opened.contains("[chat] This chest belongs to the village.") && opened.contains("[screen] ContainerScreen:\n[text] Chest"), opened);
        // Three stacks of 10 go into slots 0, 1 and 2.
        for (int i = 0; i < 3; i++) run("/give minecraft:emerald 10", "put " + i);
        assertFalse(run("close").contains("stealing")); // what Dev put in is no theft
        ReputationData rep = ReputationData.get(host.server);
        int before = rep.get(player().m_20148_());
        // Two of the three stacks are taken, and slot 2 still lists its 10.
        assertTrue(run("use 6005 64 6005", "take 0", "take 1").contains("[text] slot 2: 10 minecraft:emerald"));
        assertTrue(run("close").contains("[chat] Dev is stealing from the village!"));
        // The two stacks of 10 taken cost 20 reputation.
        assertEquals(before - 20, rep.get(player().m_20148_()));

        // the warning waits 200 ticks, and a Hero of the Village takes freely
        assertFalse(run("use 6005 64 6005").contains("belongs to the village"));
        run("close");
        rep.add(player(), 200, "test");
        run("/tick 20", "use 6005 64 6005", "take 2", "close");
        // before - 20 + 200 = before + 180, so the third stack, taken with 200 more reputation,
        // cost nothing.
        assertEquals(before + 180, rep.get(player().m_20148_()));
    }

    @Test
    void aVillageChestThatStaysShutChargesNothingWhenAnotherContainerCloses() {
        emptyHands();
        run("/tp 6100 64 6010", "/setblock 6100 64 6000 thevillagefightsback:village_brain_node", "/setblock 6105 64 6005 minecraft:chest",
                "/setblock 6150 64 6005 minecraft:chest", "use 6105 64 6005", "/give minecraft:emerald 10", "put 0", "close",
                "/setblock 6105 65 6005 minecraft:stone");
        int before = ReputationData.get(host.server).get(player().m_20148_());
        assertFalse(run("use 6105 64 6005").contains("[screen]")); // the stone keeps its lid shut
        ((ChestBlockEntity) level().m_7702_(new BlockPos(6105, 64, 6005))).m_6836_(0, ItemStack.f_41583_); // as a hopper under it takes
        assertFalse(run("/tick 200", "use 6150 64 6005", "close").contains("stealing")); // then Dev's own chest, 50 blocks off
        // The chest lost its emeralds while it stayed shut, and another container closing
        // afterwards charges nothing.
        assertEquals(before, ReputationData.get(host.server).get(player().m_20148_()));
    }

    @Test
    void defenderWithKillsGetsAGraveAndTheNodeSendsASpirit() {
        Villager hero = summon("minecraft:villager", 7004, 64, 7004);
        LivingEntity zombie = summon("minecraft:zombie", 7008, 64, 7004);
        run("/tick 100");
        // The hero's one kill is recorded before it dies, which is what earns a grave.
        assertEquals(1, VillagerKills.get(hero));
        Villager idle = summon("minecraft:villager", 6990, 64, 7000);
        emptyHands();
        run("/tp 7000 64 7010", "/setblock 7000 64 7000 thevillagefightsback:village_brain_node",
                "/give minecraft:emerald 20", "use 7000 64 7000", "/tick 1");
        hero.m_6021_(7001.5, 64, 7001.5); // by the node, not where it strolled after its kill: a settler's house may carve that grave away before the spirit comes
        BlockPos at = hero.m_20183_();
        // The assignment swaps in a new zombie, so the next hit and the kill use it and not the
        // one the hero killed.
        hitBy(hero, zombie = summon("minecraft:zombie", 7000, 64, 7020), 100);
        hitBy(idle, zombie, 100);
        zombie.m_6074_(); // as /kill, so that it does not meet the raised defender
        // The epitaph reports the hero's one kill.
        assertEquals("Defended the village: killed 1 hostile mob", grave(at).epitaph());
        assertNull(grave(idle.m_20183_())); // no kills, no grave
        run("/tick 80");
        // Waits in steps of 20 ticks, at most 20 of them, until the grave near at is gone.
        for (int i = 0; i < 20 && grave(at) != null; i++) run("/tick 20"); // the spirit flies to the grave
        assertTrue(BrainReflexes.logFor(GlobalPos.m_122643_(level().m_46472_(), new BlockPos(7000, 64, 7000)))
                .stream().anyMatch(l -> l.contains("Spirit sent to a grave (-1)")));
        assertNull(grave(at)); // the spirit raised the defender
        // Exactly one villager within 48 blocks of the grave still carries a kill count of 1.
        assertEquals(1, level().m_6443_(Villager.class, new AABB(at).m_82400_(48), v -> VillagerKills.get(v) == 1).size());
    }
}
