/*
 * Decides which blocks the spreading infection may take over and which fertile or rich block each
 * one becomes. On the first query, init builds lookup maps and sets from the block registry by
 * probing ids made from every base name and colour suffix. Every public method calls init before
 * reading those tables, so the first call must come after this mod's blocks are registered; the
 * tables are never rebuilt. The predicates check membership or apply ordered rules against those
 * tables. convertedState maps a source state to its target, trying shaped blocks first and then a
 * base name from baseFor with a colour fallback chain.
 */
package com.example.villagefightsback.infection;

import com.example.villagefightsback.Config;
import com.example.villagefightsback.ModBlocks;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.BasePressurePlateBlock;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.EnderChestBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Decides which blocks the fertile/rich infection touches and what they
 * become.
 */
public final class BlockMatcher {

    /**
     * Only static lookups live here, so the class is never instantiated.
     */
    private BlockMatcher() {}

    /** Matched in order against registry paths: longer names precede their substrings ("sandstone" before "sand"). */
    static final String[] BASES = {
            "deepslate", "end_stone", "netherrack", "sculk", "leaves",
            "blackstone", "basalt", "soul_sand", "soul_soil", "snow_block",
            "gravel", "sandstone", "sand", "dirt", "log", "stone"
    };

    // reference hardness of each base; unknown blocks take the nearest one
    private static final Map<String, Float> BASE_HARDNESS = new HashMap<>();
    static {
        // There is one entry for each of the 16 BASES names, so the nearest-hardness search in
        // baseFor can return any base. Several bases share a value: dirt, sand, soul_sand and
        // soul_soil are all 0.5, and stone and blackstone are both 1.5. A tie goes to whichever
        // entry the HashMap iterates first.
        BASE_HARDNESS.put("dirt", 0.5F);
        BASE_HARDNESS.put("sand", 0.5F);
        BASE_HARDNESS.put("sandstone", 0.8F);
        BASE_HARDNESS.put("gravel", 0.6F);
        BASE_HARDNESS.put("stone", 1.5F);
        BASE_HARDNESS.put("deepslate", 3.0F);
        BASE_HARDNESS.put("netherrack", 0.4F);
        BASE_HARDNESS.put("end_stone", 3.0F);
        BASE_HARDNESS.put("sculk", 0.2F);
        BASE_HARDNESS.put("log", 2.0F);
        BASE_HARDNESS.put("leaves", 0.2F);
        BASE_HARDNESS.put("blackstone", 1.5F);
        BASE_HARDNESS.put("basalt", 1.25F);
        BASE_HARDNESS.put("soul_sand", 0.5F);
        BASE_HARDNESS.put("soul_soil", 0.5F);
        BASE_HARDNESS.put("snow_block", 0.2F);
    }

    /**
     * Maps a source block to its base key for the blocks that baseFor resolves without name
     * matching. It is filled by putAll in init.
     */
    private static Map<Block, String> exact;
    /**
     * Keyed by base plus colour suffix, so green fertile sand is under "sand" and a coloured one
     * under "sand" plus its suffix. Being non-null also marks init as done.
     */
    private static Map<String, Block> fertileByBase;
    /**
     * Uses the same keys as fertileByBase but holds the rich blocks. convertedState picks between
     * the two maps with its richVariant flag.
     */
    private static Map<String, Block> richByBase;
    /**
     * Collects the blocks that count as infection. isCandidate refuses anything in it, so a
     * converted block is never converted a second time.
     */
    private static Set<Block> infectionBlocks;
    /**
     * Kept apart so isConvertiblePlant can refuse it and isAirContact can treat it as an open
     * neighbour.
     */
    private static Block fertileGrass;
    /**
     * These same two blocks also appear in the redstone list and in the alien additions. As a
     * result, isCandidate refuses them while isConvertiblePlant accepts them.
     */
    private static Set<Block> sculkPlants;

    /**
     * Blocks registered by other mods, plus a fixed set of vanilla blocks.
     */
    private static Set<Block> alienBlocks;

