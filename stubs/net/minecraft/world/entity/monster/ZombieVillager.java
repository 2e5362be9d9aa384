// Stand-in for Minecraft's net.minecraft.world.entity.monster.ZombieVillager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ZombieVillager extends Zombie {
    public ZombieVillager(EntityType<? extends Monster> type, Level level) { super(type, level); }
}
