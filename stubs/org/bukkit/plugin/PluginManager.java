// Stand-in for the Bukkit API: hands each event to the registered handlers that take it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    final List<Entry<Method, Listener>> handlers = new ArrayList<Entry<Method, Listener>>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                this.handlers.add(new SimpleEntry<Method, Listener>(method, listener));
            }
        }
        // A stable sort keeps the order of registration within a priority
        this.handlers.sort((a, b) -> a.getKey().getAnnotation(EventHandler.class).priority()
                .compareTo(b.getKey().getAnnotation(EventHandler.class).priority()));
    }

    public void callEvent(Event event) {
        for (Entry<Method, Listener> handler : this.handlers) {
            Method method = handler.getKey();
            boolean skip = method.getAnnotation(EventHandler.class).ignoreCancelled() && event.isCancelled();
            if (!skip && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler.getValue(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // A handler that throws stops the whole call with this exception in the stub,
                    // unlike Bukkit, which logs the error and goes on to the next handler.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to "
                            + method.getName() + ": " + e.getCause(), e.getCause());
                }
            }
        }
    }
}
