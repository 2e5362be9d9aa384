// Stand-in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    public final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();

    // the overlay is drawn above the other one; nothing is drawn, so only its id (in the mod's namespace) is kept
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        overlays.put(new ResourceLocation(ModLoadingContext.get().modId, id), overlay);
    }
}
