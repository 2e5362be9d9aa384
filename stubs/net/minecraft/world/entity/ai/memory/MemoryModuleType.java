// Stand-in for Minecraft's net.minecraft.world.entity.ai.memory.MemoryModuleType.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<WalkTarget> f_26370_ = reg("walk_target");
    public static final MemoryModuleType<Object> f_26381_ = reg("look_target");
    public static final MemoryModuleType<Object> f_26382_ = reg("path");
    public static final MemoryModuleType<LivingEntity> f_26323_ = reg("interaction_target");
    public static final MemoryModuleType<GlobalPos> f_26360_ = reg("meeting_point");
    public static final MemoryModuleType<LivingEntity> f_26372_ = reg("attack_target");

    /**
     * Keeps no codec, so none of these memories can be saved; in the game meeting_point has one.
     */
    private static <U> MemoryModuleType<U> reg(String id) {
        MemoryModuleType<U> t = new MemoryModuleType<>();
        BuiltInRegistries.MEMORY_MODULE_TYPE.register(new ResourceLocation("minecraft", id), t);
        return t;
    }
}
