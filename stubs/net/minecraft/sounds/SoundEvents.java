// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only the sounds listed here exist, where Minecraft registers many more.
 */
public class SoundEvents {
    public static final SoundEvent f_11699_ = register("block.anvil.land");
    public static final SoundEvent f_11715_ = register("block.beacon.activate");
    public static final SoundEvent f_11736_ = register("entity.wither.shoot");
    public static final SoundEvent f_11752_ = register("entity.chicken.egg");
    public static final SoundEvent f_11778_ = register("item.bucket.empty");
    public static final SoundEvent f_11852_ = register("entity.ravager.roar");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11942_ = register("item.flintandsteel.use");
    public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12326_ = register("block.furnace.fire_crackle");
    public static final SoundEvent f_12388_ = register("entity.egg.throw");
    public static final SoundEvent f_12473_ = register("block.respawn_anchor.deplete");
    public static final SoundEvent f_12509_ = register("event.raid.horn");
    public static final SoundEvent f_12512_ = register("entity.evoker.cast_spell");
    public static final SoundEvent f_12513_ = register("item.totem.use");
    public static final SoundEvent f_144242_ = register("block.amethyst_block.chime");
    public static final SoundEvent f_144243_ = register("block.amethyst_cluster.break");
    public static final SoundEvent f_215671_ = register("block.sculk.break");
    public static final SoundEvent f_215676_ = register("block.sculk_catalyst.bloom");
    public static final SoundEvent f_215737_ = register("block.sculk_shrieker.shriek");
    public static final SoundEvent f_215740_ = register("entity.warden.sonic_boom");
    public static final SoundEvent f_215741_ = register("entity.warden.death");
    public static final SoundEvent f_215762_ = register("block.sculk_sensor.clicking");
    public static final SoundEvent f_215771_ = register("entity.warden.sonic_charge");

    private static SoundEvent register(String id) {
        // Registers a sound with no range, where Minecraft registers variable-range events whose
        // reach grows with volume.
        return BuiltInRegistries.SOUND_EVENT.register(new ResourceLocation(id), new SoundEvent(new ResourceLocation(id)));
    }
}
