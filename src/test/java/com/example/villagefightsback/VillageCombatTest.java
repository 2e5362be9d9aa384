package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Villagers and guards fighting for the village, and what the village keeps: chests, graves, a dead node. */
class VillageCombatTest extends HostTest {
    /** Guard Villagers' guard, registered under its id as that mod would. */
    static class Guard extends PathfinderMob { Guard(EntityType<Guard> t, Level l) { super(t, l); } }

    @BeforeAll
    static void setup() {
        EntityType<Guard> guard = EntityType.Builder.m_20704_(Guard::new, MobCategory.MISC).m_20712_("guard");
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("guardvillagers", "guard"), guard);
        DefaultAttributes.SUPPLIERS.put(guard, Villager.m_35503_().m_22265_());
        chooseSetup("Full Infestation: land, mobs and emerald life", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
    }

    static String block(int x, int y, int z) {
        return BuiltInRegistries.BLOCK.getKey(level().m_8055_(new BlockPos(x, y, z)).m_60734_()).m_135815_();
    }

    static <T extends Entity> List<T> near(Class<T> c, int x, int z) {
        return level().m_6443_(c, new AABB(new BlockPos(x, 64, z)).m_82400_(12), Entity::m_6084_);
    }

    static MemorialBlockEntity grave(BlockPos at) {
        for (BlockPos p : BlockPos.m_121940_(at.m_7918_(-3, -2, -3), at.m_7918_(3, 1, 3)))
            if (level().m_7702_(p) instanceof MemorialBlockEntity m) return m;
        return null;
    }

    static boolean dead(GlobalPos gp) {
        for (GlobalPos d : BrainNodeData.get(host.server).deadNodes()) if (d.equals(gp)) return true;
        return false;
    }

    /** Empties the inventory (as /clear does), so that the next /give lands in the hand. */
    static void emptyHands() {
        player().m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
    }

    static void hitBy(LivingEntity victim, LivingEntity attacker, float amount) {
        victim.m_6469_(level().m_269111_().m_269333_(attacker), amount);
    }

    @Test
    void villagerTakesUpItsStoneAxeAndKillsAZombie() {
        Villager v = summon("minecraft:villager", 1000, 64, 1000);
        Mob zombie = summon("minecraft:zombie", 1006, 64, 1000);
        run("/tick 120");
        assertFalse(zombie.m_6084_());
        assertTrue(v.m_6084_());
        assertEquals("stone_axe", BuiltInRegistries.ITEM.getKey(v.m_21205_().m_41720_()).m_135815_());
        assertEquals(1, VillagerKills.get(v));
    }

    @Test
    void aStatueOnAnElegantStandIsSpared() {
        run("/setblock 1103 64 1100 thevillagefightsback:elegant_stand");
        Mob statue = summon("minecraft:zombie", 1103, 65, 1100);
        run("/tick 1");
        summon("minecraft:villager", 1100, 64, 1100);
        run("/tick 60");
        assertTrue(Factions.isSparedByVillage(statue));
        assertEquals(statue.m_21233_(), statue.m_21223_());
    }

    @Test
    void anUpgradedVillagerSwingsTheSlasherAndABuilderStrikesAtCloseRange() {
        Villager upgraded = summon("minecraft:villager", 1200, 64, 1100);
        UpgradeState.setUpgraded(upgraded);
        VillageEvents.applyUpgrade(upgraded);
        Villager builder = summon("minecraft:villager", 1300, 64, 1100);
        builder.getPersistentData().m_128379_("vgun_builder", true);
        Mob a = summon("minecraft:zombie", 1201, 64, 1100), b = summon("minecraft:zombie", 1301, 64, 1100);
        a.m_21557_(true);
        b.m_21557_(true);
        run("/tick 12");
        assertEquals(10, a.m_21223_()); // axe 10, every 20 ticks
        assertEquals(12, b.m_21223_()); // builder 8, every 16 ticks
        assertTrue(upgraded.m_21205_().m_150930_(ModItems.ALIEN_SLASHER.get()));
    }

