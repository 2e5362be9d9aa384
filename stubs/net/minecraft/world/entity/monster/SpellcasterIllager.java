// Stand-in for Minecraft's net.minecraft.world.entity.monster.SpellcasterIllager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

// an illager that casts spells (the evoker); its casting is not rebuilt
public abstract class SpellcasterIllager extends Monster {
    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) { super(type, level); }
}
