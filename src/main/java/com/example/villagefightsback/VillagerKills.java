/*
 * Counts how many village threats each defending villager or guard has killed, storing the tally
 * in the entity's persistent data, and turns that tally into a white epitaph. The Forge death
 * handler increments the count and then hands the killer to VillagerRoleTags. earnedGrave and
 * epitaph read the same stored value back.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.compat.VillagerRoleTags;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Tracks per-defender kills of village threats and builds the grave epitaph from them. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillagerKills {

    /**
     * Shared by get and onKill, so the handler's writes are what later reads see.
     */
    private static final String NBT_KILLS = "vgun_kills";

    private VillagerKills() {}

    public static int get(Entity e) {
        return e.getPersistentData().m_128451_(NBT_KILLS);
    }

    public static boolean earnedGrave(Entity e) {
        // A grave needs at least one recorded kill.
        return get(e) > 0;
    }

    /** Villagers and guards that are not infected, not emerald and not hostile MCA villagers. */
    public static boolean isDefender(Entity e) {
        // Exclusions run before the type test, so an infected or emerald Villager is never a
        // defender.
        if (Factions.isInfected(e) || Factions.isEmerald(e)) return false;
        if (MCACompat.isHostileVillager(e)) return false;
        return e instanceof Villager || Factions.isGuard(e);
    }

    public static Component epitaph(LivingEntity villager) {
        int k = get(villager);
        // Singular only when k is exactly one: k=1 gives "killed 1 hostile mob", k=3 gives "killed
        // 3 hostile mobs".
        return Component.m_237113_("Defended the village: killed " + k
                + (k == 1 ? " hostile mob" : " hostile mobs"))
                .m_130940_(ChatFormatting.WHITE);
    }

    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        // Only threat deaths count, and only when the damage source yields a living defender.
        if (!Factions.isVillageThreat(event.getEntity())) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity killer)) return;
        if (!isDefender(killer)) return;
        // This check returns before anything is written, so the count only changes when it fails.
        if (killer.m_9236_().m_5776_()) return;

        // Read-modify-write on the stored count, so a defender with 2 kills now stores 3.
        int kills = get(killer) + 1;
        killer.getPersistentData().m_128405_(NBT_KILLS, kills);
        // mirror the new count onto the villager's role tags
        VillagerRoleTags.mirror(killer);
    }
}
