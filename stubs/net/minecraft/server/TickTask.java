// Stand-in for Minecraft's net.minecraft.server.TickTask.
package net.minecraft.server;

// a task queued on the server for the tick it was made in
public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) { this.tick = tick; this.runnable = runnable; }

    @Override public void run() { runnable.run(); }
}
