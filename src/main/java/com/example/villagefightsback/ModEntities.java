/*
 * Declares the mod's custom entity types and supplies default attributes to most of them. Each
 * public static field queues a lazily built EntityType on the shared DeferredRegister ENTITIES.
 * The builder lambdas run only when Forge fires the entity-type registry event, and only if
 * register has first attached ENTITIES to the mod event bus. Forge then posts
 * EntityAttributeCreationEvent on that same bus, and onAttributes resolves the RegistryObject
 * fields and pairs each listed type with an attribute builder. Adding an entity therefore means
 * adding a field here and, where the type needs attributes, a matching put in onAttributes.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The MOD bus is required because EntityAttributeCreationEvent is a mod-lifecycle event;
 * subscribed on the default FORGE bus, onAttributes would never be called. The modid string
 * matches the namespace given to ENTITIES below.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntities {
    /**
     * The private constructor keeps the class from being instantiated; it only holds static
     * registrations and handlers.
     */
    private ModEntities() {
    }

    /**
     * Every type below shares this register, whose namespace prefixes each name. For example,
     * "wall_defender" becomes the id thevillagefightsback:wall_defender. Each name must be unique
     * within this register.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thevillagefightsback");

    /**
     * The lambda is not run here; Forge invokes it during registration, so the EntityType is built
     * only once the registry exists. The string passed to m_20712_ repeats the registry path, and
     * every entry in this class follows the same pattern.
     */
    public static final RegistryObject<EntityType<WallDefenderEntity>> WALL_DEFENDER = ENTITIES.register("wall_defender", () ->
            EntityType.Builder.m_20704_(WallDefenderEntity::new, MobCategory.MISC)
                    .m_20699_(0.8f, 0.8f)
                    .m_20702_(10)
                    .m_20712_("wall_defender"));

    /**
     * Uses the same constructor, builder values and, in onAttributes, the same createAttributes
     * call as WALL_DEFENDER. Only the registry id differs, so the entity type alone is what tells
     * the two apart.
     */
    public static final RegistryObject<EntityType<WallDefenderEntity>> WALL_DEFENDER_STAGE4 = ENTITIES.register("wall_defender_stage4", () ->
            EntityType.Builder.m_20704_(WallDefenderEntity::new, MobCategory.MISC)
                    .m_20699_(0.8f, 0.8f)
                    .m_20702_(10)
                    .m_20712_("wall_defender_stage4"));

    /**
     * Its attributes come from Villager.m_35503_, not from EmeraldgerEntity; see onAttributes.
     */
    public static final RegistryObject<EntityType<EmeraldgerEntity>> EMERALDGER = ENTITIES.register("emeraldger", () ->
            EntityType.Builder.m_20704_(EmeraldgerEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(10)
                    .m_20712_("emeraldger"));

    /**
     * MONSTER, unlike MISC, counts the type toward the hostile mob spawn cap. m_20719_ also
     * appears on several other entries, including the MISC-category BULLET.
     */
    public static final RegistryObject<EntityType<BrainNodeWardenEntity>> BRAIN_NODE_WARDEN = ENTITIES.register("brain_node_warden", () ->
            EntityType.Builder.m_20704_(BrainNodeWardenEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 2.9F)
                    .m_20702_(16)
                    .m_20719_()
                    .m_20712_("brain_node_warden"));

    /**
     * This is the only entry that calls m_20717_ and also gets a put in onAttributes. Its
     * attributes come from VillageSpiritEntity.m_218388_.
     */
    public static final RegistryObject<EntityType<VillageSpiritEntity>> VILLAGE_SPIRIT = ENTITIES.register("village_spirit", () ->
            EntityType.Builder.m_20704_(VillageSpiritEntity::new, MobCategory.MISC)
                    .m_20699_(0.35F, 0.6F)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("village_spirit"));

    /**
     * Its attribute entry calls m_219463_ on UnleashedBrainNodeEntity, the same method name that
     * BRAIN_NODE_WARDEN calls on Warden. Its m_20702_ value of 20 is matched only by
     * LIMBO_RAVAGER.
     */
    public static final RegistryObject<EntityType<UnleashedBrainNodeEntity>> UNLEASHED_BRAIN_NODE = ENTITIES.register("unleashed_brain_node", () ->
            EntityType.Builder.m_20704_(UnleashedBrainNodeEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.35F, 4.35F)
                    .m_20702_(20)
                    .m_20719_()
                    .m_20712_("unleashed_brain_node"));

    /**
     * onAttributes calls VindictiveGuardEntity.m_34328_ for this type, the same method name it
     * calls on EmeraldZombie.
     */
    public static final RegistryObject<EntityType<VindictiveGuardEntity>> VINDICTIVE_GUARD = ENTITIES.register("vindictive_guard", () ->
            EntityType.Builder.m_20704_(VindictiveGuardEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(12)
                    .m_20712_("vindictive_guard"));

    /**
     * Takes attributes from its own class's createAttributes, as do WALL_DEFENDER, LIMBO_PHANTOM,
     * EMERALD_ENDERMITE, EMERALD_HORSE and EMERALD_PHANTOM; renaming that method means editing
     * onAttributes too.
     */
    public static final RegistryObject<EntityType<GeneralDariusEntity>> GENERAL_DARIUS = ENTITIES.register("general_darius", () ->
            EntityType.Builder.m_20704_(GeneralDariusEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(16)
                    .m_20719_()
                    .m_20712_("general_darius"));

    /**
     * Has its own entity class but gets attributes from IronGolem.m_28883_, as do
     * VINDICTIVE_GIGACHAD and EMERALD_GIGACHAD_GOLEM. Because static calls bind to the named
     * class, a static attribute method declared on GigachadGolemEntity would not be used.
     */
    public static final RegistryObject<EntityType<GigachadGolemEntity>> GIGACHAD_GOLEM = ENTITIES.register("gigachad_golem", () ->
            EntityType.Builder.m_20704_(GigachadGolemEntity::new, MobCategory.MISC)
                    .m_20699_(1.4F, 2.7F)
                    .m_20702_(12)
                    .m_20712_("gigachad_golem"));

    // Defender golem
    public static final RegistryObject<EntityType<DefenderGolemEntity>> DEFENDER_GOLEM = ENTITIES.register("defender_golem", () ->
            EntityType.Builder.m_20704_(DefenderGolemEntity::new, MobCategory.MISC)
                    .m_20699_(1.4F, 2.7F)
                    .m_20702_(12)
                    .m_20712_("defender_golem"));

    /**
     * Uses the same float pair and m_20702_ value as GIGACHAD_GOLEM, but it is registered as
     * MONSTER and adds m_20719_.
     */
    public static final RegistryObject<EntityType<VindictiveGigachadEntity>> VINDICTIVE_GIGACHAD = ENTITIES.register("vindictive_gigachad", () ->
            EntityType.Builder.m_20704_(VindictiveGigachadEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.4F, 2.7F)
                    .m_20702_(12)
                    .m_20719_()
                    .m_20712_("vindictive_gigachad"));

    // Rocket entity
    public static final RegistryObject<EntityType<RocketEntity>> ROCKET = ENTITIES.register("rocket", () ->
            EntityType.Builder.m_20704_(RocketEntity::new, MobCategory.MISC)
                    .m_20699_(0.4F, 0.4F)
                    .m_20702_(8)
                    .m_20717_(10)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_("rocket"));

    // Wind charge entity
    public static final RegistryObject<EntityType<WindChargeEntity>> WIND_CHARGE = ENTITIES.register("wind_charge", () ->
            EntityType.Builder.<WindChargeEntity>m_20704_(WindChargeEntity::new, MobCategory.MISC)
                    .m_20699_(0.3125F, 0.3125F)
                    .m_20702_(4)
                    .m_20717_(10)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20712_("wind_charge"));

    // Bullet entity
    public static final RegistryObject<EntityType<BulletEntity>> BULLET = ENTITIES.register("bullet", () ->
            EntityType.Builder.<BulletEntity>m_20704_(BulletEntity::new, MobCategory.MISC)
                    .m_20699_(0.1F, 0.1F)
                    .m_20702_(6)
                    .m_20717_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .m_20719_()
                    .m_20712_("bullet"));

    // Volatile Limbo Potion entity
    public static final RegistryObject<EntityType<VolatileLimboPotionEntity>> VOLATILE_LIMBO_POTION = ENTITIES.register("volatile_limbo_potion", () ->
            EntityType.Builder.<VolatileLimboPotionEntity>m_20704_(VolatileLimboPotionEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("volatile_limbo_potion"));

    /**
     * Like ROCKET, WIND_CHARGE, BULLET, VOLATILE_LIMBO_POTION, EMERALD_EGG and
     * EMERALD_VIRUS_ARROW, this type has no put in onAttributes. Unlike ROCKET, WIND_CHARGE and
     * BULLET, it does not call setShouldReceiveVelocityUpdates(true), so it keeps the Forge
     * default.
     */
    public static final RegistryObject<EntityType<FireGrenadeEntity>> FIRE_GRENADE = ENTITIES.register("fire_grenade", () ->
            EntityType.Builder.<FireGrenadeEntity>m_20704_(FireGrenadeEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("fire_grenade"));

    // Emerald Egg entity
    public static final RegistryObject<EntityType<EmeraldEggEntity>> EMERALD_EGG = ENTITIES.register("emerald_egg", () ->
            EntityType.Builder.<EmeraldEggEntity>m_20704_(EmeraldEggEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("emerald_egg"));

    /**
     * This entry opens the LIMBO group. PILLAGER, VINDICATOR, EVOKER and WITCH share 1.2F, 3.9F
     * and 16, while PHANTOM, RAVAGER and VEX use their own values.
     */
    public static final RegistryObject<EntityType<LimboPhantomEntity>> LIMBO_PHANTOM = ENTITIES.register("limbo_phantom", () ->
            EntityType.Builder.m_20704_(LimboPhantomEntity::new, MobCategory.MONSTER)
                    .m_20699_(2.7F, 1.5F)
                    .m_20702_(16)
                    .m_20719_()
                    .m_20712_("limbo_phantom"));

    /**
     * Each LIMBO type calls a differently named static method on its own class in onAttributes;
     * for this one it is m_33307_.
     */
    public static final RegistryObject<EntityType<LimboPillagerEntity>> LIMBO_PILLAGER = ENTITIES.register("limbo_pillager", () ->
            EntityType.Builder.m_20704_(LimboPillagerEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.2F, 3.9F)
                    .m_20702_(16)
                    .m_20712_("limbo_pillager"));

    public static final RegistryObject<EntityType<LimboVindicatorEntity>> LIMBO_VINDICATOR = ENTITIES.register("limbo_vindicator", () ->
            EntityType.Builder.m_20704_(LimboVindicatorEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.2F, 3.9F)
                    .m_20702_(16)
                    .m_20712_("limbo_vindicator"));

    public static final RegistryObject<EntityType<LimboEvokerEntity>> LIMBO_EVOKER = ENTITIES.register("limbo_evoker", () ->
            EntityType.Builder.m_20704_(LimboEvokerEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.2F, 3.9F)
                    .m_20702_(16)
                    .m_20712_("limbo_evoker"));

    /**
     * 3.9F and 4.4F are the largest float pair in this class, and 20 ties with
     * UNLEASHED_BRAIN_NODE for the highest m_20702_ value.
     */
    public static final RegistryObject<EntityType<LimboRavagerEntity>> LIMBO_RAVAGER = ENTITIES.register("limbo_ravager", () ->
            EntityType.Builder.m_20704_(LimboRavagerEntity::new, MobCategory.MONSTER)
                    .m_20699_(3.9F, 4.4F)
                    .m_20702_(20)
                    .m_20712_("limbo_ravager"));

    /**
     * This is the only LIMBO entry with an explicit type argument on m_20704_, and the only one
     * besides LIMBO_PHANTOM with m_20719_.
     */
    public static final RegistryObject<EntityType<LimboVexEntity>> LIMBO_VEX = ENTITIES.register("limbo_vex", () ->
            EntityType.Builder.<LimboVexEntity>m_20704_(LimboVexEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.8F, 1.6F)
                    .m_20702_(8)
                    .m_20719_()
                    .m_20712_("limbo_vex"));

    public static final RegistryObject<EntityType<LimboWitchEntity>> LIMBO_WITCH = ENTITIES.register("limbo_witch", () ->
            EntityType.Builder.m_20704_(LimboWitchEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.2F, 3.9F)
                    .m_20702_(16)
                    .m_20712_("limbo_witch"));

    /**
     * 20 is the highest value passed to m_20717_ in this class; the other entries that call it use
     * 1, 2 or 10. Like the other types with no put in onAttributes, it relies on no default
     * attributes from here.
     */
    public static final RegistryObject<EntityType<EmeraldVirusArrowEntity>> EMERALD_VIRUS_ARROW = ENTITIES.register("emerald_virus_arrow", () ->
        EntityType.Builder.<EmeraldVirusArrowEntity>m_20704_(EmeraldVirusArrowEntity::new, MobCategory.MISC)
            .m_20699_(0.5F, 0.5F)
            .m_20702_(4)
            .m_20717_(20)
            .m_20712_("emerald_virus_arrow"));

    /**
     * Registered under MONSTER, as is every entry from here through EMERALD_ELDER_GUARDIAN except
     * the three golem types, which use MISC. Its attributes come from RichSheepEntity.m_29873_.
     */
    public static final RegistryObject<EntityType<RichSheepEntity>> RICH_SHEEP = ENTITIES.register("rich_sheep", () ->
            EntityType.Builder.m_20704_(RichSheepEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 1.3F)
                    .m_20702_(10)
                    .m_20712_("rich_sheep"));

    public static final RegistryObject<EntityType<EmeraldCow>> EMERALD_COW = ENTITIES.register("emerald_cow", () ->
            EntityType.Builder.m_20704_(EmeraldCow::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 1.4F)
                    .m_20702_(10)
                    .m_20712_("emerald_cow"));

    public static final RegistryObject<EntityType<EmeraldChicken>> EMERALD_CHICKEN = ENTITIES.register("emerald_chicken", () ->
            EntityType.Builder.m_20704_(EmeraldChicken::new, MobCategory.MONSTER)
                    .m_20699_(0.4F, 0.7F)
                    .m_20702_(10)
                    .m_20712_("emerald_chicken"));

    public static final RegistryObject<EntityType<EmeraldCat>> EMERALD_CAT = ENTITIES.register("emerald_cat", () ->
            EntityType.Builder.m_20704_(EmeraldCat::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 0.7F)
                    .m_20702_(10)
                    .m_20712_("emerald_cat"));

    /**
     * Uses its own createAttributes, while most neighbouring emerald entries call numbered static
     * methods on their classes.
     */
    public static final RegistryObject<EntityType<EmeraldEndermite>> EMERALD_ENDERMITE = ENTITIES.register("emerald_endermite", () ->
            EntityType.Builder.m_20704_(EmeraldEndermite::new, MobCategory.MONSTER)
                    .m_20699_(0.4F, 0.3F)
                    .m_20702_(8)
                    .m_20712_("emerald_endermite"));

    public static final RegistryObject<EntityType<EmeraldWolf>> EMERALD_WOLF = ENTITIES.register("emerald_wolf", () ->
            EntityType.Builder.m_20704_(EmeraldWolf::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 0.85F)
                    .m_20702_(10)
                    .m_20712_("emerald_wolf"));

    /**
     * The float pair 1.396F, 1.6F is passed unchanged. Like EMERALD_ENDERMITE, it takes attributes
     * from its own createAttributes.
     */
    public static final RegistryObject<EntityType<EmeraldHorse>> EMERALD_HORSE = ENTITIES.register("emerald_horse", () ->
            EntityType.Builder.m_20704_(EmeraldHorse::new, MobCategory.MONSTER)
                    .m_20699_(1.396F, 1.6F)
                    .m_20702_(10)
                    .m_20712_("emerald_horse"));

    public static final RegistryObject<EntityType<EmeraldPig>> EMERALD_PIG = ENTITIES.register("emerald_pig", () ->
            EntityType.Builder.m_20704_(EmeraldPig::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 0.9F)
                    .m_20702_(10)
                    .m_20712_("emerald_pig"));

    public static final RegistryObject<EntityType<EmeraldSalmon>> EMERALD_SALMON = ENTITIES.register("emerald_salmon", () ->
            EntityType.Builder.m_20704_(EmeraldSalmon::new, MobCategory.MONSTER)
                    .m_20699_(0.7F, 0.4F)
                    .m_20702_(8)
                    .m_20712_("emerald_salmon"));

    public static final RegistryObject<EntityType<EmeraldBat>> EMERALD_BAT = ENTITIES.register("emerald_bat", () ->
                EntityType.Builder.m_20704_(EmeraldBat::new, MobCategory.MONSTER)
                    .m_20699_(0.5F, 0.9F)
                    .m_20702_(8)
                    .m_20712_("emerald_bat"));

    /**
     * In onAttributes, this type's builder comes from EmeraldZombie.m_34328_, the same method name
     * used for VINDICTIVE_GUARD.
     */
    public static final RegistryObject<EntityType<EmeraldZombie>> EMERALD_ZOMBIE = ENTITIES.register("emerald_zombie", () ->
            EntityType.Builder.m_20704_(EmeraldZombie::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(8)
                    .m_20712_("emerald_zombie"));

    public static final RegistryObject<EntityType<EmeraldSkeleton>> EMERALD_SKELETON = ENTITIES.register("emerald_skeleton", () ->
            EntityType.Builder.m_20704_(EmeraldSkeleton::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.99F)
                    .m_20702_(8)
                    .m_20712_("emerald_skeleton"));

    public static final RegistryObject<EntityType<EmeraldCreeper>> EMERALD_CREEPER = ENTITIES.register("emerald_creeper", () ->
            EntityType.Builder.m_20704_(EmeraldCreeper::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.7F)
                    .m_20702_(8)
                    .m_20712_("emerald_creeper"));

    public static final RegistryObject<EntityType<EmeraldEnderman>> EMERALD_ENDERMAN = ENTITIES.register("emerald_enderman", () ->
                EntityType.Builder.m_20704_(EmeraldEnderman::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 2.9F)
                    .m_20702_(8)
                    .m_20712_("emerald_enderman"));

    /**
     * onAttributes calls m_28883_ on EmeraldIronGolem itself, whereas the other two emerald golems
     * call it on DefenderGolemEntity or IronGolem.
     */
    public static final RegistryObject<EntityType<EmeraldIronGolem>> EMERALD_IRON_GOLEM = ENTITIES.register("emerald_iron_golem", () ->
            EntityType.Builder.m_20704_(EmeraldIronGolem::new, MobCategory.MISC)
                    .m_20699_(1.4F, 2.7F)
                    .m_20702_(10)
                    .m_20712_("emerald_iron_golem"));

    /**
     * No attribute method of EmeraldDefenderGolemEntity is used. onAttributes makes the same
     * DefenderGolemEntity.m_28883_ call that DEFENDER_GOLEM uses, so changing that method changes
     * both types.
     */
    public static final RegistryObject<EntityType<EmeraldDefenderGolemEntity>> EMERALD_DEFENDER_GOLEM = ENTITIES.register("emerald_defender_golem", () ->
            EntityType.Builder.m_20704_(EmeraldDefenderGolemEntity::new, MobCategory.MISC)
                    .m_20699_(1.4F, 2.7F)
                    .m_20702_(12)
                    .m_20712_("emerald_defender_golem"));

    /**
     * Like GIGACHAD_GOLEM, this type is given IronGolem.m_28883_ in onAttributes instead of a
     * method on its own class.
     */
    public static final RegistryObject<EntityType<EmeraldGigachadGolemEntity>> EMERALD_GIGACHAD_GOLEM = ENTITIES.register("emerald_gigachad_golem", () ->
            EntityType.Builder.m_20704_(EmeraldGigachadGolemEntity::new, MobCategory.MISC)
                    .m_20699_(1.4F, 2.7F)
                    .m_20702_(12)
                    .m_20712_("emerald_gigachad_golem"));

    public static final RegistryObject<EntityType<EmeraldPhantom>> EMERALD_PHANTOM = ENTITIES.register("emerald_phantom", () ->
            EntityType.Builder.m_20704_(EmeraldPhantom::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 0.5F)
                    .m_20702_(8)
                    .m_20712_("emerald_phantom"));

    /**
     * Here m_20719_ comes before m_20702_, the reverse of the other entries. m_20712_ must stay
     * last, because its result is the EntityType that the lambda returns.
     */
    public static final RegistryObject<EntityType<EmeraldWither>> EMERALD_WITHER = ENTITIES.register("emerald_wither", () ->
                EntityType.Builder.m_20704_(EmeraldWither::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 3.5F)
                    .m_20719_()
                    .m_20702_(10)
                    .m_20712_("emerald_wither"));

    public static final RegistryObject<EntityType<EmeraldGuardian>> EMERALD_GUARDIAN = ENTITIES.register("emerald_guardian", () ->
            EntityType.Builder.m_20704_(EmeraldGuardian::new, MobCategory.MONSTER)
                    .m_20699_(0.85F, 0.85F)
                    .m_20702_(10)
                    .m_20712_("emerald_guardian"));

    /**
     * The float pair 1.9975F, 1.9975F is used as given. The attribute builder comes from
     * EmeraldElderGuardian.m_32471_, while EMERALD_GUARDIAN uses m_32853_.
     */
    public static final RegistryObject<EntityType<EmeraldElderGuardian>> EMERALD_ELDER_GUARDIAN = ENTITIES.register("emerald_elder_guardian", () ->
            EntityType.Builder.m_20704_(EmeraldElderGuardian::new, MobCategory.MONSTER)
                    .m_20699_(1.9975F, 1.9975F)
                    .m_20702_(10)
                    .m_20712_("emerald_elder_guardian"));

    /**
     * Must be called with the mod event bus before the registry event fires. Until that event has
     * run, every RegistryObject here is empty and get() throws, which would break onAttributes.
     */
    public static void register(IEventBus modBus) {
        ENTITIES.register(modBus);
    }

    /**
     * Forge posts this event after entity types are registered, so each get() below resolves to a
     * built EntityType.
     */
    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        // The two wall defender types each get a separate result of the same createAttributes
        // call, so one change to that method affects both.
        event.put(WALL_DEFENDER.get(), WallDefenderEntity.createAttributes().m_22265_());
        event.put(WALL_DEFENDER_STAGE4.get(), WallDefenderEntity.createAttributes().m_22265_());
        // EMERALDGER borrows Villager.m_35503_; any static attribute method on EmeraldgerEntity is
        // not consulted.
        event.put(EMERALDGER.get(), Villager.m_35503_().m_22265_());
        // BRAIN_NODE_WARDEN likewise calls Warden.m_219463_ directly, unlike UNLEASHED_BRAIN_NODE
        // on the next line, which goes through its own class.
        event.put(BRAIN_NODE_WARDEN.get(), Warden.m_219463_().m_22265_());
        event.put(VILLAGE_SPIRIT.get(), VillageSpiritEntity.m_218388_().m_22265_());
        event.put(UNLEASHED_BRAIN_NODE.get(), UnleashedBrainNodeEntity.m_219463_().m_22265_());
        event.put(VINDICTIVE_GUARD.get(), VindictiveGuardEntity.m_34328_().m_22265_());
        event.put(GENERAL_DARIUS.get(), GeneralDariusEntity.createAttributes().m_22265_());
        // GIGACHAD_GOLEM, VINDICTIVE_GIGACHAD and EMERALD_GIGACHAD_GOLEM all call
        // IronGolem.m_28883_, so they start with identical attribute builders.
        event.put(GIGACHAD_GOLEM.get(), IronGolem.m_28883_().m_22265_());
        // DefenderGolemEntity.m_28883_ also serves EMERALD_DEFENDER_GOLEM further down.
        event.put(DEFENDER_GOLEM.get(), DefenderGolemEntity.m_28883_().m_22265_());
        event.put(VINDICTIVE_GIGACHAD.get(), IronGolem.m_28883_().m_22265_());
        // Each LIMBO type from here to LIMBO_WITCH calls a static method on its own class, so a
        // change to one class's method affects only that type.
        event.put(LIMBO_PHANTOM.get(), LimboPhantomEntity.createAttributes().m_22265_());
        event.put(LIMBO_PILLAGER.get(), LimboPillagerEntity.m_33307_().m_22265_());
        event.put(LIMBO_VINDICATOR.get(), LimboVindicatorEntity.m_34104_().m_22265_());
        event.put(LIMBO_EVOKER.get(), LimboEvokerEntity.m_32657_().m_22265_());
        event.put(LIMBO_RAVAGER.get(), LimboRavagerEntity.m_33371_().m_22265_());
        event.put(LIMBO_VEX.get(), LimboVexEntity.m_34040_().m_22265_());
        event.put(LIMBO_WITCH.get(), LimboWitchEntity.m_34155_().m_22265_());
        // Each emerald type from here on is paired with a method on its own class, except
        // EMERALD_DEFENDER_GOLEM and EMERALD_GIGACHAD_GOLEM.
        event.put(RICH_SHEEP.get(), RichSheepEntity.m_29873_().m_22265_());
        event.put(EMERALD_COW.get(), EmeraldCow.m_28307_().m_22265_());
        event.put(EMERALD_CHICKEN.get(), EmeraldChicken.m_28263_().m_22265_());
        event.put(EMERALD_CAT.get(), EmeraldCat.m_28168_().m_22265_());
        event.put(EMERALD_ENDERMITE.get(), EmeraldEndermite.createAttributes().m_22265_());
        event.put(EMERALD_WOLF.get(), EmeraldWolf.m_30425_().m_22265_());
        event.put(EMERALD_HORSE.get(), EmeraldHorse.createAttributes().m_22265_());
        event.put(EMERALD_PIG.get(), EmeraldPig.m_29503_().m_22265_());
        event.put(EMERALD_SALMON.get(), EmeraldSalmon.m_27495_().m_22265_());
        event.put(EMERALD_BAT.get(), EmeraldBat.m_27455_().m_22265_());
        event.put(EMERALD_ZOMBIE.get(), EmeraldZombie.m_34328_().m_22265_());
        event.put(EMERALD_SKELETON.get(), EmeraldSkeleton.m_32166_().m_22265_());
        event.put(EMERALD_CREEPER.get(), EmeraldCreeper.m_32318_().m_22265_());
        event.put(EMERALD_ENDERMAN.get(), EmeraldEnderman.m_32541_().m_22265_());
        event.put(EMERALD_IRON_GOLEM.get(), EmeraldIronGolem.m_28883_().m_22265_());
        // EMERALD_DEFENDER_GOLEM uses DefenderGolemEntity's method, matching DEFENDER_GOLEM rather
        // than its own class.
        event.put(EMERALD_DEFENDER_GOLEM.get(), DefenderGolemEntity.m_28883_().m_22265_());
        // EMERALD_GIGACHAD_GOLEM uses the plain IronGolem builder, the same as GIGACHAD_GOLEM and
        // VINDICTIVE_GIGACHAD.
        event.put(EMERALD_GIGACHAD_GOLEM.get(), IronGolem.m_28883_().m_22265_());
        event.put(EMERALD_PHANTOM.get(), EmeraldPhantom.createAttributes().m_22265_());
        event.put(EMERALD_WITHER.get(), EmeraldWither.m_31501_().m_22265_());
        event.put(EMERALD_GUARDIAN.get(), EmeraldGuardian.m_32853_().m_22265_());
        // This is the last put. ROCKET, WIND_CHARGE, BULLET, VOLATILE_LIMBO_POTION, FIRE_GRENADE,
        // EMERALD_EGG and EMERALD_VIRUS_ARROW are registered above but never appear in this
        // method.
        event.put(EMERALD_ELDER_GUARDIAN.get(), EmeraldElderGuardian.m_32471_().m_22265_());
    }
}
