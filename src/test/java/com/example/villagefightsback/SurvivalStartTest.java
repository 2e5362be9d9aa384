/*
 * Sets up a world for the Survival experience and checks the buried starter cache. The player gets
 * neither book nor bell, and the first target saved by SurvivalCache is a chest at height 60,
 * between 39 and 101 blocks away, holding the book, a dead node and the limbo book. Nearby, a
 * distance line is shown, and only using the chest itself reports it found.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

/** A new world set up for the Survival experience: a buried starter cache instead of the bell (its own world). */
class SurvivalStartTest extends HostTest {

    @Test
    void cacheIsBuriedNearbyAndFoundByRightClick() {
        chooseSetup("Fertile Land: the village spreads over the land", "Survival experience: you want to actively be involved",
                "Peaceful: start at reputation = 200");
        assertTrue(player().m_150109_().m_8020_(0).m_41619_()); // neither book nor bell
        CompoundTag saved = SurvivalCache.get(level()).m_7176_(new CompoundTag());
        // The position is the first entry of the Targets list, read with tag type 10 (compound)
        // and stored under Pos as a packed long.
        BlockPos at = BlockPos.m_122022_(saved.m_128437_("Targets", 10).m_128728_(0).m_128454_("Pos"));
        double d = Math.sqrt(at.m_123331_(player().m_20183_()));
        assertTrue(d >= 39 && d <= 101 && at.m_123342_() == 60, at + " " + d);

        // Standing 3 blocks further along z at height 64, four above the chest at 60, puts the
        // player 5 blocks away, since the square root of 9 + 16 is 5.
        String out = run("/tp " + at.m_123341_() + " 64 " + (at.m_123343_() + 3), "/tick 10");
        assertTrue(out.contains("[actionbar] §7You are §e5§7 blocks away from the treasure."), out);
        ChestBlockEntity chest = (ChestBlockEntity) level().m_7702_(at);
        assertEquals(ModItems.REPUTATION_BOOK.get(), chest.m_8020_(12).m_41720_());
        assertEquals(ModBlocks.DEAD_BRAIN_NODE.get().asItem(), chest.m_8020_(13).m_41720_());
        assertEquals(ModItems.LIMBO_BOOK.get(), chest.m_8020_(14).m_41720_());
        assertEquals(Items.f_42417_, chest.m_8020_(22).m_41720_());

        assertFalse(run("use " + at.m_123341_() + " 61 " + at.m_123343_()).contains("found")); // only the chest counts
        assertTrue(run("use " + at.m_123341_() + " 60 " + at.m_123343_()).contains("[actionbar] §6You found it."));
        // Once the chest is found, 10 more ticks show no treasure line.
        assertFalse(run("/tick 10").contains("treasure"));
    }
}
