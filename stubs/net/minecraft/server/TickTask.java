// Stand-in for Minecraft's net.minecraft.server.TickTask.
package net.minecraft.server;

// a task queued on the server, made with the tick it was queued in (which the stand-in's queue does not need)
public class TickTask implements Runnable {
    private final Runnable runnable;

    /**
     * The tick is dropped here; Minecraft's TickTask keeps it and reports it through getTick.
     */
    public TickTask(int tick, Runnable runnable) { this.runnable = runnable; }

    @Override public void run() { runnable.run(); }
}
