/*
 * Keeps all brain-node state in one SavedData object stored with the overworld and reached through
 * get. Named position sets hold membership and the once-only flags. Per-position maps hold each
 * node's Econ, its inner and outer WallPlan, its furnace link and each bell's placer. Econ
 * instances keep a reference to their owner so that their own changes mark the whole object dirty.
 * Saving writes each named set as a list and merges every per-position value into one "entries"
 * list with one compound per position; load reads both back without marking anything dirty.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.wall.WallPlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Overworld saved data of every brain node: the live, dead and station nodes, each brain node's
 * economy ({@link Econ}), its once-only flags, its wall plans, its Obliteration Furnace, and the
 * village bells already taken over. Every change marks the data dirty.
 */
public class BrainNodeData extends SavedData {
    /**
     * Storage key under which the data lives in the overworld's data storage; saves written under
     * another key would not be found by get.
     */
    private static final String NAME = "thevillagefightsback_brain_nodes";

    // Position sets by name: live brain nodes, station nodes, dead nodes, serviced bells and the
    // once-per-node flags.
    private static final String BLOCKS = "blocks", NODES = "nodes", DEAD = "dead", SERVICED = "serviced",
            DEFENDERS = "defenders", OUTER_DEFENDERS = "outerDefenders", DOME = "dome",
            ANNOUNCED = "announced", EXPANDED = "expanded";
    /**
     * Each name serves both as a key in sets and as the NBT list key. A set whose name is missing
     * here is neither saved nor loaded.
     */
    private static final String[] SETS = {BLOCKS, NODES, DEAD, SERVICED, DEFENDERS, OUTER_DEFENDERS, DOME,
            ANNOUNCED, EXPANDED};

    /**
     * Sets are created lazily by set(), so a name with no entries may be absent from this map
     * until it is first touched.
     */
    private final Map<String, Set<GlobalPos>> sets = new HashMap<>();
    /**
     * These five maps are keyed by position and are all merged into the shared "entries" list on
     * save, so one position can carry several of them.
     */
    private final Map<GlobalPos, Econ> econs = new HashMap<>();
    private final Map<GlobalPos, WallPlan> wallPlans = new HashMap<>();
    private final Map<GlobalPos, WallPlan> outerWallPlans = new HashMap<>();
    private final Map<GlobalPos, GlobalPos> nodeFurnaces = new HashMap<>();
    private final Map<GlobalPos, UUID> bellPlacers = new HashMap<>();

