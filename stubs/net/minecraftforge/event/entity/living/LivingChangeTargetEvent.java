// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingChangeTargetEvent.
package net.minecraftforge.event.entity.living;

public class LivingChangeTargetEvent {
}
