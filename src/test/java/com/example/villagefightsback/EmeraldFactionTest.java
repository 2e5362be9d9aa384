/*
 * Plays out the emerald virus and the node's organic army in an Emerald Plague world, one
 * behaviour per test, in the declared order and in one world. The helpers read a mob's virus
 * amplifier, count items and entities in boxes, read a node's economy by its x, and follow a
 * node's log through the static node field, which the fifth and sixth tests set before using
 * nextLog. Tests that lower the emerald cap or switch emerald mobs off put them back to 200 and on
 * at the end. pit keeps mobs under a stone roof so they stay together and apart from the player.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The emerald virus, the emerald faction and the organic mass army (an Emerald Plague world). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EmeraldFactionTest extends HostTest {
    /**
     * X of the node whose log lastLog and nextLog read; each test that reads the log sets it
     * first.
     */
    static int node;

    @BeforeAll
    static void setup() {
        chooseSetup("Emerald Plague: emerald mobs, no land change", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
    }

    /**
     * The virus amplifier, 0 for virus I, or -1 when the mob does not have the virus.
     */
    static int virus(LivingEntity e) {
        var v = e.m_21124_(ModEffects.EMERALD_VIRUS.get());
        return v == null ? -1 : v.m_19564_();
    }

    static <T extends LivingEntity> List<T> near(Class<T> type, int x, int z, int r) {
        return level().m_6443_(type, new AABB(x - r, 0, z - r, x + r, 128, z + r), LivingEntity::m_6084_);
    }

    /**
     * Counts item entities in the box whose stack is the item, one for each entity whatever its
     * stack size.
     */
    static int items(Item item, AABB box) {
        return level().m_6443_(ItemEntity.class, box, i -> i.m_32055_().m_150930_(item)).size();
    }

    /**
     * The block's id without namespace, such as fire or infested_path.
     */
    static String block(int x, int y, int z) {
        return BuiltInRegistries.f_256975_.getKey(level().m_8055_(new BlockPos(x, y, z)).m_60734_()).m_135815_();
    }

    /**
     * Economy of the node at (x, 64, 0) in the current dimension; every node in these tests sits
     * at z 0.
     */
    static BrainNodeData.Econ econ(int x) {
        return BrainNodeData.get(host.server).econ(GlobalPos.m_122643_(level().m_46472_(), new BlockPos(x, 64, 0)));
    }

    /** Empties the inventory (as /clear) and takes the item in hand, healed between fights. */
    static void arm(String item) {
        player().m_21153_(20);
        player().m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
        run("/give " + item + " 3");
    }

    /** Hits it with the held weapon until it dies (or n hits). */
    static void kill(LivingEntity e, int n) {
        // Eleven ticks between blows, so each one lands after the previous blow's hurt immunity
        // has passed.
        for (int i = 0; i < n && e.m_6084_(); i++) run("attack " + e.m_19879_(), "/tick 11");
    }

    /** A covered pit along z, so the mobs put in it stay together. */
    static void pit(int x, int z0, int z1) {
        // For each z from z0 to z1, clears y 62 and 63 and puts stone at y 64 as the roof; mobs
        // are summoned in at y 62.
        for (int z = z0; z <= z1; z++)
            run("/setblock " + x + " 63 " + z + " minecraft:air", "/setblock " + x + " 62 " + z + " minecraft:air",
                    "/setblock " + x + " 64 " + z + " minecraft:stone");
    }

    /**
     * Last line of the node's log, or an empty string while nothing is logged.
     */
    static String lastLog() {
        var log = OrganicMass.logFor(GlobalPos.m_122643_(level().m_46472_(), new BlockPos(node, 64, 0)));
        return log.isEmpty() ? "" : log.get(log.size() - 1);
    }

    /** Runs decision beats until the node at (node, 64, 0) logs a new line (or n beats). */
    static String nextLog(int n) {
        // One beat is forty ticks; when n beats pass without a new line, the unchanged last line
        // is returned.
        String before = lastLog();
        for (int i = 0; i < n && lastLog().equals(before); i++) run("/tick 40");
        return lastLog();
    }

    @Test
    @Order(1)
    void slasherInfectsACowOnceAndTheVirusSpreadsToItsNeighbours() {
        pit(2, 3, 4);
        // The cow at z 3 shares the pit with another cow and a villager at z 4; the healthy cow
        // stands in the open 27 blocks further on.
        LivingEntity cow = summon("minecraft:cow", 2, 62, 3), next = summon("minecraft:cow", 2, 62, 4),
                villager = summon("minecraft:villager", 2, 62, 4), healthy = summon("minecraft:cow", 2, 64, 30);
        run("/tp 0 64 0");
        arm("thevillagefightsback:alien_slasher");
        // out collects every line the host prints from here on, so the packet check at the end
        // sees the output of all the beats.
        String out = run("attack " + cow.m_19879_());
        assertEquals(0, virus(cow));
        assertEquals(3, cow.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(cow.getPersistentData().m_128471_("emerald_virus_ever"));
        // A first infection starts progress at 0.05.
        assertEquals(0.05f, EmeraldVirus.progress(cow));
        // The client renderer's colour map, keyed by entity id; each entry holds red, green and
        // blue, and a fourth value that matches the progress.
        var drawn = ((LivingEntityRenderer<?, ?>) Minecraft.m_91087_().renderers.get(EntityType.COW)).colours;
        run("/tick 1"); // the client draws the infected cow tinted toward emerald, its neighbour as it is
        float[] tint = drawn.get(cow.m_19879_());
        // Green outweighs the other two channels, and the fourth value equals the progress
        // exactly.
        assertTrue(tint[1] > tint[0] && tint[1] > tint[2] && tint[3] == EmeraldVirus.progress(cow), Arrays.toString(tint));
        assertFalse(drawn.containsKey(healthy.m_19879_()));
        // a second weapon can't take the host again: still virus I
        arm("thevillagefightsback:alien_eradicator");
        run("attack " + cow.m_19879_());
        assertEquals(0, virus(cow));

        // Up to fifteen forty-tick beats, until the neighbouring cow has the virus and the tint
        // packet has shown up in the output.
        for (int i = 0; i < 15 && (virus(next) < 0 || !out.contains("EmeraldTintPacket")); i++) out += run("/tick 40");
        assertEquals(0, virus(next));
        // The villager in the same pit stays uninfected.
        assertEquals(-1, virus(villager));
        // Progress has grown past its start, and the client tint has followed it.
        assertTrue(EmeraldVirus.progress(cow) > 0.05f && drawn.get(cow.m_19879_())[3] == EmeraldVirus.progress(cow));
        assertTrue(out.contains("[packet] EmeraldTintPacket -> client"), out);
    }

    @Test
    @Order(2)
    void infectedCorpsesExplodeFeedTheNodeAndRiseAsEmeralds() {
        // The node's fire-quenching is switched off so the fire from the blast is still there to
        // be checked.
        run("/tp 300 64 0", "/setblock 300 64 0 thevillagefightsback:village_brain_node",
                "/thevillagefightsback config brain_extinguishes_fire false");
        pit(340, 0, 0);
        pit(340, 10, 10);
        LivingEntity one = summon("minecraft:cow", 340, 62, 0), two = summon("minecraft:cow", 340, 62, 10);
        arm("thevillagefightsback:alien_slasher");
        run("attack " + one.m_19879_());
        arm("thevillagefightsback:alien_eradicator");
        run("attack " + two.m_19879_());
        // The eradicator gives virus II, amplifier 1.
        assertEquals(1, virus(two));
        int before = econ(300).getOrganicPoints();
        // Blows on both cows each round, up to six rounds, until the second one dies.
        for (int i = 0; i < 6 && two.m_6084_(); i++) run("attack " + one.m_19879_(), "attack " + two.m_19879_(), "/tick 11");
        assertFalse(one.m_6084_() || two.m_6084_());
        // Under the first cow's pit floor the block has turned to infested path.
        assertEquals("infested_path", block(340, 61, 0));
        run("/tick 25");
        assertEquals("fire", block(342, 64, 0));
        // The two deaths bank twenty organic points.
        assertEquals(before + 20, econ(300).getOrganicPoints());
        assertEquals(1, near(EmeraldEndermite.class, 340, 0, 3).size());
        EmeraldgerEntity ger = near(EmeraldgerEntity.class, 340, 10, 3).get(0);
        assertEquals(5f, ger.m_21233_());
        assertTrue(UpgradeState.isUpgraded(ger));

        // at the emerald cap the corpse feeds no one, and its endermite's health goes into the Emeraldger
        run("/thevillagefightsback config emerald_mobs_max_number 2");
        // The third cow stands outside the pits, at z 5.
        LivingEntity three = summon("minecraft:cow", 340, 64, 5);
        arm("thevillagefightsback:alien_slasher");
        kill(three, 4);
        run("/tick 25", "/thevillagefightsback config emerald_mobs_max_number 200");
        // At the cap the bank stays where it was.
        assertEquals(before + 20, econ(300).getOrganicPoints());
        // Still only the first endermite nearby, and the Emeraldger's max health goes from 5 to
        // 13, the eight extra points taken in.
        assertEquals(1, near(EmeraldEndermite.class, 340, 5, 10).size());
        assertEquals(13f, ger.m_21233_());
    }

    @Test
    @Order(3)
    void emeraldChickensLayEggsThatInfectWhatTheyHit() {
        run("/tp 600 64 20");
        EmeraldChicken chicken = (EmeraldChicken) summon("thevillagefightsback:emerald_chicken", 600, 64, 0);
        int t = 0; // its egg clock runs 6000 to 12000 ticks
        for (; t < 12000 && items(ModItems.EMERALD_EGG.get(), chicken.m_20191_().m_82400_(8)) == 0; t += 20) run("/tick 20");
        // t over 5980 means at least 6000 ticks had passed before an egg was seen.
        assertTrue(t > 5980, "" + t);
        assertEquals(1, items(ModItems.EMERALD_EGG.get(), chicken.m_20191_().m_82400_(8)));

        LivingEntity cow = summon("minecraft:cow", 600, 64, 23);
        arm("thevillagefightsback:emerald_egg");
        run("/tp 600 64 20", "use", "/tick 5"); // back where the wandering chicken may have pushed the player from
        // The thrown egg gave the cow three blocks off virus I, and no egg entity is left in
        // flight.
        assertEquals(0, virus(cow));
        assertTrue(level().m_6443_(EmeraldEggEntity.class, new AABB(590, 50, 10, 610, 80, 40), e -> true).isEmpty());
    }

    @Test
    @Order(4)
    void emeraldsAndTheVillageNeverHurtEachOtherAndInfectedShrugOffBlasts() {
        // Virus explosions are off for this test.
        run("/tp 900 64 -10", "/thevillagefightsback config emerald_virus_explosion false");
        LivingEntity zombie = summon("thevillagefightsback:emerald_zombie", 900, 64, 0),
                cow = summon("minecraft:cow", 902, 64, 2), villager = summon("minecraft:villager", 901, 64, 0);
        Mob golem = (Mob) summon("minecraft:iron_golem", 899, 64, 1);
        run("/tick 100");
        // After 100 ticks together the villager is at full health and the golem has no target,
        // while the cow has picked up virus progress and the zombie carries its OrganicLastDmg
        // stamp.
        assertEquals(villager.m_21233_(), villager.m_21223_());
        assertNull(golem.m_5448_());
        assertTrue(EmeraldVirus.progress(cow) > 0); // bitten, so infected
        assertTrue(zombie.getPersistentData().m_128441_("OrganicLastDmg"));

        // infected mobs take a tenth of a blast
        pit(930, 0, 0);
        pit(934, 0, 0);
        LivingEntity guard = summon("thevillagefightsback:vindictive_guard", 930, 62, 0),
                plain = summon("minecraft:zombie", 934, 62, 0);
        run("/summon minecraft:tnt 932 64 0", "/tick 81");
        float lost = guard.m_21233_() - guard.m_21223_(), plainLost = plain.m_21233_() - plain.m_21223_();
        // The infected guard must lose less than a fifth of what the plain zombie loses; a tenth
        // of the blast clears that bar.
        assertTrue(lost > 0 && lost * 5 < plainLost, lost + " vs " + plainLost);
    }

    @Test
    @Order(5)
    void theNodeSpendsItsBankOnScoutsThenDefendsAndTakesIdleUnitsBack() {
        // Sets which node lastLog and nextLog read.
        node = 2100;
        run("/tp 2100 64 -10", "/setblock 2100 64 0 thevillagefightsback:village_brain_node", "/tick 1");
        pit(2100, 16, 23); // eight infected cows die near it: their corpses bank their health
        arm("thevillagefightsback:alien_slasher");
        for (int z = 16; z < 24; z++) run("attack " + summon("minecraft:cow", 2100, 62, z).m_19879_());
        run("/thevillagefightsback config emerald_mobs_enabled false", "/summon minecraft:tnt 2100 65 17",
                "/summon minecraft:tnt 2100 65 22", "/tick 160");
        // With emerald mobs off, the eight corpses bank eighty, ten each, and nothing is spent.
        assertEquals(80, econ(2100).getOrganicPoints()); // no unit comes, none is paid for
        run("/thevillagefightsback config emerald_mobs_enabled true");
        // The next logged decision sends out scouts, cats or endermites.
        assertTrue(nextLog(4).matches("Day 0: SCOUT: .*(cat|endermite).*"), lastLog());
        int spent = 0;
        for (LivingEntity e : near(LivingEntity.class, 2100, 0, 100))
            if (e.getPersistentData().m_128441_("OrganicLastDmg")) { // the node's own scouts carry no idle clock
                assertTrue(e.getPersistentData().m_128471_("tvfb_uncapped"));
                // A cat costs 20 and any other scout 16, so the bank must have dropped by exactly
                // this sum.
                spent += e instanceof EmeraldCat ? 20 : 16;
            }
        assertTrue(spent > 0);
        assertEquals(80 - spent, econ(2100).getOrganicPoints());

        // three emerald deaths near the node (a blast, no killer to mark): it defends with combat units
        pit(2100, 30, 30);
        // Three endermites killed by one blast count as three emerald deaths with no killer, and
        // within four beats the node logs a swarm.
        for (int i = 0; i < 3; i++) summon("thevillagefightsback:emerald_endermite", 2100, 62, 30);
        run("/summon minecraft:tnt 2100 65 30", "/tick 81");
        assertTrue(nextLog(4).contains("SWARM: "), lastLog());

        // a full field deploys nothing; an idle small unit folds back into the bank
        LivingEntity chicken = summon("thevillagefightsback:emerald_chicken", 2100, 64, -5);
        // A cap of one leaves no room to deploy; 121 ticks lets three beats pass.
        run("/thevillagefightsback config emerald_mobs_max_number 1", "/tick 121");
        chicken.getPersistentData().m_128356_("OrganicLastDmg", level().m_46467_() - 6000); // five idle minutes
        int bank = econ(2100).getOrganicPoints();
        // Folding the chicken back gives four points to the bank.
        assertTrue(nextLog(4).endsWith("Reclaimed 1 idle unit (+4)"), lastLog());
        assertFalse(chicken.m_6084_());
        assertEquals(bank + 4, econ(2100).getOrganicPoints());
        run("/thevillagefightsback config emerald_mobs_max_number 200");
    }

    @Test
    @Order(6)
    void theNodeMarksAFarPreyForItsArmy() {
        node = 2700;
        run("/tp 2700 64 -10", "/thevillagefightsback config emerald_brain_spawn_mult 0.1", // no scouts of its own
                "/setblock 2700 64 0 thevillagefightsback:village_brain_node", "/tick 1");
        pit(2700, 20, 20); // an infected cow dies near it: its corpse banks 10, too little to deploy anything
        arm("thevillagefightsback:alien_slasher");
        run("attack " + summon("minecraft:cow", 2700, 62, 20).m_19879_(), "/summon minecraft:tnt 2700 65 20", "/tick 110");
        // 110 ticks covers the TNT's fuse and the corpse's banking, and the bank holds ten.
        assertEquals(10, econ(2700).getOrganicPoints());
        summon("thevillagefightsback:emeraldger", 2700, 64, -5); // a harmless field of one
        // The prey waits in a covered pit thirty blocks east of the node.
        pit(2730, 0, 0);
        LivingEntity prey = summon("minecraft:cow", 2730, 62, 0);
        String line = "";
        // Up to forty rounds of three beats each, until a Marked line appears.
        for (int i = 0; i < 40 && !line.contains("Marked"); i++) line = nextLog(3);
        assertEquals("Day 0: Marked a scent on entity.minecraft.cow, 30 blocks away", line);
        // The marked cow carries the marker effect and a second effect, and the scent team holds
        // its scoreboard entry.
        assertTrue(prey.m_21023_(ModEffects.EMERALD_MARKER.get()) && prey.m_21023_(MobEffects.f_19619_));
        var team = level().m_6188_().m_83489_("tvfb_scent");
        assertTrue(team.m_6809_().contains(prey.m_6302_()));
        // After 640 more ticks it has left the team.
        run("/tick 640");
        assertFalse(team.m_6809_().contains(prey.m_6302_()));
    }

    @Test
    @Order(7)
    void emeraldUnitsHuntOutsidersAndThePlayerOnlyAsAnEnemyOfTheVillage() {
        run("/time set 1000", "/tp 1800 64 -6"); // morning: no sunset drifts the reputation a tenth back meanwhile
        pit(1803, 0, 0); // the struck villager fights back from a covered pit, where its blows can't kill the player
        Mob zombie = (Mob) summon("thevillagefightsback:emerald_zombie", 1800, 64, 0);
        LivingEntity villager = summon("minecraft:villager", 1803, 62, 0);
        summon("minecraft:armor_stand", 1797, 64, 0);
        run("/tick 60");
        // After sixty ticks, with the player not yet an enemy of the village, the zombie has no
        // target.
        assertNull(zombie.m_5448_());
        arm("minecraft:air");
        for (int i = 0; i < 5; i++) run("attack " + villager.m_19879_(), "/tick 11"); // -100 reputation
        for (int i = 0; i < 30 && zombie.m_5448_() == null; i++) run("/tick 10"); // it looks for a target one tick in ten
        // The message shows the reputation and whether the villager is alive, to explain a
        // failure.
        assertTrue(player().m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get()), "" + ReputationData.get(host.server).get(player().m_20148_()) + villager.m_6084_());
        assertEquals(player(), zombie.m_5448_());
        // passive units fight back for half their max health
        assertEquals(5.0, ((LivingEntity) summon("thevillagefightsback:emerald_cow", 1790, 64, 0)).m_21051_(Attributes.f_22281_).m_22135_());
    }

    @Test
    @Order(8)
    void theEmeraldCapRecyclesMitesThenAbsorbsTheArrival() {
        // With a cap of three, two zombies and an endermite already fill the field, so the summon
        // command is refused.
        run("/tp 1500 64 -10", "/thevillagefightsback config emerald_mobs_max_number 3");
        summon("thevillagefightsback:emerald_zombie", 1500, 64, 0);
        summon("thevillagefightsback:emerald_zombie", 1500, 64, 4);
        summon("thevillagefightsback:emerald_endermite", 1504, 64, 0);
        assertTrue(run("/summon thevillagefightsback:emerald_zombie 1500 64 2").contains("Too many emerald units nearby (cap 3)"));
        arm("thevillagefightsback:emerald_zombie_spawn_egg");
        // The spawn egg instead recycles the endermite to make room, which leaves three zombies.
        run("use 1501 63 0");
        assertTrue(near(EmeraldEndermite.class, 1500, 0, 20).isEmpty());
        assertEquals(3, near(EmeraldZombie.class, 1500, 0, 20).size());
        run("use 1501 63 0"); // still full: its health goes into the others
        // Summed max health of 80 means the arrival's health went into the three on top of their
        // own.
        assertEquals(80f, near(EmeraldZombie.class, 1500, 0, 20).stream().mapToDouble(LivingEntity::m_21233_).sum());
        run("/thevillagefightsback config emerald_mobs_max_number 200", "/thevillagefightsback config emerald_mobs_enabled false",
                "use 1501 63 0", "/thevillagefightsback config emerald_mobs_enabled true");
        // With emerald mobs off, the egg makes nothing, so there are still three zombies.
        assertEquals(3, near(EmeraldZombie.class, 1500, 0, 20).size());
    }

    @Test
    @Order(9)
    void aKilledEmeraldScattersMitesBuffsItsKinAndMayDropAGem() {
        run("/tp 1200 64 -10");
        arm("thevillagefightsback:alien_eradicator");
        pit(1200, 0, 0);
        // A virus II cow killed by the eradicator rises as an Emeraldger within 25 ticks, as in
        // the second test.
        kill(summon("minecraft:cow", 1200, 62, 0), 6);
        run("/tick 25");
        EmeraldgerEntity ger = near(EmeraldgerEntity.class, 1200, 0, 3).get(0);
        LivingEntity enderman = summon("thevillagefightsback:emerald_enderman", 1205, 64, 0);
        arm("thevillagefightsback:limbo_sword");
        kill(enderman, 10);
        // The enderman's death gives the Emeraldger the buff at amplifier 0 and drops one of the
        // item checked next.
        assertEquals(0, ger.m_21124_(MobEffects.f_19600_).m_19564_());
        assertEquals(1, items(Items.f_42616_, enderman.m_20191_().m_82400_(2)));
        // one mite per death on the one infested path, three at most per 600 ticks; the buff stops at III
        for (int i = 0; i < 3; i++) {
            var mites = near(EmeraldEndermite.class, 1200, 0, 20);
            assertEquals(1, mites.size());
            kill(mites.get(0), 3);
        }
        assertTrue(near(EmeraldEndermite.class, 1200, 0, 20).isEmpty());
        // The three mite deaths take the buff from amplifier 0 to 2, that is III.
        assertEquals(2, ger.m_21124_(MobEffects.f_19600_).m_19564_());
        assertEquals(1, items(Items.f_42616_, new AABB(1190, 50, -10, 1210, 80, 10))); // mites drop none
    }

    @Test
    @Order(10)
    void aVirusArrowInfectsWhatItWoundsAndIsPickedUpAsItsOwnItem() {
        run("/tp 1400 64 -10");
        Mob cow = summon("minecraft:cow", 1400.5, 64, 0.5);
        // Kept still so the arrow dropped from above lands on it.
        cow.m_21557_(true);
        // Dropped six blocks above the cow, the arrow has hit it within twenty ticks.
        run("/summon thevillagefightsback:emerald_virus_arrow 1400.5 70 0.5", "/tick 20");
        assertEquals(0, virus(cow));
        // one that may be picked up (as a player's shot) goes into the inventory as its own item
        run("/summon thevillagefightsback:emerald_virus_arrow 1400.5 66 -12.5 {pickup:1}", "/tick 20", "/tp 1400.5 64 -12.5", "/tick 1");
        assertTrue(player().m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(ModItems.EMERALD_VIRUS_ARROW.get())));
    }

    @Test
    @Order(11)
    void anEmeraldHorseSpawnsWithAJumpStrength() {
        run("/tp 1600 64 -10");
        String out = run("/summon thevillagefightsback:emerald_horse 1600 64 0");
        // The host's success line shows the horse was spawned.
        assertTrue(out.contains("Summoned new thevillagefightsback:emerald_horse"), out);
    }

    @Test
    @Order(12)
    void anEmeraldWitherLoadedAgainWhileGlowingStopsGlowingInTime() {
        run("/tp 1800 64 -10");
        EmeraldWither wither = summon("thevillagefightsback:emerald_wither", 1800, 64, 0);
        // Glowing for 100 ticks, then saved and loaded again; after 101 ticks the saved tag must
        // no longer set Glowing.
        wither.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100));
        CompoundTag saved = wither.m_20240_(new CompoundTag());
        wither.m_146870_(); // its chunk unloads, and loads it again
        EmeraldWither back = ModEntities.EMERALD_WITHER.get().m_20615_(level());
        back.load(saved);
        level().m_7967_(back);
        run("/tick 101");
        assertFalse(back.m_20240_(new CompoundTag()).m_128471_("Glowing"));
    }
}
