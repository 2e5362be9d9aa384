// Stand-in for Minecraft's net.minecraft.client.Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.CowRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

// The client of the host's one player: its level and player mirror the integrated server's.
public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final GameRenderer f_91063_ = new GameRenderer();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    // the scaled window size screens are laid out in
    public int width = 427, height = 240;
    // what the client registration events left, for the host to list
    public EntityModelSet models;
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    public final Map<String, EntityRenderer<? extends Player>> skins = new LinkedHashMap<>();
    public RegisterGuiOverlaysEvent overlays;
    // the text the last frame showed, of the open screen and of the HUD
    private List<String> screenText, hudText = List.of();

    public static Minecraft m_91087_() {
        // Made on first call here; the game's instance is set once when its client starts, never
        // lazily.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    // the host's player joins: the client sees its server level and follows it
    public void join(ServerPlayer player) {
        f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, player);
    }

    /**
     * Unlike the game, the old screen gets no removed() call, and a null screen never turns into
     * the title or death screen.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        screenText = null;
        if (screen == null) { System.out.println("[screen] closed"); return; }
        screen.init(this, width, height);
        StringBuilder line = new StringBuilder("[screen] " + screen.getClass().getSimpleName() + ":");
        for (AbstractWidget w : screen.widgets) line.append(" [").append(w.getMessage().getString()).append(']');
        System.out.println(line);
    }

    // one client tick: the local player catches up with its server player (and its level), effects age
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) {
            if (f_91074_.server.m_9236_() != f_91073_.server) join(f_91074_.server);
            f_91074_.follow();
        }
        f_91061_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        frame();
    }

    // one frame: the level's living entities, the HUD overlays and the open screen draw; the text of the HUD and the
    // screen is printed when it changed (a screen's when it opens)
    public void frame() {
        if (f_91073_ != null) drawEntities();
        List<String> hud = draw(g -> overlays.overlays.values().forEach(o -> o.render(new ForgeGui(), g, 0, width, height)));
        if (!hud.equals(hudText)) (hud.isEmpty() ? List.of("cleared") : hud).forEach(line -> System.out.println("[hud] " + line));
        hudText = hud;
        List<String> text = f_91080_ == null ? null : draw(g -> f_91080_.m_88315_(g, 0, 0, 0));
        if (text != null && !text.equals(screenText)) text.forEach(line -> System.out.println("[text] " + line));
        screenText = text;
    }

    private static List<String> draw(Consumer<GuiGraphics> drawing) {
        GuiGraphics g = new GuiGraphics();
        drawing.accept(g);
        return g.drawn;
    }

    // each entity of the client level is drawn by its renderer
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void drawEntities() {
        for (Entity e : new ArrayList<>(f_91073_.entities()))
            if (renderers.get(e.m_6095_()) != null)
                ((EntityRenderer) renderers.get(e.m_6095_())).m_7392_(e, e.m_146908_(), 0, new PoseStack(), type -> NOWHERE, 0xF000F0);
    }

    // where a frame's vertices go: nothing is drawn
    private static final VertexConsumer NOWHERE = new VertexConsumer() {
        @Override public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return this; }
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override public VertexConsumer m_86008_(int overlay) { return this; }
        @Override public VertexConsumer m_85969_(int light) { return this; }
        @Override public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
        @Override public void m_5752_() { }
    };

    // the client registration phase on the mod bus: layers baked, renderers made and given their layers
    public void loadRenderers(IEventBus modBus) {
        Map<ModelLayerLocation, LayerDefinition> defs = new LinkedHashMap<>();
        for (String id : List.of("player", "player_slim", "zombie", "skeleton", "zombie_villager")) // the game's humanoid layers
            defs.put(new ModelLayerLocation(new ResourceLocation(id), "main"), LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64));
        post(modBus, new EntityRenderersEvent.RegisterLayerDefinitions()).layers.forEach((k, v) -> defs.put(k, v.get()));
        models = new EntityModelSet(defs);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(models);
        BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context(f_91062_);
        // the game's own renderers first (for the vanilla types the stand-in has), then the mod's
        renderers.put(EntityType.f_20492_, new VillagerRenderer(context));
        renderers.put(EntityType.f_20460_, new IronGolemRenderer(context));
        renderers.put(EntityType.ZOMBIE, new ZombieRenderer(context));
        renderers.put(EntityType.COW, new CowRenderer(context));
        EntityRenderersEvent.RegisterRenderers reg = post(modBus, new EntityRenderersEvent.RegisterRenderers());
        reg.entityRenderers.forEach((type, p) -> renderers.put(type, p.create(context)));
        reg.blockEntityRenderers.forEach((type, p) -> p.create(blockContext));
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
        modBus.post(new EntityRenderersEvent.AddLayers(renderers, skins, models));
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterColorHandlersEvent.Item());
        modBus.post(new RegisterColorHandlersEvent.Block());
        modBus.post(new RegisterDimensionSpecialEffectsEvent());
        overlays = post(modBus, new RegisterGuiOverlaysEvent());
        modBus.post(new RegisterKeyMappingsEvent());
    }

    private static <E extends Event> E post(IEventBus bus, E event) { bus.post(event); return event; }
}
