// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity direct, causing;

    public DamageSource(ResourceKey<DamageType> type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) { return type.equals(key); }
    public boolean m_269533_(TagKey<DamageType> tag) { return tag.contains(type.m_135782_()); }
    public Entity m_7640_() { return direct; }
    public Entity m_7639_() { return causing; }
    /**
     * The key's path; Minecraft's msgId comes from the type, as inFire for in_fire.
     */
    public String msgId() { return type.m_135782_().m_135815_(); }

    @Override
    public String toString() { return "DamageSource (" + msgId() + ")"; }
}
