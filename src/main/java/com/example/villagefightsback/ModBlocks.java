/*
 * Builds the mod's content as DeferredRegister entries: each field or static-block call queues a
 * name and a supplier, and the suppliers run only after register(IEventBus) has hooked BLOCKS,
 * ITEMS, TABS and BLOCK_ENTITIES onto the mod bus and the registry events fire. Class
 * initialisation runs top to bottom, so the lists and maps that the two static blocks fill are
 * declared before those blocks. The first static block adds 32 fertile and rich blocks whose items
 * go into FERTILE_RICH_ITEMS, and the second adds 51 blocks and items per colour suffix into
 * COLOURED and COLOURED_ITEMS. Item, block entity and tab suppliers call get() on block
 * RegistryObjects, so they rely on those blocks existing by the time they run. The two creative
 * tabs walk these fields, lists and maps and hand their contents to the output in a fixed order.
 */
package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ScaffoldingBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the mod's blocks, block items, block entities, spawn eggs and creative tabs.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModBlocks {

    /**
     * Private, so ModBlocks is never instantiated; everything it offers is static and reached
     * through the class itself.
     */
    private ModBlocks() {
    }

    /**
     * All four registers use the same mod id, so every name registered below becomes a
     * "thevillagefightsback:<name>" id. A call to register(...) on one of them only queues the
     * supplier; nothing is built until register(IEventBus) attaches the register to the bus and
     * its registry event fires.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thevillagefightsback");
    /**
     * Items reuse the names of their blocks (for example "village_brain_node" in both BLOCKS and
     * ITEMS), which works because these are separate registries; within a single register each
     * name may appear only once, and DeferredRegister refuses a repeated one.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thevillagefightsback");
    /**
     * Holds TAB and BLOCK_TAB, which are declared near the end, after every item field their
     * lambdas read, so those lambdas can use bare field names instead of the ModBlocks. prefix
     * that a forward reference would need.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "thevillagefightsback");
    /**
     * Each block entity type registered here names the one block it is valid for, so its supplier
     * reads that block's RegistryObject and depends on the block already being registered.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thevillagefightsback");

    // ---- Village Brain Node ----
    public static final RegistryObject<Block> VILLAGE_BRAIN_NODE = BLOCKS.register("village_brain_node",
            () -> new VillageBrainNodeBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_)
                    .m_60913_(50.0F, 1200.0F).m_60918_(SoundType.f_56742_).m_60953_(s -> 15)));
    /**
     * The item supplier calls VILLAGE_BRAIN_NODE.get() only when the item is built, after the
     * block exists; calling get() directly in a field initializer, outside a supplier, would fail
     * because nothing is registered yet while the class loads. Every block item in this class
     * follows the same pattern.
     */
    public static final RegistryObject<Item> VILLAGE_BRAIN_NODE_ITEM =
            ITEMS.register("village_brain_node", () -> new BlockItem(VILLAGE_BRAIN_NODE.get(), new Item.Properties()));

    // ---- Cheap Scaffolding ----
    public static final RegistryObject<Block> CHEAP_SCAFFOLD = BLOCKS.register("cheap_scaffold",
            () -> new CheapScaffoldBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50616_)));
    /**
     * The item is a ScaffoldingBlockItem rather than a plain BlockItem; the CheapScaffoldBlock
     * above takes the Properties returned by m_60926_(Blocks.f_50616_) with nothing added.
     */
    public static final RegistryObject<Item> CHEAP_SCAFFOLD_ITEM =
            ITEMS.register("cheap_scaffold", () -> new ScaffoldingBlockItem(CHEAP_SCAFFOLD.get(), new Item.Properties()));

    // ---- Fake and x-ray cobblestone/obsidian (emit light) ----
    public static final RegistryObject<Block> FAKE_COBBLESTONE = BLOCKS.register("fake_cobblestone",
            () -> new FakeCobblestoneBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50079_).m_60953_(s -> 7)
                    .m_60960_((s, l, p) -> false).m_60971_((s, l, p) -> true)));
    /**
     * The four fake and x-ray cobblestone and obsidian blocks share an m_60953_ lambda that
     * returns 7 and an m_60960_ predicate that is false for every input; they differ only in the
     * m_60971_ predicate, which is true for the two fake blocks and false for the two x-ray
     * blocks.
     */
    public static final RegistryObject<Item> FAKE_COBBLESTONE_ITEM =
            ITEMS.register("fake_cobblestone", () -> new TooltipBlockItem(FAKE_COBBLESTONE.get(), new Item.Properties(),
                    "block.thevillagefightsback.fake_cobblestone.desc"));
    /**
     * Same chain as FAKE_COBBLESTONE but started from Blocks.f_50080_ and built as
     * FakeObsidianBlock; Blocks.f_50080_ also backs OBSIDIAN_STAIRS further down.
     */
    public static final RegistryObject<Block> FAKE_OBSIDIAN = BLOCKS.register("fake_obsidian",
            () -> new FakeObsidianBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50080_).m_60953_(s -> 7)
                    .m_60960_((s, l, p) -> false).m_60971_((s, l, p) -> true)));
    /**
     * Every TooltipBlockItem in this class gets a third argument of the form
     * "block.thevillagefightsback.<registry name>.desc", so a renamed block needs its key renamed
     * to keep the pattern.
     */
    public static final RegistryObject<Item> FAKE_OBSIDIAN_ITEM =
            ITEMS.register("fake_obsidian", () -> new TooltipBlockItem(FAKE_OBSIDIAN.get(), new Item.Properties(),
                    "block.thevillagefightsback.fake_obsidian.desc"));
    /**
     * Reuses the FakeCobblestoneBlock class; the m_60971_ predicate, false here, is the only thing
     * that sets it apart from FAKE_COBBLESTONE.
     */
    public static final RegistryObject<Block> X_RAY_COBBLESTONE = BLOCKS.register("x_ray_cobblestone",
            () -> new FakeCobblestoneBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50079_).m_60953_(s -> 7)
                    .m_60960_((s, l, p) -> false).m_60971_((s, l, p) -> false)));
    public static final RegistryObject<Item> X_RAY_COBBLESTONE_ITEM =
            ITEMS.register("x_ray_cobblestone", () -> new TooltipBlockItem(X_RAY_COBBLESTONE.get(), new Item.Properties(),
                    "block.thevillagefightsback.x_ray_cobblestone.desc"));
    /**
     * Reuses FakeObsidianBlock with the same split as the cobblestone pair: m_60971_ is false
     * instead of true.
     */
    public static final RegistryObject<Block> X_RAY_OBSIDIAN = BLOCKS.register("x_ray_obsidian",
            () -> new FakeObsidianBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50080_).m_60953_(s -> 7)
                    .m_60960_((s, l, p) -> false).m_60971_((s, l, p) -> false)));
    public static final RegistryObject<Item> X_RAY_OBSIDIAN_ITEM =
            ITEMS.register("x_ray_obsidian", () -> new TooltipBlockItem(X_RAY_OBSIDIAN.get(), new Item.Properties(),
                    "block.thevillagefightsback.x_ray_obsidian.desc"));

    // ---- Dead Brain Node ----
    public static final RegistryObject<Block> DEAD_BRAIN_NODE = BLOCKS.register("dead_brain_node",
            () -> new DeadBrainNodeBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_)
                    .m_60913_(50.0F, 1200.0F).m_60918_(SoundType.f_56742_)));
    /**
     * DEAD_BRAIN_NODE repeats the property chain of VILLAGE_BRAIN_NODE (m_284310_,
     * MapColor.f_283927_, m_60913_(50.0F, 1200.0F), SoundType.f_56742_) except for the m_60953_
     * lambda returning 15, which it does not set.
     */
    public static final RegistryObject<Item> DEAD_BRAIN_NODE_ITEM =
            ITEMS.register("dead_brain_node", () -> new TooltipBlockItem(DEAD_BRAIN_NODE.get(), new Item.Properties(),
                    "block.thevillagefightsback.dead_brain_node.desc"));

    // ---- Village Stations ----
    public static final RegistryObject<Block> GOLEM_FACTORY_NODE = BLOCKS.register("golem_factory_node",
            () -> new GolemFactoryNodeBlock(nodeProps()));
    /**
     * nodeProps() is called inside the supplier, so its chain runs when this block is built rather
     * than when the class loads; the barracks and lure tower nodes below follow the same pattern.
     */
    public static final RegistryObject<Item> GOLEM_FACTORY_NODE_ITEM =
            ITEMS.register("golem_factory_node", () -> new TooltipBlockItem(GOLEM_FACTORY_NODE.get(), new Item.Properties(),
                    "block.thevillagefightsback.golem_factory_node.desc"));
    /**
     * Like the other two station nodes, this one differs only by its block class, registry name
     * and tooltip key; all three share the settings from nodeProps().
     */
    public static final RegistryObject<Block> BARRACKS_NODE = BLOCKS.register("barracks_node",
            () -> new BarracksNodeBlock(nodeProps()));
    public static final RegistryObject<Item> BARRACKS_NODE_ITEM =
            ITEMS.register("barracks_node", () -> new TooltipBlockItem(BARRACKS_NODE.get(), new Item.Properties(),
                    "block.thevillagefightsback.barracks_node.desc"));
    public static final RegistryObject<Block> LURE_TOWER_NODE = BLOCKS.register("lure_tower_node",
            () -> new LureTowerNodeBlock(nodeProps()));
    public static final RegistryObject<Item> LURE_TOWER_NODE_ITEM =
            ITEMS.register("lure_tower_node", () -> new TooltipBlockItem(LURE_TOWER_NODE.get(), new Item.Properties(),
                    "block.thevillagefightsback.lure_tower_node.desc"));

    // ---- Debris and elegant stand ----
    public static final RegistryObject<Block> DEBRIS = BLOCKS.register("debris",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50722_)));
    /**
     * DEBRIS is a plain Block with no subclass, built from m_60926_(Blocks.f_50722_), the same
     * call that nodeProps() starts from.
     */
    public static final RegistryObject<Item> DEBRIS_ITEM =
            ITEMS.register("debris", () -> new TooltipBlockItem(DEBRIS.get(), new Item.Properties(),
                    "block.thevillagefightsback.debris.desc"));
    /**
     * ELEGANT_STAND is an ordinary vanilla SlabBlock built from Blocks.f_50333_; only its registry
     * name and tooltip key set it apart.
     */
    public static final RegistryObject<Block> ELEGANT_STAND = BLOCKS.register("elegant_stand",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50333_)));
    public static final RegistryObject<Item> ELEGANT_STAND_ITEM =
            ITEMS.register("elegant_stand", () -> new TooltipBlockItem(ELEGANT_STAND.get(), new Item.Properties(),
                    "block.thevillagefightsback.elegant_stand.desc"));

    // ---- Obsidian Stairs ----
    public static final RegistryObject<Block> OBSIDIAN_STAIRS = BLOCKS.register("obsidian_stairs",
            () -> new StairBlock(() -> Blocks.f_50080_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50080_)));
    /**
     * StairBlock receives its base state through a supplier, here m_49966_() of Blocks.f_50080_,
     * so that state is read when the stair asks for it rather than at construction time.
     */
    public static final RegistryObject<Item> OBSIDIAN_STAIRS_ITEM =
            ITEMS.register("obsidian_stairs", () -> new BlockItem(OBSIDIAN_STAIRS.get(), new Item.Properties()));

    // ---- Iron Golem Head ----
    public static final RegistryObject<Block> IRON_GOLEM_HEAD = BLOCKS.register("iron_golem_head",
            () -> new IronGolemHeadBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_)
                    .m_60913_(3.0F, 6.0F).m_60918_(SoundType.f_56743_).m_60999_().m_60955_()));
    /**
     * The head builds its own property chain from m_284310_ instead of starting from a vanilla
     * block, with MapColor.f_283906_, m_60913_(3.0F, 6.0F) and SoundType.f_56743_, then m_60999_
     * and m_60955_.
     */
    public static final RegistryObject<Item> IRON_GOLEM_HEAD_ITEM =
            ITEMS.register("iron_golem_head", () -> new TooltipBlockItem(IRON_GOLEM_HEAD.get(), new Item.Properties(),
                    "block.thevillagefightsback.iron_golem_head.desc"));

    // ---- TNTs: yellow/orange/purple place structures ----
    public static final RegistryObject<Block> BLUE_TNT = BLOCKS.register("blue_tnt",
            () -> new BlueTntBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50077_)));
    /**
     * All six TNT blocks start from m_60926_(Blocks.f_50077_) and use a plain BlockItem without a
     * tooltip; blue, cyan and green each have a block class of their own.
     */
    public static final RegistryObject<Item> BLUE_TNT_ITEM =
            ITEMS.register("blue_tnt", () -> new BlockItem(BLUE_TNT.get(), new Item.Properties()));
    public static final RegistryObject<Block> CYAN_TNT = BLOCKS.register("cyan_tnt",
            () -> new CyanTntBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50077_)));
    public static final RegistryObject<Item> CYAN_TNT_ITEM =
            ITEMS.register("cyan_tnt", () -> new BlockItem(CYAN_TNT.get(), new Item.Properties()));
    public static final RegistryObject<Block> GREEN_TNT = BLOCKS.register("green_tnt",
            () -> new GreenTntBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50077_)));
    public static final RegistryObject<Item> GREEN_TNT_ITEM =
            ITEMS.register("green_tnt", () -> new BlockItem(GREEN_TNT.get(), new Item.Properties()));
    /**
     * StructureTntBlock is built in three forms: YELLOW passes one location from struct(), ORANGE
     * passes two, and PURPLE passes one location followed by null and -1.
     */
    public static final RegistryObject<Block> YELLOW_TNT = BLOCKS.register("yellow_tnt",
            () -> new StructureTntBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50077_), struct("iron_golem_factory")));
    public static final RegistryObject<Item> YELLOW_TNT_ITEM =
            ITEMS.register("yellow_tnt", () -> new BlockItem(YELLOW_TNT.get(), new Item.Properties()));
    /**
     * struct("barracks") becomes thevillagefightsback:barracks and struct("chests/barracks")
     * becomes thevillagefightsback:chests/barracks; both are built when the supplier runs.
     */
    public static final RegistryObject<Block> ORANGE_TNT = BLOCKS.register("orange_tnt",
            () -> new StructureTntBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50077_),
                    struct("barracks"), struct("chests/barracks")));
    public static final RegistryObject<Item> ORANGE_TNT_ITEM =
            ITEMS.register("orange_tnt", () -> new BlockItem(ORANGE_TNT.get(), new Item.Properties()));
    public static final RegistryObject<Block> PURPLE_TNT = BLOCKS.register("purple_tnt",
            () -> new StructureTntBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50077_), struct("lure_tower_node"), null, -1));
    public static final RegistryObject<Item> PURPLE_TNT_ITEM =
            ITEMS.register("purple_tnt", () -> new BlockItem(PURPLE_TNT.get(), new Item.Properties()));

    /**
     * Both glass blocks set four predicates that return false for every input (the four-argument
     * m_60922_, m_60924_, m_60960_ and m_60971_). REINFORCED_GLASS adds m_60913_(30.0F, 1200.0F)
     * and m_60999_, while PROTECTING_GLASS uses m_60978_(0.3F), and the two use different MapColor
     * values.
     */
    public static final RegistryObject<Block> REINFORCED_GLASS = BLOCKS.register("reinforced_glass",
            () -> new ReinforcedGlassBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283784_)
                    .m_60913_(30.0F, 1200.0F).m_60999_().m_60918_(SoundType.f_56744_).m_60955_()
                    .m_60922_((s, l, p, e) -> false).m_60924_((s, l, p) -> false)
                    .m_60960_((s, l, p) -> false).m_60971_((s, l, p) -> false)));
    public static final RegistryObject<Item> REINFORCED_GLASS_ITEM =
            ITEMS.register("reinforced_glass", () -> new BlockItem(REINFORCED_GLASS.get(), new Item.Properties()));
    /**
     * Shares SoundType.f_56744_ and m_60955_ with REINFORCED_GLASS; the strength call and
     * MapColor.f_283869_ are what differ.
     */
    public static final RegistryObject<Block> PROTECTING_GLASS = BLOCKS.register("protecting_glass",
            () -> new ProtectingGlassBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283869_)
                    .m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60955_()
                    .m_60922_((s, l, p, e) -> false).m_60924_((s, l, p) -> false)
                    .m_60960_((s, l, p) -> false).m_60971_((s, l, p) -> false)));
    public static final RegistryObject<Item> PROTECTING_GLASS_ITEM =
            ITEMS.register("protecting_glass", () -> new BlockItem(PROTECTING_GLASS.get(), new Item.Properties()));

    /**
     * ForgeSpawnEggItem takes the entity's RegistryObject as a supplier, so the entity type is
     * looked up lazily and may be registered after this item; the two int arguments are the egg's
     * two colours. WallDefenderSpawnEggItem is given the same argument list.
     */
    public static final RegistryObject<Item> WALL_DEFENDER_SPAWN =
            ITEMS.register("wall_defender", () -> new WallDefenderSpawnEggItem(ModEntities.WALL_DEFENDER, 0x1B4A4A, 0x78EBF5, new Item.Properties()));
    /** Stage 4 wall defender spawn egg. */
    public static final RegistryObject<Item> WALL_DEFENDER_STAGE4_SPAWN =
            ITEMS.register("wall_defender_stage4", () -> new WallDefenderSpawnEggItem(ModEntities.WALL_DEFENDER_STAGE4, 0x6E3A10, 0xFFB020, new Item.Properties()));
    /**
     * DEFENDER_GOLEM uses the plain ForgeSpawnEggItem, unlike the two wall defender eggs above.
     */
    public static final RegistryObject<Item> DEFENDER_GOLEM_SPAWN =
            ITEMS.register("defender_golem", () -> new ForgeSpawnEggItem(ModEntities.DEFENDER_GOLEM, 0xDBD3D0, 0x78EBF5, new Item.Properties()));
    /**
     * Registered under the name "brain_node_warden" but spawns ModEntities.UNLEASHED_BRAIN_NODE,
     * so search for both names when tracing this egg.
     */
    public static final RegistryObject<Item> BRAIN_NODE_WARDEN_SPAWN =
            ITEMS.register("brain_node_warden", () -> new ForgeSpawnEggItem(ModEntities.UNLEASHED_BRAIN_NODE, 0x16331A, 0x55E07A, new Item.Properties()));

    // =====================================================================================
    // Fertile and rich variants of vanilla blocks (glowing)
    // =====================================================================================

    /** Items of the fertile/rich block variants, in registration order. */
    public static final List<RegistryObject<Item>> FERTILE_RICH_ITEMS = new ArrayList<>();

    /**
     * Each m_60953_ lambda in the fertile, rich, path and coloured blocks that sets one returns
     * this value, including every block built through glow(), so changing it changes all of them
     * together.
     */
    public static final int FERTILE_LIGHT = 5;

    static {
        // This static block has to stay below FERTILE_RICH_ITEMS because static initialisers run
        // in text order, and the list would still be null here otherwise. Sixteen calls of two
        // blocks each give 32 blocks and 32 items, and the list ends up as fertile_dirt,
        // rich_dirt, fertile_stone, rich_stone and so on.
        registerFertileRich("dirt", Blocks.f_50493_, FertileKind.CUBE);
        registerFertileRich("stone", Blocks.f_50069_, FertileKind.CUBE);
        registerFertileRich("netherrack", Blocks.f_50134_, FertileKind.CUBE);
        registerFertileRich("end_stone", Blocks.f_50259_, FertileKind.CUBE);
        // SCULK matches none of the tests in registerFertileBlock, so it produces a plain Block
        // just as CUBE does.
        registerFertileRich("sculk", Blocks.f_220855_, FertileKind.SCULK);
        // FALLING bases (sand here, gravel below) become FallingBlock instances.
        registerFertileRich("sand", Blocks.f_49992_, FertileKind.FALLING);
        registerFertileRich("sandstone", Blocks.f_50062_, FertileKind.CUBE);
        registerFertileRich("gravel", Blocks.f_49994_, FertileKind.FALLING);
        // LOG covers log, deepslate and basalt, each of which is built as a RotatedPillarBlock.
        registerFertileRich("log", Blocks.f_49999_, FertileKind.LOG);
        registerFertileRich("deepslate", Blocks.f_152550_, FertileKind.LOG);
        // LEAVES is the only kind that becomes FertileLeavesBlock and gets m_60955_ added.
        registerFertileRich("leaves", Blocks.f_50050_, FertileKind.LEAVES);
        registerFertileRich("blackstone", Blocks.f_50730_, FertileKind.CUBE);
        registerFertileRich("basalt", Blocks.f_50137_, FertileKind.LOG);
        registerFertileRich("soul_sand", Blocks.f_50135_, FertileKind.CUBE);
        registerFertileRich("soul_soil", Blocks.f_50136_, FertileKind.CUBE);
        registerFertileRich("snow_block", Blocks.f_50127_, FertileKind.CUBE);
    }

    /**
     * Registers "fertile_<base>" and then "rich_<base>" from the same vanilla block and kind, so
     * the two blocks are built identically and differ only by name; for the base "gravel" the
     * results are fertile_gravel and rich_gravel.
     */
    private static void registerFertileRich(String base, Block vanilla, FertileKind kind) {
        registerFertileBlock("fertile_" + base, vanilla, kind);
        registerFertileBlock("rich_" + base, vanilla, kind);
    }

    /**
     * Registers one block and its BlockItem, then appends the item to FERTILE_RICH_ITEMS, so the
     * list follows the call order. The supplier captures vanilla and kind and uses them only when
     * the registry event runs it.
     */
    private static void registerFertileBlock(String name, Block vanilla, FertileKind kind) {
        RegistryObject<Block> reg = BLOCKS.register(name, () -> {
            // p is the Properties returned by m_60926_(vanilla), obtained each time the supplier
            // runs.
            BlockBehaviour.Properties p = BlockBehaviour.Properties.m_60926_(vanilla);
            // The return value of this chain is dropped, and p is what the constructors below
            // receive, so the line takes effect only because both calls change p itself.
            p.m_60991_((s, l, pos) -> true).m_60953_(s -> FERTILE_LIGHT);
            // The kinds are tested one at a time; CUBE and SCULK match none of the three tests and
            // fall through to the plain Block at the end.
            if (kind == FertileKind.FALLING) return new FallingBlock(p);
            if (kind == FertileKind.LOG) return new RotatedPillarBlock(p);
            // m_60955_() is applied to p only on this branch, so no other kind receives it.
            if (kind == FertileKind.LEAVES) return new FertileLeavesBlock(p.m_60955_());
            return new Block(p);
        });
        // reg is the RegistryObject returned two statements earlier, and reg.get() runs inside the
        // item supplier, once the block exists.
        FERTILE_RICH_ITEMS.add(ITEMS.register(name, () -> new BlockItem(reg.get(), new Item.Properties())));
    }

    /**
     * These stairs, slab and fence take the Properties of m_60926_(Blocks.f_50069_) with no
     * lambdas added, and the coloured copies in the second static block are built the same way.
     */
    public static final RegistryObject<Block> FERTILE_STAIRS = BLOCKS.register("fertile_stairs",
            () -> new StairBlock(() -> Blocks.f_50069_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
    public static final RegistryObject<Block> FERTILE_SLAB = BLOCKS.register("fertile_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
    public static final RegistryObject<Block> FERTILE_FENCE = BLOCKS.register("fertile_fence",
            () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
    public static final RegistryObject<Item> FERTILE_STAIRS_ITEM = ITEMS.register("fertile_stairs",
            () -> new BlockItem(FERTILE_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_SLAB_ITEM = ITEMS.register("fertile_slab",
            () -> new BlockItem(FERTILE_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_FENCE_ITEM = ITEMS.register("fertile_fence",
            () -> new BlockItem(FERTILE_FENCE.get(), new Item.Properties()));

    /**
     * The iron bars add the same m_60991_ and m_60953_ lambdas that glow() adds, written out
     * inline.
     */
    public static final RegistryObject<Block> FERTILE_IRON_BARS = BLOCKS.register("fertile_iron_bars",
            () -> new IronBarsBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50183_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Item> FERTILE_IRON_BARS_ITEM = ITEMS.register("fertile_iron_bars",
            () -> new BlockItem(FERTILE_IRON_BARS.get(), new Item.Properties()));

    /**
     * FERTILE_GRASS sets the m_60991_ predicate but no m_60953_ lambda, and its coloured copies do
     * the same.
     */
    public static final RegistryObject<Block> FERTILE_GRASS = BLOCKS.register("fertile_grass",
            () -> new FertileGrassBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50034_).m_60991_((s, l, p) -> true)));
    public static final RegistryObject<Item> FERTILE_GRASS_ITEM = ITEMS.register("fertile_grass",
            () -> new BlockItem(FERTILE_GRASS.get(), new Item.Properties()));

    public static final RegistryObject<Block> FERTILE_KELP = BLOCKS.register("fertile_kelp",
            () -> new FertileKelpBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50576_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Item> FERTILE_KELP_ITEM = ITEMS.register("fertile_kelp",
            () -> new BlockItem(FERTILE_KELP.get(), new Item.Properties()));

    public static final RegistryObject<Block> VILLAGE_PATH = BLOCKS.register("village_path",
            () -> new VillagePathBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152481_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Item> VILLAGE_PATH_ITEM = ITEMS.register("village_path",
            () -> new BlockItem(VILLAGE_PATH.get(), new Item.Properties()));

    /**
     * INFESTED_PATH and VILLAGE_PATH both start from Blocks.f_152481_ with identical lambdas; only
     * their block classes differ.
     */
    public static final RegistryObject<Block> INFESTED_PATH = BLOCKS.register("infested_path",
            () -> new InfestedPathBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152481_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Item> INFESTED_PATH_ITEM = ITEMS.register("infested_path",
            () -> new BlockItem(INFESTED_PATH.get(), new Item.Properties()));

    /** Fertile planks with their stairs and slab. */
    public static final RegistryObject<Block> FERTILE_PLANKS = BLOCKS.register("fertile_planks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    /**
     * The stair's base-state supplier reads FERTILE_PLANKS.get(), a mod block, so it resolves only
     * after FERTILE_PLANKS is registered. That field is declared above, so the bare name is a
     * legal reference.
     */
    public static final RegistryObject<Block> FERTILE_PLANKS_STAIRS = BLOCKS.register("fertile_planks_stairs",
            () -> new StairBlock(() -> FERTILE_PLANKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Block> FERTILE_PLANKS_SLAB = BLOCKS.register("fertile_planks_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Block> FERTILE_COBBLESTONE = BLOCKS.register("fertile_cobblestone",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50652_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Item> FERTILE_PLANKS_ITEM = ITEMS.register("fertile_planks", () -> new BlockItem(FERTILE_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_PLANKS_STAIRS_ITEM = ITEMS.register("fertile_planks_stairs", () -> new BlockItem(FERTILE_PLANKS_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_PLANKS_SLAB_ITEM = ITEMS.register("fertile_planks_slab", () -> new BlockItem(FERTILE_PLANKS_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_COBBLESTONE_ITEM = ITEMS.register("fertile_cobblestone", () -> new BlockItem(FERTILE_COBBLESTONE.get(), new Item.Properties()));

    /**
     * Plant and flower refer to each other through suppliers. The plant writes
     * ModBlocks.FERTILE_CHORUS_FLOWER with the class prefix because the flower field is declared
     * below: Java rejects a bare forward reference to a static field inside an initializer,
     * including inside a lambda, while the qualified form compiles. The suppliers are read only
     * after registration, when both fields hold their RegistryObjects.
     */
    public static final RegistryObject<Block> FERTILE_CHORUS_PLANT = BLOCKS.register("fertile_chorus_plant",
            () -> new FertileChorusPlantBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50490_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT), () -> ModBlocks.FERTILE_CHORUS_FLOWER.get()));
    /**
     * The flower's supplier points back to FERTILE_CHORUS_PLANT, which is declared above, so it
     * needs no prefix; only the flowers add m_60977_ to their properties.
     */
    public static final RegistryObject<Block> FERTILE_CHORUS_FLOWER = BLOCKS.register("fertile_chorus_flower",
            () -> new FertileChorusFlowerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50491_).m_60977_().m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT), () -> FERTILE_CHORUS_PLANT.get()));
    /**
     * The rich pair mirrors the fertile pair with its own RegistryObjects, so each plant links
     * only to the flower of its own variant.
     */
    public static final RegistryObject<Block> RICH_CHORUS_PLANT = BLOCKS.register("rich_chorus_plant",
            () -> new FertileChorusPlantBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50490_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT), () -> ModBlocks.RICH_CHORUS_FLOWER.get()));
    public static final RegistryObject<Block> RICH_CHORUS_FLOWER = BLOCKS.register("rich_chorus_flower",
            () -> new FertileChorusFlowerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50491_).m_60977_().m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT), () -> RICH_CHORUS_PLANT.get()));
    public static final RegistryObject<Item> FERTILE_CHORUS_PLANT_ITEM = ITEMS.register("fertile_chorus_plant", () -> new BlockItem(FERTILE_CHORUS_PLANT.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_CHORUS_FLOWER_ITEM = ITEMS.register("fertile_chorus_flower", () -> new BlockItem(FERTILE_CHORUS_FLOWER.get(), new Item.Properties()));
    public static final RegistryObject<Item> RICH_CHORUS_PLANT_ITEM = ITEMS.register("rich_chorus_plant", () -> new BlockItem(RICH_CHORUS_PLANT.get(), new Item.Properties()));
    public static final RegistryObject<Item> RICH_CHORUS_FLOWER_ITEM = ITEMS.register("rich_chorus_flower", () -> new BlockItem(RICH_CHORUS_FLOWER.get(), new Item.Properties()));

    /**
     * Both catalysts are plain Blocks from Blocks.f_220857_ with the shared lambdas; like the
     * chorus blocks they are outside FERTILE_RICH_ITEMS and are listed by name in BLOCKS_TAB.
     */
    public static final RegistryObject<Block> FERTILE_SCULK_CATALYST = BLOCKS.register("fertile_sculk_catalyst",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_220857_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Block> RICH_SCULK_CATALYST = BLOCKS.register("rich_sculk_catalyst",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_220857_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Item> FERTILE_SCULK_CATALYST_ITEM = ITEMS.register("fertile_sculk_catalyst", () -> new BlockItem(FERTILE_SCULK_CATALYST.get(), new Item.Properties()));
    public static final RegistryObject<Item> RICH_SCULK_CATALYST_ITEM = ITEMS.register("rich_sculk_catalyst", () -> new BlockItem(RICH_SCULK_CATALYST.get(), new Item.Properties()));

    /**
     * The door passes BlockSetType.f_271198_ as its block set type, and m_60955_ is added before
     * the shared lambdas.
     */
    public static final RegistryObject<Block> FERTILE_DOOR = BLOCKS.register("fertile_door",
            () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_).m_60955_().m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT), BlockSetType.f_271198_));
    /**
     * DoubleHighBlockItem rather than BlockItem, the same item class the coloured doors use
     * further down.
     */
    public static final RegistryObject<Item> FERTILE_DOOR_ITEM = ITEMS.register("fertile_door",
            () -> new DoubleHighBlockItem(FERTILE_DOOR.get(), new Item.Properties()));

    // =====================================================================================
    // Colour variants: every colour suffix gets its own full set of fertile/rich blocks
    // and items, listed per colour in the blocks tab.
    // =====================================================================================

    public static final String[] COLOUR_SUFFIXES = {"_cyan", "_purple", "_orange", "_yellow"};

    /** Coloured blocks by registry name. */
    public static final Map<String, RegistryObject<Block>> COLOURED = new LinkedHashMap<>();
    /** Items of the coloured blocks, per colour suffix. */
    public static final Map<String, List<RegistryObject<Item>>> COLOURED_ITEMS = new LinkedHashMap<>();

    /**
     * Groups one base name with its vanilla block and kind, so the colour loop can carry all three
     * together.
     */
    private record ColourBase(String name, Block vanilla, FertileKind kind) {
    }

    /**
     * COLOUR_BASES repeats the sixteen bases of the first static block in the same order; a base
     * added there also has to be added here for its coloured versions to exist.
     */
    private static final ColourBase[] COLOUR_BASES = {
            new ColourBase("dirt", Blocks.f_50493_, FertileKind.CUBE),
            new ColourBase("stone", Blocks.f_50069_, FertileKind.CUBE),
            new ColourBase("netherrack", Blocks.f_50134_, FertileKind.CUBE),
            new ColourBase("end_stone", Blocks.f_50259_, FertileKind.CUBE),
            new ColourBase("sculk", Blocks.f_220855_, FertileKind.SCULK),
            new ColourBase("sand", Blocks.f_49992_, FertileKind.FALLING),
            new ColourBase("sandstone", Blocks.f_50062_, FertileKind.CUBE),
            new ColourBase("gravel", Blocks.f_49994_, FertileKind.FALLING),
            new ColourBase("log", Blocks.f_49999_, FertileKind.LOG),
            new ColourBase("deepslate", Blocks.f_152550_, FertileKind.LOG),
            new ColourBase("leaves", Blocks.f_50050_, FertileKind.LEAVES),
            new ColourBase("blackstone", Blocks.f_50730_, FertileKind.CUBE),
            new ColourBase("basalt", Blocks.f_50137_, FertileKind.LOG),
            new ColourBase("soul_sand", Blocks.f_50135_, FertileKind.CUBE),
            new ColourBase("soul_soil", Blocks.f_50136_, FertileKind.CUBE),
            new ColourBase("snow_block", Blocks.f_50127_, FertileKind.CUBE),
    };

    static {
        // This block runs after COLOUR_SUFFIXES, COLOURED, COLOURED_ITEMS and COLOUR_BASES are
        // set, because they are declared above it. For each suffix it registers 16 bases × 2
        // variants = 32 blocks, 12 single blocks, 6 chorus and catalyst blocks and one door, 51 in
        // all, so the four suffixes give 204 blocks and 204 items.
        for (String c : COLOUR_SUFFIXES) {
            for (ColourBase cb : COLOUR_BASES) {
                for (String variant : new String[]{"fertile_", "rich_"}) {
                    // Example name: variant "rich_", base "sand" and suffix "_cyan" give
                    // rich_sand_cyan, so the variant comes first and the colour last.
                    String name = variant + cb.name() + c;
                    // Copied into locals so that the supplier captures the values of this
                    // iteration; the supplier runs long after the loop has finished.
                    Block vanilla = cb.vanilla();
                    FertileKind kind = cb.kind();
                    // Uses the same kind switch as registerFertileBlock, but takes its properties
                    // from glow(), so a change to one switch has to be copied to the other for
                    // coloured and plain versions to stay alike.
                    colour(c, name, () -> {
                        BlockBehaviour.Properties p = glow(vanilla);
                        if (kind == FertileKind.FALLING) return new FallingBlock(p);
                        if (kind == FertileKind.LOG) return new RotatedPillarBlock(p);
                        if (kind == FertileKind.LEAVES) return new FertileLeavesBlock(p.m_60955_());
                        return new Block(p);
                    });
                }
            }

            // The coloured stairs, slab and fence use m_60926_(Blocks.f_50069_) without glow(),
            // just as their uncoloured counterparts do.
            colour(c, "fertile_stairs" + c, () -> new StairBlock(() -> Blocks.f_50069_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
            colour(c, "fertile_slab" + c, () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
            colour(c, "fertile_fence" + c, () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
            colour(c, "fertile_iron_bars" + c, () -> new IronBarsBlock(glow(Blocks.f_50183_)));
            // The coloured grass gets the m_60991_ predicate only, matching FERTILE_GRASS.
            colour(c, "fertile_grass" + c, () -> new FertileGrassBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50034_).m_60991_((s, l, p) -> true)));
            colour(c, "fertile_kelp" + c, () -> new FertileKelpBlock(glow(Blocks.f_50576_)));
            colour(c, "infested_path" + c, () -> new InfestedPathBlock(glow(Blocks.f_152481_)));
            colour(c, "village_path" + c, () -> new VillagePathBlock(glow(Blocks.f_152481_)));
            colour(c, "fertile_planks" + c, () -> new Block(glow(Blocks.f_50705_)));
            // col looks up this colour's planks in COLOURED when the stair asks for its base
            // state, not during this loop, and by then the whole map has been filled.
            colour(c, "fertile_planks_stairs" + c, () -> new StairBlock(() -> col("fertile_planks" + c).m_49966_(), glow(Blocks.f_50705_)));
            colour(c, "fertile_planks_slab" + c, () -> new SlabBlock(glow(Blocks.f_50705_)));
            colour(c, "fertile_cobblestone" + c, () -> new Block(glow(Blocks.f_50652_)));
            // variant is the variable of an enhanced for, so each pass has its own effectively
            // final copy for the lambdas to capture; c works the same way in the outer loop.
            for (String variant : new String[]{"fertile_", "rich_"}) {
                // The coloured plant and flower find each other by name through col, so the names
                // built on this line and the next must match exactly; with "fertile_" and
                // "_purple", fertile_chorus_plant_purple links to fertile_chorus_flower_purple and
                // back again.
                colour(c, variant + "chorus_plant" + c, () -> new FertileChorusPlantBlock(glow(Blocks.f_50490_), () -> col(variant + "chorus_flower" + c)));
                colour(c, variant + "chorus_flower" + c, () -> new FertileChorusFlowerBlock(glow(Blocks.f_50491_).m_60977_(), () -> col(variant + "chorus_plant" + c)));
                colour(c, variant + "sculk_catalyst" + c, () -> new Block(glow(Blocks.f_220857_)));
            }
            // doors need a DoubleHighBlockItem, so they are registered here instead of via colour()
            String doorName = "fertile_door" + c;
            // The door does the three steps of colour() by hand: it registers the block in BLOCKS,
            // puts it in COLOURED, and appends its item to this suffix's list. colour() has
            // already run for c, so computeIfAbsent finds the existing list and the door ends up
            // last in it.
            RegistryObject<Block> door = BLOCKS.register(doorName, () -> new DoorBlock(glow(Blocks.f_50154_).m_60955_(), BlockSetType.f_271198_));
            COLOURED.put(doorName, door);
            COLOURED_ITEMS.computeIfAbsent(c, k -> new ArrayList<>())
                    .add(ITEMS.register(doorName, () -> new DoubleHighBlockItem(door.get(), new Item.Properties())));
        }
    }

    /**
     * Returns the Properties of m_60926_(vanilla) with an m_60991_ predicate that is true for
     * every input and an m_60953_ lambda returning FERTILE_LIGHT. Leaves and doors add m_60955_ to
     * the Properties a call returns, and the chorus flowers add m_60977_.
     */
    private static BlockBehaviour.Properties glow(Block vanilla) {
        return BlockBehaviour.Properties.m_60926_(vanilla).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT);
    }

    /**
     * Registers name in BLOCKS, records it in COLOURED under the same name, and appends a plain
     * BlockItem to the list for suffix sfx, creating that list on first use. A repeated name would
     * overwrite its COLOURED entry, while DeferredRegister would refuse it. The returned
     * RegistryObject is not used by the callers in this class.
     */
    private static RegistryObject<Block> colour(String sfx, String name, java.util.function.Supplier<Block> factory) {
        RegistryObject<Block> b = BLOCKS.register(name, factory);
        COLOURED.put(name, b);
        COLOURED_ITEMS.computeIfAbsent(sfx, k -> new ArrayList<>())
                .add(ITEMS.register(name, () -> new BlockItem(b.get(), new Item.Properties())));
        return b;
    }

    /**
     * Resolves a coloured block by its full registry name. It is called only from inside block
     * suppliers, once COLOURED is complete and the block is registered; a name that is not in
     * COLOURED makes get return null, and the chained call then throws a NullPointerException.
     */
    private static Block col(String name) {
        return COLOURED.get(name).get();
    }

    // ---- Limbo blocks, memorial, no-build sign and obliteration furnace ----
    public static final RegistryObject<Block> LIMBO_BED = BLOCKS.register("limbo_bed",
            () -> new LimboBedBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_)
                    .m_60913_(-1.0F, 3600000.0F).m_60918_(SoundType.f_56742_)
                    .m_60955_().m_222994_()));
    /**
     * A plain BlockItem with no tooltip key, unlike LIMBO_EGG_ITEM and most of the other limbo
     * items.
     */
    public static final RegistryObject<Item> LIMBO_BED_ITEM = ITEMS.register("limbo_bed", () -> new BlockItem(LIMBO_BED.get(), new Item.Properties()));
    public static final RegistryObject<Block> LIMBO_GRAVEL = BLOCKS.register("limbo_gravel",
            () -> new LimboGravelBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49994_)
                    .m_284180_(MapColor.f_283927_).m_222994_()));
    /**
     * LIMBO_GRAVEL starts from Blocks.f_49994_, the same block the fertile and rich gravel use,
     * then sets m_284180_ and m_222994_; its block entity type, LIMBO_GRAVEL_BE, is registered
     * further down.
     */
    public static final RegistryObject<Item> LIMBO_GRAVEL_ITEM = ITEMS.register("limbo_gravel", () -> new BlockItem(LIMBO_GRAVEL.get(), new Item.Properties()));
    public static final RegistryObject<Block> MEMORIAL = BLOCKS.register("memorial",
            () -> new MemorialBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152559_)
                    .m_284180_(MapColor.f_283875_).m_60955_()));
    /**
     * MEMORIAL's block entity type, MEMORIAL_BE, is registered right after the sign below; the
     * block and the type both use the name "memorial", each in its own register.
     */
    public static final RegistryObject<Item> MEMORIAL_ITEM = ITEMS.register("memorial", () -> new BlockItem(MEMORIAL.get(), new Item.Properties()));
    public static final RegistryObject<Block> NO_BUILD_SIGN = BLOCKS.register("no_build_sign",
            () -> new NoBuildSignBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50095_)
                    .m_284180_(MapColor.f_283812_).m_60955_().m_60910_()));
    public static final RegistryObject<Item> NO_BUILD_SIGN_ITEM = ITEMS.register("no_build_sign",
            () -> new TooltipBlockItem(NO_BUILD_SIGN.get(), new Item.Properties(),
                    "block.thevillagefightsback.no_build_sign.desc"));
    /**
     * m_155273_ receives the constructor reference and the single block the type is valid for.
     * MEMORIAL.get() runs inside the supplier, after the block exists.
     */
    public static final RegistryObject<BlockEntityType<MemorialBlockEntity>> MEMORIAL_BE =
            BLOCK_ENTITIES.register("memorial", () -> BlockEntityType.Builder.m_155273_(
                    MemorialBlockEntity::new, MEMORIAL.get()).m_58966_(null));
    /**
     * The m_60953_ lambda reads ObliterationFurnaceBlock.LIT from the state with m_61143_ and
     * gives 15 when it is true and 0 when it is false, so it relies on every state of this block
     * carrying LIT.
     */
    public static final RegistryObject<Block> OBLITERATION_FURNACE = BLOCKS.register("obliteration_furnace",
            () -> new ObliterationFurnaceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_)
                    .m_284180_(MapColor.f_283889_).m_60918_(SoundType.f_56742_)
                    .m_60953_(s -> s.m_61143_(ObliterationFurnaceBlock.LIT) ? 15 : 0)));
    public static final RegistryObject<Item> OBLITERATION_FURNACE_ITEM = ITEMS.register("obliteration_furnace",
            () -> new TooltipBlockItem(OBLITERATION_FURNACE.get(), new Item.Properties(),
                    "block.thevillagefightsback.obliteration_furnace.desc"));
    /**
     * Built in the same way as MEMORIAL_BE: a constructor reference plus
     * OBLITERATION_FURNACE.get() as the one valid block.
     */
    public static final RegistryObject<BlockEntityType<ObliterationFurnaceBlockEntity>> OBLITERATION_FURNACE_BE =
            BLOCK_ENTITIES.register("obliteration_furnace", () -> BlockEntityType.Builder.m_155273_(
                    ObliterationFurnaceBlockEntity::new, OBLITERATION_FURNACE.get()).m_58966_(null));
    /**
     * LIMBO_GRAVEL_BE ties LimboGravelBlockEntity to the LIMBO_GRAVEL block, which is declared
     * above.
     */
    public static final RegistryObject<BlockEntityType<LimboGravelBlockEntity>> LIMBO_GRAVEL_BE =
            BLOCK_ENTITIES.register("limbo_gravel", () -> BlockEntityType.Builder.m_155273_(
                    LimboGravelBlockEntity::new, LIMBO_GRAVEL.get()).m_58966_(null));
    /**
     * A stand-alone item, not tied to any block RegistryObject, built with m_41487_(1) on its
     * Item.Properties.
     */
    public static final RegistryObject<Item> LIMBO_SOUL_GRAVEL = ITEMS.register("limbo_soul_gravel",
            () -> new LimboSoulGravelItem(new Item.Properties().m_41487_(1)));
    /**
     * LIMBO_EGG starts from Blocks.f_50260_, overrides m_284180_ and adds m_60977_.
     */
    public static final RegistryObject<Block> LIMBO_EGG = BLOCKS.register("limbo_egg",
            () -> new LimboEggBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50260_)
                    .m_284180_(MapColor.f_283927_).m_60977_()));
    public static final RegistryObject<Item> LIMBO_EGG_ITEM = ITEMS.register("limbo_egg",
            () -> new TooltipBlockItem(LIMBO_EGG.get(), new Item.Properties(),
                    "block.thevillagefightsback.limbo_egg.desc"));
    /**
     * FORGOTTEN_GLOWSTONE returns 15 from m_60953_ for every state, and its four-argument m_60922_
     * predicate is false for every input.
     */
    public static final RegistryObject<Block> FORGOTTEN_GLOWSTONE = BLOCKS.register("forgotten_glowstone",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283784_)
                    .m_60913_(50.0F, 1200.0F).m_60999_().m_60918_(SoundType.f_56744_)
                    .m_60953_(s -> 15).m_60922_((s, l, p, e) -> false)));
    public static final RegistryObject<Item> FORGOTTEN_GLOWSTONE_ITEM = ITEMS.register("forgotten_glowstone",
            () -> new TooltipBlockItem(FORGOTTEN_GLOWSTONE.get(), new Item.Properties(),
                    "block.thevillagefightsback.forgotten_glowstone.desc"));

    // ---- Fake and x-ray bedrock ----
    public static final RegistryObject<Block> FAKE_BEDROCK = BLOCKS.register("fake_bedrock",
            () -> new FakeBedrockBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_)
                    .m_60960_((s, l, p) -> false).m_60971_((s, l, p) -> true)));
    /**
     * The fake and x-ray bedrock differ in the m_60971_ predicate (true for FAKE_BEDROCK, false
     * for X_RAY_BEDROCK) and in the m_60953_ lambda returning 7, which only X_RAY_BEDROCK sets.
     */
    public static final RegistryObject<Item> FAKE_BEDROCK_ITEM = ITEMS.register("fake_bedrock",
            () -> new TooltipBlockItem(FAKE_BEDROCK.get(), new Item.Properties(),
                    "block.thevillagefightsback.fake_bedrock.desc"));
    public static final RegistryObject<Block> X_RAY_BEDROCK = BLOCKS.register("x_ray_bedrock",
            () -> new FakeBedrockBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_).m_60953_(s -> 7)
                    .m_60960_((s, l, p) -> false).m_60971_((s, l, p) -> false)));
    public static final RegistryObject<Item> X_RAY_BEDROCK_ITEM = ITEMS.register("x_ray_bedrock",
            () -> new TooltipBlockItem(X_RAY_BEDROCK.get(), new Item.Properties(),
                    "block.thevillagefightsback.x_ray_bedrock.desc"));

    // ---- Limbo block and portals ----
    public static final RegistryObject<Block> LIMBO_BLOCK = BLOCKS.register("limbo_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_)
                    .m_60913_(50.0F, 1200.0F).m_60999_().m_60918_(SoundType.f_56743_)));
    /**
     * The item adds m_41486_ to its Item.Properties, which no other block item in this class does.
     */
    public static final RegistryObject<Item> LIMBO_BLOCK_ITEM = ITEMS.register("limbo_block",
            () -> new BlockItem(LIMBO_BLOCK.get(), new Item.Properties().m_41486_()));
    /**
     * LIMBO_PORTAL and CHUNK_PORTAL are block-only entries with no ITEMS registration. They share
     * one chain: m_60910_, m_60978_(-1.0F), SoundType.f_56744_, an m_60953_ lambda returning 11,
     * m_222994_ and PushReaction.BLOCK.
     */
    public static final RegistryObject<Block> LIMBO_PORTAL = BLOCKS.register("limbo_portal",
            () -> new LimboPortalBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(-1.0F)
                    .m_60918_(SoundType.f_56744_).m_60953_(s -> 11).m_222994_()
                    .m_278166_(net.minecraft.world.level.material.PushReaction.BLOCK)));
    public static final RegistryObject<Block> CHUNK_PORTAL = BLOCKS.register("chunk_portal",
            () -> new ChunkPortalBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(-1.0F)
                    .m_60918_(SoundType.f_56744_).m_60953_(s -> 11).m_222994_()
                    .m_278166_(net.minecraft.world.level.material.PushReaction.BLOCK)));

    // =====================================================================================
    // Creative tabs
    // TAB: nodes, placeables, charges, weapons, armour, potions, spawn eggs and limbo items
    // BLOCKS_TAB: the fertile/rich family, then the coloured variants per colour suffix
    // =====================================================================================

    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.thevillagefightsback"))
            .m_257737_(() -> new ItemStack(VILLAGE_BRAIN_NODE_ITEM.get()))
            .m_257501_((params, output) -> {
                // -- Nodes --
                output.m_246326_(VILLAGE_BRAIN_NODE_ITEM.get());
                // Each get() in this lambda runs when the tab's contents are built, well after
                // registration, so entries from ModItems, ModArmor, ModEnchantments and ModPotions
                // only need to exist by then. m_246326_ receives Items and m_246342_ receives
                // ready-built ItemStacks, and entries are handed over in the order written.
                output.m_246326_(GOLEM_FACTORY_NODE_ITEM.get());
                output.m_246326_(BARRACKS_NODE_ITEM.get());
                output.m_246326_(LURE_TOWER_NODE_ITEM.get());
                // -- Build kit & placeables --
                output.m_246326_(ModItems.GLOW_WAND.get());
                output.m_246326_(NO_BUILD_SIGN_ITEM.get());
                output.m_246326_(FAKE_COBBLESTONE_ITEM.get());
                output.m_246326_(FAKE_OBSIDIAN_ITEM.get());
                output.m_246326_(X_RAY_COBBLESTONE_ITEM.get());
                output.m_246326_(X_RAY_OBSIDIAN_ITEM.get());
                output.m_246326_(CHEAP_SCAFFOLD_ITEM.get());
                output.m_246326_(REINFORCED_GLASS_ITEM.get());
                output.m_246326_(PROTECTING_GLASS_ITEM.get());
                output.m_246326_(OBSIDIAN_STAIRS_ITEM.get());
                output.m_246326_(IRON_GOLEM_HEAD_ITEM.get());
                output.m_246326_(ELEGANT_STAND_ITEM.get());
                output.m_246326_(DEAD_BRAIN_NODE_ITEM.get());
                output.m_246326_(DEBRIS_ITEM.get());
                // -- Charges, weapons & armour --
                output.m_246326_(ORANGE_TNT_ITEM.get());
                // The tab lists the charges as orange, yellow, green, blue, cyan, purple, which is
                // not the order they are declared in above.
                output.m_246326_(YELLOW_TNT_ITEM.get());
                output.m_246326_(GREEN_TNT_ITEM.get());
                output.m_246326_(BLUE_TNT_ITEM.get());
                output.m_246326_(CYAN_TNT_ITEM.get());
                output.m_246326_(PURPLE_TNT_ITEM.get());
                output.m_246326_(ModItems.ALIEN_SLASHER.get());
                output.m_246326_(ModItems.ALIEN_ERADICATOR.get());
                output.m_246326_(ModItems.ROCKET_LAUNCHER.get());
                output.m_246326_(ModItems.ROCKET.get());
                output.m_246326_(ModItems.FIRE_GRENADE.get());
                output.m_246326_(ModItems.MACE.get());
                // alien smasher comes pre-enchanted
                ItemStack smasher = new ItemStack(ModItems.ALIEN_SMASHER.get());
                // Three enchantments go onto the single smasher stack: DENSITY at 3, WIND_BURST at
                // 3 and Enchantments.f_44981_ at 2. The stack is then passed with m_246342_,
                // because the enchantments live on the stack and not on the Item.
                smasher.m_41663_(ModEnchantments.DENSITY.get(), 3);
                smasher.m_41663_(ModEnchantments.WIND_BURST.get(), 3);
                smasher.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44981_, 2);
                output.m_246342_(smasher);
                output.m_246326_(ModItems.WIND_CHARGE.get());
                // Each book comes from EnchantedBookItem.m_41161_ with one EnchantmentInstance:
                // DENSITY at level 5 here, then BREACH at 4 and WIND_BURST at 3.
                output.m_246342_(net.minecraft.world.item.EnchantedBookItem.m_41161_(
                        new net.minecraft.world.item.enchantment.EnchantmentInstance(ModEnchantments.DENSITY.get(), 5)));
                output.m_246342_(net.minecraft.world.item.EnchantedBookItem.m_41161_(
                        new net.minecraft.world.item.enchantment.EnchantmentInstance(ModEnchantments.BREACH.get(), 4)));
                output.m_246342_(net.minecraft.world.item.EnchantedBookItem.m_41161_(
                        new net.minecraft.world.item.enchantment.EnchantmentInstance(ModEnchantments.WIND_BURST.get(), 3)));
                output.m_246326_(ModArmor.EMERALD_HELMET.get());
                output.m_246326_(ModArmor.EMERALD_CHESTPLATE.get());
                output.m_246326_(ModArmor.EMERALD_LEGGINGS.get());
                output.m_246326_(ModArmor.EMERALD_BOOTS.get());
                // emerald tools
                for (RegistryObject<Item> t : ModItems.EMERALD_TOOLS) output.m_246326_(t.get());
                output.m_246326_(ModItems.EMERALD_APPLE.get());
                output.m_246326_(ModItems.EMERALD_EGG.get());
                // potions (the virus potions get no tipped arrow)
                output.m_246342_(net.minecraft.world.item.alchemy.PotionUtils.m_43549_(
                        new ItemStack(net.minecraft.world.item.Items.f_42589_), ModPotions.IMMUNITY.get()));
                // IMMUNITY (above) goes in as a single stack on Items.f_42589_, while each
                // acceptPotionFamily call adds three or four stacks. The two DARIUS potions give 4
                // each and the two virus potions, called with false, give 3 each, for 1 + 4 + 4 +
                // 3 + 3 = 15 potion stacks.
                acceptPotionFamily(output, ModPotions.DARIUS_SPECIAL_EFFECT.get());
                acceptPotionFamily(output, ModPotions.DARIUS_SPECIAL_EFFECT_LONG.get());
                acceptPotionFamily(output, ModPotions.EMERALD_VIRUS.get(), false);
                acceptPotionFamily(output, ModPotions.EMERALD_VIRUS_STRONG.get(), false);
                output.m_246326_(ModItems.EMERALD_VIRUS_ARROW.get());
                output.m_246326_(ModItems.EMERALD_VIRUS_ARROW_2.get());
                output.m_246326_(ModItems.FERTILE_CHORUS.get());
                // -- Spawn eggs --
                output.m_246326_(WALL_DEFENDER_SPAWN.get());
                // The stage 4 egg comes right after the base wall defender egg; the eggs in
                // ModItems.STAGED_EGGS come after DEFENDER_GOLEM, in that list's order.
                output.m_246326_(WALL_DEFENDER_STAGE4_SPAWN.get());
                output.m_246326_(DEFENDER_GOLEM_SPAWN.get());
                for (RegistryObject<Item> egg : ModItems.STAGED_EGGS) output.m_246326_(egg.get());
                output.m_246326_(BRAIN_NODE_WARDEN_SPAWN.get());
                output.m_246326_(ModItems.EMERALDGER_SPAWN.get());
                output.m_246326_(ModItems.VINDICTIVE_GUARD_SPAWN.get());
                output.m_246326_(ModItems.VINDICTIVE_GIGACHAD_SPAWN.get());
                output.m_246326_(ModItems.GENERAL_DARIUS_SPAWN.get());
                output.m_246326_(ModItems.RICH_SHEEP_SPAWN.get());
                output.m_246326_(ModItems.LIMBO_PHANTOM_SPAWN.get());
                // Lists from ModItems are walked in their own order, so reordering LIMBO_RAID_EGGS
                // or STAGED_EGGS there also reorders the tab.
                for (RegistryObject<Item> egg : ModItems.LIMBO_RAID_EGGS) output.m_246326_(egg.get());
                output.m_246326_(ModItems.EMERALD_COW_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_CHICKEN_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_CAT_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_ENDERMITE_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_WOLF_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_HORSE_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_PIG_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_SALMON_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_BAT_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_ZOMBIE_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_SKELETON_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_CREEPER_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_ENDERMAN_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_IRON_GOLEM_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_DEFENDER_GOLEM_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_GIGACHAD_GOLEM_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_PHANTOM_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_WITHER_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_GUARDIAN_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_ELDER_GUARDIAN_SPAWN.get());
                // -- Limbo --
                output.m_246326_(LIMBO_BLOCK_ITEM.get());
                output.m_246326_(LIMBO_BED_ITEM.get());
                output.m_246326_(LIMBO_GRAVEL_ITEM.get());
                output.m_246326_(LIMBO_EGG_ITEM.get());
                output.m_246326_(FAKE_BEDROCK_ITEM.get());
                output.m_246326_(X_RAY_BEDROCK_ITEM.get());
                output.m_246326_(FORGOTTEN_GLOWSTONE_ITEM.get());
                output.m_246326_(ModItems.FORGOTTEN_POWDER.get());
                output.m_246326_(ModItems.LIMBO_MEMBRANE.get());
                output.m_246326_(ModItems.LIMBO_INGOT.get());
                output.m_246326_(ModItems.LIMBO_SMITHING_TEMPLATE.get());
                output.m_246326_(ModItems.LIMBO_POTION.get());
                output.m_246326_(ModItems.VOLATILE_LIMBO_POTION.get());
                output.m_246326_(ModArmor.LIMBO_HELMET.get());
                output.m_246326_(ModArmor.LIMBO_CHESTPLATE.get());
                output.m_246326_(ModArmor.LIMBO_ELYTRA_CHESTPLATE.get());
                output.m_246326_(ModArmor.LIMBO_LEGGINGS.get());
                output.m_246326_(ModArmor.LIMBO_BOOTS.get());
                output.m_246326_(ModItems.LIMBO_SWORD.get());
                output.m_246326_(ModItems.LIMBO_PICKAXE.get());
                output.m_246326_(ModItems.LIMBO_AXE.get());
                output.m_246326_(ModItems.LIMBO_SHOVEL.get());
                output.m_246326_(ModItems.LIMBO_HOE.get());
                output.m_246326_(ModItems.LIMBO_SCYTHE.get());
                output.m_246326_(ModItems.REPUTATION_BOOK.get());
                output.m_246326_(ModItems.LIMBO_BOOK.get());
                output.m_246326_(ModItems.OBLITERATOR.get());
                // The furnace item, the memorial and the painting close the tab, after the limbo
                // tools and books.
                output.m_246326_(OBLITERATION_FURNACE_ITEM.get());
                output.m_246326_(MEMORIAL_ITEM.get());
                output.m_246326_(ModItems.RICKROLL_PAINTING.get());
            }).m_257652_());

    /** The fertile/rich family, then the coloured variants in COLOUR_SUFFIXES order. */
    public static final RegistryObject<CreativeModeTab> BLOCKS_TAB = TABS.register("blocks", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.thevillagefightsback.blocks"))
            .m_257737_(() -> new ItemStack(INFESTED_PATH_ITEM.get()))
            .withTabsBefore(TAB.getKey())
            .m_257501_((params, output) -> {
                // withTabsBefore(TAB.getKey()) above places this tab after TAB. Its contents come
                // in three runs: the 32 items of FERTILE_RICH_ITEMS, the 19 fertile and rich items
                // listed by hand, then 51 items per colour suffix, 204 in all. A new uncoloured
                // block needs its own line here, because only FERTILE_RICH_ITEMS and
                // COLOURED_ITEMS are walked.
                for (RegistryObject<Item> it : FERTILE_RICH_ITEMS) output.m_246326_(it.get());
                output.m_246326_(FERTILE_STAIRS_ITEM.get());
                output.m_246326_(FERTILE_SLAB_ITEM.get());
                output.m_246326_(FERTILE_FENCE_ITEM.get());
                output.m_246326_(FERTILE_IRON_BARS_ITEM.get());
                output.m_246326_(FERTILE_GRASS_ITEM.get());
                output.m_246326_(FERTILE_KELP_ITEM.get());
                output.m_246326_(INFESTED_PATH_ITEM.get());
                output.m_246326_(VILLAGE_PATH_ITEM.get());
                output.m_246326_(FERTILE_PLANKS_ITEM.get());
                output.m_246326_(FERTILE_PLANKS_STAIRS_ITEM.get());
                output.m_246326_(FERTILE_PLANKS_SLAB_ITEM.get());
                output.m_246326_(FERTILE_COBBLESTONE_ITEM.get());
                output.m_246326_(FERTILE_DOOR_ITEM.get());
                output.m_246326_(FERTILE_CHORUS_PLANT_ITEM.get());
                output.m_246326_(FERTILE_CHORUS_FLOWER_ITEM.get());
                output.m_246326_(RICH_CHORUS_PLANT_ITEM.get());
                output.m_246326_(RICH_CHORUS_FLOWER_ITEM.get());
                output.m_246326_(FERTILE_SCULK_CATALYST_ITEM.get());
                output.m_246326_(RICH_SCULK_CATALYST_ITEM.get());
                // Walking COLOUR_SUFFIXES rather than the map fixes the colour order to the
                // array's: cyan, purple, orange, yellow. getOrDefault yields an empty list for any
                // suffix without an entry, although the static block gives every suffix one.
                for (String c : COLOUR_SUFFIXES) {
                    for (RegistryObject<Item> it : COLOURED_ITEMS.getOrDefault(c, List.of())) output.m_246326_(it.get());
                }
            }).m_257652_());

    /**
     * Builds a location in the mod namespace; for example, struct("iron_golem_factory") gives
     * thevillagefightsback:iron_golem_factory. ResourceLocation rejects characters that a path may
     * not contain, so names stay lowercase, with underscores and slashes as separators.
     */
    private static net.minecraft.resources.ResourceLocation struct(String name) {
        return new net.minecraft.resources.ResourceLocation("thevillagefightsback", name);
    }

    /**
     * Gives each station node the Properties of m_60926_(Blocks.f_50722_), plus an m_60953_ lambda
     * returning 13 and PushReaction.BLOCK passed to m_278166_. It is called inside each node's
     * supplier, so the chain runs once per node block.
     */
    private static BlockBehaviour.Properties nodeProps() {
        return BlockBehaviour.Properties.m_60926_(Blocks.f_50722_).m_60953_(s -> 13)
                .m_278166_(net.minecraft.world.level.material.PushReaction.BLOCK);
    }

    /**
     * The kind decides which block class a base becomes: FALLING gives FallingBlock, LOG gives
     * RotatedPillarBlock, LEAVES gives FertileLeavesBlock, and CUBE and SCULK both give a plain
     * Block.
     */
    private enum FertileKind {CUBE, FALLING, LOG, SCULK, LEAVES}

    /**
     * Must be called with the mod event bus during mod setup. Until a DeferredRegister is
     * attached, none of its suppliers runs and every get() on its entries fails. As the first use
     * of ModBlocks, this call is also what loads the class and runs both static blocks.
     */
    public static void register(IEventBus modBus) {
        // Each DeferredRegister listens only on the bus it is given, so if one of these four calls
        // were left out, that register's entries would never be created.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        TABS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
    }

    /**
     * Two-argument overload that passes true, so the family includes the fourth stack on
     * Items.f_42738_.
     */
    private static void acceptPotionFamily(CreativeModeTab.Output output,
                                           net.minecraft.world.item.alchemy.Potion potion) {
        acceptPotionFamily(output, potion, true);
    }

    /**
     * Adds the potion on three fixed items, Items.f_42589_, f_42736_ and f_42739_, in that order,
     * then a fourth on Items.f_42738_ when withTippedArrow is true, so false gives 3 stacks and
     * true gives 4.
     */
    private static void acceptPotionFamily(CreativeModeTab.Output output,
                                           net.minecraft.world.item.alchemy.Potion potion,
                                           boolean withTippedArrow) {
        // m_43549_ is applied to a new ItemStack on each line, so no two of the stacks handed to
        // output are the same object.
        output.m_246342_(net.minecraft.world.item.alchemy.PotionUtils.m_43549_(
                new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42589_), potion));
        output.m_246342_(net.minecraft.world.item.alchemy.PotionUtils.m_43549_(
                new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42736_), potion));
        output.m_246342_(net.minecraft.world.item.alchemy.PotionUtils.m_43549_(
                new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42739_), potion));
        if (withTippedArrow) {
            output.m_246342_(net.minecraft.world.item.alchemy.PotionUtils.m_43549_(
                    new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42738_), potion));
        }
    }
}
