/*
 * Registers the mod's non-block items into one deferred register as the static fields initialise.
 * Small helpers supply shared properties: one() gives a stack size of one, and limbo() adds the
 * no-burn setting on top of it. Other helpers supply repeated item shapes: thrown items that spawn
 * a projectile from a constructor reference, and spawn eggs that pair an entity supplier with two
 * colours. Two anonymous items carry their own use logic. The rocket launcher chains aimedAt,
 * takeRocket and RocketEntity.fire, and the Limbo potion hands the server player to
 * LimboDimension. Related entries are gathered into lists so other code can iterate them.
 */
package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the mod's items that are not block items: books and wands, weapons and tools,
 * throwables, Limbo materials and the spawn eggs. Items with no class of their own are made
 * from vanilla types inline.
 */
public final class ModItems {
    private ModItems() {}

    /**
     * Every RegistryObject below is only a handle until this register has been attached to the bus
     * by register(modBus) and has filled its entries.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thevillagefightsback");

    // ---- Books, wand, painting ----
    public static final RegistryObject<Item> GLOW_WAND = ITEMS.register("glow_wand", () -> new GlowWandItem(one()));
    public static final RegistryObject<Item> REPUTATION_BOOK = ITEMS.register("reputation_book", () -> new ReputationBookItem(one()));
    public static final RegistryObject<Item> LIMBO_BOOK = ITEMS.register("limbo_book", () -> new LimboBookItem(one()));
    public static final RegistryObject<Item> RICKROLL_PAINTING = ITEMS.register("rickroll_painting", () -> new RickrollPaintingItem(new Item.Properties()));

    // ---- Weapons ----
    public static final RegistryObject<Item> ALIEN_SLASHER = ITEMS.register("alien_slasher", () -> new AlienSlasherItem(one()));
    public static final RegistryObject<Item> ALIEN_ERADICATOR = ITEMS.register("alien_eradicator", () -> new AlienEradicatorItem(one()));
    public static final RegistryObject<Item> MACE = ITEMS.register("mace", () -> new MaceItem(one()));
    /**
     * This is the same MaceItem class as MACE, so the mace enchantments' item check accepts it
     * too.
     */
    public static final RegistryObject<Item> ALIEN_SMASHER = ITEMS.register("alien_smasher", () -> new MaceItem(one()));
    /**
     * A plain item with no behaviour of its own, used as ammunition: takeRocket removes one per
     * launcher shot.
     */
    public static final RegistryObject<Item> ROCKET = ITEMS.register("rocket", () -> new Item(new Item.Properties()));
    /** Fires a rocket (one from the inventory, outside creative) at the creature the player looks at. */
    public static final RegistryObject<Item> ROCKET_LAUNCHER = ITEMS.register("rocket_launcher", () -> new Item(one()) {
        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            // Targeting runs only with a ServerLevel, so on the client target stays null and
            // nothing is fired or consumed there.
            LivingEntity target = level instanceof ServerLevel sl ? aimedAt(sl, player) : null;
            // The && order matters: takeRocket runs only once a target exists, so aiming at
            // nothing costs no rocket.
            if (target != null && takeRocket(player)) {
                RocketEntity.fire(player, target);
                // The 20-tick cooldown is set only after a shot is actually fired.
                player.m_36335_().m_41524_(this, 20);
            }
            return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
        }
    });
    /**
     * Fire grenades stack to 16 and wind charges to 64. Each is wired to its projectile's (Level,
     * LivingEntity) constructor.
     */
    public static final RegistryObject<Item> FIRE_GRENADE = thrown("fire_grenade", 16, FireGrenadeEntity::new);
    public static final RegistryObject<Item> WIND_CHARGE = thrown("wind_charge", 64, WindChargeEntity::new);

    // ---- Emerald ----
    public static final RegistryObject<Item> EMERALD_APPLE = ITEMS.register("emerald_apple", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> EMERALD_EGG = thrown("emerald_egg", 16, EmeraldEggEntity::new);
    public static final RegistryObject<Item> EMERALD_SWORD = ITEMS.register("emerald_sword", () -> new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
    public static final RegistryObject<Item> EMERALD_PICKAXE = ITEMS.register("emerald_pickaxe", () -> new PickaxeItem(Tiers.DIAMOND, 1, -2.8F, new Item.Properties()));
    public static final RegistryObject<Item> EMERALD_SHOVEL = ITEMS.register("emerald_shovel", () -> new ShovelItem(Tiers.DIAMOND, 1.5F, -3.0F, new Item.Properties()));
    public static final RegistryObject<Item> EMERALD_AXE = ITEMS.register("emerald_axe", () -> new AxeItem(Tiers.DIAMOND, 5.0F, -3.0F, new Item.Properties()));
    /**
     * Holds the sword, pickaxe, shovel and axe in a fixed order. List.of makes the list
     * unmodifiable.
     */
    public static final List<RegistryObject<Item>> EMERALD_TOOLS = List.of(EMERALD_SWORD, EMERALD_PICKAXE, EMERALD_SHOVEL, EMERALD_AXE);
    public static final RegistryObject<Item> EMERALD_VIRUS_ARROW = ITEMS.register("emerald_virus_arrow", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> EMERALD_VIRUS_ARROW_2 = ITEMS.register("emerald_virus_arrow_2", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_CHORUS = ITEMS.register("fertile_chorus", () -> new Item(new Item.Properties()));

    // ---- Limbo ----
    public static final RegistryObject<Item> FORGOTTEN_POWDER = ITEMS.register("forgotten_powder", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> LIMBO_MEMBRANE = ITEMS.register("limbo_membrane", () -> new Item(new Item.Properties()));
    /**
     * Uses the same no-burn call that limbo() adds, but keeps the default stack size because it
     * does not go through one().
     */
    public static final RegistryObject<Item> LIMBO_INGOT = ITEMS.register("limbo_ingot", () -> new Item(new Item.Properties().m_41486_()));
    public static final RegistryObject<Item> LIMBO_SMITHING_TEMPLATE = ITEMS.register("limbo_smithing_template", () -> new Item(new Item.Properties()));
    /** Drinking it sends the player to Limbo. */
    public static final RegistryObject<Item> LIMBO_POTION = ITEMS.register("limbo_potion", () -> new Item(one()) {
        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            ItemStack stack = player.m_21120_(hand);
            // Only a ServerPlayer is sent to Limbo. On the client the call falls straight through
            // to the stack handling below.
            if (player instanceof ServerPlayer sp) LimboDimension.sendToLimbo(sp);
            // One potion is used up per drink unless the player has the ability flag that
            // takeRocket also lets skip ammunition. This runs on both sides.
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
    });
    /**
     * The only throwable here that stacks to just 1.
     */
    public static final RegistryObject<Item> VOLATILE_LIMBO_POTION = thrown("volatile_limbo_potion", 1, VolatileLimboPotionEntity::new);
    /**
     * Limbo weapons and tools use limbo(), so they stack to one and carry the no-burn setting.
     */
    public static final RegistryObject<Item> OBLITERATOR = ITEMS.register("obliterator", () -> new ObliteratorItem(limbo()));
    public static final RegistryObject<Item> LIMBO_SCYTHE = ITEMS.register("limbo_scythe", () -> new LimboScytheItem(limbo()));
    public static final RegistryObject<Item> LIMBO_SWORD = ITEMS.register("limbo_sword", () -> new SwordItem(LimboToolTier.INSTANCE, 4, -2.4F, limbo()));
    public static final RegistryObject<Item> LIMBO_PICKAXE = ITEMS.register("limbo_pickaxe", () -> new PickaxeItem(LimboToolTier.INSTANCE, 1, -2.8F, limbo()));
    public static final RegistryObject<Item> LIMBO_AXE = ITEMS.register("limbo_axe", () -> new AxeItem(LimboToolTier.INSTANCE, 5.0F, -3.0F, limbo()));
    public static final RegistryObject<Item> LIMBO_SHOVEL = ITEMS.register("limbo_shovel", () -> new ShovelItem(LimboToolTier.INSTANCE, 1.5F, -3.0F, limbo()));
    public static final RegistryObject<Item> LIMBO_HOE = ITEMS.register("limbo_hoe", () -> new HoeItem(LimboToolTier.INSTANCE, -4, 0.0F, limbo()));

    // ---- Spawn eggs ----
    /** Villager, guard and golem eggs for stages 1 to 4: the kind sets the base colour, the stage the spots. */
    public static final List<RegistryObject<Item>> STAGED_EGGS = new ArrayList<>();

    static {
        // Base colours are indexed by Kind.ordinal(), so this array needs one entry per Kind
        // constant in declaration order. Three are listed.
        int[] base = {0x563C33, 0x6B5A45, 0xDBD3D0};
        // Spot colours are indexed by stage - 1, so stages 1 to 4 use entries 0 to 3.
        int[] spots = {0xBD8B72, 0x78EBF5, 0x55E07A, 0xFFB020};
        for (StagedDefenderEggItem.Kind kind : StagedDefenderEggItem.Kind.values()) {
            for (int stage = 1; stage <= 4; stage++) {
                // s is an effectively final copy of the loop counter, because the supplier lambda
                // cannot capture stage itself.
                int s = stage;
                // Names take the form kind_stageN_spawn_egg with the kind lower-cased. For
                // example, a Kind constant GUARD at stage 2 would give guard_stage2_spawn_egg.
                // Each kind adds four eggs to STAGED_EGGS in stage order.
                STAGED_EGGS.add(ITEMS.register(kind.name().toLowerCase() + "_stage" + s + "_spawn_egg",
                        () -> new StagedDefenderEggItem(kind, s, base[kind.ordinal()], spots[s - 1], new Item.Properties())));
            }
        }
    }

    /**
     * egg appends _spawn_egg, so this entry is registered as emeraldger_spawn_egg.
     */
    public static final RegistryObject<Item> EMERALDGER_SPAWN = egg("emeraldger", ModEntities.EMERALDGER, 0x1EC85A, 0x563C33);
    public static final RegistryObject<Item> VINDICTIVE_GUARD_SPAWN = egg("vindictive_guard", ModEntities.VINDICTIVE_GUARD, 0x3C4A3A, 0x9B2D20);
    public static final RegistryObject<Item> VINDICTIVE_GIGACHAD_SPAWN = egg("vindictive_gigachad", ModEntities.VINDICTIVE_GIGACHAD, 0xD4AF37, 0x9B2D20);
    public static final RegistryObject<Item> GENERAL_DARIUS_SPAWN = egg("general_darius", ModEntities.GENERAL_DARIUS, 0x1A1A1A, 0xD4AF37);
    public static final RegistryObject<Item> RICH_SHEEP_SPAWN = egg("rich_sheep", ModEntities.RICH_SHEEP, 0xE7E7E7, 0x50C878);
    public static final RegistryObject<Item> LIMBO_PHANTOM_SPAWN = egg("limbo_phantom", ModEntities.LIMBO_PHANTOM, 0x101010, 0xF0F0F0);
    /**
     * The six Limbo raid eggs share one colour pair through limboEgg. The list keeps the order
     * pillager, vindicator, evoker, ravager, vex, witch.
     */
    public static final List<RegistryObject<Item>> LIMBO_RAID_EGGS = List.of(
            limboEgg("limbo_pillager", ModEntities.LIMBO_PILLAGER), limboEgg("limbo_vindicator", ModEntities.LIMBO_VINDICATOR),
            limboEgg("limbo_evoker", ModEntities.LIMBO_EVOKER), limboEgg("limbo_ravager", ModEntities.LIMBO_RAVAGER),
            limboEgg("limbo_vex", ModEntities.LIMBO_VEX), limboEgg("limbo_witch", ModEntities.LIMBO_WITCH));
    /**
     * Every emeraldEgg entry shares the same two colours; only the entity differs.
     */
    public static final RegistryObject<Item> EMERALD_COW_SPAWN = emeraldEgg("emerald_cow", ModEntities.EMERALD_COW);
    public static final RegistryObject<Item> EMERALD_CHICKEN_SPAWN = emeraldEgg("emerald_chicken", ModEntities.EMERALD_CHICKEN);
    public static final RegistryObject<Item> EMERALD_CAT_SPAWN = emeraldEgg("emerald_cat", ModEntities.EMERALD_CAT);
    public static final RegistryObject<Item> EMERALD_ENDERMITE_SPAWN = emeraldEgg("emerald_endermite", ModEntities.EMERALD_ENDERMITE);
    public static final RegistryObject<Item> EMERALD_WOLF_SPAWN = emeraldEgg("emerald_wolf", ModEntities.EMERALD_WOLF);
    public static final RegistryObject<Item> EMERALD_HORSE_SPAWN = emeraldEgg("emerald_horse", ModEntities.EMERALD_HORSE);
    public static final RegistryObject<Item> EMERALD_PIG_SPAWN = emeraldEgg("emerald_pig", ModEntities.EMERALD_PIG);
    public static final RegistryObject<Item> EMERALD_SALMON_SPAWN = emeraldEgg("emerald_salmon", ModEntities.EMERALD_SALMON);
    public static final RegistryObject<Item> EMERALD_BAT_SPAWN = emeraldEgg("emerald_bat", ModEntities.EMERALD_BAT);
    public static final RegistryObject<Item> EMERALD_ZOMBIE_SPAWN = emeraldEgg("emerald_zombie", ModEntities.EMERALD_ZOMBIE);
    public static final RegistryObject<Item> EMERALD_SKELETON_SPAWN = emeraldEgg("emerald_skeleton", ModEntities.EMERALD_SKELETON);
    public static final RegistryObject<Item> EMERALD_CREEPER_SPAWN = emeraldEgg("emerald_creeper", ModEntities.EMERALD_CREEPER);
    public static final RegistryObject<Item> EMERALD_ENDERMAN_SPAWN = emeraldEgg("emerald_enderman", ModEntities.EMERALD_ENDERMAN);
    public static final RegistryObject<Item> EMERALD_IRON_GOLEM_SPAWN = emeraldEgg("emerald_iron_golem", ModEntities.EMERALD_IRON_GOLEM);
    public static final RegistryObject<Item> EMERALD_DEFENDER_GOLEM_SPAWN = emeraldEgg("emerald_defender_golem", ModEntities.EMERALD_DEFENDER_GOLEM);
    public static final RegistryObject<Item> EMERALD_GIGACHAD_GOLEM_SPAWN = emeraldEgg("emerald_gigachad_golem", ModEntities.EMERALD_GIGACHAD_GOLEM);
    public static final RegistryObject<Item> EMERALD_PHANTOM_SPAWN = emeraldEgg("emerald_phantom", ModEntities.EMERALD_PHANTOM);
    public static final RegistryObject<Item> EMERALD_WITHER_SPAWN = emeraldEgg("emerald_wither", ModEntities.EMERALD_WITHER);
    public static final RegistryObject<Item> EMERALD_GUARDIAN_SPAWN = emeraldEgg("emerald_guardian", ModEntities.EMERALD_GUARDIAN);
    public static final RegistryObject<Item> EMERALD_ELDER_GUARDIAN_SPAWN = emeraldEgg("emerald_elder_guardian", ModEntities.EMERALD_ELDER_GUARDIAN);

    private static Item.Properties one() {
        return new Item.Properties().m_41487_(1);
    }

    /** Limbo gear comes from netherite and, like it, does not burn. */
    private static Item.Properties limbo() {
        return one().m_41486_();
    }

    private static RegistryObject<Item> egg(String name, Supplier<? extends EntityType<? extends Mob>> type, int base, int spots) {
        // The entity type is handed over as a supplier rather than resolved here, so the
        // ModEntities entry is not read while the item is built.
        return ITEMS.register(name + "_spawn_egg", () -> new ForgeSpawnEggItem(type, base, spots, new Item.Properties()));
    }

    private static RegistryObject<Item> limboEgg(String name, Supplier<? extends EntityType<? extends Mob>> type) {
        return egg(name, type, 0x101010, 0x3FD67A);
    }

    private static RegistryObject<Item> emeraldEgg(String name, Supplier<? extends EntityType<? extends Mob>> type) {
        return egg(name, type, 0x1EC85A, 0x0B4D22);
    }

    /** An item thrown on use as a snowball is, becoming the given projectile. */
    private static RegistryObject<Item> thrown(String name, int stack,
                                               BiFunction<Level, LivingEntity, ? extends Projectile> projectile) {
        // stack sets the maximum stack size. The anonymous subclass captures projectile so that
        // each use can build a fresh one.
        return ITEMS.register(name, () -> new Item(new Item.Properties().m_41487_(stack)) {
            @Override
            public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
                ItemStack held = player.m_21120_(hand);
                // The projectile is built and spawned only on the server. The stack is shrunk on
                // both sides below.
                if (!level.m_5776_()) {
                    Projectile p = projectile.apply(level, player);
                    // Aims from the player's two rotation angles, with the same three fixed
                    // figures for every throwable registered through this helper.
                    p.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
                    level.m_7967_(p);
                }
                // Uses the same ability-flag check as takeRocket: one item is used up per throw
                // unless the flag is set.
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
                return InteractionResultHolder.m_19092_(held, level.m_5776_());
            }
        });
    }

    /** The nearest living thing within 64 blocks on the player's line of sight. */
    private static LivingEntity aimedAt(ServerLevel level, Player player) {
        Vec3 eye = player.m_146892_();
        // The sight line runs exactly 64 blocks from the eye along the look vector.
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(64.0));
        LivingEntity best = null;
        // The search box spans the eye-to-end segment, grown by 1 block on each side. The filter
        // then keeps only living entities other than the player whose box, grown by 0.5, the
        // segment actually crosses.
        for (LivingEntity e : level.m_6443_(LivingEntity.class, new AABB(eye, end).m_82400_(1.0),
                x -> x != player && x.m_6084_() && x.m_20191_().m_82400_(0.5).m_82371_(eye, end).isPresent())) {
            // Keeps the smallest squared distance to the eye; on a tie the first one found stays.
            // No hits leaves null, which the launcher treats as no shot.
            if (best == null || e.m_20238_(eye) < best.m_20238_(eye)) best = e;
        }
        return best;
    }

    private static boolean takeRocket(Player player) {
        // With the creative flag set, a shot never needs a rocket.
        if (player.m_150110_().f_35937_) return true;
        // Walks the inventory list f_35974_ in slot order and takes one rocket from the first
        // matching stack.
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (s.m_150930_(ROCKET.get())) {
                s.m_41774_(1);
                return true;
            }
        }
        // Returning false means no shot and no cooldown.
        return false;
    }

    public static void register(IEventBus modBus) {
        // Attaches the register to the mod bus; until this call none of the handles above can be
        // filled.
        ITEMS.register(modBus);
    }
}
