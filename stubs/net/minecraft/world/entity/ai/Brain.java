// Stand-in for Minecraft's net.minecraft.world.entity.ai.Brain.
package net.minecraft.world.entity.ai;

import com.mojang.serialization.Dynamic;
import java.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.memory.*;

// Memories by type; only the types the owner's provider registered can hold a value.
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Optional<?>> memories = new HashMap<>();

    public Brain(Collection<? extends MemoryModuleType<?>> types) {
        for (MemoryModuleType<?> t : types) memories.put(t, Optional.empty());
    }

    public static <E extends LivingEntity> Provider<E> provider(Collection<? extends MemoryModuleType<?>> types) { return new Provider<>(types); }

    public static class Provider<E extends LivingEntity> {
        private final Collection<? extends MemoryModuleType<?>> types;

        Provider(Collection<? extends MemoryModuleType<?>> types) { this.types = types; }

        /**
         * The Dynamic argument is ignored, so each brain starts empty; the game's provider reads
         * saved memories from it.
         */
        public Brain<E> m_22073_(Dynamic<?> dynamic) { return new Brain<>(types); }
    }

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        if (memories.containsKey(type)) memories.put(type, Optional.ofNullable(value));
    }

    public <U> void m_21936_(MemoryModuleType<U> type) {
        if (memories.containsKey(type)) memories.put(type, Optional.empty());
    }

    /**
     * An unregistered type gives an empty Optional here, where the game's Brain throws
     * IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) {
        return (Optional<U>) memories.getOrDefault(type, Optional.empty());
    }

    public boolean m_21876_(MemoryModuleType<?> type, MemoryStatus status) {
        Optional<?> m = memories.get(type);
        return m != null && (status == MemoryStatus.REGISTERED || m.isPresent() == (status == MemoryStatus.VALUE_PRESENT));
    }

    // The one behaviour kept: a mob walks to its walk target and forgets it once close enough.
    public void tick(E owner) {
        Optional<WalkTarget> w = m_21952_(MemoryModuleType.f_26370_);
        if (w.isEmpty() || !(owner instanceof Mob mob)) return;
        double close = w.get().closeEnough() + 1;
        if (mob.m_20238_(w.get().target()) <= close * close) {
            m_21936_(MemoryModuleType.f_26370_);
            mob.m_21573_().m_26573_();
        } else mob.m_21573_().m_26519_(w.get().target().f_82479_, w.get().target().f_82480_, w.get().target().f_82481_, w.get().speed());
    }
}
