/*
 * Sets up the mod when it loads. The constructor hands the mod event bus to each content class,
 * adds the common-setup and config-reload listeners, registers the network channel and registers
 * the common config. Common setup is queued to run later: it registers the triggers, sets a
 * forced-chunk callback that drops every ticket this mod holds on a level, and adds brewing
 * recipes whose inputs are NBT-strict potion stacks built by the potion helper.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.crafting.StrictNBTIngredient;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(TheVillageFightsBack.MODID)
public class TheVillageFightsBack {

    /**
     * Also used as the key of the forced-chunk callback and as the prefix of the SurvivalCache
     * saved-data name.
     */
    public static final String MODID = "thevillagefightsback";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TheVillageFightsBack() {
        // Custom path types are set up first.
        ModPathTypes.init();

        // This is the mod bus. Classes marked Bus.FORGE, such as StartingItems and SurvivalCache,
        // listen on the Forge bus instead.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Each content class gets the bus here, in the constructor, so its listeners are attached
        // before loading moves on.
        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModArmor.register(modBus);
        ModEffects.register(modBus);
        ModPotions.register(modBus);
        ModPaintings.register(modBus);
        ModEntities.register(modBus);
        ModVillagers.register(modBus);
        ModEnchantments.register(modBus);
        ModParticles.register(modBus);
        ModSounds.register(modBus);
        ModLoot.register(modBus);

        // Brewing recipes and chunk-ticket cleanup run in common setup.
        modBus.addListener(this::commonSetup);

        // A reloaded config of this mod is applied again, also to a server that is already running.
        modBus.addListener((ModConfigEvent event) -> {
            // The listener hears config events for this mod, so any config whose spec is not
            // Config.SPEC is skipped.
            if (event.getConfig().getSpec() != Config.SPEC) return;
            Config.apply();
            // Runs after Config.apply, so the running server is updated with values that have
            // already been applied.
            WorldModeEvents.reapplyToRunningServer();
        });

        ModNetwork.register();

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        LOGGER.info("[The Village Fights Back] loaded.");
    }

    /**
     * Releases every forced-chunk ticket this mod still holds on a level when it loads.
     */
    private static void releaseStaleChunkTickets() {
        // Forge calls this back for a level as it loads, with a helper that lists the block and
        // entity tickets this mod still holds there.
        ForgeChunkManager.setForcedChunkLoadingCallback(MODID, (level, helper) -> {
            int nodes = helper.getBlockTickets().size();
            int raiders = helper.getEntityTickets().size();
            // When there are no tickets, it returns early and nothing is logged.
            if (nodes + raiders == 0) return;

            // Copy the keys: removing a ticket while the map behind it is being walked is not allowed.
            for (BlockPos owner : new ArrayList<>(helper.getBlockTickets().keySet())) {
                helper.removeAllTickets(owner);
            }
            for (UUID owner : new ArrayList<>(helper.getEntityTickets().keySet())) {
                helper.removeAllTickets(owner);
            }

            // The counts were taken before any removal, so they report how many tickets were
            // released, for example 2 and 0.
            LOGGER.info("[The Village Fights Back] Released {} brain-node and {} raider chunk ticket(s) held "
                    + "over from 1.4.0 in {}; villages tick with their chunks now.", nodes, raiders,
                    level.m_46472_().m_135782_());
        });
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // The queued work runs later on the main thread, not in parallel setup, so the registries
        // it touches are changed from one thread only.
        event.enqueueWork(() -> {
            ModTriggers.register();

            releaseStaleChunkTickets();

            // Emerald virus: brewed from an awkward potion with an emerald apple, then made splash.
            ItemStack awkward = potion(Items.f_42589_, Potions.f_43602_);
            // Passing null makes the helper pick the plain emerald virus, so this stack is both an
            // output here and the input of later recipes.
            ItemStack virus = potion(Items.f_42589_, null);
            ItemStack splash = potion(Items.f_42736_, null);
            // A strict NBT ingredient matches only a stack whose potion tag equals the input's, so
            // a bare potion item does not match.
            BrewingRecipeRegistry.addRecipe(StrictNBTIngredient.of(awkward),
                    Ingredient.m_43929_(ModItems.EMERALD_APPLE.get()), virus);
            BrewingRecipeRegistry.addRecipe(StrictNBTIngredient.of(virus),
                    Ingredient.m_43929_(Items.f_42403_), splash);

            // Strong emerald virus and its splash form.
            ItemStack strongVirus = potion(Items.f_42589_, ModPotions.EMERALD_VIRUS_STRONG.get());
            ItemStack strongSplash = potion(Items.f_42736_, ModPotions.EMERALD_VIRUS_STRONG.get());
            // The strong virus is brewed only from the plain virus, so the plain virus recipe must
            // be brewed first.
            BrewingRecipeRegistry.addRecipe(StrictNBTIngredient.of(virus),
                    Ingredient.m_43929_(Items.f_42525_), strongVirus);
            BrewingRecipeRegistry.addRecipe(StrictNBTIngredient.of(strongVirus),
                    Ingredient.m_43929_(Items.f_42403_), strongSplash);

            // Special effect potion: splash, lingering and long-duration forms.
            ItemStack darius = potion(Items.f_42589_, ModPotions.DARIUS_SPECIAL_EFFECT.get());
            ItemStack dariusSplash = potion(Items.f_42736_, ModPotions.DARIUS_SPECIAL_EFFECT.get());
            ItemStack dariusLinger = potion(Items.f_42739_, ModPotions.DARIUS_SPECIAL_EFFECT.get());
            ItemStack dariusLong = potion(Items.f_42589_, ModPotions.DARIUS_SPECIAL_EFFECT_LONG.get());
            BrewingRecipeRegistry.addRecipe(StrictNBTIngredient.of(darius),
                    Ingredient.m_43929_(Items.f_42403_), dariusSplash);
            BrewingRecipeRegistry.addRecipe(StrictNBTIngredient.of(dariusSplash),
                    Ingredient.m_43929_(Items.f_42735_), dariusLinger);
            BrewingRecipeRegistry.addRecipe(StrictNBTIngredient.of(darius),
                    Ingredient.m_43929_(Items.f_42451_), dariusLong);
        });
    }

    /** A potion item of the given container; a null potion means the emerald virus. */
    private static ItemStack potion(Item container, Potion potion) {
        // The returned stack carries the chosen potion, which is the value the strict ingredients
        // compare.
        return PotionUtils.m_43549_(new ItemStack(container),
                potion != null ? potion : ModPotions.EMERALD_VIRUS.get());
    }
}
