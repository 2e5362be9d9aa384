/*
 * Exercises behaviour that depends on three companion mods loaded alongside, in one host world
 * whose tests run in the declared order. Each test works at its own x offset, in most cases 400
 * blocks from the last, so one test's nodes and mobs stay out of another's reach. The helpers turn
 * entity and block registrations into id strings, so checks can name companion types without their
 * classes. The eighth test reads the village raised at x 800 by the third test, so the order
 * matters.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The jobs that play only beside the companion mods: Guard Villagers, From Another World and MCA Reborn. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CompanionsTest extends HostTest {
    /** Starts the host as `-Dcompanions=...` does; hides HostTest's start. */
    @BeforeAll
    static void startHost() throws Exception {
        // Set before HostTest.startHost is called, so the host starts with these companions just
        // as the -D flag would start it.
        System.setProperty("companions", "guardvillagers,fromanotherworld,mca");
        HostTest.startHost();
        chooseSetup("Village Defence: no infection at all", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
        // The eighth test switches this back on, so every village built before it has no MCA
        // villagers.
        run("/thevillagefightsback config mca_compat false"); // Guard Villagers' guards first, MCA's last
    }

    /**
     * Gives the registry id string of an entity's type, such as minecraft:villager, so checks can
     * compare companion types by name.
     */
    static String id(Entity e) { return BuiltInRegistries.ENTITY_TYPE.getKey(e.m_6095_()).toString(); }

    /**
     * Lists living entities of the named type around (x, 64, z): the box is the one-block cube at
     * that position grown by r on every side, so r = 8 spans 17 blocks a side.
     */
    static List<Entity> near(String type, int x, int z, double r) {
        return level().m_6443_(Entity.class, new AABB(new BlockPos(x, 64, z)).m_82400_(r), e -> e.m_6084_() && id(e).equals(type));
    }

    /**
     * Gives the registry id of the block at the position, for example minecraft:air once a block
     * has been cleared.
     */
    static String block(int x, int y, int z) {
        return BuiltInRegistries.BLOCK.getKey(level().m_8055_(new BlockPos(x, y, z)).m_60734_()).toString();
    }

    @Test
    @Order(1)
    void aVillagerKilledNearTheNodeRaisesAGuardPaidFor() {
        run("/tp 0 64 10", "/setblock 0 64 0 thevillagefightsback:village_brain_node");
        ThreatResponseTest.feed(0, 0, 60);
        Mob v = summon("minecraft:villager", 3, 64, 0);
        run("/give minecraft:iron_sword");
        // At most six blows, ten ticks apart, stopping as soon as the villager dies; the death at
        // the player's hand near the node is what the node answers.
        for (int i = 0; i < 6 && v.m_6084_(); i++) run("attack " + v.m_19879_(), "/tick 10");
        // Forty-one ticks is one forty-tick decision beat plus a tick, so the node has acted
        // before the report is read.
        String report = run("/tick 41", "/thevillagefightsback village_status_report");
        assertTrue(report.contains("§a47§7 emeralds, 0 organic; 5 villagers, 2 guards"), report); // one the reinforcement's
        assertTrue(report.contains("§8  Day 0: Guard raised (-3)"), report);
    }

    @Test
    @Order(2)
    void aBarracksMustersGuards() {
        // A single tick after placing the barracks is enough for its guards to be standing there.
        run("/tp 400 64 10", "/setblock 400 64 0 thevillagefightsback:barracks_node", "/tick 1");
        assertEquals(2, near("guardvillagers:guard", 400, 0, 8).size()); // one more than the stage
    }

    @Test
    @Order(3)
    void theNodesReinforcementsBringGuards() {
        // The 100-block radius takes in the whole village around this node, and the eighth test
        // comes back to check the villagers here.
        run("/tp 800 64 10", "/setblock 800 64 0 thevillagefightsback:village_brain_node", "/thevillagefightsback brain_stage_set 2", "/tick 41");
        assertEquals(2, near("guardvillagers:guard", 800, 0, 100).size()); // as many as the stage
    }

    @Test
    @Order(4)
    void aGuardCutsTheCobwebItStandsInAndTakesBackItsSword() {
        run("/tp 1200 64 10", "/setblock 1200 64 0 minecraft:cobweb");
        Mob guard = summon("guardvillagers:guard", 1200, 64, 0);
        // Three ticks in the cobweb and the guard already holds the mod's emerald sword; ten more
        // and the web is air and the iron sword is back in its hand.
        run("/tick 3");
        assertEquals("thevillagefightsback:emerald_sword", BuiltInRegistries.ITEM.getKey(guard.m_21205_().m_41720_()).toString());
        run("/tick 10");
        assertEquals("minecraft:air", block(1200, 64, 0));
        assertEquals("minecraft:iron_sword", BuiltInRegistries.ITEM.getKey(guard.m_21205_().m_41720_()).toString());
    }

    @Test
    @Order(5)
    void anUpgradedGuardKilledByAMonsterExplodesInFire() {
        // The egg is used on the ground block below (1600, 64, 0); the ravager summoned four
        // blocks off is the monster that kills the guard.
        run("/tp 1600 64 20", "/give thevillagefightsback:guard_stage3_spawn_egg", "use 1600 63 0");
        Mob guard = (Mob) near("guardvillagers:guard", 1600, 0, 3).get(0);
        summon("thevillagefightsback:limbo_ravager", 1604, 64, 0);
        // Up to 300 ticks in ten-tick steps, stopping as soon as the guard is dead.
        for (int i = 0; i < 30 && guard.m_6084_(); i++) run("/tick 10");
        assertFalse(guard.m_6084_());
        int fire = 0;
        // Counts fire in a box of 21 by 13 by 21 blocks around the death spot; more than twenty
        // fire blocks shows a spread of flame, not a single one.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(1590, 58, -10), new BlockPos(1610, 70, 10)))
            if (block(p.m_123341_(), p.m_123342_(), p.m_123343_()).equals("minecraft:fire")) fire++;
        assertTrue(fire > 20, "" + fire);
    }

    @Test
    @Order(6)
    void theGuardEggHatchesAnUpgradedGuard() {
        run("/tp 2000 64 10", "/give thevillagefightsback:guard_stage3_spawn_egg", "use 2000 63 0");
        // A one-block radius counts only the guard hatched here, and the empty main hand
        // afterwards shows the egg was used up.
        List<Entity> guards = near("guardvillagers:guard", 2000, 0, 1);
        assertEquals(1, guards.size());
        assertTrue(UpgradeState.isUpgraded(guards.get(0)));
        assertTrue(player().m_21205_().m_41619_());
    }

    @Test
    @Order(7)
    void aVillagerOnAnAlienBlockPrimesTntAndItsNeighboursFlee() {
        run("/tp 2400 64 10", "/setblock 2400 63 0 fromanotherworld:assimilated");
        Villager v = summon("minecraft:villager", 2400, 64, 0), other = summon("minecraft:villager", 2403, 64, 0);
        run("/tick 5");
        // Exactly one primed TNT within three blocks after five ticks, though the villager has
        // stood on the block for all of them.
        assertEquals(1, level().m_45976_(PrimedTnt.class, new AABB(new BlockPos(2400, 64, 0)).m_82400_(3)).size());
        // The flee deadline is a game time kept in persistent data; it lies in the future, and the
        // neighbour three blocks off holds the very same value.
        assertTrue(v.getPersistentData().m_128454_("vgun_flee_until") > level().m_46467_());
        assertEquals(v.getPersistentData().m_128454_("vgun_flee_until"), other.getPersistentData().m_128454_("vgun_flee_until"));
    }

    @Test
    @Order(8)
    void withMcaTheVillageIsOfMcaVillagersAndItsGuards() {
        // Before MCA is switched on, the village at x 800 from the third test must hold only
        // vanilla villagers.
        List<Villager> before = level().m_45976_(Villager.class, new AABB(new BlockPos(800, 64, 0)).m_82400_(100));
        assertTrue(before.stream().allMatch(v -> id(v).equals("minecraft:villager"))); // the switch was off for that village
        run("/thevillagefightsback config mca_compat true", "/tp 2800 64 10", "/setblock 2800 64 0 thevillagefightsback:village_brain_node", "/tick 41");
        List<Villager> all = level().m_45976_(Villager.class, new AABB(new BlockPos(2800, 64, 0)).m_82400_(100));
        assertTrue(all.stream().allMatch(v -> id(v).startsWith("mca:")));
        // Counts the villagers by profession id: exactly one of the MCA villagers is a guard.
        assertEquals(1, all.stream().filter(v -> BuiltInRegistries.VILLAGER_PROFESSION.getKey(v.m_7141_().m_35571_()).toString().equals("mca:guard")).count());
        assertTrue(run("/thevillagefightsback village_status_report").contains("§e2800, 64, 0 §7stage §e1§7/4, §a0§7 emeralds, 0 organic; 4 villagers, 1 guards"));
    }

    @Test
    @Order(9)
    void theScytheRaisesAVillagerFromItsMcaTombstone() {
        run("/tp 3200 64 10", "/give thevillagefightsback:limbo_scythe");
        Mob v = summon("mca:female_villager", 3200, 64, 0);
        // Here the attack command names the entity type rather than an entity id.
        for (int i = 0; i < 10 && v.m_6084_(); i++) run("attack mca:female_villager", "/tick 10");
        BlockPos at = v.m_20183_(); // where the blows drove it
        // The MCA headstone stands at y 64 in the column where the villager ended up.
        assertEquals("mca:gravelling_headstone", block(at.m_123341_(), 64, at.m_123343_()));
        // Using the scythe on the headstone prints the soul message, clears the block and puts one
        // female villager back within two blocks.
        String out = run("use " + at.m_123341_() + " 64 " + at.m_123343_());
        assertTrue(out.contains("[actionbar] A soul returns to the village."), out);
        assertEquals("minecraft:air", block(at.m_123341_(), 64, at.m_123343_()));
        assertEquals(1, near("mca:female_villager", at.m_123341_(), at.m_123343_(), 2).size());
    }

    @Test
    @Order(10)
    void aVillagerKilledByAMobRaisesAGuardWhileTheFirstBloodSettlerWaitsForTenEmeralds() {
        run("/tp 4400 64 10", "/setblock 4400 64 0 thevillagefightsback:village_brain_node");
        // Five banked: the guard's cost of three leaves the two the report shows, fewer than the
        // ten the settler waits for.
        ThreatResponseTest.feed(4400, 0, 5);
        Mob v = summon("minecraft:villager", 4403, 64, 0);
        // The zombie is the damage source, so this death counts as a kill by a mob, not by the
        // player.
        v.m_6469_(level().m_269111_().m_269333_(summon("minecraft:zombie", 4404, 64, 0)), 100);
        String report = run("/tick 41", "/thevillagefightsback village_status_report");
        assertTrue(report.contains("§e4400, 64, 0 §7stage §e1§7/4, §a2§7 emeralds"), report);
        assertTrue(report.contains("§8  Day 0: Guard raised (-3)"), report);
    }

    @Test
    @Order(11)
    void mcasScytheLeavesAMemorialWhoseVillagerCannotRise() {
        run("/tp 3600 64 10", "/tick 1", "/setblock 3600 64 16 thevillagefightsback:obliteration_furnace");
        hold("minecraft:emerald_block");
        run("use 3600 64 16");
        Mob villager = summon("minecraft:villager", 3602, 64, 10), zombie = summon("minecraft:zombie", 3604, 64, 10);
        // One health, so the villager's five-point blow below is lethal.
        zombie.m_21153_(1);
        zombie.m_6469_(level().m_269111_().m_269333_(villager), 5); // the villager's blow kills a threat
        // One health, so the single scythe blow kills the villager and leaves its memorial.
        villager.m_21153_(1);
        hold("mca:scythe");
        run("attack " + villager.m_19879_());
        // Marks the villager type as obliterated at the furnace's position before the memorial is
        // used.
        ObliterationData.get(host.server).obliterate(GlobalPos.m_122643_(level().m_46472_(), new BlockPos(3600, 64, 16)),
                new ResourceLocation("minecraft:villager"));
        run("use 3602 64 10");
        // The memorial still holds its occupant after being used, which shows the villager did not
        // rise.
        assertTrue(((MemorialBlockEntity) level().m_7702_(new BlockPos(3602, 64, 10))).hasOccupant());
    }

    @Test
    @Order(12)
    void dariusLoadedAgainStillLeadsHisEscort() {
        run("/tp 4000 64 10", "/tick 1");
        GeneralDariusEntity darius = summon("thevillagefightsback:general_darius", 4000, 64, 0);
        darius.enrollEscort(level(), 1);
        // The first hireable guard found within four blocks of Darius after enrolling an escort.
        Mob guard = level().m_6443_(Mob.class, darius.m_20191_().m_82400_(4), DariusSquad::isHireableGuard).get(0);
        CompoundTag saved = darius.m_20240_(new CompoundTag());
        darius.m_146870_(); // his chunk unloads, and loads him again
        GeneralDariusEntity back = ModEntities.GENERAL_DARIUS.get().m_20615_(level());
        back.load(saved);
        level().m_7967_(back);
        // The guard is sent twenty blocks off; after 100 ticks it must be within eight blocks of
        // the reloaded Darius, so the escort link came through the save.
        guard.m_6021_(4020, 64, 0);
        run("/tick 100");
        assertTrue(guard.m_20270_(back) < 8, guard.m_20270_(back) + "");
    }
}
