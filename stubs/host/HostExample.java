// Stand-in for Forge's mod loader and the game's start: the host example (see README).
package host;

import com.mojang.authlib.GameProfile;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Does for the mod what Forge and the game do, and no more: loads the mod's classes, starts an integrated server
 * with one operator player and its client side, then runs typed lines (see README) and prints what happens.
 */
public class HostExample {
    public MinecraftServer server;
    public ServerPlayer player;
    private final List<Class<?>> modClasses = new ArrayList<>();
    private final Map<Path, Long> configStamps = new HashMap<>();

    public static void main(String[] args) throws Exception {
        HostExample host = start();
        System.out.println("[host] ready: type /commands, use, use X Y Z [face], place X Y Z, break X Y Z, attack <id|type>, "
                + "interact <id|type>, trade <n>, put <slot>, take <slot>, click <label>, key <name>, close, reopen, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) host.run(line.trim());
        host.stop();
    }

    /** Loads the mod and starts the server, its player and the client. */
    public static HostExample start() throws Exception {
        HostExample host = new HostExample();
        host.load();
        host.startServer();
        return host;
    }

    private void load() throws Exception {
        Bootstrap.bootStrap();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> mods = new ArrayList<>();
        for (Class<?> c : scan()) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && List.of(sub.value()).contains(Dist.CLIENT))
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            if (c.isAnnotationPresent(Mod.class)) mods.add(c);
        }
        if (mods.isEmpty()) throw new IllegalStateException("no @Mod class on the class path");
        for (Class<?> mod : mods) { // the mod and each companion present, constructed as Forge constructs each mod
            ModLoadingContext.get().modId = mod.getAnnotation(Mod.class).value();
            mod.getConstructor().newInstance();
        }
        for (Field f : Registries.class.getFields())
            if (f.get(null) instanceof ResourceKey<?> key) modBus.post(new RegisterEvent((ResourceKey) key));
        modBus.post(new RegisterEvent(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.getSpec().load();
            modBus.post(new ModConfigEvent.Loading(config));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        Minecraft.m_91087_().loadRenderers(modBus);
    }

    /** Companion mods the code works with, whose stand-ins load when the `companions` setting names them. */
    private static final List<String> COMPANIONS = List.of("guardvillagers", "fromanotherworld", "mca");

    /** The mods' compiled classes: those beside the host's own, outside the stand-in of the game. */
    private List<Class<?>> scan() throws Exception {
        Path root = Path.of(HostExample.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = root.relativize(p).toString().replace(File.separatorChar, '.');
                if (!name.endsWith(".class") || name.startsWith("net.minecraft") || name.startsWith("com.mojang")
                        || name.startsWith("host.")) continue;
                modClasses.add(Class.forName(name.substring(0, name.length() - 6), false, HostExample.class.getClassLoader()));
            }
        }
        List<String> present = List.of(System.getProperty("companions", "").split(","));
        for (Class<?> c : List.copyOf(modClasses)) { // a companion the setting leaves out: its @Mod class and package go
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && COMPANIONS.contains(mod.value()) && !present.contains(mod.value()))
                modClasses.removeIf(k -> k.getName().startsWith(c.getPackageName() + "."));
        }
        return modClasses;
    }

    private void startServer() throws Exception {
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        server.createLevels();
        MinecraftForge.EVENT_BUS.post(new LevelEvent.CreateSpawnPosition(server.m_129783_()));
        for (ServerLevel level : server.m_129785_()) ForgeChunkManager.runCallbacks(level);
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        registerVanillaCommands(dispatcher);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) { // each profession's offers by level
            // Each level's list starts empty and the game's own offers are never added, whereas
            // Forge fills the lists it posts with the vanilla trades of the profession.
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
            MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            VillagerTrades.TRADES.put(profession, trades);
        }
        player = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev"));
        player.setPermissionLevel(4);
        player.setGameMode(GameType.SURVIVAL);
        server.m_6846_().addPlayer(player);
        server.m_129783_().addNewPlayer(player);
        Minecraft.m_91087_().join(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        Minecraft.m_91087_().frame();
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        for (ServerLevel level : server.m_129785_()) level.m_8895_().save(); // the world is saved as it closes
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** Opens the saved world again after stop: its saved data is read back, the server starts, Dev logs in. */
    public void open() {
        ServerLifecycleHooks.setCurrentServer(server);
        for (ServerLevel level : server.m_129785_()) {
            level.m_8895_().reload();
            ForgeChunkManager.runCallbacks(level);
        }
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        System.out.println("[host] the world was saved, closed and opened again");
    }

    /** One game tick: the server's, then the client's; a config file edited on disk is loaded again, as Forge does. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            for (ModConfig config : ModLoadingContext.get().configs) {
                Path file = Path.of("config", config.getFileName());
                long stamp = file.toFile().lastModified();
                // A change is found by comparing each config file's modification time once per
                // tick, and the first sight of a file only records its time; Forge instead watches
                // the files on a thread of its own.
                if (configStamps.containsKey(file) && configStamps.get(file) != stamp) {
                    config.getSpec().load();
                    FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
                }
                configStamps.put(file, file.toFile().lastModified());
            }
            server.tickServer();
            player = server.m_6846_().m_11314_().get(0);
            if (!player.m_6084_()) { // the death screen's Respawn button
                ServerPlayer dead = player;
                player = server.m_6846_().respawn(dead, false);
                player.setPermissionLevel(4);
                player.setGameMode(dead.gameMode.mode());
                Minecraft.m_91087_().join(player);
                System.out.println("[host] Dev died and respawned");
            }
            Minecraft.m_91087_().tick();
        }
    }

    public CommandSourceStack source() {
        return new CommandSourceStack(server, (ServerLevel) player.m_9236_(), player.m_20182_(), player, 4);
    }

    /** Runs one typed line, then the client draws a frame; a mistake gets a readable answer. */
    public void run(String line) {
        try {
            String[] w = line.split("\\s+");
            switch (w[0]) {
                case "" -> { }
                case "use" -> use(w.length >= 4 ? pos(w, 1) : null, w.length == 5 ? Direction.valueOf(w[4].toUpperCase(Locale.ROOT)) : Direction.UP);
                case "place" -> place(pos(w, 1));
                case "break" -> breakBlock(pos(w, 1));
                case "attack" -> { Entity target = entity(w[1]); if (target != null) player.attack(target); }
                // The game reaches an entity's interact through the player's interactOn, which
                // first posts Forge's EntityInteract event; here interact is called directly, so
                // this line posts no such event.
                case "interact" -> { Entity target = entity(w[1]); if (target != null) target.interact(player, InteractionHand.MAIN_HAND); }
                case "trade" -> trade(Integer.parseInt(w[1]));
                case "put", "take" -> moveItem(w[0].equals("put"), Integer.parseInt(w[1]));
                case "click" -> {
                    String label = line.substring(6).trim();
                    Minecraft mc = Minecraft.m_91087_();
                    if (mc.f_91080_ == null || !mc.f_91080_.press(label)) System.out.println("[host] no button: " + label);
                }
                case "key" -> KeyMapping.press(w[1]);
                case "reopen" -> { stop(); open(); }
                case "close" -> {
                    player.closeContainer();
                    if (Minecraft.m_91087_().f_91080_ != null) Minecraft.m_91087_().m_91152_(null);
                }
                default -> {
                    if (!line.startsWith("/")) { System.out.println("[host] unknown line: " + line); return; }
                    server.getCommands().performCommand(source(), line);
                }
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            System.out.println("[host] incomplete or mistyped line: " + line);
        }
        Minecraft.m_91087_().frame();
    }

    private static BlockPos pos(String[] w, int i) {
        return new BlockPos(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
    }

    private ItemStack held() { return player.m_21120_(InteractionHand.MAIN_HAND); }

    /**
     * Right click: on a block's face (its use, then the held item's useOn), or in the air (the held item's use, on the
     * client's copy of the player and then on the server, each hand keeping what the use leaves).
     */
    private void use(BlockPos pos, Direction face) {
        Level level = player.m_9236_();
        // No RightClickItem event is posted before a use in the air, though Forge posts one before
        // the game uses the held item.
        if (pos == null) {
            Minecraft.m_91087_().f_91074_.follow();
            for (Player p : List.of(Minecraft.m_91087_().f_91074_, player)) {
                ItemStack stack = p.m_21205_();
                if (stack.m_41619_()) continue;
                ItemStack after = stack.m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND).getObject();
                if (after != stack) p.m_8061_(EquipmentSlot.MAINHAND, after);
            }
            return;
        }
        // Only cancellation of RightClickBlock is honoured; Forge also reads its useBlock and
        // useItem results, and the game skips the block's own use for a sneaking player holding an
        // item.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, face))) return;
        BlockState state = level.m_8055_(pos);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
        InteractionResult r = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        if (!r.consumesAction() && !held().m_41619_()) held().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /** Places the held block item at pos, as a click on the top of the block below. */
    private void place(BlockPos pos) {
        // Unlike a right click in the game, this posts no RightClickBlock event for the block
        // below before the item is used.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos.m_7495_()), Direction.UP, pos.m_7495_(), false);
        if (held().m_41619_()) System.out.println("[host] nothing in hand");
        else held().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /** Left click until broken: the block's attack, then the break event and the drop-and-remove of the game. */
    private void breakBlock(BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, Direction.UP))) return;
        state.m_60734_().m_6256_(state, level, pos, player);
        if (state.m_60800_(level, pos) < 0 && !player.m_7500_()) return; // an unbreakable block never breaks in survival
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return;
        // The block goes on this single call, with none of the mining time survival takes for a
        // block that is not instantly breakable.
        state.m_60734_().m_5707_(level, pos, state, player);
        level.m_46953_(pos, !player.m_7500_(), player);
    }

    /** An entity given by its id, or the nearest one of a type id. */
    private Entity entity(String which) {
        Entity target = null;
        if (which.matches("\\d+")) target = player.m_9236_().m_6815_(Integer.parseInt(which));
        else for (Entity e : player.m_9236_().entities())
            if (e != player && BuiltInRegistries.ENTITY_TYPE.getKey(e.m_6095_()).toString().endsWith(which)
                    && (target == null || e.m_20280_(player) < target.m_20280_(player))) target = e;
        if (target == null) System.out.println("[host] no such entity: " + which);
        return target;
    }

    /** Takes offer n (from 1) of the merchant's screen, as a click on it and on its result does. */
    private void trade(int n) {
        if (!(player.containerMenu instanceof MerchantMenu menu)) { System.out.println("[host] no merchant's offers are open"); return; }
        MerchantOffer offer = menu.trader.getOffers().get(n - 1);
        System.out.println(menu.trade(player, offer) ? "[host] Dev bought " + offer.getResult() + " for " + offer.getCostA()
                : "[host] offer " + n + " is refused: " + (offer.isOutOfStock() ? "it is sold out" : "Dev can't pay " + offer.getCostA()));
    }

    /** A click on a slot of the open container: put swaps the held stack into it, take moves its stack into the inventory. */
    private void moveItem(boolean put, int slot) {
        Container c = player.containerMenu == null ? null : player.containerMenu.container;
        if (c == null) { System.out.println("[host] no container is open"); return; }
        ItemStack was = c.m_8020_(slot);
        if (put) {
            c.m_6836_(slot, held());
            player.m_8061_(EquipmentSlot.MAINHAND, was);
        } else {
            player.m_150109_().m_36054_(was);
            c.m_6836_(slot, was.m_41619_() ? ItemStack.f_41583_ : was);
        }
    }

    private static final ArgumentType<ResourceLocation> ID = ResourceLocation::new;

    /** An item id, with a tag in braces as the game's item argument takes it: minecraft:potion{Potion:"..."}. */
    private static final ArgumentType<ItemStack> ITEM = word -> {
        int brace = word.indexOf('{') < 0 ? word.length() : word.indexOf('{');
        Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(word.substring(0, brace)));
        if (item == null) throw new CommandSyntaxException("Unknown item: " + word.substring(0, brace));
        ItemStack stack = new ItemStack(item);
        if (brace < word.length()) stack.m_41751_(TagParser.m_129359_(word.substring(brace)));
        return stack;
    };

    /** The vanilla commands the player's hands and a tester need. */
    private void registerVanillaCommands(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.m_82127_("tick").then(Commands.m_82129_("ticks", IntegerArgumentType.integer(1, 1000000))
                .executes(c -> {
                    int n = IntegerArgumentType.getInteger(c, "ticks");
                    tick(n);
                    c.getSource().m_288197_(() -> Component.m_237113_("Ran " + n + " ticks; game time is now "
                            + server.m_129783_().m_46467_()), false);
                    return n;
                })));
        // Only a bare block id is read and its default state placed; the game's block argument
        // also takes [properties] and a {tag}.
        d.register(Commands.m_82127_("setblock").then(xyz(z -> z.then(Commands.m_82129_("block", ID).executes(c -> {
            Block block = BuiltInRegistries.f_256975_.get(c.getArgument("block", ResourceLocation.class));
            if (block == null) throw new CommandSyntaxException("Unknown block: " + c.getArgument("block", ResourceLocation.class));
            BlockPos pos = BlockPos.m_274561_(x(c), y(c), z(c));
            c.getSource().m_81372_().m_7731_(pos, block.m_49966_(), 3);
            c.getSource().m_288197_(() -> Component.m_237113_("Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), false);
            return 1;
        })))));
        d.register(Commands.m_82127_("summon").then(Commands.m_82129_("entity", ID)
                .executes(c -> summon(c, player.m_20185_(), player.m_20186_(), player.m_20189_(), null))
                .then(xyz(z -> z.executes(c -> summon(c, x(c), y(c), z(c), null))
                        .then(Commands.m_82129_("nbt", TagParser::m_129359_)
                                .executes(c -> summon(c, x(c), y(c), z(c), c.getArgument("nbt", CompoundTag.class))))))));
        d.register(Commands.m_82127_("give").then(Commands.m_82129_("item", ITEM).executes(c -> give(c, 1))
                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 6400))
                        .executes(c -> give(c, IntegerArgumentType.getInteger(c, "count"))))));
        d.register(Commands.m_82127_("time").then(Commands.m_82127_("set").then(Commands.m_82129_("time", IntegerArgumentType.integer(0, Integer.MAX_VALUE))
                .executes(c -> {
                    int t = IntegerArgumentType.getInteger(c, "time");
                    for (ServerLevel level : server.m_129785_()) level.setDayTime(t);
                    c.getSource().m_288197_(() -> Component.m_237113_("Set the time to " + t), false);
                    return t;
                }))));
        d.register(Commands.m_82127_("tp").then(xyz(z -> z.executes(c -> {
            player.m_6021_(x(c), y(c), z(c));
            c.getSource().m_288197_(() -> Component.m_237113_("Teleported Dev to " + x(c) + ", " + y(c) + ", " + z(c)), false);
            return 1;
        }))));
    }

    private static RequiredArgumentBuilder<CommandSourceStack, Double> xyz(
            UnaryOperator<RequiredArgumentBuilder<CommandSourceStack, Double>> last) {
        // Coordinates here are plain numbers only; the game's position arguments also take
        // relative ~ and local ^ forms.
        DoubleArgumentType coord = DoubleArgumentType.doubleArg(-3.0E7, 3.0E7);
        return Commands.m_82129_("x", coord).then(Commands.m_82129_("y", coord).then(last.apply(Commands.m_82129_("z", coord))));
    }

    private static double x(CommandContext<CommandSourceStack> c) { return DoubleArgumentType.getDouble(c, "x"); }
    private static double y(CommandContext<CommandSourceStack> c) { return DoubleArgumentType.getDouble(c, "y"); }
    private static double z(CommandContext<CommandSourceStack> c) { return DoubleArgumentType.getDouble(c, "z"); }

    private int summon(CommandContext<CommandSourceStack> c, double x, double y, double z, CompoundTag nbt) throws CommandSyntaxException {
        ResourceLocation id = c.getArgument("entity", ResourceLocation.class);
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
        Entity e = type == null ? null : type.m_20615_(c.getSource().m_81372_());
        if (e == null) throw new CommandSyntaxException("Unknown entity: " + id);
        if (nbt != null) e.load(nbt); // the given tag, and then no random start as without one
        e.m_7678_(x, y, z, 0, 0);
        if (e instanceof Mob mob && nbt == null)
            mob.m_6518_(c.getSource().m_81372_(), c.getSource().m_81372_().m_6436_(e.m_20183_()), MobSpawnType.COMMAND, null, null);
        if (!c.getSource().m_81372_().m_7967_(e)) throw new CommandSyntaxException("Unable to summon entity");
        c.getSource().m_288197_(() -> Component.m_237113_("Summoned new " + id + " (id " + e.m_19879_() + ")"), false);
        return 1;
    }

    private int give(CommandContext<CommandSourceStack> c, int count) {
        ItemStack given = c.getArgument("item", ItemStack.class).m_41777_();
        Item item = given.m_41720_();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        given.setCount(count);
        player.m_150109_().m_36054_(given);
        // Counting down, the last match wins, so the lowest of slots 0 to 8 holding the item
        // becomes selected; the game's /give leaves the selection as it was.
        for (int slot = 8; slot >= 0; slot--) // the player takes the given item in hand
            if (player.m_150109_().m_8020_(slot).m_41720_() == item) player.m_150109_().selected = slot;
        c.getSource().m_288197_(() -> Component.m_237113_("Gave " + count + " [" + id + "] to Dev"), false);
        return count;
    }
}