    /**
     * A subset of infectionBlocks, reported by isRich. It holds the rich base variants, coloured
     * blocks whose key starts with "rich_", and the two rich chorus blocks.
     */
    private static Set<Block> richBlockSet;
    /**
     * Holds the catalysts of every colour, including the green one. The same applies to
     * richCatalysts.
     */
    private static Set<Block> fertileCatalysts;
    private static Set<Block> richCatalysts;
    /**
     * A fertile block is added here only when a rich block with the same base and colour key also
     * exists, so the upgrade always has a target.
     */
    private static Set<Block> upgradableFertile;
    private static Set<Block> jobSites;
    private static Set<Block> redstone;
    /**
     * Holds the village path blocks in every colour. isPath and isConverted test against this set.
     */
    private static Set<Block> villagePaths;

    /** block -> colour token ("" = green/none) */
    private static Map<Block, String> colourByBlock;
    /**
     * Lists every colour suffix with the empty green suffix at index 0, so each loop over it
     * handles the uncoloured blocks too. With n colour suffixes it holds n + 1 entries.
     */
    static final String[] ALL_SUFFIXES = new String[ModBlocks.COLOUR_SUFFIXES.length + 1];
    static {
        ALL_SUFFIXES[0] = "";
        System.arraycopy(ModBlocks.COLOUR_SUFFIXES, 0, ALL_SUFFIXES, 1, ModBlocks.COLOUR_SUFFIXES.length);
    }

    /**
     * Looks up a block by path under this mod's namespace. Every caller treats a null result as
     * absent and skips it.
     */
    private static Block byId(String id) {
        return ForgeRegistries.BLOCKS.getValue(
                new ResourceLocation("thevillagefightsback", id));
    }

    /**
     * Null blocks are skipped, so a missing block never becomes a map key.
     */
    private static void putAll(Map<Block, String> m, String base, Block... blocks) {
        for (Block b : blocks) {
            if (b != null) m.put(b, base);
        }
    }

