/*
 * Covers the Limbo Scythe's soul count, the memorial graves of villagers who killed a threat,
 * raising them, and the scythe's rescue from death, in @Order sequence on a shared world. The
 * scythe stack captured in the first test is reused by the next two. They set its count directly
 * through souls() on the vgun_souls tag rather than reaping. weak() leaves a new mob at one health
 * point so that a single attack kills it, and it finds the entity by the id printed in the summon
 * reply.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The Limbo Scythe's souls, the graves of the honoured dead and their raising. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScytheGravesTest extends HostTest {
    /**
     * Captured from the main hand in the first test and used again in the second and third; the
     * fourth test holds a fresh scythe instead.
     */
    static ItemStack scythe;

    /** Summons a creature at (x, 64, z), down to its last health point. */
    static LivingEntity weak(String type, int x, int z) {
        String out = run("/summon " + type + " " + x + " 64 " + z);
        // The regex keeps only the digits of "(id N)"; if the reply lacks that text, replaceAll
        // returns it whole and parseInt throws NumberFormatException.
        LivingEntity e = (LivingEntity) level().m_6815_(Integer.parseInt(out.replaceAll("(?s).*\\(id (\\d+)\\).*", "$1")));
        e.m_21153_(1);
        return e;
    }

    /**
     * Overwrites the soul count under vgun_souls in the stack's tag, whatever it held before.
     */
    static void souls(ItemStack s, int n) { s.m_41784_().m_128405_("vgun_souls", n); }

    @Test
    @Order(1)
    void scytheReapsASoulFromEachBigKillUpToEight() {
        run("/give thevillagefightsback:limbo_scythe");
        scythe = player().m_21205_();
        LivingEntity cow = weak("minecraft:cow", 2, 0);
        run("attack minecraft:cow");
        assertTrue(cow.m_213877_());
        assertEquals(0, LimboScytheItem.souls(scythe)); // too small to hold a soul
        weak("minecraft:iron_golem", 2, 0);
        // A golem's kill adds a soul, reported as 1/8.
        assertTrue(run("attack minecraft:iron_golem").contains("[actionbar] The scythe takes a soul (1/8)."));
        // With the count set to the cap of 8, a further golem kill takes no soul and the count
        // stays 8.
        souls(scythe, 8);
        weak("minecraft:iron_golem", 2, 0);
        assertFalse(run("attack minecraft:iron_golem").contains("takes a soul"));
        assertEquals(8, LimboScytheItem.souls(scythe));
    }

    @Test
    @Order(2)
    void aDefenderWhoKilledIsBuriedAndTheScytheRaisesItForASoul() {
        souls(scythe, 0);
        run("/tp 100 64 100", "/tick 1");
        LivingEntity villager = weak("minecraft:villager", 102, 100), zombie = weak("minecraft:zombie", 104, 100);
        zombie.m_6469_(level().m_269111_().m_269333_(villager), 5); // the villager's blow kills a threat
        weak("minecraft:villager", 98, 100); // one who never killed
        // Both villagers die, but only the one that killed the zombie gets a grave; the other
        // leaves no block entity.
        run("attack " + villager.m_19879_(), "attack minecraft:villager");
        assertNull(level().m_7702_(new BlockPos(98, 64, 100)));
        MemorialBlockEntity grave = (MemorialBlockEntity) level().m_7702_(new BlockPos(102, 64, 100));
        // The epitaph counts the one zombie kill, and the occupant is stored as a villager.
        assertEquals("Defended the village: killed 1 hostile mob", grave.epitaph());
        assertEquals("minecraft:villager", grave.peekOccupant().m_128461_("id"));

        souls(scythe, 0);
        // With 0 souls, use is refused and the grave keeps its occupant.
        assertTrue(run("use 102 64 100").contains("[actionbar] The scythe holds no soul. Reap something worthy first."));
        assertTrue(grave.hasOccupant());
        souls(scythe, 1);
        // One soul is enough: it is spent, the grave's block entity is gone, and exactly one
        // entity stands one block above it.
        String out = run("use 102 64 100");
        assertTrue(out.contains("[actionbar] A soul returns to the village."), out);
        assertTrue(out.contains("[advancement] thevillagefightsback:resurrection"), out);
        assertEquals(0, LimboScytheItem.souls(scythe));
        assertNull(level().m_7702_(new BlockPos(102, 64, 100)));
        assertEquals(1, level().entities().stream().filter(e -> e.m_20183_().equals(new BlockPos(102, 65, 100))).count());
    }

    @Test
    @Order(3)
    void chargedScythesSpendASoulToSaveTheirCarrierFromDeath() {
        // The main scythe holds 2 souls, and a copy holding 1 goes into slot 0 of the inventory's
        // f_35976_ list, so the player carries two charged scythes.
        souls(scythe, 2);
        ItemStack second = scythe.m_41777_();
        souls(second, 1);
        player().m_150109_().f_35976_.set(0, second);
        run("/tp 200 100 200");
        String out = run("/tick 60"); // a deadly fall
        assertTrue(out.contains("[packet] ScytheSavePacket -> client"), out);
        assertTrue(out.contains("[actionbar] Every scythe you carry spends a soul to keep yours."), out);
        assertTrue(player().m_6084_());
        // Every carried scythe spends one soul, so 2 becomes 1 and 1 becomes 0.
        assertEquals(1, LimboScytheItem.souls(scythe));
        assertEquals(0, LimboScytheItem.souls(second));
        // The save also grants f_19605_, f_19617_ and f_19607_.
        assertTrue(player().m_21023_(MobEffects.f_19605_) && player().m_21023_(MobEffects.f_19617_) && player().m_21023_(MobEffects.f_19607_));
    }

    @Test
    @Order(4)
    void aGraveWhoseOccupantCannotRiseKeepsIt() {
        // The furnace at (300, 64, 306) is lit with an emerald block so that the ban added below
        // is held by a burning furnace.
        run("/tp 300 64 300", "/tick 1", "/setblock 300 64 306 thevillagefightsback:obliteration_furnace");
        hold("minecraft:emerald_block");
        run("use 300 64 306");
        hold("thevillagefightsback:limbo_scythe");
        LivingEntity villager = weak("minecraft:villager", 302, 300), zombie = weak("minecraft:zombie", 304, 300);
        zombie.m_6469_(level().m_269111_().m_269333_(villager), 5);
        run("attack " + villager.m_19879_()); // buried, and its soul reaped
        ObliterationData.get(host.server).obliterate(GlobalPos.m_122643_(level().m_46472_(), new BlockPos(300, 64, 306)),
                new ResourceLocation("minecraft:villager")); // its kind may not walk again while the furnace burns
        // While villagers are banned, raising fails: the grave keeps its occupant and the scythe
        // keeps the single soul reaped from the villager.
        assertFalse(run("use 302 64 300").contains("A soul returns"));
        assertTrue(((MemorialBlockEntity) level().m_7702_(new BlockPos(302, 64, 300))).hasOccupant());
        assertEquals(1, LimboScytheItem.souls(player().m_21205_()));
    }
}
