package com.example.villagefightsback;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ModCommands {
    private ModCommands() {}

    private static final int OP = 2;

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        var root = Commands.m_82127_("thevillagefightsback");

        // /thevillagefightsback config [ <key> [value] | reset_default_configs ]
        // One sub-literal per ConfigValue (name == config key); reading is open to everyone,
        // setting a value and resetting all need OP level.
        var config = Commands.m_82127_("config")
                .executes(ctx -> { listConfig(ctx.getSource()); return 1; });
        for (var entry : Config.INDEX.entrySet()) {
            config.then(buildKey(entry.getKey(), entry.getValue()));
        }
        config.then(Commands.m_82127_("reset_default_configs")
                .requires(src -> src.m_6761_(OP))
                .executes(ctx -> resetConfigs(ctx.getSource())));
        root.then(config);

        // Brain-node stage controls. The tree command reads/sets the nearest
        // brain node to the player in their current dimension.
        root.then(Commands.m_82127_("brain_stage_get")
                .executes(ctx -> brainStageGet(ctx.getSource())));
        root.then(Commands.m_82127_("brain_stage_set")
                .requires(src -> src.m_6761_(OP))
                .then(Commands.m_82129_("stage", IntegerArgumentType.integer(1, 4))
                        .executes(ctx -> brainStageSet(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "stage")))));

        root.then(Commands.m_82127_("village_status_report")
                .executes(ctx -> VillageStatusCommand.report(ctx.getSource())));

        // Teleports the player to the nearest Brain Node in their dimension.
        root.then(Commands.m_82127_("tp_to_nearest_node")
                .requires(src -> src.m_6761_(OP))
                .executes(ctx -> tpToNearestNode(ctx.getSource())));

        // Launches celebration fireworks just above the player.
        root.then(Commands.m_82127_("firework")
                .requires(src -> src.m_6761_(OP))
                .executes(ctx -> firework(ctx.getSource(), 5))
                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 32))
                        .executes(ctx -> firework(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "count")))));

        // Releases every force-loaded chunk in the player's dimension.
        root.then(Commands.m_82127_("clear_forced_chunks")
                .requires(src -> src.m_6761_(OP))
                .executes(ctx -> clearForcedChunks(ctx.getSource())));

        // Pulls stuck villager-aligned units (Villagers + Guards) within a radius back to the
        // nearest brain node, safely.
        root.then(Commands.m_82127_("unstick")
                .requires(src -> src.m_6761_(OP))
                .executes(ctx -> unstick(ctx.getSource(), 64))
                .then(Commands.m_82129_("radius", IntegerArgumentType.integer(8, 256))
                        .executes(ctx -> unstick(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "radius")))));

        event.getDispatcher().register(root);
    }

    /**
     * Recall stuck units: finds this-dimension entities that are villager-aligned (Villager or
     * Guard) within {@code radius} of the sender, and moves each one to a free spot near its
     * nearest Brain Node -- waking sleeping villagers, stopping stale navigation, and zeroing fall.
     */
    private static int unstick(CommandSourceStack src, int radius) {
        ServerLevel level = src.m_81372_();
        BlockPos centre = BlockPos.m_274446_(src.m_81371_());
        List<PathfinderMob> units = level.m_6443_(PathfinderMob.class,
                new AABB(centre).m_82400_(radius),
                e -> e.m_6084_() && (e instanceof Villager || Factions.isGuard(e)));
        int moved = 0;
        for (PathfinderMob m : units) {
            GlobalPos node = BrainNodeEvents.nearestNodeTo(level, m.m_20183_(), 100.0);
            if (node == null) continue;
            BlockPos to = BrainNodeEvents.nearestFit(level, node.m_122646_(), m.m_6095_(), 5);
            if (to == null) continue;
            if (m instanceof Villager v && v.m_5803_()) v.m_5796_();
            m.m_21573_().m_26573_();
            m.m_7678_(to.m_123341_() + 0.5, to.m_123342_(), to.m_123343_() + 0.5, m.m_146908_(), 0f);
            m.f_19789_ = 0;
            moved++;
        }
        final int n = moved, scanned = units.size();
        src.m_288197_(() -> Component.m_237113_(n > 0
                ? "§aPulled §e" + n + "§a of §e" + scanned + "§a unit(s) back to their brain node."
                : "§7No unit within " + radius + " blocks could be moved (none found, or no brain node in range)."), true);
        return moved;
    }

    /** Branch for one config key: the bare literal reads, plus a typed {@code <value>} arg sets
     *  it. The argument type comes from the {@link ForgeConfigSpec.ConfigValue} class. */
    private static LiteralArgumentBuilder<CommandSourceStack> buildKey(String key,
                                                                       ForgeConfigSpec.ConfigValue<?> value) {
        var node = Commands.m_82127_(key)
                .executes(ctx -> getConfig(ctx.getSource(), key, value));
        if (value instanceof ForgeConfigSpec.BooleanValue bv) {
            node.then(Commands.m_82129_("value", BoolArgumentType.bool())
                    .requires(src -> src.m_6761_(OP))
                    .executes(ctx -> setConfig(ctx.getSource(), key, bv, BoolArgumentType.getBool(ctx, "value"))));
        } else if (value instanceof ForgeConfigSpec.IntValue iv) {
            node.then(Commands.m_82129_("value", intArgFor(key))
                    .requires(src -> src.m_6761_(OP))
                    .executes(ctx -> setConfig(ctx.getSource(), key, iv, IntegerArgumentType.getInteger(ctx, "value"))));
        } else if (value instanceof ForgeConfigSpec.DoubleValue dv) {
            node.then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.1, 1000.0))
                    .requires(src -> src.m_6761_(OP))
                    .executes(ctx -> setConfig(ctx.getSource(), key, dv, DoubleArgumentType.getDouble(ctx, "value"))));
        }
        return node;
    }

    /** Per-key integer bounds for the setter, so the command rejects out-of-range values at the
     *  grammar layer; other keys accept any int. */
    private static IntegerArgumentType intArgFor(String key) {
        return switch (key) {
            case "air_strikes_appear_at_stage" -> IntegerArgumentType.integer(1, 4);
            case "guards_spawning_with_general_darius" -> IntegerArgumentType.integer(0, 64);
            case "unstable_limbo_gravel_HP_threshold" -> IntegerArgumentType.integer(1, 100_000);
            default -> IntegerArgumentType.integer();
        };
    }

    private static int getConfig(CommandSourceStack src, String key, ForgeConfigSpec.ConfigValue<?> value) {
        src.m_288197_(() -> Component.m_237113_("§6" + key + " §7= §e" + value.get()), false);
        return 1;
    }

    /** Sets a config value (and tries to save it to disk) and passes the new value to
     *  {@link WorldModeData#onConfigCommandSet}. */
    private static <T> int setConfig(CommandSourceStack src, String key,
                                     ForgeConfigSpec.ConfigValue<T> value, T newValue) {
        value.set(newValue);
        WorldModeData.onConfigCommandSet(src.m_81377_(), key, newValue);
        try { Config.SPEC.save(); } catch (Exception ignored) { /* in-memory change is what the command does */ }
        src.m_288197_(() -> Component.m_237113_("§a" + key + " §7set to §e" + newValue), true);
        return 1;
    }

    /** List every config option and its current value. */
    private static void listConfig(CommandSourceStack src) {
        src.m_288197_(() -> Component.m_237113_("§6=== The Village Fights Back -- config ==="), false);
        Config.INDEX.forEach((k, v) ->
                src.m_288197_(() -> Component.m_237113_("§7" + k + " §8= §f" + v.get()), false));
        src.m_288197_(() -> Component.m_237113_("§8Set with /thevillagefightsback config <key> <value>"), false);
        src.m_288197_(() -> Component.m_237113_("§8Reset all with /thevillagefightsback config reset_default_configs"), false);
    }

    /** Reset every config option to its default and clear the server's {@link WorldModeData}. */
    private static int resetConfigs(CommandSourceStack src) {
        int n = 0;
        for (ForgeConfigSpec.ConfigValue<?> v : Config.INDEX.values()) {
            resetOne(v);
            n++;
        }
        WorldModeData.clear(src.m_81377_());
        try { Config.SPEC.save(); } catch (Exception ignored) { /* in-memory reset is what the command does */ }
        final int count = n;
        src.m_288197_(() -> Component.m_237113_(
                "§aReset §e" + count + "§a config option(s) to their default values."), true);
        return 1;
    }

    private static <T> void resetOne(ForgeConfigSpec.ConfigValue<T> v) {
        v.set(v.getDefault());
    }

    private static GlobalPos nearestBrain(ServerPlayer player) {
        BrainNodeData data = BrainNodeData.get(player.m_20194_());
        BlockPos here = player.m_20183_();
        GlobalPos best = null;
        double bestSqr = Double.MAX_VALUE;
        for (GlobalPos gp : data.blocks()) {
            if (!gp.m_122640_().equals(player.m_9236_().m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(here);
            if (d < bestSqr) { bestSqr = d; best = gp; }
        }
        return best;
    }

    private static int brainStageGet(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.m_81375_();
        GlobalPos brain = nearestBrain(player);
        if (brain == null) {
            src.m_81352_(Component.m_237113_("No Village Brain Node found in this dimension."));
            return 0;
        }
        int stage = BrainNodeData.get(player.m_20194_()).econ(brain).getLevel();
        src.m_288197_(() -> Component.m_237113_("§7Nearest brain node stage: §e" + stage + " §7/ §e4"), false);
        return 1;
    }

    private static int brainStageSet(CommandSourceStack src, int stage) throws CommandSyntaxException {
        ServerPlayer player = src.m_81375_();
        GlobalPos brain = nearestBrain(player);
        if (brain == null) {
            src.m_81352_(Component.m_237113_("No Village Brain Node found in this dimension."));
            return 0;
        }
        BrainNodeData.get(player.m_20194_()).econ(brain).setLevel(stage);
        src.m_288197_(() -> Component.m_237113_("§aNearest brain node stage set to §e" + stage), true);
        return 1;
    }

    /**
     * Releases every chunk currently force-loaded in the sender's dimension.
     */
    private static int clearForcedChunks(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.m_81375_();
        ServerLevel level = player.m_284548_();
        List<Long> forced = new ArrayList<>(level.m_8902_());
        for (long key : forced) {
            ChunkPos cp = new ChunkPos(key);
            level.m_8602_(cp.f_45578_, cp.f_45579_, false);
        }
        final int count = forced.size();
        src.m_288197_(() -> Component.m_237113_(
                "§aReleased §e" + count + "§a force-loaded chunk(s) in this dimension."), true);
        return 1;
    }

    /**
     * Launches celebration fireworks one block above the command-user.
     */
    private static int firework(CommandSourceStack src, int count) throws CommandSyntaxException {
        ServerPlayer player = src.m_81375_();
        BrainNodeEvents.launchCelebration(player.m_284548_(),
                player.m_20182_().m_82520_(0, 1, 0), count);
        src.m_288197_(() -> Component.m_237113_(
                "§aLaunched §e" + count + "§a firework" + (count == 1 ? "" : "s") + "."), false);
        return 1;
    }

    /**
     * Teleports the sender to the nearest Brain Node in their current dimension, placing them
     * just above the block.
     */
    private static int tpToNearestNode(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.m_81375_();
        GlobalPos brain = nearestBrain(player);
        if (brain == null) {
            src.m_81352_(Component.m_237113_("No Village Brain Node found in this dimension."));
            return 0;
        }
        BlockPos p = brain.m_122646_();
        player.m_8999_(player.m_284548_(),
                p.m_123341_() + 0.5, p.m_123342_() + 1.0, p.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
        src.m_288197_(() -> Component.m_237113_("§aTeleported above the nearest brain node at §e"
                + p.m_123341_() + ", " + (p.m_123342_() + 1) + ", " + p.m_123343_()), false);
        return 1;
    }
}
