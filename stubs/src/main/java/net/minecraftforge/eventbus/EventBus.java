// Stand-in for Forge 47 EventBus (net.minecraftforge.eventbus): listeners by priority, cancel skipping.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = new HashSet<>();

    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target)) return;
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : byName(cls)) {
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            if (ann == null) continue;
            if (Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
            }
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            add(new Listener(m.getParameterTypes()[0], ann.priority(), ann.receiveCanceled(), e -> invoke(m, receiver, e)));
        }
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(eventType, priority, receiveCanceled, e -> consumer.accept(eventType.cast(e))));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.type().isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            l.call().accept(event);
        }
        return event.isCanceled();
    }

    public synchronized void clear() {
        listeners.clear();
        registered.clear();
    }

    private synchronized void add(Listener l) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority().ordinal() <= l.priority().ordinal()) i++;
        listeners.add(i, l);
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable c = ex.getCause();
            if (c instanceof RuntimeException r) throw r;
            if (c instanceof Error err) throw err;
            throw new RuntimeException(c);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static List<Method> byName(Class<?> cls) {
        // Handlers of one priority run in a fixed order: by method name.
        List<Method> methods = new ArrayList<>(Arrays.asList(cls.getDeclaredMethods()));
        // Sorting by name gives same-priority handlers a fixed order here, which Forge's own bus
        // does not promise.
        methods.sort(Comparator.comparing(Method::getName));
        return methods;
    }
}
