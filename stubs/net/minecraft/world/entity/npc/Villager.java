// Stand-in for Minecraft's net.minecraft.world.entity.npc.Villager.
package net.minecraft.world.entity.npc;

import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Villager extends AgeableMob {
    private VillagerData data = new VillagerData(VillagerProfession.f_35585_, 1);
    private Player tradingPlayer;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_35503_() { return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48); }

    @Override
    protected Brain.Provider<Villager> m_5490_() {
        return Brain.provider(List.of(MemoryModuleType.f_26370_, MemoryModuleType.f_26381_, MemoryModuleType.f_26382_,
                MemoryModuleType.f_26323_, MemoryModuleType.f_26360_));
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(9, new RandomStrollGoal(this, 0.6));
    }

    public VillagerData m_7141_() { return data; }
    public void m_34375_(VillagerData d) { data = d; }
    public boolean m_35306_() { return tradingPlayer != null; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ResourceLocation id = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(data.m_35571_());
        if (id != null) tag.m_128359_("Profession", id.toString());
        tag.m_128405_("VillagerLevel", data.level());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        VillagerProfession p = tag.m_128441_("Profession") ? ForgeRegistries.VILLAGER_PROFESSIONS.getValue(new ResourceLocation(tag.m_128461_("Profession"))) : null;
        if (p != null) m_34375_(new VillagerData(p, Math.max(1, tag.m_128451_("VillagerLevel"))));
    }
}
