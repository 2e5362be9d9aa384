// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.Horse.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Horse extends AbstractHorse {
    public Horse(EntityType<? extends Animal> type, Level level) { super(type, level); }
}
