// Stand-in for Minecraft's net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.decoration.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only a handful of vanilla types exist in this stub, each registered as the class loads; the
 * player type has a null factory, so creating or spawning it gives null.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<IronGolem> f_20460_ = vanilla("iron_golem", IronGolem::new, MobCategory.MISC, 1.4f, 2.7f);
    public static final EntityType<Villager> f_20492_ = vanilla("villager", Villager::new, MobCategory.MISC, 0.6f, 1.95f);
    public static final EntityType<Player> f_20532_ = vanilla("player", null, MobCategory.MISC, 0.6f, 1.8f);
    public static final EntityType<net.minecraft.world.entity.animal.Pig> f_20510_ = vanilla("pig", net.minecraft.world.entity.animal.Pig::new, MobCategory.CREATURE, 0.9f, 0.9f);
    public static final EntityType<net.minecraft.world.entity.animal.Cow> COW = vanilla("cow", net.minecraft.world.entity.animal.Cow::new, MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<Zombie> ZOMBIE = vanilla("zombie", Zombie::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25f, 0.25f);
    public static final EntityType<PrimedTnt> TNT = vanilla("tnt", PrimedTnt::new, MobCategory.MISC, 0.98f, 0.98f);
    public static final EntityType<ArmorStand> ARMOR_STAND = vanilla("armor_stand", ArmorStand::new, MobCategory.MISC, 0.5f, 1.975f);
    public static final EntityType<Painting> PAINTING = vanilla("painting", Painting::new, MobCategory.MISC, 0.5f, 0.5f);
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = vanilla("firework_rocket", FireworkRocketEntity::new, MobCategory.MISC, 0.25f, 0.25f);

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;

    /**
     * The category argument is dropped here, while the game's EntityType keeps it and returns it
     * from getCategory.
     */
    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> f, MobCategory c, float w, float h) {
        EntityType<T> t = Builder.m_20704_(f, c).m_20699_(w, h).m_20712_(id);
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("minecraft", id), t);
        return t;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    // Creates, places at pos and adds to the level, running finalizeSpawn for mobs.
    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T e = m_20615_(level);
        if (e == null) return null;
        e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.m_213780_().m_188501_() * 360f, 0);
        if (e instanceof Mob m) m.m_6518_(level, level.m_6436_(pos), reason, null, null);
        level.m_7967_(e);
        return e;
    }

    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        EntityType<?> t = BuiltInRegistries.ENTITY_TYPE.get(new ResourceLocation(tag.m_128461_("id"))); // an unknown id makes nothing
        Entity e = t == null ? null : t.m_20615_(level);
        if (e != null) e.load(tag);
        return Optional.ofNullable(e);
    }

    public EntityDimensions dimensions() { return dimensions; }
    public float m_20679_() { return dimensions.height(); }
    public AABB m_20585_(double x, double y, double z) {
        double w = dimensions.width() / 2;
        return new AABB(x - w, y, z - w, x + w, y + dimensions.height(), z + w);
    }
    public boolean fireImmune() { return fireImmune; }
    public String descriptionId() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_();
    }
    public Component m_20676_() { return Component.m_237115_(descriptionId()); }

    @Override
    public String toString() { return descriptionId(); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6f, 1.8f);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.scalable(width, height); return this; }
        public Builder<T> m_20719_() { fireImmune = true; return this; }
        // Tracking range, update interval and velocity updates only matter to a networked client.
        public Builder<T> m_20702_(int range) { return this; }
        /**
         * These setters ignore their argument, unlike the game's Builder, which stores the value
         * for the built type.
         */
        public Builder<T> m_20717_(int interval) { return this; }
        public Builder<T> setShouldReceiveVelocityUpdates(boolean b) { return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, dimensions, fireImmune); }
    }
}
