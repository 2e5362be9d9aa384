/*
 * Checks how reputation drives events in a world set up once before all tests, with Village
 * Defence mode, the Creative experience and Neutral difficulty, and the clock set 40 ticks before
 * sunset so that bounties and raids come due. The tests run in @Order sequence and depend on each
 * other. The bounty tests bring the score to 105, the fourth test takes over the ravager marked in
 * the third, and the raid tests follow from reputation pushed down by breaking nodes. The helpers
 * search fixed areas around x 1000 and x 300 for marked mobs and raiders, and make a given mob
 * kill emerald chickens.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Reputation at work: sunset bounties and raids, killstreak marks, and the standing effects. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReputationTest extends HostTest {

    @BeforeAll
    static void setup() {
        chooseSetup("Village Defence: no infection at all", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
        run("/time set 11960"); // the sun sets in 40 ticks
    }

    /**
     * The test player's score as the server-wide ReputationData keeps it.
     */
    static int rep() { return ReputationData.get(host.server).get(player().m_20148_()); }
    static List<Mob> marked() {
        // Mobs within 80 blocks of (1000, 64, 0) that carry EMERALD_MARKER; the fourth test
        // expects exactly one.
        return level().m_6443_(Mob.class, new AABB(new BlockPos(1000, 64, 0)).m_82400_(80), m -> m.m_21023_(ModEffects.EMERALD_MARKER.get()));
    }

    static void killFourChickens(Mob killer) {
        // Each new emerald chicken is passed to the killer's m_7327_; four kills is the count the
        // third test shows a mark needs.
        for (int k = 0; k < 4; k++) killer.m_7327_(summon("thevillagefightsback:emerald_chicken", 1001, 64, 30));
    }

    static List<Mob> raiders() {
        // Mobs within 80 blocks of (300, 64, 0) whose tags include raider.
        return level().m_6443_(Mob.class, new AABB(new BlockPos(300, 64, 0)).m_82400_(80), m -> m.m_19880_().contains("raider"));
    }

    @Test
    @Order(1)
    void theHunterWhoKillsTheBountyGetsItsHealthInReputation() {
        Mob r = summon("thevillagefightsback:limbo_ravager", -40, 64, 60);
        // The node goes down 60 blocks from the ravager, and the offer arrives within 80 ticks,
        // which is after the sunset due 40 ticks after setup.
        String offer = run("/tp -40 64 0", "/setblock 0 64 0 thevillagefightsback:village_brain_node", "/tick 80");
        assertTrue(offer.contains("[chat] Dev, the mighty Brain Node will offer you a chance to prove you're worthy. Kill "
                + "entity.thevillagefightsback.limbo_ravager at "), offer);
        // The reward of 100 points is the figure the test name ties to the ravager's health.
        assertTrue(offer.contains(" to get 100 reputation points! You have 10 minutes."), offer);
        run("/give minecraft:iron_sword");
        String kill = "";
        // Up to 20 rounds of one attack plus 10 ticks, ending as soon as the ravager is dead; the
        // output of every round is collected for the final check.
        for (int i = 0; i < 20 && r.m_6084_(); i++) kill += run("attack " + r.m_19879_(), "/tick 10");
        assertTrue(kill.contains("[chat] Dev kills entity.thevillagefightsback.limbo_ravager and collects the bounty! The Village is proud of you!"), kill);
        assertEquals(105, rep()); // and 5 more for a slain threat
    }

    @Test
    @Order(2)
    void aBountySomeoneElseFinishesFails() {
        Mob r = summon("thevillagefightsback:limbo_ravager", -40, 64, 360);
        assertTrue(run("/tp -40 64 300", "/setblock 0 64 300 thevillagefightsback:village_brain_node", "/tick 80")
                .contains("[chat] Dev, the mighty Brain Node will offer you a chance"));
        summon("minecraft:iron_golem", -40, 64, 358); // the village's golem takes it on
        String fight = "";
        // The player never attacks here, and 20 waits of 20 ticks give the golem time to make the
        // kill; the bounty fails and the score stays at 105.
        for (int i = 0; i < 20 && r.m_6084_(); i++) fight += run("/tick 20");
        assertTrue(fight.contains("[chat] Dev did not kill entity.thevillagefightsback.limbo_ravager"), fight);
        assertEquals(105, rep());
    }

    @Test
    @Order(3)
    void aFourthKillMarksTheKillerForTheEmeraldMobs() {
        // Mob infection is on for this test and the next, until the fourth test turns it off at
        // its end.
        run("/thevillagefightsback config enable_mob_infection true", "/tp 1040 64 0");
        Mob r = summon("thevillagefightsback:limbo_ravager", 1000, 64, 0);
        for (int k = 1; k <= 4; k++) {
            assertFalse(r.m_21023_(ModEffects.EMERALD_MARKER.get()));
            Mob v = summon("minecraft:villager", 1001, 64, 0);
            // Each villager takes up to four hits 10 ticks apart, and the mark must be absent
            // before each of the four kills.
            for (int i = 0; i < 4 && v.m_6084_(); i++) { r.m_7327_(v); run("/tick 10"); }
        }
        // After the fourth kill, the ravager carries EMERALD_MARKER together with
        // MobEffects.f_19619_.
        assertTrue(r.m_21023_(ModEffects.EMERALD_MARKER.get()) && r.m_21023_(MobEffects.f_19619_));
        // An emerald zombie summoned 80 blocks away must target the marked ravager within 5 ticks.
        Mob e = summon("thevillagefightsback:emerald_zombie", 1080, 64, 0);
        run("/tick 5");
        assertSame(r, e.m_5448_());
    }

    @Test
    @Order(4)
    void theHeaviestSerialKillerHoldsTheOneMarkWhileMobInfectionIsOn() {
        // marked().get(0) is the ravager marked in the third test.
        Mob r = marked().get(0), vindicator = summon("thevillagefightsback:limbo_vindicator", 1000, 64, 30);
        killFourChickens(vindicator); // 24 max health: the ravager's 100 keeps the mark
        Mob warden = summon("thevillagefightsback:brain_node_warden", 1000, 64, 60);
        // With infection off, the warden's four kills move nothing, and the ravager alone keeps
        // the mark.
        run("/thevillagefightsback config enable_mob_infection false");
        killFourChickens(warden);
        assertEquals(List.of(r), marked());
        run("/thevillagefightsback config enable_mob_infection true");
        // With infection on again, four more kills move the mark to the warden, and the ravager
        // loses f_19619_ along with it.
        killFourChickens(warden);
        assertEquals(List.of(warden), marked());
        assertFalse(r.m_21023_(MobEffects.f_19619_));
        Mob zombie = level().m_6443_(Mob.class, new AABB(1070, 60, -10, 1090, 70, 10), m -> true).get(0); // rallied to the ravager
        run("/tick 1");
        assertSame(warden, zombie.m_5448_()); // it follows the mark
        // Infection is turned off again so the later tests run without it.
        run("/thevillagefightsback config enable_mob_infection false");
    }

    @Test
    @Order(5)
    void heroOrEnemyFollowsTheReputation() {
        // At 105 reputation, the player holds f_19595_ at amplifier 0, and a villager told to
        // target the player ends up with no target.
        run("/tp 500 64 3", "/tick 20");
        assertEquals(0, player().m_21124_(MobEffects.f_19595_).m_19564_());
        Mob v = summon("minecraft:villager", 505, 64, 0);
        v.m_6710_(player());
        assertNull(v.m_5448_());
        // Breaking a node costs 500, so 105 falls to -395; f_19595_ is gone, Enemy of the Village
        // appears at amplifier 0, and the villager now keeps the player as its target.
        run("/setblock 500 64 0 thevillagefightsback:village_brain_node", "break 500 64 0", "/tick 20"); // -500
        assertNull(player().m_21124_(MobEffects.f_19595_));
        assertEquals(0, player().m_21124_(ModEffects.ENEMY_OF_THE_VILLAGE.get()).m_19564_());
        v.m_6710_(player());
        assertSame(player(), v.m_5448_());
    }

    @Test
    @Order(6)
    void noOtherSourceGivesTheStandingEffects() {
        // Applying either effect directly, at other amplifiers, changes nothing: f_19595_ stays
        // absent and Enemy of the Village stays at the amplifier 0 that reputation set.
        player().m_7292_(new MobEffectInstance(MobEffects.f_19595_, 600, 4));
        player().m_7292_(new MobEffectInstance(ModEffects.ENEMY_OF_THE_VILLAGE.get(), 600, 3));
        assertNull(player().m_21124_(MobEffects.f_19595_));
        assertEquals(0, player().m_21124_(ModEffects.ENEMY_OF_THE_VILLAGE.get()).m_19564_());
    }

    @Test
    @Order(7)
    void aNightmareRaidHuntsTheMarkedEnemyAtSunset() {
        run("/tp 300 64 50", "/setblock 300 64 0 thevillagefightsback:village_brain_node", "/tick 80");
        assertTrue(raiders().isEmpty()); // Enemy of the Village I is no reason for a raid
        // Breaking a second node costs another 500, taking -395 to -895, and within 60 ticks this
        // brings the warning and the raid.
        String raid = run("/setblock 330 64 50 thevillagefightsback:village_brain_node", "break 330 64 50", "/tick 60");
        assertTrue(raid.contains("[chat] Prepare..."));
        List<Mob> raiders = raiders();
        assertEquals(4, raiders.size());
        for (Mob m : raiders) {
            // Every raider is an iron golem for which m_21532_ is true, and NightmareRaid lists it
            // as hunting.
            assertTrue(m instanceof IronGolem && m.m_21532_());
            assertTrue(NightmareRaid.isHunting(m));
        }
        assertTrue(player().m_21023_(ModEffects.NIGHTMARE_SCENT.get()) && player().m_21023_(MobEffects.f_19619_));
        // The player's name must be among the entries held under tvfb_nightmare_scent.
        assertTrue(level().m_6188_().m_83489_("tvfb_nightmare_scent").m_6809_().contains("Dev"));
    }

    @Test
    @Order(8)
    void oneRaidADayAndTheHuntedLeavesABellWhereTheyFall() {
        // After 40 more ticks, the count is still four, so no second raid has joined.
        run("/tick 40");
        assertEquals(4, raiders().size());
        var hunted = player();
        // Up to 60 waits of 5 ticks, stopping once the player is dead.
        for (int i = 0; i < 60 && hunted.m_6084_(); i++) run("/tick 5");
        BlockPos fell = hunted.m_20183_(); // the raiders' blows kill the hunted
        // Block f_50680_ is accepted at the position where the player fell or at the one m_7494_
        // gives from it.
        assertTrue(level().m_8055_(fell).m_60713_(Blocks.f_50680_) || level().m_8055_(fell.m_7494_()).m_60713_(Blocks.f_50680_));
    }
}
