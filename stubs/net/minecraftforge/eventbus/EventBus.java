// Stand-in for the loader's EventBus, so that the mod runs without the loader.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {

    private record Listener(Object target, Method method) {}

    private final List<Listener> listeners = new ArrayList<>();

    /** Takes the object's @SubscribeEvent methods. */
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                listeners.add(new Listener(target, method));
            }
        }
    }

    /** Calls each listener whose one parameter accepts the event. */
    public void post(Object event) {
        for (var listener : listeners) {
            if (!listener.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.method().invoke(listener.target(), event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
