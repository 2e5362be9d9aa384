// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.Fluids;

// The vanilla blocks the mod names, registered under their vanilla ids; hardness and blast resistance as in the game.
public class Blocks {
    public static final Block f_50016_ = reg("air", new Block(p(0, 0).air()));
    public static final Block f_50069_ = c("stone", 1.5F, 6);
    public static final Block f_50122_ = c("granite", 1.5F, 6);
    public static final Block f_50228_ = c("diorite", 1.5F, 6);
    public static final Block f_50334_ = c("andesite", 1.5F, 6);
    public static final Block f_152496_ = c("tuff", 1.5F, 6);
    public static final Block f_152497_ = c("calcite", 0.75F, 0.75F);
    public static final Block f_50440_ = c("grass_block", 0.6F, 0.6F);
    public static final Block f_50493_ = c("dirt", 0.5F, 0.5F);
    public static final Block f_50546_ = c("coarse_dirt", 0.5F, 0.5F);
    public static final Block f_50599_ = c("podzol", 0.5F, 0.5F);
    public static final Block f_50195_ = c("mycelium", 0.6F, 0.6F);
    public static final Block f_152549_ = c("rooted_dirt", 0.5F, 0.5F);
    public static final Block f_220864_ = c("mud", 0.5F, 0.5F);
    public static final Block f_152481_ = c("dirt_path", 0.65F, 0.65F);
    public static final Block f_50093_ = c("farmland", 0.6F, 0.6F);
    public static final Block f_50652_ = c("cobblestone", 2, 6);
    public static final Block f_50079_ = c("mossy_cobblestone", 2, 6);
    public static final Block f_50705_ = c("oak_planks", 2, 3);
    public static final Block f_49999_ = reg("oak_log", new RotatedPillarBlock(p(2, 2)));
    /**
     * A plain Block, so these leaves never decay as Minecraft's LeavesBlock does.
     */
    public static final Block f_50050_ = reg("oak_leaves", new Block(p(0.2F, 0.2F).m_60955_().m_60977_()));
    public static final Block f_49992_ = reg("sand", new FallingBlock(p(0.5F, 0.5F)));
    public static final Block f_49993_ = reg("red_sand", new FallingBlock(p(0.5F, 0.5F)));
    public static final Block f_49994_ = reg("gravel", new FallingBlock(p(0.6F, 0.6F)));
    public static final Block f_50062_ = c("sandstone", 0.8F, 0.8F);
    public static final Block f_50063_ = c("chiseled_sandstone", 0.8F, 0.8F);
    public static final Block f_50064_ = c("cut_sandstone", 0.8F, 0.8F);
    public static final Block f_50471_ = c("smooth_sandstone", 2, 6);
    public static final Block f_50394_ = c("red_sandstone", 0.8F, 0.8F);
    public static final Block f_50395_ = c("chiseled_red_sandstone", 0.8F, 0.8F);
    public static final Block f_50396_ = c("cut_red_sandstone", 0.8F, 0.8F);
    public static final Block f_50473_ = c("smooth_red_sandstone", 2, 6);
    public static final Block f_152550_ = reg("deepslate", new RotatedPillarBlock(p(3, 6)));
    public static final Block f_152551_ = c("cobbled_deepslate", 3.5F, 6);
    public static final Block f_152555_ = c("polished_deepslate", 3.5F, 6);
    public static final Block f_152559_ = c("deepslate_tiles", 3.5F, 6);
    public static final Block f_220863_ = c("reinforced_deepslate", 55, 1200);
    public static final Block f_50752_ = c("bedrock", -1, 3600000);
    public static final Block f_50080_ = c("obsidian", 50, 1200);
    public static final Block f_50722_ = c("ancient_debris", 30, 1200);
    public static final Block f_50134_ = c("netherrack", 0.4F, 0.4F);
    public static final Block f_50699_ = c("crimson_nylium", 0.4F, 0.4F);
    public static final Block f_50690_ = c("warped_nylium", 0.4F, 0.4F);
    public static final Block f_50135_ = c("soul_sand", 0.5F, 0.5F);
    public static final Block f_50136_ = c("soul_soil", 0.5F, 0.5F);
    public static final Block f_50137_ = reg("basalt", new RotatedPillarBlock(p(1.25F, 4.2F)));
    public static final Block f_50138_ = reg("polished_basalt", new RotatedPillarBlock(p(1.25F, 4.2F)));
    public static final Block f_152597_ = c("smooth_basalt", 1.25F, 4.2F);
    public static final Block f_50730_ = c("blackstone", 1.5F, 6);
    public static final Block f_50259_ = c("end_stone", 3, 9);
    public static final Block f_50260_ = c("dragon_egg", 3, 9);
    public static final Block f_50490_ = c("chorus_plant", 0.4F, 0.4F);
    public static final Block f_50491_ = c("chorus_flower", 0.4F, 0.4F);
    public static final Block f_50127_ = c("snow_block", 0.2F, 0.2F);
    /**
     * A plain replaceable Block with no layer count, unlike Minecraft's SnowLayerBlock, which
     * stacks up to eight layers.
     */
    public static final Block f_50125_ = reg("snow", new Block(p(0.1F, 0.1F).m_60910_().replaceable()));
    public static final Block f_152499_ = reg("powder_snow", new Block(p(0.25F, 0.25F).m_60910_()));
    public static final Block f_50128_ = c("cactus", 0.4F, 0.4F);
    public static final Block f_152588_ = c("pointed_dripstone", 1.5F, 3);
    public static final Block f_220855_ = c("sculk", 0.2F, 0.2F);
    public static final Block f_220856_ = reg("sculk_vein", new BushBlock(p(0.2F, 0.2F).m_60910_().replaceable()));
    public static final Block f_220857_ = c("sculk_catalyst", 3, 3);
    public static final Block f_220858_ = c("sculk_shrieker", 3, 3);
    public static final Block f_152500_ = c("sculk_sensor", 1.5F, 1.5F);
    public static final Block f_276595_ = c("calibrated_sculk_sensor", 1.5F, 1.5F);
    public static final Block f_49990_ = reg("water", new LiquidBlock(Fluids.WATER, p(100, 100).liquid().m_222994_()));
    public static final Block f_50083_ = reg("fire", new Block(p(0, 0).m_60910_().replaceable().m_222994_()));
    public static final Block f_50084_ = reg("soul_fire", new Block(p(0, 0).m_60910_().replaceable().m_222994_()));
    /**
     * A plain Block, so it neither slows entities inside it as Minecraft's WebBlock does.
     */
    public static final Block f_50033_ = reg("cobweb", new Block(p(4, 4).m_60910_().m_60999_()));
    public static final Block f_50034_ = reg("grass", new BushBlock(p(0, 0).m_60910_().replaceable()));
    public static final Block f_50037_ = reg("seagrass", new BushBlock(p(0, 0).m_60910_().replaceable()));
    public static final Block f_50038_ = reg("tall_seagrass", new DoublePlantBlock(p(0, 0).m_60910_().replaceable()));
    public static final Block f_50576_ = reg("kelp", new BushBlock(p(0, 0).m_60910_().replaceable()));
    public static final Block f_50077_ = c("tnt", 0, 0);
    public static final Block f_50078_ = c("bookshelf", 1.5F, 1.5F);
    public static final Block f_244299_ = c("chiseled_bookshelf", 1.5F, 1.5F);
    public static final Block f_50333_ = c("quartz_block", 0.8F, 0.8F);
    public static final Block f_50335_ = c("hay_block", 0.5F, 0.5F);
    public static final Block f_50076_ = c("bricks", 2, 6);
    public static final Block f_50193_ = reg("brick_stairs", new StairBlock(f_50076_::m_49966_, Properties.m_60926_(f_50076_)));
    public static final Block f_50410_ = reg("brick_slab", new SlabBlock(p(2, 6)));
    /**
     * A plain Block without the connection properties Minecraft's WallBlock has.
     */
    public static final Block f_50604_ = c("brick_wall", 2, 6);
    public static final Block f_50222_ = c("stone_bricks", 1.5F, 6);
    public static final Block f_50223_ = c("mossy_stone_bricks", 1.5F, 6);
    public static final Block f_50224_ = c("cracked_stone_bricks", 1.5F, 6);
    public static final Block f_50194_ = reg("stone_brick_stairs", new StairBlock(f_50222_::m_49966_, Properties.m_60926_(f_50222_)));
    public static final Block f_50411_ = reg("stone_brick_slab", new SlabBlock(p(1.5F, 6)));
    public static final Block f_50609_ = c("stone_brick_wall", 1.5F, 6);
    public static final Block f_50183_ = reg("iron_bars", new IronBarsBlock(p(5, 6).m_60955_()));
    public static final Block f_50154_ = reg("oak_door", new DoorBlock(p(3, 3).m_60955_(), BlockSetType.f_271198_));
    public static final Block f_50166_ = reg("iron_door", new DoorBlock(p(5, 5).m_60955_(), BlockSetType.f_271198_));
    public static final Block f_50376_ = c("iron_trapdoor", 5, 5);
    /**
     * A plain Block with no block entity, so it holds no text, unlike Minecraft's
     * StandingSignBlock.
     */
    public static final Block f_50095_ = reg("oak_sign", new Block(p(1, 1).m_60910_()));
    public static final Block f_50087_ = reg("chest", new ChestBlock(p(2.5F, 2.5F)));
    public static final Block f_50028_ = reg("red_bed", new BedBlock(p(0.2F, 0.2F).m_60955_()));
    public static final Block f_50616_ = reg("scaffolding", new ScaffoldingBlock(p(0, 0).m_60910_().m_60977_()));
    public static final Block f_50091_ = c("crafting_table", 2.5F, 2.5F);
    public static final Block f_50094_ = c("furnace", 3.5F, 3.5F);
    public static final Block f_50680_ = c("bell", 5, 5);
    public static final Block f_50715_ = c("composter", 0.6F, 0.6F);
    public static final Block f_50618_ = c("barrel", 2.5F, 2.5F);
    public static final Block f_50619_ = c("smoker", 3.5F, 3.5F);
    public static final Block f_50620_ = c("blast_furnace", 3.5F, 3.5F);
    public static final Block f_50621_ = c("cartography_table", 2.5F, 2.5F);
    public static final Block f_50622_ = c("fletching_table", 2.5F, 2.5F);
    public static final Block f_50623_ = c("grindstone", 2, 6);
    public static final Block f_50624_ = c("lectern", 2.5F, 2.5F);
    public static final Block f_50617_ = c("loom", 2.5F, 2.5F);
    public static final Block f_50625_ = c("smithing_table", 2.5F, 2.5F);
    public static final Block f_50679_ = c("stonecutter", 3.5F, 3.5F);
    public static final Block f_50255_ = reg("brewing_stand", new BrewingStandBlock(p(0.5F, 0.5F)));
    public static final Block f_50256_ = c("cauldron", 2, 2);
    public static final Block f_152476_ = c("water_cauldron", 2, 2);
    public static final Block f_152477_ = c("lava_cauldron", 2, 2);
    public static final Block f_152478_ = c("powder_snow_cauldron", 2, 2);
    public static final Block f_50330_ = c("redstone_block", 5, 6);
    public static final Block f_50088_ = reg("redstone_wire", new RedStoneWireBlock(p(0, 0).m_60910_()));
    public static final Block f_50174_ = reg("redstone_torch", new Block(p(0, 0).m_60910_()));
    public static final Block f_50123_ = reg("redstone_wall_torch", new Block(p(0, 0).m_60910_()));
    /**
     * Repeater and comparator are both the bare DiodeBlock here; in Minecraft DiodeBlock is
     * abstract and they are a RepeaterBlock and a ComparatorBlock, with delay and mode properties.
     */
    public static final Block f_50146_ = reg("repeater", new DiodeBlock(p(0, 0)));
    public static final Block f_50328_ = reg("comparator", new DiodeBlock(p(0, 0)));
    public static final Block f_50455_ = c("observer", 3, 3);
    public static final Block f_50716_ = c("target", 0.5F, 0.5F);
    public static final Block f_50261_ = c("redstone_lamp", 0.3F, 0.3F);
    public static final Block f_50039_ = c("piston", 1.5F, 1.5F);
    public static final Block f_50032_ = c("sticky_piston", 1.5F, 1.5F);
    public static final Block f_50040_ = c("piston_head", 1.5F, 1.5F);
    public static final Block f_50110_ = c("moving_piston", -1, 0);
    public static final Block f_50061_ = c("dispenser", 3.5F, 3.5F);
    public static final Block f_50286_ = c("dropper", 3.5F, 3.5F);
    public static final Block f_50332_ = c("hopper", 3, 4.8F);
    public static final Block f_50065_ = c("note_block", 0.8F, 0.8F);
    /**
     * A plain Block with no powered state, so it toggles and emits nothing, unlike Minecraft's
     * LeverBlock.
     */
    public static final Block f_50164_ = reg("lever", new Block(p(0.5F, 0.5F).m_60910_()));
    public static final Block f_50329_ = c("daylight_detector", 0.2F, 0.2F);
    public static final Block f_50267_ = reg("tripwire", new Block(p(0, 0).m_60910_()));
    public static final Block f_50266_ = reg("tripwire_hook", new Block(p(0, 0).m_60910_()));
    public static final Block f_152587_ = c("lightning_rod", 3, 6);
    public static final Block f_50156_ = reg("rail", new BaseRailBlock(p(0.7F, 0.7F).m_60910_()));
    public static final Block f_50030_ = reg("powered_rail", new BaseRailBlock(p(0.7F, 0.7F).m_60910_()));
    public static final Block f_50031_ = reg("detector_rail", new BaseRailBlock(p(0.7F, 0.7F).m_60910_()));
    public static final Block f_50285_ = reg("activator_rail", new BaseRailBlock(p(0.7F, 0.7F).m_60910_()));

