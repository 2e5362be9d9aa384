/*
 * Registers one painting variant in the mod's namespace through a DeferredRegister; register
 * attaches it to the mod bus, and RICKROLL resolves only after Forge has run that registration.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The Rickroll painting variant, hung only by the Rickroll painting item. */
public final class ModPaintings {
    private ModPaintings() {}

    /**
     * PaintingVariant sizes are in pixels, at 16 a block, so 32 by 32 gives 32 / 16 = 2 blocks
     * each way.
     */
    public static final DeferredRegister<PaintingVariant> PAINTINGS =
            DeferredRegister.create(ForgeRegistries.PAINTING_VARIANTS, "thevillagefightsback");

    /** Two blocks wide, two high. */
    public static final RegistryObject<PaintingVariant> RICKROLL =
            PAINTINGS.register("rickroll", () -> new PaintingVariant(32, 32));

    public static void register(IEventBus modBus) {
        PAINTINGS.register(modBus);
    }
}
