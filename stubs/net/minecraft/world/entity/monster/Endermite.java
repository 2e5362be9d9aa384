// Stand-in for Minecraft's net.minecraft.world.entity.monster.Endermite.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Endermite extends Monster {
    public Endermite(EntityType<? extends Monster> type, Level level) { super(type, level); }
}
