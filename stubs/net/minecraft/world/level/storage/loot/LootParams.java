// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
    public static class Builder {
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(Level level) { }



        public <T> Builder withParameter(LootContextParam<T> param, T value) { if (value != null) params.put(param, value); return this; }

        /**
         * A missing parameter gives null here; Minecraft's builder throws NoSuchElementException.
         */
        @SuppressWarnings("unchecked")
        public <T> T m_287159_(LootContextParam<T> param) { return (T) params.get(param); }
    }
}
