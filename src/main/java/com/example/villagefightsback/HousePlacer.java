package com.example.villagefightsback;

import com.example.villagefightsback.infection.InfectionManager;
import com.example.villagefightsback.infection.MarkerZones;
import com.example.villagefightsback.infection.StructureZones;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Places a house template at a given position, oriented so the template's
 * local door (pointing local north) turns to {@code doorFacing}. Clears the
 * footprint volume and hands the template's blocks and decorative entities
 * to {@link HouseBuildManager} for placement.
 */
public final class HousePlacer {
    private HousePlacer() {}

    /** The house template's local door side (its "front"). */
    private static final Direction LOCAL_DOOR =
            Direction.NORTH;

    /** Shared loot table for basic houses. */
    private static final ResourceLocation HOUSE_LOOT =
            new ResourceLocation("thevillagefightsback", "chests/basic_house");

    // Single-floor houses, all with the door on local north.
    public static final ResourceLocation[] HOUSES = {
        new ResourceLocation("thevillagefightsback", "basic_house"),
        new ResourceLocation("thevillagefightsback", "basic_house2"),
        new ResourceLocation("thevillagefightsback", "basic_house3"),
        new ResourceLocation("thevillagefightsback", "basic_house4"),
        new ResourceLocation("thevillagefightsback", "basic_house5"),
        new ResourceLocation("thevillagefightsback", "basic_house6"),
        new ResourceLocation("thevillagefightsback", "basic_house7"),
        new ResourceLocation("thevillagefightsback", "basic_house8"),
    };

    /** Taller multi-storey house templates. */
    public static final ResourceLocation[] BIG_HOUSES = {
        new ResourceLocation("thevillagefightsback", "big_house_1"),
        new ResourceLocation("thevillagefightsback", "big_house_2"),
        new ResourceLocation("thevillagefightsback", "big_house_3"),
    };

    /** The big templates' longest footprint side. */
    public static final int BIG_HOUSE_MAX_SIDE = 23;

    /** Place a house at {@code center} (the column surface), oriented so the
        door turns to {@code doorFacing}. Returns false if the template is
        missing or the build is refused. */
    public static boolean place(ServerLevel level, BlockPos center,
                                Direction doorFacing, ResourceLocation houseId) {
        // local door (north) -> world doorFacing: pick the rotation that matches.
        Rotation rotation = Rotation.NONE;
        // If no rotation turns north onto doorFacing, the house keeps Rotation.NONE and is placed
        // unrotated.
        for (Rotation r : Rotation.values()) {
            if (r.m_55954_(LOCAL_DOOR) == doorFacing) {
                rotation = r;
                break;
            }
        }
        return place(level, center, rotation, houseId, HOUSE_LOOT);
    }

    /** Place a house with an explicit in-world {@code rotation}. The house's
        local door (north) rotates to that compass side. */
    public static boolean place(ServerLevel level, BlockPos center, Rotation rotation,
                                ResourceLocation structureId, ResourceLocation loot) {
        // A floorLayer of 0 puts the template's bottom layer (local y 0) one block below center.
        return place(level, center, rotation, structureId, loot, 0);
    }

    /** As {@link #place(ServerLevel, BlockPos, Rotation, ResourceLocation, ResourceLocation)}
        but with an explicit {@code floorLayer}: the template's local y that is
        set one block below {@code center}. A negative value auto-detects it as
        the topmost y of a {@code Blocks.f_152499_} block in the template
        (0 if there is none). */
    public static boolean place(ServerLevel level, BlockPos center, Rotation rotation,
                                ResourceLocation structureId, ResourceLocation loot,
                                int floorLayer) {
        Optional<StructureTemplate> opt = level.m_215082_().m_230407_(structureId);
        if (opt.isEmpty()) {
            TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] missing structure template {}", structureId);
            return false;
        }
        StructureTemplate template = opt.get();

        Vec3i size = template.m_163801_();
        int sx = size.m_123341_(), sy = size.m_123342_(), sz = size.m_123343_();
        // Integer halves. For example, sx = 9 gives hx = 4, the exact middle column, but sx = 8
        // also gives hx = 4, one column past the middle.
        int hx = sx / 2, hz = sz / 2;

        // Rotate about the footprint centre at ground level.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74379_(rotation).m_74377_(Mirror.NONE)
                .m_74385_(new BlockPos(hx, 0, hz))
                .m_74402_(true); // ignore entities; decorative ones are handled separately

        CompoundTag tag = template.m_74618_(new CompoundTag());
        BlockState[] palette = readPalette(tag);
        ListTag blocks = tag.m_128437_("blocks", 10);