    @Test
    void villagerOnAnAlienBlockPrimesTntAndTheNeighboursFlee() {
        BuiltInRegistries.BLOCK.register(new ResourceLocation("fromanotherworld", "assimilated"),
                new Block(BlockBehaviour.Properties.m_284310_()));
        run("/setblock 2000 63 2000 fromanotherworld:assimilated");
        Villager v = summon("minecraft:villager", 2000, 64, 2000);
        Villager other = summon("minecraft:villager", 2003, 64, 2000);
        long t0 = level().m_46467_();
        run("/tick 5");
        assertEquals(1, near(PrimedTnt.class, 2000, 2000).size());
        long until = v.getPersistentData().m_128454_("vgun_flee_until");
        assertTrue(until > t0 && until <= t0 + 65, "" + until);
        assertEquals(until, other.getPersistentData().m_128454_("vgun_flee_until"));
        assertTrue(v.getPersistentData().m_128454_("vgun_tnt_cd_until") - until == 40);
        run("/tick 60");
        assertEquals(1, near(PrimedTnt.class, 2000, 2000).size()); // the cooldown holds off a second one
        run("/tick 10");
        assertEquals(0, near(PrimedTnt.class, 2000, 2000).size()); // fuse 70
    }

    @Test
    void guardCutsACobwebWithAnEmeraldSwordAndTakesBackItsWeapon() {
        run("/setblock 3000 64 3000 minecraft:cobweb");
        Mob guard = summon("guardvillagers:guard", 3000, 64, 3000);
        guard.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        run("/tick 3");
        assertEquals("emerald_sword", BuiltInRegistries.ITEM.getKey(guard.m_21205_().m_41720_()).m_135815_());
        run("/tick 10");
        assertEquals("air", block(3000, 64, 3000));
        assertTrue(guard.m_21205_().m_150930_(Items.f_42383_));
        assertTrue(near(ItemEntity.class, 3000, 3000).isEmpty());

        // a guard with a live target leaves its web alone
        run("/setblock 3050 64 3000 minecraft:cobweb");
        Mob busy = summon("guardvillagers:guard", 3050, 64, 3000);
        busy.m_6710_(summon("minecraft:zombie", 3060, 64, 3000));
        run("/tick 20");
        assertEquals("cobweb", block(3050, 64, 3000));
    }

    @Test
    void villagerLandsInWaterThatDriesUp() {
        Villager v = summon("minecraft:villager", 4000, 84, 4000);
        Mob zombie = summon("minecraft:zombie", 4050, 84, 4000);
        run("/tick 35");
        assertEquals(64, v.m_146904_());
        assertEquals(v.m_21233_(), v.m_21223_());
        assertEquals("water", block(4000, 64, 4000));
        assertTrue(zombie.m_21223_() < zombie.m_21233_()); // others take the fall
        assertEquals("air", block(4050, 64, 4000));
        run("/tick 30");
        assertEquals("air", block(4000, 64, 4000));
    }

