// Stand-in for Minecraft's net.minecraft.world.entity.monster.Phantom.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Phantom extends FlyingMob implements Enemy {
    public Phantom(EntityType<? extends Phantom> type, Level level) { super(type, level); }
}