        // A negative floorLayer means "find it": the highest marker block.
        if (floorLayer < 0) {
            // If no marker block is present, floorLayer falls back to 0.
            int snow = 0; boolean found = false;
            for (int i = 0; i < blocks.size(); i++) {
                CompoundTag b = blocks.m_128728_(i);
                int idx = b.m_128451_("state");
                // Palette indices outside the palette are skipped here and again when blocks are
                // collected.
                if (idx < 0 || idx >= palette.length || !palette[idx].m_60713_(Blocks.f_152499_)) continue;
                int ly = b.m_128437_("pos", 3).m_128763_(1);
                if (!found || ly > snow) { snow = ly; found = true; }
            }
            floorLayer = found ? snow : 0;
        }

        int ox = center.m_123341_() - hx;
        // For example, center.y = 64 and floorLayer = 2 give oy = 61, so local y 2 lands at world
        // y 63, directly under center.
        int oy = center.m_123342_() - 1 - floorLayer;
        int oz = center.m_123343_() - hz;
        BlockPos offset = new BlockPos(ox, oy, oz);
        // The house's world footprint (after rotation): xz extent from the
        // four rotated corners.
        int bx = Integer.MAX_VALUE, bxMax = Integer.MIN_VALUE;
        int bz = Integer.MAX_VALUE, bzMax = Integer.MIN_VALUE;
        for (int cx : new int[]{0, sx - 1})
            for (int cz : new int[]{0, sz - 1}) {
                BlockPos w = StructureTemplate.m_74563_(settings, new BlockPos(cx, 0, cz)).m_121955_(offset);
                bx = Math.min(bx, w.m_123341_()); bxMax = Math.max(bxMax, w.m_123341_());
                bz = Math.min(bz, w.m_123343_()); bzMax = Math.max(bzMax, w.m_123343_());
            }

