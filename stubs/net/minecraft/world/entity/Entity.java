// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.DynamicGameEventListener;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    private int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround, noGravity, glowing, invisible, nameVisible;
    private Component customName;
    private RemovalReason removalReason;
    private int portalCooldown, fireTicks, air = 300;
    private EntityDimensions dimensions;
    private CompoundTag persistentData;
    private final Set<String> tags = new LinkedHashSet<>();
    public int f_19797_, f_19802_;
    public float f_19789_, f_19859_, f_19860_;
    public boolean f_19812_, f_19864_;
    public double f_19790_, f_19792_;
    protected final RandomSource f_19796_ = RandomSource.create();
    protected final SynchedEntityData f_19804_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.dimensions();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    /**
     * Only two reasons here; Minecraft also has UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER and
     * CHANGED_DIMENSION.
     */
    public enum RemovalReason {
        KILLED, DISCARDED
    }

    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}
    public void m_7350_(EntityDataAccessor<?> key) {}
    public Packet<ClientGamePacketListener> m_5654_() { return null; }
    // A player's right click on it; a plain entity does nothing.
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    // A player walks into it (playerTouch); a plain entity does nothing.
    public void m_6123_(Player player) {}

    public Level m_9236_() { return level; }
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return level.m_269111_(); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public int m_146903_() { return (int) Math.floor(x); }
    public int m_146904_() { return (int) Math.floor(y); }
    public int m_146907_() { return (int) Math.floor(z); }
    public ChunkPos m_146902_() { return new ChunkPos(m_20183_()); }
    public BlockPos m_20097_() { return BlockPos.m_274561_(x, y - 0.2, z); }
    public BlockState m_20075_() { return level.m_8055_(m_20097_()); }
    public double m_20188_() { return y + dimensions.height() * 0.85; }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), r = Math.toRadians(-yRot);
        return new Vec3(Math.sin(r) * Math.cos(p), -Math.sin(p), Math.cos(r) * Math.cos(p));
    }
    public Direction m_6350_() { Vec3 l = m_20154_(); return Direction.m_122372_((float) l.f_82479_, 0, (float) l.f_82481_); }

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z); f_19790_ = x; f_19792_ = z;
        this.yRot = yRot; this.xRot = xRot;
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 at) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
        double dx = at.f_82479_ - from.f_82479_, dy = at.f_82480_ - from.f_82480_, dz = at.f_82481_ - from.f_82481_;
        xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        yRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
    }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float r) { yRot = r; }
    public void m_146926_(float r) { xRot = r; }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 v) { motion = v; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public boolean m_20096_() { return onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean b) { noGravity = b; }
    /**
     * Any fluid at the feet block counts here, lava too; Minecraft's isInWater means water
     * touching the box.
     */
    public boolean m_20069_() { return !level.m_6425_(m_20183_()).m_76178_(); }
    public boolean m_5842_() { return !level.m_6425_(BlockPos.m_274561_(x, m_20188_(), z)).m_76178_(); }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    public EntityDimensions m_6972_(Pose pose) { return type.dimensions(); }
    public void m_6210_() { dimensions = m_6972_(Pose.STANDING); }
    public float m_20205_() { return dimensions.width(); }
    public float m_20206_() { return dimensions.height(); }
    public AABB m_20191_() {
        double w = dimensions.width() / 2;
        return new AABB(x - w, y, z - w, x + w, y + dimensions.height(), z + w);
    }

    // One step of motion: gravity, then the move, stopped by solid blocks (stepping up one block on the ground).
    protected void moveStep() {
        // Collision looks at single block positions at the entity's x and z, not at its whole box
        // as Minecraft does.
        double mx = motion.f_82479_, my = noGravity ? motion.f_82480_ : motion.f_82480_ - 0.08, mz = motion.f_82481_;
        double nx = x + mx, nz = z + mz, ny = y + my;
        if (solid(nx, y, nz)) {
            if (onGround && !solid(nx, y + 1, nz)) ny = Math.max(ny, Math.floor(y) + 1);
            else { nx = x; nz = z; mx = 0; mz = 0; }
        }
        if (my > 0 && solid(nx, ny + dimensions.height(), nz)) { ny = y; my = 0; }
        boolean was = onGround;
        onGround = my <= 0 && solid(nx, ny, nz);
        if (onGround) {
            ny = Math.floor(ny) + 1;
            my = 0;
            if (!was) landed(f_19789_);
            f_19789_ = 0;
        } else if (my < 0) f_19789_ -= (float) my;
        m_6034_(nx, ny, nz);
        // 0.546 is the default block friction 0.6 times the 0.91 drag; Minecraft reads the
        // friction of the block below, so ice slides further.
        double fr = onGround ? 0.546 : 0.91;
        motion = new Vec3(mx * fr, my * 0.98, mz * fr);
    }
    protected void landed(float fall) {}
    private boolean solid(double px, double py, double pz) {
        return level.m_8055_(BlockPos.m_274561_(px, py, pz)).m_280555_();
    }

    protected void baseTick() {
        f_19790_ = x; f_19792_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (portalCooldown > 0) portalCooldown--;
        if (fireTicks > 0) fireTicks--;
        if (y < level.m_141937_() - 64) outOfWorld();
    }
    protected void outOfWorld() { m_146870_(); }

    public void m_8119_() {
        baseTick();
        // Every entity moves here; Minecraft's Entity.tick only runs baseTick and leaves motion to
        // subclasses.
        moveStep();
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public boolean m_213877_() { return removalReason != null; }
    public boolean m_6084_() { return removalReason == null; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
    public Set<String> m_19880_() { return tags; }
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public boolean m_20137_(String tag) { return tags.remove(tag); }

    public Component m_7770_() { return customName; }
    public void m_6593_(Component c) { customName = c; }
    public boolean m_8077_() { return customName != null; }
    public boolean m_20151_() { return nameVisible; }
    public void m_20340_(boolean b) { nameVisible = b; }
    public Component m_7755_() { return customName != null ? customName : type.m_20676_(); }
    public Component m_5446_() { return m_7755_(); }
    public String m_6302_() { return m_20149_(); }

    public boolean m_146915_(boolean b) { return glowing = b; }
    public boolean m_20145_() { return invisible; }
    public boolean m_5825_() { return type.fireImmune(); }
    /**
     * Minecraft also shortens the time by Fire Protection for living entities.
     */
    public void m_20254_(int seconds) { if (!m_5825_()) fireTicks = Math.max(fireTicks, seconds * 20); }
    public void m_20095_() { fireTicks = 0; }
    public int airSupply() { return air; }
    public void m_20301_(int a) { air = a; }
    public int m_6062_() { return 300; }
    public boolean m_20092_() { return portalCooldown > 0; }
    public void m_20091_() { portalCooldown = 300; }
    public boolean m_6072_() { return true; }
    public boolean m_20159_() { return false; }
    public boolean m_20160_() { return false; }
    public boolean m_5833_() { return false; }
    public boolean m_20310_(int level) { return false; }
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}

    public ItemEntity m_19998_(ItemLike item) { return m_19983_(new ItemStack(item)); }
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.m_5776_()) return null;
        ItemEntity e = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(e);
        return e;
    }

    public boolean m_6094_() { return false; }
    // Game events have no listeners in the stand-in.
    public void m_213651_(BiConsumer<DynamicGameEventListener<?>, ServerLevel> consumer) {}
    public void m_6457_(ServerPlayer player) {}
    public void m_6452_(ServerPlayer player) {}

    public boolean m_20984_(double tx, double ty, double tz, boolean particles) {
        BlockPos p = BlockPos.m_274561_(tx, ty, tz);
        while (p.m_123342_() > level.m_141937_() && !level.m_8055_(p.m_7495_()).m_280555_()) p = p.m_7495_();
        // Only the landing block is checked here; Minecraft also needs the whole box free of
        // collisions and liquid.
        if (level.m_8055_(p).m_280555_()) return false;
        m_6021_(tx, p.m_123342_(), tz);
        return true;
    }

    // Moves this entity to another level (same id and uuid): the old level drops it, the new one adds it.
    public void changeDimension(ServerLevel to, double nx, double ny, double nz) {
        // The same object moves here; for entities other than players Minecraft removes this one
        // and adds a copy made from its saved data.
        m_7678_(nx, ny, nz, yRot, xRot);
        if (to == level) return;
        level.entities().remove(this);
        level = to;
        to.m_7967_(this);
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        ListTag pos = new ListTag();
        for (double d : new double[] {x, y, z}) pos.add(net.minecraft.nbt.DoubleTag.m_128500_(d));
        tag.m_128365_("Pos", pos);
        tag.m_128362_("UUID", uuid);
        // A single Yaw float, where Minecraft saves a Rotation list of yaw and pitch; motion, fire
        // and fall distance are not saved here.
        tag.m_128350_("Yaw", yRot);
        // Saved as plain text; Minecraft stores the name as a JSON text component.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        tag.m_128379_("CustomNameVisible", nameVisible);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Glowing", glowing);
        tag.m_128405_("Air", air);
        ListTag t = new ListTag();
        for (String s : tags) t.add(StringTag.m_129297_(s));
        tag.m_128365_("Tags", t);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        if (pos.size() == 3) m_7678_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2), tag.m_128457_("Yaw"), 0);
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        nameVisible = tag.m_128471_("CustomNameVisible");
        noGravity = tag.m_128471_("NoGravity");
        glowing = tag.m_128471_("Glowing");
        if (tag.m_128441_("Air")) air = tag.m_128451_("Air");
        ListTag t = tag.m_128437_("Tags", 8);
        for (int i = 0; i < t.size(); i++) tags.add(t.getString(i));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", " + String.format(Locale.ROOT, "%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
