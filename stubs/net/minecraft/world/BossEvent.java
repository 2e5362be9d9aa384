// Stand-in for Minecraft's net.minecraft.world.BossEvent.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public enum BossBarColor { GREEN }
    public enum BossBarOverlay { PROGRESS }

    /**
     * Name, colour, overlay and progress are all dropped here.
     */
    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { }

    public void m_142711_(float progress) { }
}
