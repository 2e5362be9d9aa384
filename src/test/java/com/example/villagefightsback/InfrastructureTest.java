/*
 * Checks server-side setup in one shared host, in order 1, 4, 5: the common config file is read
 * again while running, an emerald egg hitting a cow grants an advancement and a toast, and
 * obliteration data survives a save and reopen. Each test reads its result from world state or the
 * printed output.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** What the mod sets up for the server: live config, advancements, saved data. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InfrastructureTest extends HostTest {
    @Test
    @Order(1)
    void aConfigFileEditedWhileRunningTakesEffect() throws Exception {
        run("/setblock 20 64 20 thevillagefightsback:village_brain_node", "/summon minecraft:villager 22 64 20", "/tick 40");
        // Takes the first villager in a box that covers both the node and the summoned villager.
        Villager v = level().m_6443_(Villager.class, new AABB(0, 60, 0, 45, 70, 45), e -> true).get(0);
        assertFalse(v.m_21023_(MobEffects.f_19600_));
        Path file = Path.of("config", "thevillagefightsback-common.toml");
        // Edits the file on disk by plain text replacement; if the exact setting text is absent
        // nothing changes and the check below fails.
        Files.writeString(file, Files.readString(file).replace("mega_brutal_mode = false", "mega_brutal_mode = true"));
        run("/tick 40");
        assertTrue(v.m_21023_(MobEffects.f_19600_)); // mega brutal mode buffs the node's villagers
    }

    @Test
    @Order(4)
    void anEmeraldEggThatHitsACowGivesItsAdvancement() {
        run("/tp 200.5 64 200.5", "/tick 1", "/summon minecraft:cow 200.5 64 203.5", "/give thevillagefightsback:emerald_egg");
        // The cow stands three blocks along z from the player, in the egg's path.
        String out = run("use", "/tick 5");
        assertTrue(out.contains("[advancement] thevillagefightsback:brain_node/a_very_bad_speech"), out);
        assertTrue(out.contains("[toast] Advancement Made! A Very Bad Speech"), out);
    }

    @Test
    @Order(5)
    void obliterationIsKeptAcrossSaveAndLoad() {
        run("/setblock 100 64 0 thevillagefightsback:obliteration_furnace", "/tp 100 64 2", "/give minecraft:emerald",
                "use 100 64 0", "/give thevillagefightsback:obliterator", "/summon minecraft:cow 100 64 3", "attack cow");
        ObliterationData before = ObliterationData.get(host.server);
        run("reopen");
        ObliterationData after = ObliterationData.get(host.server);
        // A different instance shows the data was loaded again rather than kept in memory.
        assertNotSame(before, after);
        GlobalPos furnace = GlobalPos.m_122643_(Level.f_46428_, new BlockPos(100, 64, 0));
        assertEquals(before.burnTicks(furnace), after.burnTicks(furnace));
        assertTrue(after.isObliterated(new ResourceLocation("minecraft", "cow")));
        run("/summon minecraft:cow 100 64 3"); // still banned: it never joins
        // Searches a 20 by 20 area around the summon spot.
        assertTrue(level().m_6443_(Cow.class, new AABB(90, 60, -10, 110, 70, 10), e -> true).isEmpty());
    }
}
