/*
 * Drives a hosted server through HostTest's run and hold helpers to check three item behaviours:
 * the glow wand's effect on nearby mobs and when it wears off, what each staged spawn egg places
 * and at which stage, and the Rickroll painting's loot odds and wall placement. Each test works at
 * its own coordinates and finds what it placed through at, which matches entities by exact block
 * position. So the position given to use must equal the one later passed to at.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;
import org.junit.jupiter.api.Test;

/** The glow wand, the staged defender eggs and the Rickroll painting. */
class ItemsTest extends HostTest {

    /**
     * Lists the entities whose block position equals (x, y, z) and that pass the first check of
     * the filter. An empty list means nothing stands at that exact block, which the guard-egg case
     * relies on.
     */
    static List<Entity> at(int x, int y, int z) {
        return level().entities().stream().filter(e -> !e.m_213877_() && e.m_20183_().equals(new BlockPos(x, y, z))).toList();
    }

    @Test
    void theGlowWandLightsUpVillageAndModMobsOnly() {
        run("/tp 0 64 0", "/summon minecraft:villager 5 64 0", "/summon thevillagefightsback:limbo_pillager 8 64 0",
                "/summon minecraft:zombie 10 64 0");
        hold("thevillagefightsback:glow_wand");
        // The wand is used without a target. The villager and the mod's pillager must then carry
        // the effect, while the zombie at x 10 is the control that must not.
        run("use");
        for (Entity e : level().entities())
            if (e instanceof LivingEntity l && !(e == player()))
                assertEquals(!(l instanceof net.minecraft.world.entity.monster.Zombie), l.m_21023_(MobEffects.f_19619_), e.toString());
        // The effect on villagers is expected to be gone 61 ticks after use.
        run("/tick 61");
        assertFalse(level().entities().stream().anyMatch(e -> e instanceof Villager v && v.m_21023_(MobEffects.f_19619_)));
    }

    @Test
    void stagedEggsSpawnTheirMobAtItsStageAndGuardsNeedTheGuardMod() {
        run("/tp 100 64 100");
        // Two eggs are held so the count check below shows exactly one was spent: 2 before use, 1
        // after.
        ItemStack egg = hold("thevillagefightsback:golem_stage4_spawn_egg 2");
        run("use 100 64 103");
        Entity gigachad = at(100, 64, 103).get(0);
        assertInstanceOf(GigachadGolemEntity.class, gigachad);
        assertTrue(UpgradeState.isStage4(gigachad) && UpgradeState.isUpgraded(gigachad));
        assertEquals(1, egg.m_41613_());
        hold("thevillagefightsback:golem_stage1_spawn_egg");
        run("use 103 64 100");
        Entity golem = at(103, 64, 100).get(0);
        // An exact class comparison: the stage-1 egg must place a plain IronGolem, not any
        // subclass of it.
        assertEquals(IronGolem.class, golem.getClass());
        assertFalse(UpgradeState.isStage2(golem));
        hold("thevillagefightsback:villager_stage2_spawn_egg");
        run("use 106 64 100");
        Entity villager = at(106, 64, 100).get(0);
        assertInstanceOf(Villager.class, villager);
        assertTrue(UpgradeState.isStage2(villager) && !UpgradeState.isUpgraded(villager));
        ItemStack guard = hold("thevillagefightsback:guard_stage3_spawn_egg");
        run("use 109 64 100");
        // The guard egg places nothing and keeps its count of 1. The test ties this to the guard
        // mod being absent.
        assertTrue(at(109, 64, 100).isEmpty());
        assertEquals(1, guard.m_41613_());
    }

    @Test
    void villageChestsMayHoldTheRickrollWhichHangsOnlyOnWalls() {
        RandomSource random = RandomSource.create();
        int village = 0, other = 0;
        // The sizes of 2000 rolls are summed. 61 to 139 hits is a rate of just over 3 to just
        // under 7 per hundred village rolls, and the dungeon table must add none.
        for (int i = 0; i < 2000; i++) {
            village += LootTable.roll(new ResourceLocation("minecraft", "chests/village/village_plains_house"), random).size();
            other += LootTable.roll(new ResourceLocation("minecraft", "chests/simple_dungeon"), random).size();
        }
        assertTrue(village > 60 && village < 140, "paintings: " + village);
        assertEquals(0, other);

        run("/tp 200 64 200", "/setblock 200 65 200 minecraft:stone");
        ItemStack painting = hold("thevillagefightsback:rickroll_painting");
        run("use 200 65 200");
        assertEquals(1, painting.m_41613_()); // the top of a block is no wall
        run("use 200 65 200 south");
        assertEquals(1, painting.m_41613_()); // the 2x2 picture needs a 2x2 wall
        // Completes a 2x2 stone face at z 200, covering x 199..200 and y 65..66. A painting hung
        // on its south side then stands at z 201.
        run("/setblock 199 65 200 minecraft:stone", "/setblock 199 66 200 minecraft:stone", "/setblock 200 66 200 minecraft:stone",
                "use 200 65 200 south");
        assertTrue(painting.m_41619_());
        Painting hung = (Painting) at(200, 65, 201).get(0);
        assertTrue(hung.m_7088_());
    }
}
