/*
 * Client-only setup that plugs the mod's visuals into the game's registration events on the mod
 * event bus: model layer definitions, an item property, a dimension effect, item and block tints,
 * particle providers, entity and block entity renderers, and extra render layers. Each handler
 * runs once when its event fires, so all lookups of registry objects happen after registration has
 * finished. The layer-location constants declared here are shared with the models and renderers
 * that build or read those layers. Tint colours for Limbo gravel come from LimboGravelPalette,
 * keyed by a type id stored on the item stack or in the block entity.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGravelBlockEntity;
import com.example.villagefightsback.LimboSoulGravelItem;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModEntities;
import com.example.villagefightsback.ModItems;
import com.example.villagefightsback.ModParticles;
import com.example.villagefightsback.StagedDefenderEggItem;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.particle.SonicBoomParticle;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.ZombieVillagerRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TheVillageFightsBackClient {
    private TheVillageFightsBackClient() {}

    /**
     * Key that binds WallDefenderModel's layer definition to the renderers that bake it; the
     * string pair must match the one used when the layer is looked up.
     */
    public static final ModelLayerLocation WALL_DEFENDER_LAYER =
            new ModelLayerLocation(new ResourceLocation("thevillagefightsback", "wall_defender"), "main");

    // Spikes-only model layered over helmets.
    public static final ModelLayerLocation LIMBO_HELMET_SPIKES =
            new ModelLayerLocation(new ResourceLocation("thevillagefightsback", "limbo_helmet_spikes"), "main");

    // Body model for General Darius.
    public static final ModelLayerLocation DARIUS_LAYER =
            new ModelLayerLocation(new ResourceLocation("thevillagefightsback", "general_darius"), "main");

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each location is paired with the factory that builds its mesh, so renderers that bake
        // these layers later find a definition under the same key.
        event.registerLayerDefinition(WALL_DEFENDER_LAYER, WallDefenderModel::createBodyLayer);
        event.registerLayerDefinition(LIMBO_HELMET_SPIKES, LimboHelmetSpikesLayer::createSpikesLayer);
        event.registerLayerDefinition(DARIUS_LAYER, DariusVillagerModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Deferred through enqueueWork so the property is registered on the main thread rather
        // than during parallel setup. The predicate returns 1.0 only for a non-null holder whose
        // check passes and whose returned stack is this exact stack object (reference equality,
        // not an item match). Otherwise it returns 0.0, so item model overrides can switch on
        // "aiming".
        event.enqueueWork(() -> ItemProperties.register(ModItems.ROCKET_LAUNCHER.get(),
                new ResourceLocation("thevillagefightsback", "aiming"),
                (stack, level, entity, seed) ->
                        entity != null && entity.m_6117_() && entity.m_21211_() == stack ? 1.0f : 0.0f));
    }

    @SubscribeEvent
    public static void onRegisterDimensionEffects(RegisterDimensionSpecialEffectsEvent event) {
        // The id must match the effects key named by the dimension type's data for this effect to
        // apply.
        event.register(new ResourceLocation("thevillagefightsback", "limbo"), new LimboDimensionEffects());
    }

    // Stage eggs take their tint per layer from the egg item itself.
    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        // The cast assumes every entry in STAGED_EGGS is a StagedDefenderEggItem; any other item
        // there would fail with a ClassCastException when the tint is requested.
        ItemColor eggColor = (stack, layer) ->
                ((StagedDefenderEggItem) stack.m_41720_()).getColor(layer);
        // One shared handler is registered for every staged egg, so adding an egg to STAGED_EGGS
        // is enough to give it tinting.
        for (RegistryObject<Item> egg : ModItems.STAGED_EGGS) {
            event.register(eggColor, egg.get());
        }
        // Limbo Soul Gravel item tinted by its stored type's palette
        event.register((stack, layer) -> {
            String t = LimboSoulGravelItem.typeId(stack);
            // An empty type id means no stored type, and white (0xFFFFFF) leaves the texture
            // untinted; any other id is mapped through the palette.
            return t.isEmpty() ? 0xFFFFFF : LimboGravelPalette.colorFor(t);
        }, ModBlocks.LIMBO_SOUL_GRAVEL.get());
    }

    // Decorative Limbo Gravel block tints by the type stored in its block entity
    @SubscribeEvent
    public static void onRegisterBlockColors(RegisterColorHandlersEvent.Block event) {
        event.register((state, level, pos, tintIndex) -> {
            // Level or position can be null when the block is drawn outside a placed world
            // context, so white is returned as a neutral tint.
            if (level == null || pos == null) return 0xFFFFFF;
            BlockEntity be = level.m_7702_(pos);
            // Only a LimboGravelBlockEntity carries a type; a missing or different block entity
            // falls through to white below.
            if (be instanceof LimboGravelBlockEntity g) {
                return LimboGravelPalette.colorFor(g.typeId());
            }
            return 0xFFFFFF;
        }, ModBlocks.LIMBO_GRAVEL.get());
    }

    @SubscribeEvent
    public static void onRegisterParticles(RegisterParticleProvidersEvent event) {
        // The green sonic boom reuses the vanilla SonicBoomParticle provider, so only its sprite
        // set differs from the vanilla effect.
        event.registerSpriteSet(ModParticles.GREEN_SONIC_BOOM.get(), SonicBoomParticle.Provider::new);
        // Both explosion variants share one provider class; they differ only in the sprite set
        // registered for each particle type.
        event.registerSpriteSet(ModParticles.GIGACHAD_EXPLOSION.get(), GigachadExplosionParticle.Provider::new);
        event.registerSpriteSet(ModParticles.GIGACHAD_EXPLOSION_GREEN.get(), GigachadExplosionParticle.Provider::new);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Both block entity renderers are built from the context and looked up per block entity
        // type, so the types must already be registered.
        event.registerBlockEntityRenderer(ModBlocks.MEMORIAL_BE.get(), MemorialRenderer::new);
        event.registerBlockEntityRenderer(ModBlocks.LIMBO_GRAVEL_BE.get(), LimboGravelRenderer::new);
        // Several entity types share one renderer class here (both wall defender stages, both
        // brain node types). Projectiles use ThrownItemRenderer, which draws the projectile's
        // item.
        event.registerEntityRenderer(ModEntities.WALL_DEFENDER.get(), WallDefenderRenderer::new);
        event.registerEntityRenderer(ModEntities.WALL_DEFENDER_STAGE4.get(), WallDefenderRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALDGER.get(), EmeraldgerRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_COW.get(), EmeraldCowRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_CHICKEN.get(), EmeraldChickenRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_CAT.get(), EmeraldCatRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_ENDERMITE.get(), EmeraldEndermiteRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_WOLF.get(), EmeraldWolfRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_HORSE.get(), EmeraldHorseRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_PIG.get(), EmeraldPigRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_SALMON.get(), EmeraldSalmonRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_BAT.get(), EmeraldBatRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_ZOMBIE.get(), EmeraldZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_SKELETON.get(), EmeraldSkeletonRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_CREEPER.get(), EmeraldCreeperRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_ENDERMAN.get(), EmeraldEndermanRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_IRON_GOLEM.get(), EmeraldIronGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_DEFENDER_GOLEM.get(), EmeraldDefenderGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_GIGACHAD_GOLEM.get(), EmeraldGigachadGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_PHANTOM.get(), EmeraldPhantomRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_WITHER.get(), EmeraldWitherRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_GUARDIAN.get(), EmeraldGuardianRenderer::new);
        event.registerEntityRenderer(ModEntities.EMERALD_ELDER_GUARDIAN.get(), EmeraldElderGuardianRenderer::new);
        event.registerEntityRenderer(ModEntities.BRAIN_NODE_WARDEN.get(), BrainNodeWardenRenderer::new);
        event.registerEntityRenderer(ModEntities.UNLEASHED_BRAIN_NODE.get(), BrainNodeWardenRenderer::new);
        event.registerEntityRenderer(ModEntities.VILLAGE_SPIRIT.get(), VillageSpiritRenderer::new);
        // Uses the vanilla zombie villager renderer directly, so this entity type must fit that
        // renderer's entity type bound.
        event.registerEntityRenderer(ModEntities.VINDICTIVE_GUARD.get(), ZombieVillagerRenderer::new);
        event.registerEntityRenderer(ModEntities.GENERAL_DARIUS.get(), GeneralDariusRenderer::new);
        event.registerEntityRenderer(ModEntities.GIGACHAD_GOLEM.get(), GigachadGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.VINDICTIVE_GIGACHAD.get(), VindictiveGigachadRenderer::new);
        event.registerEntityRenderer(ModEntities.DEFENDER_GOLEM.get(), DefenderGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.ROCKET.get(), ctx -> new ThrownItemRenderer<>(ctx));
        event.registerEntityRenderer(ModEntities.VOLATILE_LIMBO_POTION.get(), ctx -> new ThrownItemRenderer<>(ctx));
        event.registerEntityRenderer(ModEntities.EMERALD_VIRUS_ARROW.get(), EmeraldVirusArrowRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_PHANTOM.get(), LimboPhantomRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_PILLAGER.get(), LimboPillagerRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_VINDICATOR.get(), LimboVindicatorRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_EVOKER.get(), LimboEvokerRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_RAVAGER.get(), LimboRavagerRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_VEX.get(), LimboVexRenderer::new);
        event.registerEntityRenderer(ModEntities.LIMBO_WITCH.get(), LimboWitchRenderer::new);
        event.registerEntityRenderer(ModEntities.RICH_SHEEP.get(), RichSheepRenderer::new);
        event.registerEntityRenderer(ModEntities.BULLET.get(), BulletRenderer::new);
        event.registerEntityRenderer(ModEntities.FIRE_GRENADE.get(), ctx -> new ThrownItemRenderer<>(ctx));
        event.registerEntityRenderer(ModEntities.WIND_CHARGE.get(), ctx -> new ThrownItemRenderer<>(ctx));
        // Emerald egg: plain thrown-item render
        event.registerEntityRenderer(ModEntities.EMERALD_EGG.get(), ctx -> new ThrownItemRenderer<>(ctx));
    }

    /**
     * Names an entity type from another mod's namespace; it resolves only when that mod has
     * registered it.
     */
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Layers are added in this order, so on a renderer that receives both a face layer and the
        // spikes, the face is drawn first.
        addAngryVillagerFace(event);
        addAngryGuardFace(event);
        addLimboHelmetSpikes(event);
    }

    // Adds the helmet spikes layer to the player skin renderers and every other humanoid-model renderer.
    private static void addLimboHelmetSpikes(EntityRenderersEvent.AddLayers event) {
        // Player renderers come per skin model rather than per entity type, so they are handled in
        // their own loop.
        for (String skin : event.getSkins()) {
            if (event.getSkin(skin) instanceof PlayerRenderer pr) {
                pr.m_115326_(new LimboHelmetSpikesLayer<>(pr, event.getEntityModels()));
            }
        }
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            // Players are covered by the skin renderers above; Darius is left out
            if (type == EntityType.f_20532_
                    || type == ModEntities.GENERAL_DARIUS.get()) continue;
            LivingEntityRenderer<?, ?> r;
            // getRenderer casts to a living-entity renderer; for types whose renderer is not one,
            // the cast throws and the type is skipped.
            try {
                r = event.getRenderer(type);
            } catch (ClassCastException notLiving) {
                continue;
            }
            // Only renderers whose model is a HumanoidModel receive the spikes; types with no
            // renderer (null) are skipped.
            if (r != null && r.m_7200_() instanceof HumanoidModel) {
                r.m_115326_(new LimboHelmetSpikesLayer<>(r, event.getEntityModels()));
            }
        }
    }

    // Adds the angry face layer to the vanilla villager renderer
    private static void addAngryVillagerFace(EntityRenderersEvent.AddLayers event) {
        LivingEntityRenderer<?, ?> renderer =
                event.getRenderer(EntityType.f_20492_);
        // Return early if no renderer is registered for the villager type, rather than failing
        // during layer setup.
        if (renderer == null) return;
        renderer.m_115326_(new AngryVillagerFaceLayer(renderer));
    }

    // Adds the angry face to Guard Villagers guards, if that mod is present and its model is humanoid.
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void addAngryGuardFace(EntityRenderersEvent.AddLayers event) {
        EntityType<?> guardType =
                ForgeRegistries.ENTITY_TYPES.getValue(GUARD_ID);
        // Return early when nothing is registered under GUARD_ID, which covers the case where that
        // mod is not loaded.
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(GUARD_ID)) return;
        LivingEntityRenderer<?, ?> renderer =
                event.getRenderer(guardType);
        if (renderer == null) return;
        // The face layer is added only when the guard renderer's model is a HumanoidModel.
        if (!(renderer.m_7200_() instanceof HumanoidModel)) return;
        renderer.m_115326_(new AngryGuardFaceLayer(renderer));
    }
}
