// Stand-in for Minecraft's net.minecraft.world.entity.npc.VillagerData.
package net.minecraft.world.entity.npc;

/**
 * Lacks vanilla's villager type component.
 */
public record VillagerData(VillagerProfession profession, int level) {
    public VillagerProfession m_35571_() { return profession; }
    public VillagerData m_35565_(VillagerProfession p) { return new VillagerData(p, level); }
}