        // Refuse before any block is changed if the box overlaps another structure.
        int byMax = oy + sy - 1;
        // Both refusals happen before any block, zone or infection record is touched, so a refused
        // build leaves the world unchanged.
        if (StructureZones.get(level).intersectsForeign(
                bx, oy, bz, bxMax, byMax, bzMax)) {
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] Refused a build at {}: "
                    + "it would have carved through a building that is already there.", center);
            return false;
        }
        // Refuse ground that a player has claimed.
        if (MarkerZones.get(level).blocksBox(
                bx, oy, bz, bxMax, byMax, bzMax)) {
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] Refused a build at {}: "
                    + "a player has claimed that ground.", center);
            return false;
        }
        // Recorded here, after both refusals, so a declined build never marks ground.
        StructureZones.get(level)
                .addBox(bx, oy, bz, bxMax, byMax, bzMax);
        // Drop any infection recorded in the volume.
        InfectionManager.forgetVolume(
                level, bx, oy, bz, bxMax, byMax, bzMax);

        // Clear the footprint volume to air, sparing protected nodes.
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        BlockState air = Blocks.f_50016_.m_49966_();
        // Clears the whole rotated box for the full template height, not just the template's
        // non-air blocks. Node blocks found in it are left standing.
        for (int wx = bx; wx <= bxMax; wx++)
            for (int dy = 0; dy < sy; dy++)
                for (int wz = bz; wz <= bzMax; wz++) {
                    m.m_122178_(wx, oy + dy, wz);
                    if (!isProtectedNode(level.m_8055_(m))) {
                        level.m_7731_(m, air, 18);
                    }
                }

        // Collect the template's blocks; HouseBuildManager places them over
        // ticks, with deferred blocks kept apart from the structure.
        List<HouseBuildManager.Placement> structure = new ArrayList<>();
        List<HouseBuildManager.Placement> deferred = new ArrayList<>();
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag b = blocks.m_128728_(i);
            int idx = b.m_128451_("state");
            if (idx < 0 || idx >= palette.length) continue;
            ListTag p = b.m_128437_("pos", 3);
            BlockPos local = new BlockPos(p.m_128763_(0), p.m_128763_(1), p.m_128763_(2));
            // The block state is rotated the same way as its position, so stairs, doors and other
            // directional blocks face correctly after the turn.
            BlockState state = palette[idx].m_60715_(Mirror.NONE).m_60717_(rotation);
            if (state.m_60795_()) continue;            // air
            // TNT blocks of these two kinds are dropped from the build.
            if (state.m_60734_() instanceof BlueTntBlock
                    || state.m_60734_() instanceof GreenTntBlock) continue;
            CompoundTag nbt = b.m_128441_("nbt") ? b.m_128469_("nbt") : null;
            BlockPos world = StructureTemplate.m_74563_(settings, local).m_121955_(offset);
            // Never overwrite a hub node.
            if (!isProtectedNode(level.m_8055_(world))) {
                boolean def = HouseBuildManager.isDeferred(state);
                (def ? deferred : structure)
                        .add(new HouseBuildManager.Placement(world, state, nbt, def));
            }
        }
        // Build bottom-up, and place deferred blocks only after every
        // structure block.
        Comparator<HouseBuildManager.Placement> byHeight =
                Comparator.comparingInt(p -> p.pos().m_123342_());
        // List.sort is stable, so blocks at the same height keep their template order.
        structure.sort(byHeight);
        deferred.sort(byHeight);
        List<HouseBuildManager.Placement> order = new ArrayList<>(
                structure.size() + deferred.size());
        order.addAll(structure);
        order.addAll(deferred);
        // Decorative entities are only carried over for unrotated placements.
        List<CompoundTag> entities = rotation == Rotation.NONE
                ? readDecorativeEntities(tag, ox, oy, oz) : new ArrayList<>();
        // True means the build was queued; the blocks themselves appear over later ticks.
        HouseBuildManager.submit(level, order, loot, entities);
        return true;
    }

    /** True for node blocks a house must never overwrite. */
    private static boolean isProtectedNode(BlockState s) {
        Block b = s.m_60734_();
        return b instanceof VillageBrainNodeBlock || b instanceof AbstractNodeBlock;
    }

    /** Entity types kept from a template. */
    private static final Set<String> DECORATIVE = Set.of(
            "minecraft:item_frame", "minecraft:glow_item_frame",
            "minecraft:armor_stand", "minecraft:leash_knot");

    private static List<CompoundTag> readDecorativeEntities(CompoundTag data,
                                                            int ox, int oy, int oz) {
        List<CompoundTag> out = new ArrayList<>();
        // A template with no entities list yields an empty result.
        if (!data.m_128441_("entities")) return out;
        ListTag entities = data.m_128437_("entities", 10);
        for (int i = 0; i < entities.size(); i++) {
            CompoundTag entry = entities.m_128728_(i);
            CompoundTag enbt = entry.m_128469_("nbt");
            // Only the item frame, armor stand and leash knot types in DECORATIVE are copied.
            if (!DECORATIVE.contains(enbt.m_128461_("id"))) continue;
            CompoundTag nbt = enbt.m_6426_();
            // Drop the UUID so the spawned copy gets a fresh one.
            nbt.m_128473_("UUID");
            // Shift the template-relative position into the world.
            ListTag p = entry.m_128437_("pos", 6);
            ListTag worldPos = new ListTag();
            // For example, local (2.5, 1.0, 3.5) with offset (100, 61, 200) becomes (102.5, 62.0,
            // 203.5).
            worldPos.add(DoubleTag.m_128500_(p.m_128772_(0) + ox));
            worldPos.add(DoubleTag.m_128500_(p.m_128772_(1) + oy));
            worldPos.add(DoubleTag.m_128500_(p.m_128772_(2) + oz));
            nbt.m_128365_("Pos", worldPos);
            // Only entities that carry TileX get their block position shifted, by the same offset
            // as Pos.
            if (nbt.m_128441_("TileX")) {
                ListTag bp = entry.m_128437_("blockPos", 3);
                nbt.m_128405_("TileX", bp.m_128763_(0) + ox);
                nbt.m_128405_("TileY", bp.m_128763_(1) + oy);
                nbt.m_128405_("TileZ", bp.m_128763_(2) + oz);
            }
            out.add(nbt);
        }
        return out;
    }

    private static BlockState[] readPalette(CompoundTag data) {
        HolderLookup.RegistryLookup<Block> lookup =
                BuiltInRegistries.f_256975_.m_255303_();
        // Uses the single "palette" list if it exists, otherwise only the first entry of
        // "palettes"; any other palette variants are ignored.
        ListTag paletteTag = data.m_128441_("palette")
                ? data.m_128437_("palette", 10) : data.m_128437_("palettes", 9).m_128744_(0);
        BlockState[] palette = new BlockState[paletteTag.size()];
        for (int i = 0; i < paletteTag.size(); i++) {
            // Array order must match the list order, because block entries refer to states by this
            // index.
            palette[i] = NbtUtils.m_247651_(lookup, paletteTag.m_128728_(i));
        }
        return palette;
    }

}
