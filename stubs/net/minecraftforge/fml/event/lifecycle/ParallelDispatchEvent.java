// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    // The work runs at once, on the posting thread.
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // Forge instead queues the work for the main thread.
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
