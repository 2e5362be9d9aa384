// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final T object;

    /**
     * The result is dropped here; Minecraft keeps it for getResult.
     */
    public InteractionResultHolder(InteractionResult result, T object) { this.object = object; }

    // the stack the hand holds after the use
    public T getObject() { return object; }

    public static <T> InteractionResultHolder<T> success(T o) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, o); }
    public static <T> InteractionResultHolder<T> consume(T o) { return new InteractionResultHolder<>(InteractionResult.CONSUME, o); }
    public static <T> InteractionResultHolder<T> pass(T o) { return new InteractionResultHolder<>(InteractionResult.PASS, o); }
    public static <T> InteractionResultHolder<T> m_19092_(T o, boolean client) { return client ? success(o) : consume(o); }
}
