package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Overworld saved data: the Obliteration Furnaces and what they've banned.
 *
 * <p>Each furnace is keyed by the dimension + position of its block, and holds its
 * remaining burn time plus the set of creature-type ids currently obliterated by its fire.
 * A banned type counts only while that furnace is lit; once it goes cold its bans are cleared.
 */
public class ObliterationData extends SavedData {
    private static final String NAME = "thevillagefightsback_obliteration";

    public static class Furnace {
        public int burnTicks;
        public final Set<ResourceLocation> obliterated = new HashSet<>();
    }

    private final Map<GlobalPos, Furnace> furnaces = new HashMap<>();

    public static ObliterationData get(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        return overworld.m_8895_().m_164861_(ObliterationData::load, ObliterationData::new, NAME);
    }

    public Furnace furnace(GlobalPos at) {
        return furnaces.computeIfAbsent(at, k -> {
            m_77762_();
            return new Furnace();
        });
    }

    public void remove(GlobalPos at) {
        if (furnaces.remove(at) != null) m_77762_();
    }

    public boolean isBurning(GlobalPos at) {
        Furnace f = furnaces.get(at);
        return f != null && f.burnTicks > 0;
    }

    /** Adds fuel to the furnace. Returns the total burn time. */
    public int addFuel(GlobalPos at, int ticks) {
        Furnace f = furnace(at);
        f.burnTicks += ticks;
        m_77762_();
        return f.burnTicks;
    }

    /** Burns the fuel down 20 ticks and clears a cold furnace's bans. Run once per second. */
    public void tickSecond() {
        boolean changed = false;
        for (Furnace f : furnaces.values()) {
            if (f.burnTicks <= 0) continue;
            f.burnTicks = Math.max(0, f.burnTicks - 20);
            if (f.burnTicks == 0 && !f.obliterated.isEmpty()) f.obliterated.clear();
            changed = true;
        }
        if (changed) m_77762_();
    }

    /** True if any lit furnace currently bans anything (cheap early-out for spawn hooks). */
    public boolean bansAnything() {
        for (Furnace f : furnaces.values()) {
            if (f.burnTicks > 0 && !f.obliterated.isEmpty()) return true;
        }
        return false;
    }

    /** True if any lit furnace currently bans {@code type}. Players are never obliterated. */
    public boolean isObliterated(ResourceLocation type) {
        if (PLAYER.equals(type)) return false;
        for (Furnace f : furnaces.values()) {
            if (f.burnTicks > 0 && f.obliterated.contains(type)) return true;
        }
        return false;
    }

    /**
     * The lit furnace "closest" to a block: same dimension and nearest wins; if none
     * shares the dimension, the nearest lit furnace anywhere wins. Null if none is lit.
     */
    public GlobalPos nearestBurning(ResourceKey<Level> dimension, BlockPos from) {
        GlobalPos bestHere = null;
        GlobalPos bestAnywhere = null;
        double bestHereSqr = Double.MAX_VALUE;
        double bestAnySqr = Double.MAX_VALUE;
        for (Map.Entry<GlobalPos, Furnace> e : furnaces.entrySet()) {
            if (e.getValue().burnTicks <= 0) continue;
            GlobalPos gp = e.getKey();
            double d = gp.m_122646_().m_123331_(from);
            if (gp.m_122640_().equals(dimension)) {
                if (d < bestHereSqr) { bestHereSqr = d; bestHere = gp; }
            } else if (d < bestAnySqr) {
                bestAnySqr = d; bestAnywhere = gp;
            }
        }
        return bestHere != null ? bestHere : bestAnywhere;
    }

    private static final ResourceLocation PLAYER = new ResourceLocation("minecraft", "player");

    /**
     * Bans a creature type, but only while that furnace is lit.
     * Players are immune.
     */
    public boolean obliterate(GlobalPos at, ResourceLocation type) {
        if (PLAYER.equals(type)) return false;
        Furnace f = furnaces.get(at);
        if (f == null || f.burnTicks <= 0) return false;
        if (!f.obliterated.add(type)) return false;
        m_77762_();
        return true;
    }

    public List<ResourceLocation> listFor(GlobalPos at) {
        Furnace f = furnaces.get(at);
        return f == null ? List.of() : new ArrayList<>(f.obliterated);
    }

    public int burnTicks(GlobalPos at) {
        Furnace f = furnaces.get(at);
        return f == null ? 0 : f.burnTicks;
    }

    public static ObliterationData load(CompoundTag tag) {
        ObliterationData data = new ObliterationData();
        ListTag list = tag.m_128437_("furnaces", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(t.m_128461_("dim")));
            GlobalPos gp = GlobalPos.m_122643_(dim, BlockPos.m_122022_(t.m_128454_("pos")));
            Furnace f = new Furnace();
            f.burnTicks = t.m_128451_("burn");
            for (Tag st : t.m_128437_("types", 8)) {
                f.obliterated.add(new ResourceLocation(st.m_7916_()));
            }
            data.furnaces.put(gp, f);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<GlobalPos, Furnace> e : furnaces.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("dim", e.getKey().m_122640_().m_135782_().toString());
            t.m_128356_("pos", e.getKey().m_122646_().m_121878_());
            t.m_128405_("burn", e.getValue().burnTicks);
            ListTag types = new ListTag();
            for (ResourceLocation id : e.getValue().obliterated) types.add(StringTag.m_129297_(id.toString()));
            t.m_128365_("types", types);
            list.add(t);
        }
        tag.m_128365_("furnaces", list);
        return tag;
    }
}
