/*
 * Tests the first-join setup of a world and the starter kit, in @Order sequence from 0, on one
 * world. The world starts with setup pending and the mode screen open. chooseSetup answers the
 * three screens, after which WorldModeData holds the mode, experience and difficulty, the config
 * follows them, and later choice packets change nothing. Joins and relogs are simulated by posting
 * Forge login and logout events for players built here, and the guest's join is watched on
 * standard output. The last test stops and reopens the host to check that the saved mode, rather
 * than the file's flags, decides the config.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import com.example.villagefightsback.network.ChooseDifficultyPacket;
import com.example.villagefightsback.network.ChooseExperiencePacket;
import com.example.villagefightsback.network.ChooseModePacket;
import com.example.villagefightsback.network.ModNetwork;
import com.mojang.authlib.GameProfile;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The first-join setup of a new world and what a player starts with (a Creative world, Emerald Plague, Neutral). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SetupTest extends HostTest {

    @Test
    @Order(0)
    void aGuestWhoIsNoOperatorIsNotAsked() {
        // System.out is swapped for a buffer only for the join and restored in finally, so a
        // failing join still leaves output as it was.
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try { join("Visitor"); } finally { System.setOut(out); }
        assertFalse(seen.toString().contains("OpenModeSelectPacket"), seen.toString());
    }

    @Test
    @Order(1)
    void setupScreensRecordTheChoiceOnce() throws Exception {
        WorldModeData data = WorldModeData.get(host.server);
        assertTrue(data.isSetupPending());
        assertEquals("ModeSelectScreen", Minecraft.m_91087_().f_91080_.getClass().getSimpleName());
        // the brain node hub waits for the answer: a villager by a node gets no immunity yet
        for (int y = 61; y < 64; y++) run("/setblock 2 " + y + " -40 minecraft:air"); // a pit keeps it by the node
        // For 40 ticks, the villager held in the pit beside the node gets no IMMUNITY while the
        // setup is unanswered.
        run("/setblock 0 64 -40 thevillagefightsback:village_brain_node", "/summon minecraft:villager 2 61 -40");
        Villager villager = level().m_6443_(Villager.class, new AABB(0, 60, -45, 5, 70, -35), v -> true).get(0);
        run("/tick 40");
        assertFalse(villager.m_21023_(ModEffects.IMMUNITY.get()));

        // The answers are given in screen order: mode, experience, difficulty.
        String out = chooseSetup("Emerald Plague: emerald mobs, no land change", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
        assertTrue(out.contains("[chat] [The Village Fights Back] Mode: Emerald Plague"), out);
        assertTrue(out.contains("[chat] [The Village Fights Back] Experience: Creative"), out);
        assertTrue(out.contains("[chat] [The Village Fights Back] Difficulty: Neutral"), out);
        assertTrue(data.isChosen() && !data.isSetupPending() && !data.isSurvival());
        assertEquals(WorldMode.EMERALD, data.currentMode());
        // Emerald Plague turns block infection off, and Neutral is stored as difficulty 1.
        assertFalse(Config.blockInfectionEnabled());
        assertEquals(1, Config.difficulty());

        // a later choice is refused: the mode and the difficulty stay
        ModNetwork.CHANNEL.sendToServer(new ChooseModePacket(WorldMode.FULL.id()));
        ModNetwork.CHANNEL.sendToServer(new ChooseDifficultyPacket(Difficulty.NIGHTMARE.id()));
        ModNetwork.CHANNEL.sendToServer(new ChooseExperiencePacket(true));
        assertEquals(WorldMode.EMERALD, data.currentMode());
        assertEquals(Difficulty.NEUTRAL, data.chosenDifficulty());
        assertFalse(data.isSurvival());
        Path file = Path.of("config", "thevillagefightsback-common.toml"); // a hand edit of another key keeps the mode
        // Only the monochrome_green line changes; after 40 ticks, the mode is still Emerald
        // Plague.
        Files.writeString(file, Files.readString(file).replace("monochrome_green = false", "monochrome_green = true"));
        run("/tick 40");
        assertEquals(WorldMode.EMERALD, data.currentMode());
        // Once setup is answered, the same villager gains IMMUNITY within those 40 ticks.
        assertTrue(villager.m_21023_(ModEffects.IMMUNITY.get()));
    }

    @Test
    @Order(2)
    void starterKitGivesBookAndBellOnceAndHintsOnFirstMove() {
        Inventory inv = player().m_150109_();
        // Slot 0 holds the reputation book, and slot 1 holds item f_42777_, which is placed as
        // block f_50680_ below.
        assertEquals(ModItems.REPUTATION_BOOK.get(), inv.m_8020_(0).m_41720_());
        assertEquals(Items.f_42777_, inv.m_8020_(1).m_41720_());
        // Standing still for 5 ticks sends no hint, while teleporting to (3, 64, 0.5) counts as
        // the first move and sends one.
        assertFalse(run("/tick 5").contains("SpawnHintPacket"));
        assertTrue(run("/tp 3 64 0.5", "/tick 1").contains("[packet] SpawnHintPacket -> client"));
        // Selecting slot 1 and placing sends another hint and puts block f_50680_ at (3, 64, 3).
        inv.selected = 1;
        assertTrue(run("place 3 64 3").contains("[packet] SpawnHintPacket -> client"));
        assertTrue(level().m_8055_(new BlockPos(3, 64, 3)).m_60713_(Blocks.f_50680_));
        relog(player());
        // After a logout and login, the kit is not given again: slot 1 stays empty after the
        // placing, slot 0 still holds one book, and slot 2 is empty.
        assertTrue(inv.m_8020_(1).m_41619_() && inv.m_8020_(0).m_41613_() == 1 && inv.m_8020_(2).m_41619_());
    }

    @Test
    @Order(3)
    void noStarterBellWhenSwitchedOff() {
        run("/thevillagefightsback config player_given_bell_at_spawn false");
        // With player_given_bell_at_spawn off, a new player still gets the book in slot 0, but
        // slot 1 stays empty.
        Inventory inv = join("Guest").m_150109_();
        assertEquals(ModItems.REPUTATION_BOOK.get(), inv.m_8020_(0).m_41720_());
        assertTrue(inv.m_8020_(1).m_41619_());
    }

    @Test
    @Order(4)
    void theSavedModeDrivesTheConfigAndAdoptsEdits() throws Exception {
        Path file = Path.of("config", "thevillagefightsback-common.toml");
        // The edit to the file is adopted within one tick, and the saved data then shows
        // EmeraldInfestation false.
        Files.writeString(file, Files.readString(file).replace("enable_emerald_infestation = true", "enable_emerald_infestation = false"));
        host.tick(1);
        WorldModeData data = WorldModeData.get(host.server);
        assertFalse(data.m_7176_(new CompoundTag()).m_128471_("EmeraldInfestation"));
        run("/thevillagefightsback config enable_mob_infection false");
        assertFalse(data.m_7176_(new CompoundTag()).m_128471_("MobInfection"));
        // the world ends: the file's own flags come back (block infection was only off in this world)
        host.stop();
        assertTrue(Config.blockInfectionEnabled());
        assertTrue(Files.readString(file).contains("enable_block_infection = true"));
        // and it starts again from its saved data
        host.open();
        // Reopening reads the saved data: the mode is Defence, and all three infection flags are
        // off even though the file still has block infection true.
        assertFalse(Config.blockInfectionEnabled() || Config.mobInfectionEnabled() || Config.emeraldInfestationEnabled());
        assertEquals(WorldMode.DEFENCE, WorldModeData.get(host.server).currentMode());
    }

    /**
     * Builds a player with a random UUID, adds it to the server's player list and the level, then
     * posts the login event that runs the join handling.
     */
    private static ServerPlayer join(String name) {
        ServerPlayer p = new ServerPlayer(host.server, level(), new GameProfile(UUID.randomUUID(), name));
        host.server.m_6846_().addPlayer(p);
        level().addNewPlayer(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    /**
     * Posts logout, then login, for the same player without removing it, which is enough to show
     * that join rewards are not repeated.
     */
    private static void relog(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
    }
}
