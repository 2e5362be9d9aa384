// Stand-in for Forge's net.minecraftforge.common.ForgeSpawnEggItem.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

// A spawn egg whose entity type is resolved only when used (it is registered after the items).
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
                             Item.Properties properties) {
        super(properties);
        this.type = type;
    }

    // Used on a block: the mob appears against the clicked face and the egg is spent.
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        if (!(ctx.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        if (type.get().m_262496_(level, ctx.m_8083_().m_121945_(ctx.m_43719_()), MobSpawnType.SPAWN_EGG) != null)
            ctx.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
