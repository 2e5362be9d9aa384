// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext.
package net.minecraft.world.phys.shapes;

// Nothing asks a context anything here; it is passed along to the shape hooks.
public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() { };

    static CollisionContext empty() { return EMPTY; }
}
