package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.AllayRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

// Village spirits render as allays with an extra aura layer
public class VillageSpiritRenderer extends AllayRenderer {
    public VillageSpiritRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        m_115326_(new SpiritAuraLayer(this));
    }
}
