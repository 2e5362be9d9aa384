// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingExperienceDropEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

// Cancelled: no experience drops.
public class LivingExperienceDropEvent extends LivingEvent {
    public LivingExperienceDropEvent(LivingEntity entity) { super(entity); }
}
