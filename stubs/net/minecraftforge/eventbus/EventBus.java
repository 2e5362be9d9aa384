// Stand-in for Forge's net.minecraftforge.eventbus.EventBus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    // type == null: a lambda whose event type is learnt per posted class (see fits)
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call,
                            Map<Class<?>, Boolean> fits) {}

    private final List<Listener> listeners = new ArrayList<>();

    private void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.compareTo(priority) <= 0) i++;
        listeners.add(i, new Listener(priority, receiveCanceled, type, call, new HashMap<>()));
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // A @SubscribeEvent method with the wrong parameter count is skipped silently here,
            // while Forge throws IllegalArgumentException for it.
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            Object self = statics ? null : target;
            add(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(self, e);
                } catch (InvocationTargetException x) {
                    if (x.getCause() instanceof RuntimeException r) throw r;
                    if (x.getCause() instanceof Error r) throw r;
                    throw new RuntimeException(x.getCause());
                } catch (IllegalAccessException x) {
                    throw new RuntimeException(x);
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge reads the event type from the lambda's generic signature; this stub stores a null
        // type and post learns the type by trial (see fits).
        add(EventPriority.NORMAL, false, null, (Consumer<Event>) consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
        add(priority, receiveCanceled, type, (Consumer<Event>) consumer);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
                continue;
            }
            Boolean fits = l.fits.get(event.getClass());
            if (fits == Boolean.FALSE) continue;
            try {
                l.call.accept(event);
                l.fits.put(event.getClass(), true);
            } catch (ClassCastException x) {
                // Thrown by the lambda's own cast of its argument (its frame is hidden, so the top frame is
                // this one): the lambda takes another event type. Anything thrown deeper is the handler's.
                StackTraceElement top = x.getStackTrace().length > 0 ? x.getStackTrace()[0] : null;
                if (fits != null || top == null || !(top.getClassName().startsWith(EventBus.class.getName())
                        || top.getClassName().contains("$$Lambda"))) throw x;
                l.fits.put(event.getClass(), false);
            }
        }
        return event.isCanceled();
    }
}
