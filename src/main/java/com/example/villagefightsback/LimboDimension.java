package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Limbo dimension: its level key, the banishing teleport into it (players land in the
 * 22-wide arrival room at its centre, anything else at its own position scaled down 16:1 on a
 * fake-bedrock floor), the way home by any bed, the fall out of the world into Limbo and out of
 * Limbo into the End, and Very Bad Omen for players who stay too long.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboDimension {
    private LimboDimension() {}

    public static final ResourceKey<Level> LIMBO = dim("thevillagefightsback:limbo");

    /** One block in Limbo is sixteen at home. */
    public static final int SCALE = 16;
    /** Feet height in the arrival room; the room spans -11..10 on x and z. */
    private static final int ROOM_Y = 64;
    private static final int HALF = 11;
    private static final int ROOM_HEIGHT = 5;
    private static final String RETURN = "vgun_limbo_return";
    private static final String STAY = "vgun_limbo_ticks";
    /** Five minutes in Limbo earn Very Bad Omen. */
    private static final int OMEN_AFTER = 6000;
    private static final int OMEN_TICKS = 120000;

    static ResourceKey<Level> dim(String id) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id));
    }

    /** Pulls an entity into Limbo with the banish spiral; a player's old place is kept for the way home. */
    public static void sendToLimbo(LivingEntity e) {
        if (!(e.m_9236_() instanceof ServerLevel from) || LIMBO.equals(from.m_46472_())) return;
        ServerLevel limbo = from.m_7654_().m_129880_(LIMBO);
        if (limbo == null) return;
        LimboBanishFx.start(e);
        if (e instanceof ServerPlayer sp) {
            buildArrivalRoom(limbo);
            enter(sp, limbo, 0.5, ROOM_Y, 0.5);
            return;
        }
        double x = e.m_20185_() / SCALE;
        double z = e.m_20189_() / SCALE;
        double y = Math.max(limbo.m_141937_() + 1, Math.min(e.m_20186_(), limbo.m_151558_() - 2));
        ensureFloorUnder(limbo, BlockPos.m_274561_(x, y, z));
        ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        if (type == null) return;
        CompoundTag tag = new CompoundTag();
        e.m_20240_(tag);
        tag.m_128359_("id", type.toString());
        e.m_146870_();
        EntityType.m_20642_(tag, limbo).ifPresent(moved -> {
            moved.m_7678_(x, y, z, moved.m_146908_(), moved.m_146909_());
            limbo.m_7967_(moved);
        });
    }

    /** Teleports a player into Limbo, first noting where they were taken from. */
    public static void enter(ServerPlayer sp, ServerLevel limbo, double x, double y, double z) {
        if (!LIMBO.equals(sp.m_9236_().m_46472_())) {
            CompoundTag back = new CompoundTag();
            back.m_128359_("dim", sp.m_9236_().m_46472_().m_135782_().toString());
            back.m_128347_("x", sp.m_20185_());
            back.m_128347_("y", sp.m_20186_());
            back.m_128347_("z", sp.m_20189_());
            sp.getPersistentData().m_128365_(RETURN, back);
        }
        sp.m_8999_(limbo, x, y, z, sp.m_146908_(), sp.m_146909_());
    }

    /**
     * Sends a player in Limbo back to the exact place they were taken from; with none kept (or
     * one in the void), to the overworld surface at their position scaled up 16:1.
     */
    public static void sendHome(ServerPlayer sp) {
        MinecraftServer server = sp.m_20194_();
        CompoundTag back = sp.getPersistentData().m_128469_(RETURN);
        ServerLevel to = back.m_128441_("dim") ? server.m_129880_(dim(back.m_128461_("dim"))) : null;
        double x = back.m_128459_("x");
        double y = back.m_128459_("y");
        double z = back.m_128459_("z");
        if (to == null) {
            to = server.m_129783_();
            x = sp.m_20185_() * SCALE;
            z = sp.m_20189_() * SCALE;
            y = to.m_141937_() - 1;
        }
        if (y < to.m_141937_()) {
            y = to.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.m_274561_(x, 0, z)).m_123342_();
        }
        sp.getPersistentData().m_128473_(RETURN);
        sp.getPersistentData().m_128473_(STAY);
        sp.m_8999_(to, x, y, z, sp.m_146908_(), sp.m_146909_());
    }

    /** Lays a 3x3 fake-bedrock floor under {@code pos}, where the block below is air. */
    public static void ensureFloorUnder(ServerLevel level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        if (!level.m_8055_(below).m_60795_()) return;
        BlockState floor = ModBlocks.FAKE_BEDROCK.get().m_49966_();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos p = below.m_7918_(dx, 0, dz);
                if (level.m_8055_(p).m_60795_()) level.m_7731_(p, floor, 3);
            }
        }
    }

    /** The fake-bedrock room at Limbo's centre, with the Limbo bed; built once. */
    private static void buildArrivalRoom(ServerLevel limbo) {
        BlockPos bed = new BlockPos(3, ROOM_Y, 0);
        if (limbo.m_8055_(bed).m_60713_(ModBlocks.LIMBO_BED.get())) return;
        BlockState wall = ModBlocks.FAKE_BEDROCK.get().m_49966_();
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int x = -HALF; x < HALF; x++) {
            for (int z = -HALF; z < HALF; z++) {
                for (int y = ROOM_Y - 1; y <= ROOM_Y + ROOM_HEIGHT; y++) {
                    boolean shell = y == ROOM_Y - 1 || y == ROOM_Y + ROOM_HEIGHT
                            || x == -HALF || x == HALF - 1 || z == -HALF || z == HALF - 1;
                    limbo.m_7731_(m.m_122178_(x, y, z), shell ? wall : air, 2);
                }
            }
        }
        limbo.m_7731_(bed, ModBlocks.LIMBO_BED.get().m_49966_(), 3);
    }

    /** Any bed in Limbo takes the player home instead of letting them sleep. */
    @SubscribeEvent
    public static void onUseBed(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer sp) || !LIMBO.equals(sp.m_9236_().m_46472_())) return;
        if (!(event.getLevel().m_8055_(event.getPos()).m_60734_() instanceof BedBlock)) return;
        event.setCanceled(true);
        sendHome(sp);
    }

    /** A player falling out of the world lands in Limbo; falling out of Limbo drops them high over the End. */
    @SubscribeEvent
    public static void onVoid(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp) || !event.getSource().m_276093_(DamageTypes.f_268724_)) return;
        if (!LIMBO.equals(sp.m_9236_().m_46472_())) {
            event.setCanceled(true);
            sendToLimbo(sp);
            return;
        }
        ServerLevel end = sp.m_20194_().m_129880_(dim("the_end"));
        if (end == null) return;
        event.setCanceled(true);
        sp.m_8999_(end, sp.m_20185_(), end.m_151558_() - 1, sp.m_20189_(), sp.m_146908_(), sp.m_146909_());
    }

    /** Counts each player's stay in Limbo; a long one earns Very Bad Omen. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer sp)) return;
        CompoundTag data = sp.getPersistentData();
        if (!LIMBO.equals(sp.m_9236_().m_46472_())) {
            if (data.m_128441_(STAY)) data.m_128473_(STAY);
            return;
        }
        int stay = data.m_128451_(STAY) + 1;
        data.m_128405_(STAY, stay);
        if (stay >= OMEN_AFTER && !sp.m_21023_(ModEffects.VERY_BAD_OMEN.get())) {
            sp.m_7292_(new MobEffectInstance(ModEffects.VERY_BAD_OMEN.get(), OMEN_TICKS, 0, false, false, true));
            data.m_128405_(STAY, 0);
        }
    }
}
