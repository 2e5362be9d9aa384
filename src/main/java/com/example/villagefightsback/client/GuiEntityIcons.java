package com.example.villagefightsback.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Entity icons for the brain node screen: the mod's entities each have an icon picture,
 * textures/gui/entity_icons/&lt;entity&gt;.png, drawn {@code scale} pixels across in the middle of a
 * 16x16 slot.
 */
public final class GuiEntityIcons {
    private GuiEntityIcons() {}

    private static final int SLOT = 16;

    /** Draws the icon of {@code type}; false when it has none (not one of the mod's entities), for the caller's fallback. */
    public static boolean render(GuiGraphics g, int x, int y, EntityType<?> type, int scale) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (id == null || !"thevillagefightsback".equals(id.m_135827_())) return false;
        int size = Math.min(scale, SLOT);
        int inset = (SLOT - size) / 2;
        ResourceLocation icon = new ResourceLocation(id.m_135827_(), "textures/gui/entity_icons/" + id.m_135815_() + ".png");
        g.m_280163_(icon, x + inset, y + inset, 0.0F, 0.0F, size, size, size, size);
        return true;
    }
}
