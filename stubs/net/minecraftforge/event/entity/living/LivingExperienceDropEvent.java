// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingExperienceDropEvent.
package net.minecraftforge.event.entity.living;

public class LivingExperienceDropEvent {
}