    /**
     * Looks up the overworld's saved data under NAME, building it with load when stored data
     * exists or with the empty constructor when none does.
     */
    public static BrainNodeData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(BrainNodeData::load, BrainNodeData::new, NAME);
    }

    private Set<GlobalPos> set(String name) {
        // A LinkedHashSet keeps insertion order, so the saved lists come out in the order the
        // positions were added.
        return sets.computeIfAbsent(name, k -> new LinkedHashSet<>());
    }

    private void change(String name, GlobalPos gp, boolean add) {
        // Set.add and Set.remove report whether the set changed, so a duplicate add or the removal
        // of an absent position leaves the data clean.
        if (add ? set(name).add(gp) : set(name).remove(gp)) m_77762_();
    }

    /** Live Village Brain Node blocks. */
    public Set<GlobalPos> blocks() { return set(BLOCKS); }
    /**
     * blocks() and nodes() hand out the stored set itself; these add and remove methods are the
     * path that marks the change for saving.
     */
    public void addBlock(GlobalPos gp) { change(BLOCKS, gp, true); }
    public void removeBlock(GlobalPos gp) { change(BLOCKS, gp, false); }

    /** Station nodes: golem factories, barracks, lure towers. */
    public Set<GlobalPos> nodes() { return set(NODES); }
    public void addNode(GlobalPos gp) { change(NODES, gp, true); }
    public void removeNode(GlobalPos gp) { change(NODES, gp, false); }

    /**
     * Exposes the stored set itself as an Iterable.
     */
    public Iterable<GlobalPos> deadNodes() { return set(DEAD); }
    public void addDeadNode(GlobalPos gp) { change(DEAD, gp, true); }
    public void removeDeadNode(GlobalPos gp) { change(DEAD, gp, false); }

    /** A bell whose village a node (or a dead node) has taken over. */
    public boolean isServiced(GlobalPos bell) { return set(SERVICED).contains(bell); }
    public void addServiced(GlobalPos bell) { change(SERVICED, bell, true); }

    public void recordBellPlacer(GlobalPos bell, UUID player) {
        // put returns the previous placer. The data is marked dirty unless that was the same
        // player, so both a first record (previous null) and a change of placer are saved.
        if (!player.equals(bellPlacers.put(bell, player))) m_77762_();
    }

    /**
     * Once-only flags: each mark adds the node to its set, and this class offers no way to clear
     * them.
     */
    public boolean areDefendersBuilt(GlobalPos gp) { return set(DEFENDERS).contains(gp); }
    public void markDefendersBuilt(GlobalPos gp) { change(DEFENDERS, gp, true); }
    public boolean areOuterDefendersBuilt(GlobalPos gp) { return set(OUTER_DEFENDERS).contains(gp); }
    public void markOuterDefendersBuilt(GlobalPos gp) { change(OUTER_DEFENDERS, gp, true); }
    public boolean isDomeBuilt(GlobalPos gp) { return set(DOME).contains(gp); }
    public void markDomeBuilt(GlobalPos gp) { change(DOME, gp, true); }
    public boolean isAnnounced(GlobalPos gp) { return set(ANNOUNCED).contains(gp); }
    public void markAnnounced(GlobalPos gp) { change(ANNOUNCED, gp, true); }
    public boolean isExpanded(GlobalPos gp) { return set(EXPANDED).contains(gp); }
    public void markExpanded(GlobalPos gp) { change(EXPANDED, gp, true); }

    /** The node's economy, made on first use. */
    public Econ econ(GlobalPos gp) {
        // The mapping function marks dirty only when a new Econ is made, so a fresh node's default
        // economy is saved even before anything is added to it.
        return econs.computeIfAbsent(gp, k -> {
            m_77762_();
            return new Econ(this);
        });
    }

    public WallPlan getWallPlan(GlobalPos gp) { return wallPlans.get(gp); }
    /**
     * Keyed by the plan's own brainNode, replacing any earlier plan for that node. This always
     * marks dirty, even when an equal plan is put again.
     */
    public void putWallPlan(WallPlan plan) { wallPlans.put(plan.brainNode(), plan); m_77762_(); }
    public void removeWallPlan(GlobalPos gp) { if (wallPlans.remove(gp) != null) m_77762_(); }
    public WallPlan getOuterWallPlan(GlobalPos gp) { return outerWallPlans.get(gp); }
    public void putOuterWallPlan(WallPlan plan) { outerWallPlans.put(plan.brainNode(), plan); m_77762_(); }

    public GlobalPos getNodeFurnace(GlobalPos node) { return nodeFurnaces.get(node); }
    /**
     * Replaces any earlier furnace for the node and always marks dirty.
     */
    public void setNodeFurnace(GlobalPos node, GlobalPos furnace) { nodeFurnaces.put(node, furnace); m_77762_(); }
    public boolean hasNodeFurnaces() { return !nodeFurnaces.isEmpty(); }
    /** A copy, so a link may be removed while walking it. */
    public Iterable<Map.Entry<GlobalPos, GlobalPos>> nodeFurnaces() { return new ArrayList<>(nodeFurnaces.entrySet()); }
    public void removeNodeFurnace(GlobalPos node) { if (nodeFurnaces.remove(node) != null) m_77762_(); }

    /**
     * One brain node's economy: the stage (1..4), stored emeralds, the metal fed toward the next
     * stage and the banked organic points. Reaching the next stage costs emeralds and, in the
     * Survival experience, the stage's metal too; both are used up by the step.
     */
    public static class Econ {
        /**
         * Each mutator below calls back into this owner to mark the whole data dirty.
         */
        private final BrainNodeData owner;
        private int level = 1;
        private int emeralds, copper, gold, limbo, organic;
        /**
         * Stays at Long.MIN_VALUE until setLastIncomeDay is first called.
         */
        private long lastIncomeDay = Long.MIN_VALUE;

        Econ(BrainNodeData owner) {
            this.owner = owner;
        }

        public int getLevel() { return level; }
        /**
         * Clamps the value to 1..4: setLevel(0) stores 1 and setLevel(9) stores 4.
         */
        public void setLevel(int level) { this.level = Math.max(1, Math.min(4, level)); owner.m_77762_(); }
        public boolean isMaxLevel() { return level >= 4; }
        public int getEmeralds() { return emeralds; }
        public int getCopper() { return copper; }
        public int getGold() { return gold; }
        public int getLimbo() { return limbo; }
        public int getOrganicPoints() { return organic; }
        public long getLastIncomeDay() { return lastIncomeDay; }
        public void setLastIncomeDay(long day) { lastIncomeDay = day; owner.m_77762_(); }

        /** Emeralds the next stage costs, or -1 at the last stage. */
        public int costForNext() { return isMaxLevel() ? -1 : 64 * level; }

        /** Copper, gold and Limbo ingots it takes to leave stage {@code lv}. */
        public static int copperFor(int lv) { return lv >= 1 && lv <= 3 ? 8 : 0; }
        /**
         * Leaving stage 1 takes 8 copper; stage 2 takes 8 copper and 8 gold; stage 3 takes 8
         * copper, 8 gold and 1 Limbo ingot. At stage 4 every amount is 0.
         */
        public static int goldFor(int lv) { return lv == 2 || lv == 3 ? 8 : 0; }
        public static int limboFor(int lv) { return lv == 3 ? 1 : 0; }

        /** How much of {@code offered} the recipe still takes. */
        public int wants(int offered, int have, int need) { return Math.min(offered, Math.max(0, need - have)); }

        /** Adds (or, negative, takes) emeralds; returns the stages gained. */
        public int addEmeralds(int n) {
            // Clamped at zero, so taking more than is stored empties the store instead of going
            // negative. levelUp then runs with whatever remains.
            emeralds = Math.max(0, emeralds + n);
            owner.m_77762_();
            return levelUp();
        }

        public boolean spendEmeralds(int n) {
            // When the store is short, nothing changes and nothing is marked.
            if (emeralds < n) return false;
            emeralds -= n;
            owner.m_77762_();
            return true;
        }

        /** Stores fed metal; returns the stages gained. */
        public int addMetal(int cu, int au, int li) {
            // Metal is stored with no cap and is used up only by levelUp.
            copper += cu;
            gold += au;
            limbo += li;
            owner.m_77762_();
            return levelUp();
        }

        public void addOrganicPoints(int n) { organic += n; owner.m_77762_(); }

        public boolean spendOrganicPoints(int n) {
            // When the bank is short, nothing changes and nothing is marked.
            if (organic < n) return false;
            organic -= n;
            owner.m_77762_();
            return true;
        }

        private int levelUp() {
            // With no running server, the Survival check is skipped and only emeralds are
            // required.
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            boolean metal = server != null && WorldModeData.isSurvival(server);
            int gained = 0;
            // Steps up as many stages as the stores cover. Example outside Survival, at stage 1
            // with 200 emeralds: pay 64 (136 left) to reach 2, pay 128 (8 left) to reach 3, then 8
            // < 192 stops the loop and it returns 2.
            while (!isMaxLevel() && emeralds >= costForNext() && (!metal
                    || copper >= copperFor(level) && gold >= goldFor(level) && limbo >= limboFor(level))) {
                // Every cost is read before level++, so what is paid is the cost of leaving the
                // current stage.
                emeralds -= costForNext();
                if (metal) {
                    copper -= copperFor(level);
                    gold -= goldFor(level);
                    limbo -= limboFor(level);
                }
                level++;
                gained++;
            }
            return gained;
        }

        private CompoundTag save() {
            CompoundTag t = new CompoundTag();
            // The six ints are stored in a fixed order that load reads back by index.
            int[] v = {level, emeralds, copper, gold, limbo, organic};
            t.m_128385_("v", v);
            t.m_128356_("day", lastIncomeDay);
            return t;
        }

        private void load(CompoundTag t) {
            int[] v = t.m_128465_("v");
            // An array of any other length, including the empty array a missing key yields, leaves
            // the defaults in place.
            if (v.length == 6) {
                level = v[0]; emeralds = v[1]; copper = v[2]; gold = v[3]; limbo = v[4]; organic = v[5];
            }
            lastIncomeDay = t.m_128454_("day");
        }
    }

    // ---- NBT ----

    private static CompoundTag pos(GlobalPos gp) {
        CompoundTag t = new CompoundTag();
        // Stores the dimension id as a string and the block position packed into one long;
        // pos(CompoundTag) below reverses both.
        t.m_128359_("dim", gp.m_122640_().m_135782_().toString());
        t.m_128356_("pos", gp.m_122646_().m_121878_());
        return t;
    }

    private static GlobalPos pos(CompoundTag t) {
        return GlobalPos.m_122643_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(t.m_128461_("dim"))),
                BlockPos.m_122022_(t.m_128454_("pos")));
    }

    public static BrainNodeData load(CompoundTag tag) {
        BrainNodeData d = new BrainNodeData();
        // Loading fills the fields directly and bypasses change(), so a freshly loaded instance
        // starts clean.
        for (String name : SETS) {
            ListTag list = tag.m_128437_(name, 10);
            for (int i = 0; i < list.size(); i++) d.set(name).add(pos(list.m_128728_(i)));
        }
        ListTag list = tag.m_128437_("entries", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            GlobalPos gp = pos(t);
            // Unlike econ(), this builds the Econ without marking dirty, and Econ.load assigns its
            // fields directly.
            if (t.m_128441_("econ")) d.econs.computeIfAbsent(gp, k -> new Econ(d)).load(t.m_128469_("econ"));
            if (t.m_128441_("wall")) d.wallPlans.put(gp, WallPlan.load(t.m_128469_("wall")));
            if (t.m_128441_("outer")) d.outerWallPlans.put(gp, WallPlan.load(t.m_128469_("outer")));
            if (t.m_128441_("furnace")) d.nodeFurnaces.put(gp, pos(t.m_128469_("furnace")));
            if (t.m_128403_("placer")) d.bellPlacers.put(gp, t.m_128342_("placer"));
        }
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Every name in SETS is written, as an empty list if need be, because set() creates any
        // missing set.
        for (String name : SETS) {
            ListTag list = new ListTag();
            for (GlobalPos gp : set(name)) list.add(pos(gp));
            tag.m_128365_(name, list);
        }
        // Values are grouped by position, so a single compound can hold econ, wall, outer, furnace
        // and placer for the same position.
        Map<GlobalPos, CompoundTag> entries = new HashMap<>();
        econs.forEach((gp, e) -> entry(entries, gp).m_128365_("econ", e.save()));
        wallPlans.forEach((gp, p) -> entry(entries, gp).m_128365_("wall", p.save()));
        outerWallPlans.forEach((gp, p) -> entry(entries, gp).m_128365_("outer", p.save()));
        nodeFurnaces.forEach((gp, f) -> entry(entries, gp).m_128365_("furnace", pos(f)));
        bellPlacers.forEach((gp, u) -> entry(entries, gp).m_128362_("placer", u));
        ListTag list = new ListTag();
        list.addAll(entries.values());
        tag.m_128365_("entries", list);
        return tag;
    }

    private static CompoundTag entry(Map<GlobalPos, CompoundTag> entries, GlobalPos gp) {
        // A new entry starts as the position's own dim/pos compound, which is how load recovers
        // the key with pos(t).
        return entries.computeIfAbsent(gp, BrainNodeData::pos);
    }
}
