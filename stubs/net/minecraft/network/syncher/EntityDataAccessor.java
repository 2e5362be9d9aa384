// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor.
package net.minecraft.network.syncher;

// One synched field of an entity class; each accessor is its own key (identity).
public final class EntityDataAccessor<T> {
    /**
     * Vanilla accessors hold an id and serializer and compare by id; these have neither.
     */
    EntityDataAccessor() {
    }
}