    /**
     * The guard returns once fertileByBase exists. The tables therefore reflect the registry as it
     * was on the first call, and blocks added later never enter them.
     */
    private static void init() {
        if (fertileByBase != null) return;
        fertileByBase = new HashMap<>();
        richByBase = new HashMap<>();
        infectionBlocks = new HashSet<>();
        richBlockSet = new HashSet<>();
        upgradableFertile = new HashSet<>();
        colourByBlock = new HashMap<>();
        // Probes every base in every colour. For example, base "dirt" with the green suffix ""
        // tries "fertile_dirt" and "rich_dirt" and files any hits under the key "dirt".
        for (String c : ALL_SUFFIXES) {
            for (String b : BASES) {
                Block f = byId("fertile_" + b + c);
                Block r = byId("rich_" + b + c);
                if (f != null) {
                    fertileByBase.put(b + c, f);
                    infectionBlocks.add(f);
                    colourByBlock.put(f, c);
                }
                if (r != null) {
                    richByBase.put(b + c, r);
                    infectionBlocks.add(r);
                    richBlockSet.add(r);
                    colourByBlock.put(r, c);
                }
                // Marks the fertile block as upgradable only when both lookups in this iteration
                // succeeded.
                if (f != null && r != null) upgradableFertile.add(f);
            }
        }
        // coloured blocks count as infection; rich when named "rich_",
        // colour taken from the name suffix
        for (Map.Entry<String, RegistryObject<Block>> e
                : ModBlocks.COLOURED.entrySet()) {
            // Skips entries whose block is not registered, so get() is only called on present
            // objects.
            if (!e.getValue().isPresent()) continue;
            Block b = e.getValue().get();
            infectionBlocks.add(b);
            if (e.getKey().startsWith("rich_")) richBlockSet.add(b);
            // The first suffix in COLOUR_SUFFIXES order that ends the key wins. putIfAbsent keeps
            // any colour already recorded by the base loop above.
            for (String c : ModBlocks.COLOUR_SUFFIXES) {
                if (e.getKey().endsWith(c)) {
                    colourByBlock.putIfAbsent(b, c);
                    break;
                }
            }
        }
        // Probes the catalyst ids in every colour the same way as the base loop.
        fertileCatalysts = new HashSet<>();
        richCatalysts = new HashSet<>();
        for (String c : ALL_SUFFIXES) {
            Block f = byId("fertile_sculk_catalyst" + c);
            Block r = byId("rich_sculk_catalyst" + c);
            if (f != null) fertileCatalysts.add(f);
            if (r != null) richCatalysts.add(r);
        }
        villagePaths = new HashSet<>();
        for (String c : ALL_SUFFIXES) {
            Block vp = byId("village_path" + c);
            if (vp != null) villagePaths.add(vp);
        }
        // paths count as infection but not as converted (see isConverted)
        infectionBlocks.add(Blocks.f_152481_);
        if (ModBlocks.INFESTED_PATH.isPresent()) {
            infectionBlocks.add(ModBlocks.INFESTED_PATH.get());
        }
        if (ModBlocks.VILLAGE_PATH.isPresent()) {
            infectionBlocks.add(ModBlocks.VILLAGE_PATH.get());
        }
        if (ModBlocks.FERTILE_KELP.isPresent()) {
            infectionBlocks.add(ModBlocks.FERTILE_KELP.get());
        }
        // redstone components are never candidates
        redstone = new HashSet<>();
        for (Block b : new Block[] { Blocks.f_50330_, Blocks.f_50088_, Blocks.f_50174_, Blocks.f_50123_,
                Blocks.f_50146_, Blocks.f_50328_, Blocks.f_50455_, Blocks.f_50716_, Blocks.f_50261_,
                Blocks.f_50039_, Blocks.f_50032_, Blocks.f_50040_, Blocks.f_50110_, Blocks.f_50061_,
                Blocks.f_50286_, Blocks.f_50332_, Blocks.f_50065_, Blocks.f_50164_, Blocks.f_50329_,
                Blocks.f_50267_, Blocks.f_50266_, Blocks.f_152587_, Blocks.f_152500_, Blocks.f_276595_,
                Blocks.f_50156_, Blocks.f_50030_, Blocks.f_50031_, Blocks.f_50285_ }) {
            redstone.add(b);
        }
        // job site blocks are never candidates
        jobSites = new HashSet<>();
        for (Block b : new Block[] { Blocks.f_50680_, Blocks.f_50624_, Blocks.f_50715_, Blocks.f_50618_,
                Blocks.f_50620_, Blocks.f_50619_, Blocks.f_50255_, Blocks.f_50621_, Blocks.f_50622_,
                Blocks.f_50623_, Blocks.f_50617_, Blocks.f_50625_, Blocks.f_50679_, Blocks.f_50256_,
                Blocks.f_152476_, Blocks.f_152477_, Blocks.f_152478_ }) {
            jobSites.add(b);
        }
        // Adds the shaped and other fertile blocks that conversion can produce, so isCandidate
        // refuses them as well. Blocks that are not registered are skipped.
        if (ModBlocks.FERTILE_STAIRS.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_STAIRS.get());
        if (ModBlocks.FERTILE_SLAB.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_SLAB.get());
        if (ModBlocks.FERTILE_FENCE.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_FENCE.get());
        if (ModBlocks.FERTILE_IRON_BARS.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_IRON_BARS.get());
        if (ModBlocks.FERTILE_DOOR.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_DOOR.get());
        if (ModBlocks.FERTILE_PLANKS.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_PLANKS.get());
        if (ModBlocks.FERTILE_PLANKS_STAIRS.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_PLANKS_STAIRS.get());
        if (ModBlocks.FERTILE_PLANKS_SLAB.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_PLANKS_SLAB.get());
        if (ModBlocks.FERTILE_COBBLESTONE.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_COBBLESTONE.get());
        if (ModBlocks.FERTILE_CHORUS_PLANT.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_CHORUS_PLANT.get());
        if (ModBlocks.FERTILE_CHORUS_FLOWER.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_CHORUS_FLOWER.get());
        // The rich chorus blocks also go into richBlockSet so that isRich reports them.
        if (ModBlocks.RICH_CHORUS_PLANT.isPresent()) {
            Block b = ModBlocks.RICH_CHORUS_PLANT.get();
            infectionBlocks.add(b);
            richBlockSet.add(b);
        }
        if (ModBlocks.RICH_CHORUS_FLOWER.isPresent()) {
            Block b = ModBlocks.RICH_CHORUS_FLOWER.get();
            infectionBlocks.add(b);
            richBlockSet.add(b);
        }

        // These explicit entries are consulted before any name matching in baseFor. isPathGround
        // repeats the seven blocks of the "dirt" list.
        exact = new HashMap<>();
        putAll(exact, "dirt", Blocks.f_50493_, Blocks.f_50546_, Blocks.f_50440_,
                Blocks.f_50599_, Blocks.f_50195_, Blocks.f_152549_, Blocks.f_220864_);
        putAll(exact, "sand", Blocks.f_49992_, Blocks.f_49993_);
        putAll(exact, "sandstone", Blocks.f_50062_, Blocks.f_50063_,
                Blocks.f_50064_, Blocks.f_50471_,
                Blocks.f_50394_, Blocks.f_50395_,
                Blocks.f_50396_, Blocks.f_50473_);
        putAll(exact, "gravel", Blocks.f_49994_);
        putAll(exact, "stone", Blocks.f_50069_, Blocks.f_50122_, Blocks.f_50228_,
                Blocks.f_50334_, Blocks.f_152496_, Blocks.f_152497_);
        putAll(exact, "deepslate", Blocks.f_152550_, Blocks.f_152551_,
                Blocks.f_152555_);
        putAll(exact, "netherrack", Blocks.f_50134_, Blocks.f_50699_, Blocks.f_50690_);
        putAll(exact, "end_stone", Blocks.f_50259_);
        putAll(exact, "sculk", Blocks.f_220855_);
        putAll(exact, "blackstone", Blocks.f_50730_);
        putAll(exact, "basalt", Blocks.f_50137_, Blocks.f_152597_, Blocks.f_50138_);
        putAll(exact, "soul_sand", Blocks.f_50135_);
        putAll(exact, "soul_soil", Blocks.f_50136_);
        putAll(exact, "snow_block", Blocks.f_50127_);
        // Unlike the optional blocks above, this one is fetched without a presence check.
        fertileGrass = ModBlocks.FERTILE_GRASS.get();
        sculkPlants = Set.of(Blocks.f_152500_, Blocks.f_276595_);
        // everything registered outside vanilla and this mod
        alienBlocks = new HashSet<>();
        // Walks the whole registry once. Blocks without a key are skipped.
        for (Block b : ForgeRegistries.BLOCKS) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
            if (id == null) continue;
            String ns = id.m_135827_();
            if (!"minecraft".equals(ns) && !"thevillagefightsback".equals(ns)) alienBlocks.add(b);
        }
        // The six extra vanilla blocks include the block mapped to the "sculk" base and both
        // sculkPlants. Those blocks can therefore be alien and also belong to other tables.
        Collections.addAll(alienBlocks, Blocks.f_220855_, Blocks.f_220856_, Blocks.f_220857_,
                Blocks.f_220858_, Blocks.f_152500_, Blocks.f_276595_);
    }

    /**
     * Returns "" (green) for every block while Config.monochromeGreen is set, and also for any
     * block with no recorded colour.
     */
    public static String colourOf(BlockState s) {
        init();
        if (Config.monochromeGreen()) return "";
        return colourByBlock.getOrDefault(s.m_60734_(), "");
    }

    /**
     * Path blocks count here. Use isConverted to leave them out.
     */
    public static boolean isInfection(BlockState s) {
        init();
        return infectionBlocks.contains(s.m_60734_());
    }

    /** The dirt path or one of the village path blocks. */
    public static boolean isPath(BlockState s) {
        // The infested path is not tested here, although isConverted excludes it.
        init();
        return s.m_60713_(Blocks.f_152481_) || villagePaths.contains(s.m_60734_());
    }

    /**
     * An infection block that is not a path.
     */
    public static boolean isConverted(BlockState s) {
        // Each path test returns false on its own. The last line treats an unregistered infested
        // path as nothing to exclude.
        init();
        if (!infectionBlocks.contains(s.m_60734_())) return false;
        // paths count as infection but not as converted
        if (s.m_60713_(Blocks.f_152481_)) return false;
        if (villagePaths.contains(s.m_60734_())) return false;
        return !ModBlocks.INFESTED_PATH.isPresent() || !s.m_60713_(ModBlocks.INFESTED_PATH.get());
    }

    public static boolean isRich(BlockState s) {
        init();
        return richBlockSet.contains(s.m_60734_());
    }

    /**
     * True only for fertile blocks that have a rich counterpart with the same base and colour.
     */
    public static boolean isFertileUpgradable(BlockState s) {
        init();
        return upgradableFertile.contains(s.m_60734_());
    }

    /** Blocks from other mods, plus a fixed set of vanilla blocks. */
    public static boolean isAlien(BlockState s) {
        // Looks up the alien set built once in init, which reflects the registry at that first
        // call.
        init();
        return alienBlocks.contains(s.m_60734_());
    }

    /**
     * A plant the infection can convert: sculk growths, bushes, tagged plants
     * and the lower half of tall plants. Air, solid blocks, infection blocks
     * and farmed plants are excluded.
     */
    public static boolean isConvertiblePlant(BlockState s) {
        // The tests run in order and the first one that decides returns. Fertile grass and
        // infection blocks are refused before anything else.
        init();
        Block b = s.m_60734_();
        if (b == fertileGrass || isInfection(s)) return false;
        // This check comes before the state and farmed tests, so these two blocks are accepted
        // whatever those tests would say.
        if (sculkPlants.contains(b)) return true;
        if (s.m_60795_() || s.m_280555_()) return false;
        // Farmed plants are refused before the shape tests, so a crop or sapling is rejected even
        // if it would pass the bush or tag test.
        if (isFarmed(s)) return false;
        // This branch returns either way, so the upper half of a tall plant never reaches the
        // tests below.
        if (b instanceof DoublePlantBlock) {
            // only the lower half of a tall plant counts
            return s.m_61143_(DoublePlantBlock.f_52858_)
                    == DoubleBlockHalf.LOWER;
        }
        // Any remaining plant qualifies by class or by a single block tag.
        return b instanceof BushBlock
                || s.m_204336_(BlockTags.f_278398_);
    }

    // crops and other farmed plants are left alone
    private static boolean isFarmed(BlockState s) {
        // Covers the crop-like classes, two specific blocks and two block tags. isConvertiblePlant
        // refuses everything matched here.
        Block b = s.m_60734_();
        return b instanceof CropBlock
                || b instanceof StemBlock
                || b instanceof AttachedStemBlock
                || b instanceof SaplingBlock
                || b instanceof SweetBerryBushBlock
                || b instanceof SugarCaneBlock
                || b instanceof NetherWartBlock
                || b instanceof CocoaBlock
                || b == Blocks.f_50037_
                || b == Blocks.f_50038_
                || s.m_204336_(BlockTags.f_13073_)
                || s.m_204336_(BlockTags.f_13104_);
    }

    /**
     * Decides whether the block at pos may be converted. The tests run in order and the first one
     * that decides returns, so each exclusion applies only to blocks that get that far.
     */
    public static boolean isCandidate(LevelReader level, BlockPos pos, BlockState s) {
        init();
        Block b = s.m_60734_();
        // Testing infection first keeps converted blocks and paths from being converted again.
        if (infectionBlocks.contains(b)) return false;
        // These two blocks are refused before the door branch, so the door rule below never
        // applies to them.
        if (b == Blocks.f_50166_ || b == Blocks.f_50376_) return false;
        // Doors return here, so every later exclusion is skipped for them and they need only an
        // open neighbour.
        if (b instanceof DoorBlock) {
            // other doors are candidates only where they touch air
            return hasAirContact(level, pos);
        }
        // Doors are handled above, so these three state tests never apply to them.
        if (s.m_60795_() || !s.m_60819_().m_76178_() || !s.m_280555_()) return false;
        if (b == Blocks.f_152499_) return false;
        if (b == Blocks.f_50093_) return false;
        // These two blocks also skip every exclusion below and need only an open neighbour.
        if (b == Blocks.f_50091_ || b == Blocks.f_50094_) return hasAirContact(level, pos);
        if (jobSites.contains(b)) return false;
        if (isRedstone(s)) return false;
        if (b instanceof ChestBlock
                || b instanceof EnderChestBlock
                || b instanceof BedBlock) {
            return false;
        }
        if (b == Blocks.f_50078_ || b == Blocks.f_244299_) return false;
        if (s.m_204336_(BlockTags.f_13089_)) return false;
        if (s.m_204336_(Tags.Blocks.GLASS) || s.m_204336_(Tags.Blocks.GLASS_PANES)) return false;
        if (s.m_204336_(BlockTags.f_13091_)) return false;
        if (b instanceof CampfireBlock) return false;
        if (b == Blocks.f_50335_ || b instanceof CropBlock
                || b instanceof StemBlock
                || s.m_204336_(BlockTags.f_13073_)) {
            return false;
        }
        if (s.m_204336_(BlockTags.f_13090_)) return false;
        if (s.m_204336_(Tags.Blocks.ORES) || s.m_204336_(Tags.Blocks.STORAGE_BLOCKS)) return false;
        if (s.m_60791_() > 0) return false;
        // highly blast-resistant blocks are left alone
        if (b.m_7325_() >= 1200.0F) return false;
        // When a registry key exists, any block of this mod is refused, as is any path containing
        // "cobblestone", "brick" or "quartz". For example, the path "stone_bricks" contains
        // "brick" and is refused. A block with no key skips these checks.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
        if (id != null) {
            if (id.m_135827_().equals("thevillagefightsback")) return false;
            String path = id.m_135815_();
            if (path.contains("cobblestone") || path.contains("brick")) return false;
            if (path.contains("quartz")) return false;
        }
        // A block that passed every exclusion still needs at least one open neighbour.
        return hasAirContact(level, pos);
    }

    /** True if any neighbour counts as open (see isAirContact). */
    private static boolean hasAirContact(LevelReader level, BlockPos pos) {
        // Checks all six directions and stops at the first open neighbour.
        for (Direction d : Direction.values()) {
            if (isAirContact(level.m_8055_(pos.m_121945_(d)))) return true;
        }
        return false;
    }

    /**
     * Accepts any door class except the one vanilla door refused in isCandidate and any infection
     * door. Unlike isCandidate, it does not exclude f_50376_ and does not test air contact.
     */
    public static boolean isWoodenDoor(BlockState s) {
        init();
        Block b = s.m_60734_();
        return b instanceof DoorBlock
                && b != Blocks.f_50166_ && !infectionBlocks.contains(b);
    }

    /** Open neighbours: air, fluids, one thin cover block, fertile grass and carpets. */
    private static boolean isAirContact(BlockState ns) {
        return ns.m_60795_() || !ns.m_60819_().m_76178_() || ns.m_60713_(Blocks.f_50125_)
                || ns.m_60734_() == fertileGrass || ns.m_60734_() instanceof CarpetBlock;
    }

    /**
     * The base a source block converts to: exact map first, then registry
     * path substring, then nearest hardness.
     */
    public static String baseFor(BlockState s) {
        // Takes the first answer from three steps. For example, a block not in exact whose path is
        // "red_sandstone_wall" matches "sandstone" before "sand" or "stone".
        init();
        Block b = s.m_60734_();
        String ex = exact.get(b);
        if (ex != null) return ex;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
        // A block with no key gets an empty path, which contains no base, so it falls through to
        // the hardness search.
        String path = id != null ? id.m_135815_() : "";
        for (String base : BASES) {
            if (path.contains(base)) return base;
        }
        // nearest base by hardness
        float h = b.m_155943_();
        // "stone" is returned only if no difference falls below Float.MAX_VALUE, since the map
        // always holds 16 entries.
        String best = "stone";
        float bestDelta = Float.MAX_VALUE;
        for (Map.Entry<String, Float> e : BASE_HARDNESS.entrySet()) {
            float delta = Math.abs(e.getValue() - h);
            if (delta < bestDelta) {
                bestDelta = delta;
                best = e.getKey();
            }
        }
        return best;
    }

    /**
     * A block's fertile/rich counterpart in the given colour. Stairs, slabs,
     * fences and iron bars keep their shape and placement properties.
     */
    public static BlockState convertedState(BlockState source, boolean richVariant) {
        // Passes "" so the green variants are used.
        return convertedState(source, richVariant, "");
    }

    public static BlockState convertedState(BlockState source, boolean richVariant, String colour) {
        init();
        // Shaped sources are handled first, and richVariant is not consulted for them, so a shape
        // always becomes its fertile form.
        BlockState shaped = shapedConversion(source, colour);
        if (shaped != null) return shaped;
        String base = baseFor(source);
        Map<String, Block> by = richVariant ? richByBase : fertileByBase;
        // coloured variant of the base, then coloured stone, then green base, then green stone
        Block target = by.get(base + colour);
        if (target == null) target = by.get("stone" + colour);
        if (target == null) target = by.get(base);
        if (target == null) target = (richVariant ? richByBase : fertileByBase).get("stone");
        // Null reaches the caller only when not even the green stone variant of the chosen kind is
        // registered.
        if (target == null) return null;
        BlockState out = target.m_49966_();
        // The property is copied only when the target is a RotatedPillarBlock and both states
        // carry it. Otherwise the target keeps its default state.
        if (target instanceof RotatedPillarBlock
                && source.m_61138_(BlockStateProperties.f_61365_)
                && out.m_61138_(BlockStateProperties.f_61365_)) {
            out = out.m_61124_(BlockStateProperties.f_61365_,
                    source.m_61143_(BlockStateProperties.f_61365_));
        }
        return out;
    }

    /**
     * The coloured counterpart {@code name + colour} for a shaped block, or
     * the green block when no colour is given or none is registered.
     */
    private static Block shaped(String greenName, String colour,
                                RegistryObject<Block> green) {
        // An empty colour skips the coloured lookup. A coloured name that is missing or
        // unregistered falls back to the green block.
        if (!colour.isEmpty()) {
            RegistryObject<Block> c =
                    ModBlocks.COLOURED.get(greenName + colour);
            if (c != null && c.isPresent()) return c.get();
        }
        // Null here makes shapedConversion return null, so convertedState falls back to its
        // generic path.
        return green.isPresent() ? green.get() : null;
    }

    /**
     * Convert a property-bearing SHAPE (stair/slab/fence/iron bars) to its
     * coloured counterpart, keeping the placement state (facing/half/shape/
     * waterlog…). Returns null if the source isn't a shape we handle, so the
     * generic path converts it.
     */
    private static BlockState shapedConversion(BlockState source, String colour) {
        // Each shape lists the properties to carry over. copyProp skips any property that is
        // missing from either state, so the lists may include properties the target lacks.
        Block b = source.m_60734_();
        Block target;
        Property<?>[] props;
        if (b instanceof StairBlock) {
            target = shaped("fertile_stairs", colour, ModBlocks.FERTILE_STAIRS);
            props = new Property[] { BlockStateProperties.f_61374_, BlockStateProperties.f_61402_,
                    BlockStateProperties.f_61398_, BlockStateProperties.f_61362_ };
        } else if (b instanceof SlabBlock) {
            target = shaped("fertile_slab", colour, ModBlocks.FERTILE_SLAB);
            props = new Property[] { BlockStateProperties.f_61397_, BlockStateProperties.f_61362_ };
        } else if (b instanceof FenceBlock) {
            target = shaped("fertile_fence", colour, ModBlocks.FERTILE_FENCE);
            props = new Property[] { BlockStateProperties.f_61368_, BlockStateProperties.f_61369_,
                    BlockStateProperties.f_61370_, BlockStateProperties.f_61371_,
                    BlockStateProperties.f_61362_ };
        } else if (b == Blocks.f_50183_) {
            target = shaped("fertile_iron_bars", colour, ModBlocks.FERTILE_IRON_BARS);
            props = new Property[] { BlockStateProperties.f_61368_,
                    BlockStateProperties.f_61369_,
                    BlockStateProperties.f_61370_,
                    BlockStateProperties.f_61371_,
                    BlockStateProperties.f_61362_ };
        } else {
            return null;
        }
        // A missing target sends the source back to the generic conversion rather than failing.
        if (target == null) return null;
        BlockState out = target.m_49966_();
        for (Property<?> p : props) out = copyProp(source, out, p);
        return out;
    }

    /**
     * The type parameter ties the value read from src to the property set on out, so the copy
     * type-checks for any property. Out is returned unchanged when either state lacks p.
     */
    private static <T extends Comparable<T>> BlockState copyProp(BlockState src, BlockState out, Property<T> p) {
        return (src.m_61138_(p) && out.m_61138_(p))
                ? out.m_61124_(p, src.m_61143_(p)) : out;
    }

    /** The green fertile sand block. */
    public static Block fertileSand() {
        // Returns the green fertile sand, or null if that block is not registered.
        init();
        return fertileByBase.get("sand");
    }

    /** The fertile or rich sculk block, in the given colour when one exists. */
    public static Block sculk(boolean rich) {
        return sculk(rich, "");
    }

    /**
     * A null colour is treated as green. A missing coloured variant falls back to green sculk, and
     * the result is null only if that is missing too.
     */
    public static Block sculk(boolean rich, String colour) {
        init();
        Map<String, Block> by = rich ? richByBase : fertileByBase;
        Block b = by.get("sculk" + (colour == null ? "" : colour));
        return b != null ? b : by.get("sculk");
    }

    /** Redstone components, buttons, pressure plates, diodes, wire and rails. */
    public static boolean isRedstone(BlockState s) {
        // Combines the fixed block list with class checks, so blocks of other mods that extend
        // those classes also count. isCandidate refuses every block this accepts.
        init();
        Block b = s.m_60734_();
        return redstone.contains(b)
                || b instanceof ButtonBlock
                || b instanceof BasePressurePlateBlock
                || b instanceof DiodeBlock // repeater & comparator
                || b instanceof RedStoneWireBlock
                || b instanceof BaseRailBlock;
    }

    /**
     * Matches a fertile catalyst of any colour, including green.
     */
    public static boolean isFertileSculkCatalyst(BlockState s) {
        init();
        return fertileCatalysts.contains(s.m_60734_());
    }

    /**
     * Matches a rich catalyst of any colour, including green.
     */
    public static boolean isRichSculkCatalyst(BlockState s) {
        init();
        return richCatalysts.contains(s.m_60734_());
    }

    /** Dirt-like ground (the same blocks that map to the "dirt" base). */
    public static boolean isPathGround(BlockState s) {
        // This list does not read the exact map, so a change to the dirt list in init must be
        // repeated here.
        init();
        Block b = s.m_60734_();
        return b == Blocks.f_50493_ || b == Blocks.f_50440_ || b == Blocks.f_50546_
                || b == Blocks.f_50599_ || b == Blocks.f_50195_ || b == Blocks.f_152549_
                || b == Blocks.f_220864_;
    }
}