    @Test
    void upgradedGuardKilledByAZombieExplodesInFire() {
        Mob guard = summon("guardvillagers:guard", 5000, 64, 5000);
        LivingEntity zombie = summon("minecraft:zombie", 5000, 64, 5010);
        UpgradeState.setUpgraded(guard);
        hitBy(guard, zombie, 100);
        assertEquals("air", block(5000, 63, 5000)); // the blast
        int fire = 0;
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(4996, 60, 4996), new BlockPos(5004, 68, 5004)))
            if (level().m_8055_(p).m_60734_() == BuiltInRegistries.BLOCK.get(new ResourceLocation("fire"))) fire++;
        assertTrue(fire > 20, "" + fire);
    }

    @Test
    void plainGuardOrGrenadeSwitchedOffLeavesNoFire() {
        Mob plain = summon("guardvillagers:guard", 5100, 64, 5000);
        hitBy(plain, summon("minecraft:zombie", 5100, 64, 5010), 100);
        assertEquals("grass_block", block(5100, 63, 5000));

        run("/thevillagefightsback config guards_drop_fire_grenade_upon_death false");
        Mob upgraded = summon("guardvillagers:guard", 5200, 64, 5000);
        UpgradeState.setUpgraded(upgraded);
        hitBy(upgraded, summon("minecraft:zombie", 5200, 64, 5010), 100);
        assertFalse(upgraded.m_6084_());
        assertEquals("grass_block", block(5200, 63, 5000));
        run("/thevillagefightsback config guards_drop_fire_grenade_upon_death true");
    }

    @Test
    void takingFromAVillageChestCostsReputation() {
        emptyHands();
        String placed = run("/tp 6000 64 6010", "/tick 1", "/setblock 6000 64 6000 thevillagefightsback:village_brain_node",
                "/give minecraft:chest", "place 6005 64 6005");
        assertTrue(placed.contains("[chat] Thanks! This chest now belongs to the village."), placed);
        emptyHands();
        assertFalse(run("/give minecraft:chest", "place 6040 64 6005").contains("Thanks!")); // 40 blocks off
        String opened = run("use 6005 64 6005");
        assertTrue(opened.contains("[chat] This chest belongs to the village.") && opened.contains("[screen] ContainerScreen:\n[text] Chest"), opened);
        for (int i = 0; i < 3; i++) run("/give minecraft:emerald 10", "put " + i);
        assertFalse(run("close").contains("stealing")); // what Dev put in is no theft
        ReputationData rep = ReputationData.get(host.server);
        int before = rep.get(player().m_20148_());
        assertTrue(run("use 6005 64 6005", "take 0", "take 1").contains("[text] slot 2: 10 minecraft:emerald"));
        assertTrue(run("close").contains("[chat] Dev is stealing from the village!"));
        assertEquals(before - 20, rep.get(player().m_20148_()));

        // the warning waits 200 ticks, and a Hero of the Village takes freely
        assertFalse(run("use 6005 64 6005").contains("belongs to the village"));
        run("close");
        rep.add(player(), 200, "test");
        run("/tick 20", "use 6005 64 6005", "take 2", "close");
        assertEquals(before + 180, rep.get(player().m_20148_()));
    }

    @Test
    void defenderWithKillsGetsAGraveAndTheNodeSendsASpirit() {
        Villager hero = summon("minecraft:villager", 7004, 64, 7004);
        LivingEntity zombie = summon("minecraft:zombie", 7008, 64, 7004);
        run("/tick 100");
        assertEquals(1, VillagerKills.get(hero));
        Villager idle = summon("minecraft:villager", 6990, 64, 7000);
        emptyHands();
        run("/tp 7000 64 7010", "/setblock 7000 64 7000 thevillagefightsback:village_brain_node",
                "/give minecraft:emerald 20", "use 7000 64 7000", "/tick 1");
        BlockPos at = hero.m_20183_();
        hitBy(hero, zombie = summon("minecraft:zombie", 7000, 64, 7020), 100);
        hitBy(idle, zombie, 100);
        zombie.m_6074_(); // as /kill, so that it does not meet the raised defender
        assertEquals("Defended the village: killed 1 hostile mob", grave(at).epitaph());
        assertNull(grave(idle.m_20183_())); // no kills, no grave
        run("/tick 80");
        for (int i = 0; i < 20 && grave(at) != null; i++) run("/tick 20"); // the spirit flies to the grave
        assertTrue(BrainReflexes.logFor(GlobalPos.m_122643_(level().m_46472_(), new BlockPos(7000, 64, 7000)))
                .stream().anyMatch(l -> l.contains("Spirit sent to a grave (-1)")));
        assertNull(grave(at)); // the spirit raised the defender
        assertEquals(1, level().m_6443_(Villager.class, new AABB(at).m_82400_(48), v -> VillagerKills.get(v) == 1).size());
    }

    @Test
    void goldenAppleWakesADeadNode() {
        emptyHands();
        String out = run("/tp 8000 64 8003", "/tick 1", "/give thevillagefightsback:dead_brain_node", "place 8000 64 8000");
        assertTrue(out.contains("[chat] §7Feed the dead brain a golden apple"), out);
        GlobalPos gp = GlobalPos.m_122643_(level().m_46472_(), new BlockPos(8000, 64, 8000));
        assertTrue(dead(gp));
        assertTrue(run("use 8000 64 8000").contains("[chat] §8Dead brain node. §fFeed it a golden apple"));

        emptyHands();
        out = run("/give minecraft:golden_apple", "use 8000 64 8000");
        assertTrue(out.contains("[chat] §bA Village Spirit rises"), out);
        assertTrue(player().m_21205_().m_41619_());
        assertEquals("debris", block(8000, 64, 8000));
        assertEquals(1, near(VillageSpiritEntity.class, 8000, 8000).size());
        assertFalse(dead(gp));
    }
}
