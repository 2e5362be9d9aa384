/*
 * Runs ordered checks on a creative world sharing one host: settlers made without the companion
 * mod are plain vanilla villagers with no role tags, the reputation book opens its screen on the
 * client, and the void flips a player under the special effect. Camera roll is read back by
 * posting the client's camera-angle event.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Compatibility fallbacks and the jobs a player sees on the client: the reputation book, reversed gravity. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientJobsTest extends HostTest {
    @BeforeAll
    static void setup() {
        chooseSetup("Full Infestation: land, mobs and emerald life", "Creative experience: you just wanna watch",
                "Neutral: start at reputation = 0");
    }

    /**
     * Posts a new event and returns the roll that listeners left on it, so 0 means no flip is
     * applied.
     */
    static float cameraRoll() {
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0, 0);
        MinecraftForge.EVENT_BUS.post(angles);
        return angles.getRoll();
    }

    static List<Villager> settlers(int x, int z) {
        // The player stands 10 blocks south of the node, and 81 ticks give the node more than the
        // 80 ticks it needs to send its first arrivals.
        run("/tp " + x + " 64 " + (z + 10), "/tick 1", "/setblock " + x + " 64 " + z + " thevillagefightsback:village_brain_node", "/tick 81");
        return level().m_6443_(Villager.class, new AABB(new BlockPos(x, 64, z)).m_82400_(20), Entity::m_6084_);
    }

    static String type(Entity e) { return BuiltInRegistries.ENTITY_TYPE.getKey(e.m_6095_()).toString(); }

    @Test
    @Order(1)
    void withoutMcaTheVillageUsesVanillaVillagersWithNoRoleTags() {
        List<Villager> settlers = settlers(1000, 1000);
        assertFalse(settlers.isEmpty());
        assertTrue(settlers.stream().allMatch(v -> type(v).equals("minecraft:villager")), "" + settlers);

        // A villager and a zombie 4 blocks apart are left for 100 ticks; the check expects the
        // villager to have one recorded kill.
        String out = run("/tp 1300 64 1010", "/summon minecraft:villager 1300 64 1000", "/summon minecraft:zombie 1304 64 1000", "/tick 100");
        Villager v = level().m_6443_(Villager.class, new AABB(new BlockPos(1300, 64, 1000)).m_82400_(12), Entity::m_6084_).get(0);
        assertEquals(1, VillagerKills.get(v), out);
        assertTrue(v.m_19880_().isEmpty()); // no tvfb.* role tags without MCA
    }

    @Test
    @Order(2)
    void theReputationBookOpensOnTheClient() {
        // Empties every slot in that list first, so the book that is given is the only stack the
        // player carries.
        player().m_150109_().f_35974_.replaceAll(s -> net.minecraft.world.item.ItemStack.f_41583_);
        String out = run("/give thevillagefightsback:reputation_book", "use");
        assertTrue(out.contains("[packet] OpenReputationBookPacket -> client"), out);
        assertTrue(out.contains("[screen] ReputationBookScreen: [<] [>] [Close]"), out);
        int rep = ReputationData.get(host.server).get(player().m_20148_());
        assertTrue(out.contains("[text] You: " + rep), out);
        assertTrue(run("click Close").contains("[screen] closed"));
    }

    @Test
    @Order(3)
    void theVoidTurnsAPlayerUnderTheDariusEffectUpsideDown() {
        // Without the effect, falling to y = -130 sends no flip packet.
        assertFalse(run("/tp 3000 -130 3000", "/tick 2").contains("ReversedGravityPacket")); // no effect, no flip
        run("/tp 3000 64 3000", "/tick 1");
        player().m_7292_(new MobEffectInstance(ModEffects.DARIUS_SPECIAL_EFFECT.get(), 400));
        float hp = player().m_21223_();
        String out = run("/tp 3000 -130 3000", "/tick 20");
        assertTrue(out.contains("[packet] ReversedGravityPacket -> client"), out);
        assertTrue(out.contains("[advancement] thevillagefightsback:darius_special_effect/void"), out);
        // Health is unchanged and y is checked above -125, so the void neither hurt the player nor
        // left them at -130.
        assertEquals(hp, player().m_21223_());
        assertTrue(player().m_20186_() > -125, "" + player().m_20186_());
        assertEquals(180f, cameraRoll());
        run("/tp 3000 -130 3000", "/tick 1"); // falling in again while upside down extends the flip, not restarts it
        assertEquals(180f, cameraRoll());
        // With the effect removed and the player back at y = 64, the roll is back to 0 within 60
        // ticks.
        player().m_21195_(ModEffects.DARIUS_SPECIAL_EFFECT.get());
        run("/tp 3000 64 3000", "/tick 60");
        assertEquals(0f, cameraRoll());
    }
}
