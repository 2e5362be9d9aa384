/*
 * Tests Limbo, the mod's dimension, end to end on a hosted server. It covers reaching it by
 * falling out of the world, by a lit frame or by a chunk portal, and coming home again. It also
 * covers the Limbo armour's beam, the Limbo pickaxe, the Limbo sage's trades, and the drifting
 * chunks that copy the overworld. The tests share one world and run by their Order values, so
 * later ones rely on earlier state: the setup chosen in the first test, the portal chunks AX, BX
 * and CX on row 100, and the rings and raiders left by test 6. home sends the player back before a
 * test that must start in the overworld.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Limbo: its portals, the chunk portals, drift, the book, the beam, the pickaxe and the sage. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LimboTest extends HostTest {
    /** In the world of seed 13 the first portal chunks east of chunk 100 on row 100 that do not drift are 126, 142 and 185. */
    static final int AX = 126, BX = 142, CX = 185;

    /**
     * Looks up the server level registered under LimboDimension.LIMBO. inLimbo compares the
     * player's current level to it by identity.
     */
    static ServerLevel limbo() { return host.server.m_129880_(LimboDimension.LIMBO); }

    static boolean inLimbo() { return player().m_9236_() == limbo(); }

    /**
     * Returns the registry id of the block at (x, y, z) as text, so assertions compare strings
     * such as minecraft:air.
     */
    static String id(Level l, int x, int y, int z) {
        return BuiltInRegistries.f_256975_.getKey(l.m_8055_(new BlockPos(x, y, z)).m_60734_()).toString();
    }

    static String id(Entity e) { return BuiltInRegistries.ENTITY_TYPE.getKey(e.m_6095_()).toString(); }

    /**
     * Returns the first entity in the level whose type id equals type, or null when there is none.
     * Callers keep the result to watch that same entity later.
     */
    static Entity find(Level l, String type) {
        return l.entities().stream().filter(e -> id(e).equals(type)).findFirst().orElse(null);
    }
    static void home() { if (inLimbo()) LimboDimension.sendHome(player()); }

    /**
     * Counts inventory stacks holding the Limbo book, not books: one stack of two counts as 1.
     */
    static int books() {
        return (int) player().m_150109_().f_35974_.stream().filter(s -> s.m_150930_(ModItems.LIMBO_BOOK.get())).count();
    }

    @Test
    @Order(1)
    void bookComesOnceOnTheFirstArrivalWithRoomAndOpensTheGuide() {
        chooseSetup("Village Defence: no infection at all", "Creative experience: you just wanna watch", "Neutral: start at reputation = 0");
        // 2304 stone is 36 stacks of 64, which fills the 36 main inventory slots. So this first
        // arrival in Limbo has no room and must bring no book.
        run("/give minecraft:stone 2304", "/tp 300 -130 300", "/tick 1"); // a full inventory falls out of the world
        assertTrue(inLimbo());
        assertEquals(0, books());
        run("use 3 64 0"); // the Limbo bed takes the player home
        assertFalse(inLimbo());
        // Leaving by the bed puts the player back at y 64.
        assertEquals(64, player().m_20186_(), 1e-6);
        hold("minecraft:stone");
        // With room made, the next arrival gives the book. A second fall straight after must not
        // give another, so the count is 1.
        run("/tp 300 -130 300", "/tick 1", "use 3 64 0", "/tp 300 -130 300", "/tick 1");
        assertEquals(1, books());
        String guide = run("/give thevillagefightsback:limbo_book", "use"); // the client's half of the right click opens the guide
        // The guide is matched against the host's text rendering of the screen, one line per
        // widget. On failure the whole render is printed.
        assertTrue(guide.contains("[screen] LimboBookScreen: [<] [>] [Close]\n[text] The Limbo\n[text] Are you currently in the Limbo?"), guide);
        assertTrue(run("click >").contains("[text] What this place is"));
        run("close");
        // Returns the player to the overworld so the next test starts there.
        home();
    }

    @Test
    @Order(2)
    void flintOnAFakeObsidianFrameLightsAPortalIntoLimbo() {
        frame(200, 200, 1, 0, true); // its top middle left out
        ItemStack flint = hold("minecraft:flint_and_steel");
        // With the top gap the frame is incomplete, so lighting must not make a portal.
        run("use 201 64 200");
        assertNotEquals("thevillagefightsback:limbo_portal", id(level(), 201, 65, 200));
        // The damage taken before the second use. Lighting a complete frame must cost exactly one
        // point.
        int worn = flint.getDamageValue();
        // Filling (201, 68) completes the frame. The portal then fills its 2 by 3 inside: x
        // 201..202, y 65..67.
        run("/setblock 201 68 200 thevillagefightsback:fake_obsidian", "use 201 64 200");
        assertEquals("thevillagefightsback:limbo_portal", id(level(), 202, 67, 200));
        assertEquals(Direction.Axis.X, level().m_8055_(new BlockPos(201, 65, 200)).m_61143_(LimboPortalBlock.AXIS));
        assertEquals("minecraft:obsidian", id(level(), 203, 66, 200));
        assertEquals(worn + 1, flint.getDamageValue());
        run("/tp 201.5 65 200.5", "/tick 1");
        assertTrue(inLimbo());
        // Entering at x 201.5 lands at 201.5 / 16 in Limbo, so Limbo's x is the overworld's
        // divided by 16.
        assertEquals(201.5 / 16, player().m_20185_(), 1e-6);
        assertEquals("thevillagefightsback:fake_bedrock", id(limbo(), 12, 64, 12));
        assertEquals("minecraft:air", id(limbo(), 0, 50, 0)); // its flat generator has no layers: void under the room
        home();
        // A second frame, along z and without a gap, is lit with a fire charge. The portal takes
        // axis Z, and one of the two charges is used up.
        frame(210, 200, 0, 1, false);
        ItemStack charge = hold("minecraft:fire_charge 2");
        run("use 210 64 201");
        assertEquals(Direction.Axis.Z, level().m_8055_(new BlockPos(210, 65, 202)).m_61143_(LimboPortalBlock.AXIS));
        assertEquals(1, charge.m_41613_());
    }

    /** A fake-obsidian frame 4 wide and 5 high, from (x, 64, z) along (dx, dz). */
    static void frame(int x, int z, int dx, int dz, boolean gap) {
        // Sets blocks only on the border: i 0 and 3 are the posts, y 64 and 68 the bottom and top.
        // With gap, the top block at i 1 is skipped. Example: frame(200, 200, 1, 0, true) fills x
        // 200..203 along z 200 and leaves (201, 68, 200) empty.
        for (int i = 0; i <= 3; i++)
            for (int y = 64; y <= 68; y++)
                if ((i == 0 || i == 3 || y == 64 || y == 68) && !(gap && i == 1 && y == 68))
                    run("/setblock " + (x + i * dx) + " " + y + " " + (z + i * dz) + " thevillagefightsback:fake_obsidian");
    }

    @Test
    @Order(3)
    void gFiresTheBanishBeamOnlyInTheFullLimboSetThenRecharges() {
        // The zombie stands 10 blocks away and the pillager 12; both are kept to be checked after
        // the beam.
        run("/tp 400 64 400", "/summon minecraft:zombie 400 64 410", "/summon thevillagefightsback:limbo_pillager 401 64 412");
        Entity zombie = find(level(), "minecraft:zombie"), pillager = find(level(), "thevillagefightsback:limbo_pillager");
        // Only three of the four pieces are worn, so the beam key must do nothing until the helmet
        // completes the set.
        for (String piece : new String[] {"boots", "leggings", "chestplate"}) run("/give thevillagefightsback:limbo_" + piece, "use");
        run("key key.thevillagefightsback.limbo_beam", "/tick 1");
        assertFalse(zombie.m_213877_());
        run("/give thevillagefightsback:limbo_helmet", "use");
        assertTrue(player().m_21205_().m_41619_()); // each piece went from the hand onto the body
        run("key key.thevillagefightsback.limbo_beam", "/tick 1");
        // The beam takes the zombie out of the overworld, and it turns up in Limbo, as find on
        // limbo() shows.
        assertTrue(zombie.m_213877_());
        assertFalse(pillager.m_213877_()); // Limbo's own are spared
        assertNotNull(find(limbo(), "minecraft:zombie"));
        // A third press within the recharge time is refused with a 30 second countdown in the
        // action bar.
        assertTrue(run("key key.thevillagefightsback.limbo_beam", "/tick 1").contains("[actionbar] The banish beam recharges: 30 s"));
        // Resets one of the player's inventory lists to empty stacks and removes the pillager, so
        // the armour and the raider do not carry into later tests.
        Collections.fill(player().m_150109_().f_35975_, ItemStack.f_41583_);
        pillager.m_146870_();
    }

    @Test
    @Order(4)
    void limboPickaxeMinesTheUnbreakableBlocks() {
        run("/tp 500 64 502", "/setblock 500 64 500 minecraft:bedrock", "/setblock 501 64 500 thevillagefightsback:fake_bedrock",
                "/setblock 502 64 500 thevillagefightsback:obliteration_furnace");
        hold("minecraft:stone");
        // Breaking the furnace with stone in hand is refused with a message, and the block stays.
        assertTrue(run("break 502 64 500").contains("[actionbar] You need a Limbo Pickaxe to mine that!"));
        assertEquals("thevillagefightsback:obliteration_furnace", id(level(), 502, 64, 500));
        ItemStack pick = hold("thevillagefightsback:limbo_pickaxe");
        // Bedrock and fake bedrock both break with the pickaxe at one damage point each, 2 in all.
        run("break 500 64 500", "break 501 64 500");
        assertEquals("minecraft:air", id(level(), 500, 64, 500));
        assertEquals("minecraft:air", id(level(), 501, 64, 500));
        assertEquals(2, pick.getDamageValue());
        // Collects every dropped stack as count and id. Only the fake bedrock drops, so the list
        // has one entry.
        List<String> drops = level().entities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).m_32055_().toString()).toList();
        assertEquals(List.of("1 thevillagefightsback:fake_bedrock"), drops);
    }

    @Test
    @Order(5)
    void limboSageSellsLimboGoodsByLevel() {
        // The summon text stops after level:, so the same prefix serves the novice (1}} added) and
        // the expert (4}}).
        String sage = "minecraft:villager 600 64 603 {VillagerData:{profession:\"thevillagefightsback:limbo_sage\",level:";
        run("/tp 600 64 600", "/summon " + sage + "1}}");
        String offers = run("interact villager");
        // Group 1 captures the price of offer 1 and group 2 the item sold, so the novice's goods
        // are not fixed in the test.
        Matcher first = Pattern.compile("\\[text] 1\\. (\\d+) minecraft:emerald -> \\d+ (\\S+)").matcher(offers); // two of the novice's goods
        assertTrue(offers.contains("[screen] MerchantScreen") && first.find(), offers);
        hold("minecraft:emerald 5");
        // Five emeralds are expected to fall short of that price, so trade 1 is refused.
        assertTrue(run("trade 1").contains("[host] offer 1 is refused: Dev can't pay " + first.group(1) + " minecraft:emerald"));
        // 59 more makes 64 in the held stack, enough to buy. Afterwards the hand holds 64 minus
        // the price.
        assertTrue(run("/give minecraft:emerald 59", "trade 1", "close").contains("[host] Dev bought"));
        assertEquals(64 - Integer.parseInt(first.group(1)), player().m_21205_().m_41613_());
        assertTrue(player().m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(BuiltInRegistries.ITEM.get(new ResourceLocation(first.group(2))))));
        // The summon output is cut down to the number after (id, which names the new expert sage
        // for interact.
        String expert = run("/summon " + sage + "4}}").replaceAll("(?s).*\\(id (\\d+)\\).*", "$1").trim();
        // At level 4 the first offer is an enchanted Limbo pickaxe for 44 emeralds.
        assertTrue(run("interact " + expert).contains("[text] 1. 44 minecraft:emerald -> 1 thevillagefightsback:limbo_pickaxe{Enchantments:"));
        run("close");
    }

    @Test
    @Order(5)
    void chunkLoadsQueueNoPortalWorkBeforeAStageThreeVillage() throws Exception {
        // Visits two places 800 blocks apart for 41 ticks each, with no stage-3 village anywhere.
        run("/tp 800 64 800", "/tick 41", "/tp 1600 64 800", "/tick 41");
        // Reads ChunkPortalManager's private static PENDING by reflection; nothing may have been
        // queued.
        Field pending = ChunkPortalManager.class.getDeclaredField("PENDING");
        pending.setAccessible(true);
        assertTrue(((Collection<?>) pending.get(null)).isEmpty());
    }

    @Test
    @Order(6)
    void portalRingsGrowAwayFromStageThreeVillagesAndRaidersComeOut() {
        // nx is 40 blocks east of chunk AX's west edge: 126 * 16 + 40 = 2056, which is in chunk
        // 128, two chunks from AX. Row 100 covers z 1600..1615, so z 1608 lies inside it.
        int ax = AX, bx = BX, nx = ax * 16 + 40; // a village beside a portal chunk
        run("/tp " + nx + " 64 1608", "/setblock " + nx + " 64 1608 thevillagefightsback:village_brain_node",
                "/thevillagefightsback brain_stage_set 3", "/tick 240");
        ChunkPortalData data = ChunkPortalData.get(host.server);
        assertTrue(data.isActivated());
        assertFalse(data.isPortal(ChunkPos.m_45589_(ax, 100))); // too near the village
        // BX is farther from the village and is expected to become a portal. The loop ticks in
        // 40-tick steps, at most 10 times, until it does.
        long key = ChunkPos.m_45589_(bx, 100);
        run("/tp " + (bx * 16 + 8) + " 64 1608");
        for (int i = 0; i < 10 && !data.isPortal(key); i++) run("/tick 40");
        assertTrue(data.isPortal(key));
        // The ring's blocks stand at the chunk's east edge, x = bx * 16 + 15, from y 64 to 71, at
        // z 1605.
        for (int y = 64; y <= 71; y++) assertEquals("thevillagefightsback:chunk_portal", id(level(), bx * 16 + 15, y, 1605));
        // A box grown by 20 blocks on each side of the block at the chunk's centre.
        AABB ring = new AABB(new BlockPos(bx * 16 + 8, 64, 1608)).m_82400_(20);
        // Waits in 20-tick steps, at most 12000 ticks, until an entity of a limbo_ type appears in
        // the box. That raider is then removed.
        for (int t = 0; t < 12000 && level().m_6443_(Entity.class, ring, e -> id(e).startsWith("thevillagefightsback:limbo_")).isEmpty(); t += 20)
            run("/tick 20"); // its emergence is due within one interval
        Entity raider = level().m_6443_(Entity.class, ring, e -> id(e).startsWith("thevillagefightsback:limbo_")).get(0);
        raider.m_146870_();
    }

    @Test
    @Order(7)
    void standingInAChunkPortalCrossesToLimboAndBack() {
        // x is BX's west edge: 142 * 16 = 2272.
        int x = BX * 16;
        level().entities().stream().filter(e -> id(e).startsWith("thevillagefightsback:limbo_")).forEach(Entity::m_146870_); // the raiders left from the emergences would chase the player, a phantom even into Limbo
        // Standing in the ring's column takes 40 ticks: after 39 the player is still in the
        // overworld, after one more in Limbo.
        run("/tp " + x + ".5 64 1605.5", "/tick 39");
        assertFalse(inLimbo());
        run("/tick 1");
        assertTrue(inLimbo());
        // The Limbo side has a fake bedrock floor and its own ring at the same x and z, one block
        // higher, at y 65. The chunk is also marked as a Limbo ring.
        assertEquals("thevillagefightsback:fake_bedrock", id(limbo(), x + 7, 63, 1607));
        assertEquals("thevillagefightsback:chunk_portal", id(limbo(), x, 65, 1605));
        assertTrue(ChunkPortalData.get(host.server).isLimboRing(ChunkPos.m_45589_(BX, 100)));
        // Waiting 300 ticks off the ring lets the crossing cooldown pass before stepping back in.
        // The way home ends at y 64.
        run("/tp " + (x + 7) + " 65 1607", "/tick 300", "/tp " + x + ".5 65 1605.5", "/tick 40");
        assertFalse(inLimbo());
        assertEquals(64, player().m_20186_(), 1e-6);
    }

    @Test
    @Order(8)
    void driftingLimboChunksMirrorTheirOverworldTwin() {
        // Scans east from chunk 300 on row -100 for the first chunk LimboDrift marks as OVERWORLD.
        long seed = level().m_7328_();
        int cx = 300;
        while (LimboDrift.type(seed, cx, -100) != LimboDrift.Type.OVERWORLD) cx++;
        // The chunk's centre block; -1600 + 8 is the middle of row -100.
        int x = cx * 16 + 8, z = -1600 + 8;
        // A cobblestone set in the overworld before entering Limbo must show at the same place in
        // the Limbo copy.
        run("/setblock " + x + " 70 " + z + " minecraft:cobblestone", "/tp 0 -130 0", "/tick 1");
        assertTrue(inLimbo());
        run("/tp " + x + " 64 " + z, "/summon minecraft:armor_stand " + (x + 3) + " 64 " + z, "/tick 60");
        assertEquals("minecraft:cobblestone", id(limbo(), x, 70, z));
        Entity stand = find(limbo(), "minecraft:armor_stand"); // moved off the drifting chunk
        // The stand was summoned 3 blocks east of x and must end exactly 16 blocks away on one
        // axis, a chunk's width.
        assertEquals(16, Math.max(Math.abs(stand.m_20185_() - x - 3), Math.abs(stand.m_20189_() - z)), 1e-6);
        // Breaking a block in the Limbo copy at (x, 63, z + 2) must clear it in the overworld twin
        // too.
        run("break " + x + " 63 " + (z + 2));
        assertEquals("minecraft:air", id(host.server.m_129783_(), x, 63, z + 2));
    }

    @Test
    @Order(9)
    void aCrossingFromLowerGroundLandsOnTheLimboChunksFloor() {
        // CX's west edge. The two air blocks dig a pit under the ring's column at (x, 1605).
        int x = CX * 16;
        home();
        run("/tp " + (x + 8) + " 64 1608", "/setblock " + x + " 63 1605 minecraft:air", "/setblock " + x + " 62 1605 minecraft:air");
        for (int i = 0; i < 10 && !ChunkPortalData.get(host.server).isPortal(ChunkPos.m_45589_(CX, 100)); i++) run("/tick 40");
        run("/thevillagefightsback config chunk_portals_enabled false"); // no raiders come out to knock the player off the ring; the rings stay
        // Enters from a point inside the ring away from its column first.
        run("/tick 300", "/tp " + x + ".5 64 1610.5", "/tick 40"); // the portal cooldown of the way home is over
        assertTrue(inLimbo());
        home();
        // From y 62 in the pit, two below the ring's base, the crossing must still land on the
        // Limbo floor at y 64.
        run("/tick 300", "/tp " + x + ".5 62 1605.5", "/tick 40"); // from the ring's column in a pit
        assertTrue(inLimbo());
        run("/tick 20");
        assertEquals(64, player().m_20186_(), 1e-6);
        // Turns chunk portals back on for the tests after this one.
        run("/thevillagefightsback config chunk_portals_enabled true");
    }

    @Test
    @Order(10)
    void aDriftingChunksChestHoldsWhatItsTwinsHolds() {
        long seed = level().m_7328_();
        int cx = 346; // past the drifting chunk of driftingLimboChunksMirrorTheirOverworldTwin
        while (LimboDrift.type(seed, cx, -100) != LimboDrift.Type.OVERWORLD) cx++;
        int x = cx * 16 + 8, z = -1600 + 8;
        home();
        run("/tp " + x + " 64 " + z, "/setblock " + x + " 64 " + (z + 2) + " minecraft:chest");
        hold("minecraft:diamond 3");
        // Puts the three diamonds into slot 0 of an overworld chest, enters Limbo by falling, then
        // waits by the drifting twin for 60 ticks.
        run("use " + x + " 64 " + (z + 2), "put 0", "close", "/tp 0 -130 0", "/tick 1", "/tp " + x + " 64 " + z, "/tick 60");
        // The Limbo chest at the same block must hold the same stack in slot 0.
        assertEquals("3 minecraft:diamond", ((Container) limbo().m_7702_(new BlockPos(x, 64, z + 2))).m_8020_(0).toString());
    }
}
