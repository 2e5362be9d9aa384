/*
 * Covers the extras of a Village Defence world: mega brutal mode's buffs, the wall defender's
 * choice of target, the elegant stand that turns a mob into a statue, and infected sculk catalysts
 * growing over the floor. The tests run in order in one world, each around its own x offset, and
 * the first switches mega brutal back off before the rest. The helpers count living entities in a
 * full-height box and sculk blocks by their stored positions.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Mega Brutal mode, the wall defender, the elegant stand and the infected sculk catalysts (a Village Defence world). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DefenceExtrasTest extends HostTest {

    @BeforeAll
    static void setup() {
        chooseSetup("Village Defence: no infection at all", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
    }

    /**
     * Living entities of the type inside a square of half-width r around (x, z), from y 0 to 128.
     */
    static <T extends Entity> List<T> near(Class<T> type, double x, double z, int r) {
        return level().m_6443_(type, new AABB(x - r, 0, z - r, x + r, 128, z + r), Entity::m_6084_);
    }

    /**
     * Counts the level's stored blocks whose id, without namespace, equals id and whose x is
     * within 29 of the given x, so tests 300 blocks apart don't count each other's sculk.
     */
    static int sculk(String id, int x) {
        int n = 0;
        for (var e : level().storedBlocks().entrySet())
            if (Math.abs(e.getKey().m_123341_() - x) < 30 && BuiltInRegistries.f_256975_.getKey(e.getValue().m_60734_()).m_135815_().equals(id)) n++;
        return n;
    }

    /**
     * Any loss of health at all counts as hurt.
     */
    static boolean hurt(LivingEntity e) { return e.m_21223_() < e.m_21233_(); }

    @Test
    @Order(1)
    void megaBrutalBuffsTheVillageAndEmeraldsAndSendsGolemsToTheirTargets() {
        run("/tp 0 64 -22", "/setblock 0 64 0 thevillagefightsback:village_brain_node", "/setblock 0 63 -2 minecraft:air",
                "/setblock 0 62 -2 minecraft:air", "/setblock 0 64 -2 minecraft:stone"); // the golem waits in a pit
        // A villager near the node, another 150 blocks off, and an emerald cow further still,
        // which must be buffed even though it is far from the node.
        LivingEntity villager = summon("minecraft:villager", 3, 64, 0), far = summon("minecraft:villager", 150, 64, 0),
                emerald = summon("thevillagefightsback:emerald_cow", 160, 64, 0), golem = summon("minecraft:iron_golem", 0.5, 62, -1.5);
        for (int i = 0; i < 5; i++) run("attack " + villager.m_19879_(), "/tick 11"); // an enemy of the village now
        run("/thevillagefightsback config mega_brutal_mode true", "/tick 40");
        for (MobEffect e : new MobEffect[]{MobEffects.f_19600_, MobEffects.f_19605_, MobEffects.f_19606_, MobEffects.f_19596_}) {
            var buff = villager.m_21124_(e);
            assertTrue(buff.m_19564_() == 2 && buff.m_19557_() <= 60 && !buff.m_19571_());
            assertTrue(emerald.m_21023_(e)); // emerald units anywhere
        }
        assertTrue(far.m_21220_().isEmpty()); // out of the node's reach
        assertTrue(golem.m_20238_(new Vec3(0, 64, -22)) < 25); // 20 blocks from its target (the player, now an enemy), it came at once
        // Turns the mode off so later tests are not buffed, and moves the player toward the next
        // test.
        run("/thevillagefightsback config mega_brutal_mode false", "/tp 300 64 -30");
    }

    @Test
    @Order(2)
    void theWallDefenderShootsTheNearestThreatItCanSee() {
        // A stand at x 294 will hold a zombie as a statue, and the pit at x 306 hides another
        // zombie under a stone roof; neither may be shot.
        run("/tp 300 64 -60", "/setblock 294 64 0 thevillagefightsback:elegant_stand", "/setblock 306 63 0 minecraft:air",
                "/setblock 306 62 0 minecraft:air", "/setblock 306 64 0 minecraft:stone");
        LivingEntity statue = summon("minecraft:zombie", 294.5, 65, 0.5), hidden = summon("minecraft:zombie", 306.5, 62, 0.5);
        run("/tick 10", "/tp 300 64 -30"); // the statue is set before it sees the player and walks off the stand
        LivingEntity gun = summon("thevillagefightsback:wall_defender", 300, 70, 0), zombie = summon("minecraft:zombie", 315, 64, 0);
        // Up to 100 ticks in ten-tick steps for the gun to kill the zombie in the open, fifteen
        // blocks off.
        for (int i = 0; i < 10 && zombie.m_6084_(); i++) run("/tick 10");
        assertFalse(zombie.m_6084_());
        assertFalse(hurt(statue) || hurt(hidden));
        // The gun stays where it was summoned, and the basic gun fires no rockets.
        assertEquals(new Vec3(300, 70, 0), gun.m_20182_());
        assertTrue(near(RocketEntity.class, 300, 0, 40).isEmpty());

        // the stage-4 gun sends rockets at a threat 8 blocks off or more
        summon("thevillagefightsback:wall_defender_stage4", 330, 70, 0);
        summon("minecraft:zombie", 345, 64, 0);
        run("/tick 2");
        // Two ticks are enough for the stage-4 gun, fifteen blocks from its zombie, to have a
        // rocket out.
        assertFalse(near(RocketEntity.class, 330, 0, 20).isEmpty());
    }

    @Test
    @Order(3)
    void aMobOnAnElegantStandBecomesAStatueThatWatchesThePlayer() {
        run("/tp 600.5 64 -10", "/setblock 600 64 0 thevillagefightsback:elegant_stand");
        Mob zombie = (Mob) summon("minecraft:zombie", 600.5, 65, 0.5);
        run("/tick 10");
        // Frozen in place and flagged in its persistent data as standing on the stand.
        assertTrue(zombie.m_21525_() && zombie.m_21532_() && zombie.getPersistentData().m_128471_("vgun_on_elegant_stand"));
        assertEquals(180, Math.floorMod(Math.round(zombie.m_146908_()), 360)); // facing the player, to the north
        // Its position stays pinned at the stand's centre, one block up.
        assertEquals(new Vec3(600.5, 65, 0.5), zombie.m_20182_());
        run("break 600 64 0", "/tick 10"); // off the stand, its AI comes back
        assertFalse(zombie.m_21525_() || zombie.getPersistentData().m_128471_("vgun_on_elegant_stand"));
    }

    @Test
    @Order(4)
    void aDeathNearAnInfectedCatalystGrowsSculkOverTheFloor() {
        run("/tp 900 64 -10", "/setblock 900 64 0 thevillagefightsback:fertile_sculk_catalyst", "/give thevillagefightsback:limbo_sword");
        LivingEntity cow = summon("minecraft:cow", 904, 64, 0), far = summon("minecraft:cow", 915, 64, 0);
        // The cow fifteen blocks off is hit just as often and lies inside the counting window, so
        // any sculk from its death would break the count of ten.
        for (int i = 0; i < 3; i++) run("attack " + cow.m_19879_(), "attack " + far.m_19879_(), "/tick 11");
        assertEquals(10, sculk("fertile_sculk", 900)); // one block per point of its health
        // the nearest catalyst sets the colour; a small death still grows four
        run("/tp 1200 64 -10", "/tick 1", "/setblock 1200 64 0 thevillagefightsback:rich_sculk_catalyst_cyan");
        // The salmon three blocks from the cyan catalyst dies within three blows.
        LivingEntity fish = summon("thevillagefightsback:emerald_salmon", 1203, 64, 0);
        for (int i = 0; i < 3 && fish.m_6084_(); i++) run("attack " + fish.m_19879_(), "/tick 11");
        assertEquals(4, sculk("rich_sculk_cyan", 1200));
    }
}
