/*
 * Tests emerald mobs in a full-infestation world: a salmon swimming away from a node, an emerald
 * zombie breaking into a glass box to reach its prey, and a salmon and a chicken trading forms
 * between land and water. Each test builds its own terrain block by block far from the others,
 * then steps time until the behaviour shows or a loop limit runs out. No test order is set, so
 * each test stands on its own.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Emerald mobs: scouts sent out by a node, digging toward a target, changing form in and out of water. */
class EmeraldAiTest extends HostTest {
    @BeforeAll
    static void setup() {
        chooseSetup("Full Infestation: land, mobs and emerald life", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
    }

    /**
     * Living entities of the class within r blocks of (x, 64, z): the one-block cube at that
     * position grown by r on every side.
     */
    static <T extends Entity> List<T> near(Class<T> c, int x, int z, int r) {
        return level().m_6443_(c, new AABB(new BlockPos(x, 64, z)).m_82400_(r), Entity::m_6084_);
    }

    /**
     * Sets the block's default state directly, with flag 3 so neighbours are updated and clients
     * are told.
     */
    static void set(int x, int y, int z, String block) {
        level().m_7731_(new BlockPos(x, y, z), BuiltInRegistries.BLOCK.get(new ResourceLocation(block)).m_49966_(), 3);
    }

    @Test
    void anEmeraldSalmonSwimsAwayFromTheNode() {
        run("/tp 2000 64 2000", "/tick 1");
        // A pool 41 by 41 blocks and four deep; the node stands just outside its west edge, 15
        // blocks from where the salmon starts.
        for (int x = 1990; x <= 2030; x++)
            for (int z = 1980; z <= 2020; z++) for (int y = 60; y <= 63; y++) set(x, y, z, "water");
        run("/setblock 1985 64 2000 thevillagefightsback:village_brain_node");
        Entity salmon = summon("thevillagefightsback:emerald_salmon", 2000, 63, 2000);
        // Comparing the squared distance with 25 squared avoids a square root; the wait is at most
        // 30 steps of 30 ticks, 900 ticks in all.
        for (int i = 0; i < 30 && salmon.m_20275_(1985, 64, 2000) <= 25 * 25; i++) run("/tick 30");
        assertTrue(salmon.m_20275_(1985, 64, 2000) > 25 * 25, "" + salmon.m_20182_()); // from 15 blocks away
    }

    @Test
    void anEmeraldZombieDigsThroughGlassWithoutDrops() {
        run("/tp 3000 64 3010", "/tick 1");
        box(3000, 3000, "glass");
        Mob prey = summon("minecraft:zombie", 3000.5, 64, 3000.5); // still, in the middle: no blows through the glass
        prey.m_21557_(true);
        Mob zombie = summon("thevillagefightsback:emerald_zombie", 3004, 64, 3000);
        zombie.m_6710_(prey); // at once, before it wanders to the box's corner
        // Up to 200 ticks for a gap to open in the wall.
        for (int i = 0; i < 10 && intact(3000, 3000); i++) run("/tick 20");
        assertFalse(intact(3000, 3000));
        assertTrue(near(ItemEntity.class, 3000, 3000, 6).isEmpty());

        // the mod's own glass holds
        box(3100, 3000, "thevillagefightsback:reinforced_glass");
        summon("minecraft:zombie", 3100, 64, 3000);
        summon("thevillagefightsback:emerald_zombie", 3104, 64, 3000);
        // Two hundred ticks, as long as the first box was allowed, and the reinforced box must
        // still be whole.
        run("/tick 200");
        assertTrue(intact(3100, 3000));
    }

    /**
     * True when none of the eight wall columns around (x, z) at y 64 and 65 is air; the centre
     * column is skipped because it is the hollow inside.
     */
    static boolean intact(int x, int z) {
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x - 1, 64, z - 1), new BlockPos(x + 1, 65, z + 1)))
            if (!(p.m_123341_() == x && p.m_123343_() == z) && level().m_8055_(p).m_60795_()) return false;
        return true;
    }

    /** A 3x3 box of the block around (x, 64, z), two high and roofed. */
    static void box(int x, int z, String block) {
        // The eight outer columns are filled from y 64 to 66, and at y 66 the centre as well,
        // which closes the roof.
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                for (int y = 64; y <= 66; y++) if (dx != 0 || dz != 0 || y == 66) set(x + dx, y, z + dz, block);
    }

    @Test
    void anEmeraldSalmonOnLandBecomesAChicken() {
        run("/tp 4000 64 4010", "/tick 1");
        Mob salmon = summon("thevillagefightsback:emerald_salmon", 4000, 64, 4000);
        salmon.m_6593_(Component.m_237113_("Finn"));
        // Alive after 99 ticks on land and gone after 104, so the change comes somewhere in ticks
        // 100 to 104.
        run("/tick 99");
        assertTrue(salmon.m_6084_());
        run("/tick 5");
        assertFalse(salmon.m_6084_());
        EmeraldChicken chicken = near(EmeraldChicken.class, 4000, 4000, 3).get(0);
        // The chicken keeps the salmon's custom name, has full health and carries the uncapped
        // flag.
        assertEquals("Finn", chicken.m_7770_().getString());
        assertEquals(chicken.m_21233_(), chicken.m_21223_());
        assertTrue(chicken.getPersistentData().m_128471_("tvfb_uncapped"));
    }

    @Test
    void noMorphWithEmeraldMobsDisabledAndAChickenTakesLongerInWater() {
        run("/tp 5000 64 5010", "/tick 1");
        Mob salmon = summon("thevillagefightsback:emerald_salmon", 5000, 64, 5000);
        // With emerald mobs off for 120 ticks, longer than the salmon above needed to change, this
        // salmon stays as it is.
        run("/thevillagefightsback config emerald_mobs_enabled false", "/tick 120",
                "/thevillagefightsback config emerald_mobs_enabled true");
        assertTrue(salmon.m_6084_());

        for (int dx = -1; dx <= 1; dx++) // a pit of water the chicken can't climb out of
            for (int dz = -1; dz <= 1; dz++) for (int y = 64; y <= 65; y++)
                set(5100 + dx, y, 5000 + dz, dx != 0 || dz != 0 ? "stone" : y == 64 ? "water" : "glass");
        Mob chicken = summon("thevillagefightsback:emerald_chicken", 5100, 64, 5000);
        // The chicken in the water pit is alive after 150 ticks and gone by 210, leaving a single
        // salmon in its place.
        run("/tick 150");
        assertTrue(chicken.m_6084_());
        run("/tick 60");
        assertFalse(chicken.m_6084_());
        assertEquals(1, near(EmeraldSalmon.class, 5100, 5000, 2).size());
    }
}
