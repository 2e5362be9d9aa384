// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private Component message;

    /**
     * Position and size are dropped, unlike Minecraft's widget, which keeps them.
     */
    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.message = message;
    }

    public Component getMessage() { return message; }
    public void m_93666_(Component message) { this.message = message; }
}
