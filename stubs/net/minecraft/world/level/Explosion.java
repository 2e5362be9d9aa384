// Stand-in for Minecraft's net.minecraft.world.level.Explosion.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// Breaks the blocks its blast reaches and hurts the entities within twice its radius, weaker with distance.
public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final boolean fire, breaksBlocks;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, boolean breaksBlocks) {
        this.level = level; this.source = source; this.x = x; this.y = y; this.z = z;
        this.radius = radius; this.fire = fire; this.breaksBlocks = breaksBlocks;
    }

    public void explode() {
        Vec3 centre = new Vec3(x, y, z);
        int r = (int) Math.ceil(radius);
        BlockPos c = BlockPos.m_274561_(x, y, z);
        if (breaksBlocks)
            for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-r, -r, -r), c.m_7918_(r, r, r))) {
                if (level.m_8055_(p).m_60795_() || p.m_203198_(x, y, z) > radius * radius) continue;
                // march from the centre to the block: the blast loses strength with distance and in each block it passes
                Vec3 to = new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5), d = to.m_82546_(centre);
                // Unlike Minecraft's fixed fan of rays from the centre, one ray runs straight to
                // each block in range, so a block is shielded only by what lies on that line.
                double len = d.m_82553_(), power = radius * (0.7 + level.f_46441_.m_188501_() * 0.6);
                BlockPos last = null;
                for (double t = 0; t <= len && power > 0; t += 0.3) {
                    BlockPos at = BlockPos.m_274446_(len == 0 ? centre : centre.m_82549_(d.m_82490_(t / len)));
                    if (!at.equals(last)) {
                        BlockState s = level.m_8055_(at);
                        if (!s.m_60795_()) power -= (s.m_60734_().m_7325_() + 0.3) * 0.3;
                        last = at;
                    }
                    power -= 0.225;
                }
                if (power > 0 && level.m_8055_(p).m_60800_(level, p) >= 0) toBlow.add(p.m_7949_());
            }
        for (Entity e : level.m_6443_(Entity.class, new AABB(centre, centre).m_82400_(radius * 2), e -> e != source)) {
            // Unlike Minecraft's, there is no exposure factor and no knockback: in Minecraft,
            // blocks in between lower the damage and each entity hit is pushed away.
            double impact = 1 - Math.sqrt(e.m_20238_(centre)) / (radius * 2);
            if (impact > 0)
                e.m_6469_(level.m_269111_().source(DamageTypes.EXPLOSION, source, source), (float) ((impact * impact + impact) / 2 * 7 * radius * 2 + 1));
        }
        for (BlockPos p : toBlow) {
            BlockState s = level.m_8055_(p);
            if (!level.f_46443_ && s.m_60734_().canDropFromExplosion(s, level, p, this) && level.f_46441_.m_188501_() < 1 / radius)
                for (ItemStack stack : s.m_60734_().m_49635_(s, new LootParams.Builder(level))) level.popResource(p, stack);
            level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
        }
        if (fire)
            for (BlockPos p : toBlow)
                if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7495_()).m_280555_())
                    level.m_7731_(p, Blocks.f_50083_.m_49966_(), 3);
    }
}
