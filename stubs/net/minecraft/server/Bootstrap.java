// Stand-in for Minecraft's net.minecraft.server.Bootstrap.
package net.minecraft.server;

// Registers the vanilla constants (blocks, items, ...) under their ids before anything looks them up:
// the host calls bootStrap() first thing. Fluids and blocks go before items, which name blocks.
public class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String c : new String[] {"world.level.material.Fluids", "world.level.block.Blocks", "world.item.Items",
                "world.entity.EntityType", "world.effect.MobEffects", "world.item.alchemy.Potions",
                "world.item.enchantment.Enchantments", "world.entity.ai.attributes.Attributes", "sounds.SoundEvents",
                "core.particles.ParticleTypes", "world.entity.npc.VillagerProfession", "world.entity.ai.village.poi.PoiTypes",
                "world.entity.ai.memory.MemoryModuleType"}) {
            try {
                Class.forName("net.minecraft." + c, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
