// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer.
package net.minecraft.network.syncher;

// The value type of a synched field; nothing goes over a wire in the stand-in, so it only carries the type.
public final class EntityDataSerializer<T> {
    EntityDataSerializer() {
    }
}
