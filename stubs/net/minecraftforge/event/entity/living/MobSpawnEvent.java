// Stand-in for Forge's net.minecraftforge.event.entity.living.MobSpawnEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;

public class MobSpawnEvent extends EntityEvent {
    private final ServerLevelAccessor level;

    public MobSpawnEvent(Mob mob, ServerLevelAccessor level) {
        super(mob);
        this.level = level;
    }

    @Override
    public Mob getEntity() { return (Mob) super.getEntity(); }

    public ServerLevelAccessor getLevel() { return level; }

    // isSpawnCancelled(): the poster drops the mob instead of adding it.
    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * Forge's FinalizeSpawn also carries difficulty, spawn type and position, absent here.
         */
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob mob, ServerLevelAccessor level) { super(mob, level); }

        public void setSpawnCancelled(boolean cancel) { spawnCancelled = cancel; }

        public boolean isSpawnCancelled() { return spawnCancelled; }
    }
}