    // an iron golem's build: a carved pumpkin on a T of iron blocks
    public static final Block IRON_BLOCK = c("iron_block", 5, 6);
    public static final Block CARVED_PUMPKIN = reg("carved_pumpkin", new CarvedPumpkinBlock(p(1, 1)));

    // blocks the mod's structure files and wall blocks name
    static {
        reg("glass", new Block(p(0.3F, 0.3F).m_60955_()));
        reg("ladder", new Block(p(0.4F, 0.4F).m_60910_()));
        reg("cobblestone_stairs", new StairBlock(f_50652_::m_49966_, Properties.m_60926_(f_50652_)));
        reg("torch", new Block(p(0, 0).m_60910_()));
        reg("wall_torch", new Block(p(0, 0).m_60910_()));
        reg("lava", new LiquidBlock(Fluids.LAVA, p(100, 100).liquid().m_222994_().m_60953_(s -> 15)));
    }

    /**
     * A plain Block with no behaviour of its own, so tnt, furnace, hopper, piston, observer and
     * the other blocks made here hold no block entity and do not react to redstone, unlike their
     * Minecraft classes.
     */
    private static Block c(String id, float hardness, float resistance) { return reg(id, new Block(p(hardness, resistance))); }

    /**
     * Sets only hardness and resistance, so no block made here needs the right tool to drop,
     * unlike stone, obsidian and the other blocks Minecraft marks as needing one.
     */
    private static Properties p(float hardness, float resistance) { return Properties.m_284310_().m_60913_(hardness, resistance); }

    private static Block reg(String id, Block block) {
        BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
