// Stand-in for Forge's net.minecraftforge.client.event.ViewportEvent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    private final double partialTick;

    protected ViewportEvent(double partialTick) { this.partialTick = partialTick; }

    public double getPartialTick() { return partialTick; }

    /**
     * Holds only roll; Forge's also has yaw and pitch.
     */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float roll;

        public ComputeCameraAngles(double partialTick, float roll) { super(partialTick); this.roll = roll; }

        public float getRoll() { return roll; }
        public void setRoll(float roll) { this.roll = roll; }
    }
}
