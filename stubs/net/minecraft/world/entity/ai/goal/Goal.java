// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    public abstract boolean m_8036_();
    public boolean m_8045_() { return m_8036_(); }
    public boolean isInterruptable() { return true; }
    public void m_8056_() {}
    public void m_8041_() {}
    public boolean m_183429_() { return false; }
    public void m_8037_() {}

    public void m_7021_(EnumSet<Flag> f) {
        flags.clear();
        flags.addAll(f);
    }

    public EnumSet<Flag> flags() { return flags; }
}
