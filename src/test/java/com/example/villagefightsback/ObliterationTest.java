/*
 * Exercises the Obliteration Furnace, the Obliterator and rich blocks in one shared host world,
 * with JUnit running the three tests in their @Order sequence. The first test works at the origin,
 * and the later two first teleport the player to their own coordinates so that blocks and mobs
 * from an earlier test stay out of reach. Every check reads either world state or the tagged lines
 * ([actionbar], [chat], [screen], [hud], [packet]) in the text that run returns. The two helpers
 * read the furnace's LIT property at height 64 and list the zombies still present.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The Obliteration Furnace, the Obliterator's bans and the rich blocks. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ObliterationTest extends HostTest {

    /**
     * Reads ObliterationFurnaceBlock.LIT from the block at (x, 64, z), so the position must hold a
     * furnace; the only caller passes the furnace placed at (3, 64, 3).
     */
    static boolean lit(int x, int z) {
        return level().m_8055_(new BlockPos(x, 64, z)).m_61143_(ObliterationFurnaceBlock.LIT);
    }

    /**
     * Zombies in the level that pass the negated m_213877_ check; the second test counts these to
     * tell whether a summon was let through or refused.
     */
    static List<LivingEntity> zombies() {
        return level().entities().stream().filter(e -> e instanceof Zombie && !e.m_213877_()).map(e -> (LivingEntity) e).toList();
    }

    @Test
    @Order(1)
    void furnaceBurnsOnEmeraldsRendersRichBlocksShowsItsStateAndGoesCold() {
        run("/setblock 3 64 3 thevillagefightsback:obliteration_furnace");
        hold("thevillagefightsback:rich_dirt 5");
        // Rich dirt offered to a furnace with no fuel yet only gets the cold message.
        assertTrue(run("use 3 64 3").contains("[actionbar] The furnace is cold. Feed it an emerald first."));
        // Two emeralds are held and feeding takes a single one, so the stack goes from 2 to 1 and
        // buys one minute of burning.
        ItemStack fuel = hold("minecraft:emerald 2");
        assertTrue(run("use 3 64 3").contains("[actionbar] The furnace drinks it in. 1 minute remaining."));
        assertEquals(1, fuel.m_41613_());
        assertTrue(lit(3, 3));
        hold("thevillagefightsback:rich_dirt 5");
        // Five rich dirt render into five emeralds, one per block, which must then sit in the main
        // inventory as a single stack of 5.
        assertTrue(run("use 3 64 3").contains("[actionbar] The furnace renders it down: 5 emeralds."));
        assertTrue(player().m_150109_().f_35974_.stream().anyMatch(s -> s.toString().equals("5 minecraft:emerald")));
        // Emptying slot 0 is what makes the next use an empty-hand use that opens the screen
        // instead of feeding or rendering.
        player().m_150109_().f_35974_.set(0, ItemStack.f_41583_);
        assertTrue(run("use 3 64 3").contains("[screen] ObliterationFurnaceScreen")); // with an empty hand
        // 1220 ticks is a little over the 1200 ticks of one minute at 20 ticks per second, so the
        // fuel has run out and the burn counter, keyed by dimension and position, must be 0.
        run("/tick 1220");
        assertFalse(lit(3, 3)); // the minute burnt away
        assertEquals(0, ObliterationData.get(host.server).burnTicks(GlobalPos.m_122643_(level().m_46472_(), new BlockPos(3, 64, 3))));
    }

    @Test
    @Order(2)
    void obliteratorKillsBanTheirTypeUntilTheFurnaceIsGone() {
        run("/tp 50 64 50", "/tick 1", "/summon minecraft:zombie 52 64 50");
        hold("thevillagefightsback:obliterator");
        run("attack minecraft:zombie"); // no furnace burns: no mark
        LivingEntity zombie = zombies().get(0);
        assertFalse(zombie.m_21023_(ModEffects.OBLITERATION.get()));
        zombie.m_146870_();

        // The new furnace is lit with an emerald block, and the Obliterator is only picked up
        // again after that use.
        run("/tick 1", "/setblock 50 64 54 thevillagefightsback:obliteration_furnace");
        hold("minecraft:emerald_block");
        run("use 50 64 54");
        hold("thevillagefightsback:obliterator");
        run("/summon minecraft:zombie 52 64 50", "attack minecraft:zombie");
        zombie = zombies().get(0);
        assertTrue(zombie.m_21023_(ModEffects.OBLITERATION.get()));
        // At 1 health the next attack kills the marked zombie, and the output must carry both the
        // ban message and the obliterated advancement.
        zombie.m_21153_(1);
        String out = run("/tick 11", "attack minecraft:zombie");
        assertTrue(out.contains("[chat] Obliterated: entity.minecraft.zombie. It cannot spawn while that furnace burns."), out);
        assertTrue(out.contains("[advancement] thevillagefightsback:obliterated"), out);
        // While the furnace burns, a summoned zombie never appears, so the count stays 0.
        run("/summon minecraft:zombie 52 64 50");
        assertEquals(0, zombies().size());

        hold("thevillagefightsback:limbo_pickaxe");
        // Breaking the furnace with the limbo pickaxe lifts the ban, and the same summon now
        // yields exactly one zombie.
        run("break 50 64 54", "/summon minecraft:zombie 52 64 50");
        assertEquals(1, zombies().size());
    }

    @Test
    @Order(3)
    void richBlocksHintWhenMinedAndTheObliteratorVaporisesThem() {
        // Plain dirt at x 103 is the control case, rich dirt at 102 is mined normally for the
        // hint, and rich dirt at 101 is left for the Obliterator.
        run("/tp 100 64 100", "/tick 1", "/setblock 101 64 100 thevillagefightsback:rich_dirt",
                "/setblock 102 64 100 thevillagefightsback:rich_dirt", "/setblock 103 64 100 minecraft:dirt");
        hold("minecraft:emerald");
        String dirt = run("break 103 64 100");
        assertFalse(dirt.contains("SpawnHintPacket") || dirt.contains("[hud]"), dirt);
        String hint = run("break 102 64 100");
        assertTrue(hint.contains("[packet] SpawnHintPacket -> client"));
        // Either of the two hint lines is accepted, and it must be the last line of the output.
        assertTrue(hint.endsWith("[hud] Only villagers know how to extract emeralds from these...\n")
                || hint.endsWith("[hud] You need to obliterate that block to extract an emerald from it...\n"), hint);
        // The hint is cleared again within 100 ticks.
        assertTrue(run("/tick 100").contains("[hud] cleared"));
        ItemStack sword = hold("thevillagefightsback:obliterator");
        run("break 101 64 100");
        // The Obliterator leaves air, loses one point of durability, and drops exactly one
        // emerald, found at x 101.5, the centre of the vaporised block.
        assertTrue(level().m_8055_(new BlockPos(101, 64, 100)).m_60795_());
        assertEquals(1, sword.getDamageValue());
        Entity drop = level().entities().stream().filter(e -> e instanceof ItemEntity i && i.m_20182_().f_82479_ == 101.5).findFirst().get();
        assertEquals("1 minecraft:emerald", ((ItemEntity) drop).m_32055_().toString());
    }
}
