// Stand-in for MCA Reborn's graveyard manager: a level's saved tombstones and whether each is filled.
package net.mca.server.world.data;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class GraveyardManager extends SavedData {
    public enum TombstoneState { EMPTY, FILLED }

    private final Map<BlockPos, TombstoneState> tombstones = new HashMap<>();

    public static GraveyardManager get(ServerLevel level) {
        return level.m_8895_().m_164861_(tag -> {
            GraveyardManager m = new GraveyardManager();
            for (String k : tag.getAllKeys()) m.tombstones.put(BlockPos.m_122022_(Long.parseLong(k)), TombstoneState.valueOf(tag.m_128461_(k)));
            return m;
        }, GraveyardManager::new, "mca_graveyard");
    }

    public void setTombstoneState(BlockPos pos, TombstoneState state) { tombstones.put(pos, state); m_77762_(); }

    public void removeTombstoneState(BlockPos pos) { tombstones.remove(pos); m_77762_(); }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tombstones.forEach((pos, state) -> tag.m_128359_(String.valueOf(pos.m_121878_()), state.name()));
        return tag;
    }
}
