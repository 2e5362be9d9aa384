/*
 * An item that places the Rickroll painting variant when used on a block face. It rejects some
 * faces by their axis and checks the player's permission for the adjacent position. It then builds
 * a Painting there and only consumes the item once the painting's own check passes. Spawning
 * happens only on one side of the level flag, while the stack shrinks on both.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Painting item that always places the Rickroll variant from {@link ModPaintings}, following
 * vanilla's hanging-entity placement rules.
 */
public class RickrollPaintingItem extends Item {
    public RickrollPaintingItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Direction clickedFace = context.m_43719_();
        // Faces whose axis passes this test are refused outright, before any position is computed.
        if (clickedFace.m_122434_().m_122478_()) return InteractionResult.FAIL;

        // The painting goes in the block next to the clicked one, on the clicked face.
        BlockPos placePos = context.m_8083_().m_121945_(clickedFace);
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        // A null player skips the permission check entirely.
        if (player != null && !player.m_36204_(placePos, clickedFace, stack)) {
            return InteractionResult.FAIL;
        }

        Level level = context.m_43725_();
        // orElseThrow throws if the RICKROLL variant holder is not present, so the variant must be
        // registered before this item is used.
        Painting painting = new Painting(level, placePos, clickedFace,
                ModPaintings.RICKROLL.getHolder().orElseThrow());

        // If the painting's own check fails, the use ends without shrinking the stack.
        if (!painting.m_7088_()) return InteractionResult.CONSUME;

        // The entity is spawned and the game event is emitted only where f_46443_ is false.
        if (!level.f_46443_) {
            painting.m_7084_();
            level.m_220400_(player, GameEvent.f_157810_, painting.m_20182_());
            level.m_7967_(painting);
        }

        stack.m_41774_(1);
        // The result depends on the same flag, so both sides agree on the outcome.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
