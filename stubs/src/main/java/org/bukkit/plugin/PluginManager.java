// Stand-in (stubs/) for the Bukkit API's org.bukkit.plugin.PluginManager: plugins by name and @EventHandler calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Method> handlers = new ArrayList<>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/** Host: a loaded plugin, or a placeholder for one named in standin.plugins. */
	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			// Ignores the plugin argument and never checks the method's parameters; Bukkit rejects
			// a disabled plugin and skips handlers without exactly one Event parameter.
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				listeners.add(listener);
				handlers.add(method);
			}
		}
		Bukkit.getServer().print("listener registered: " + listener.getClass().getName());
	}

	/** Runs the handlers LOWEST to MONITOR, all of them whatever the cancelled state. */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (int i = 0; i < handlers.size(); i++) {
				Method method = handlers.get(i);
				if (method.getAnnotation(EventHandler.class).priority() == priority
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listeners.get(i), event);
					} catch (InvocationTargetException e) {
						Bukkit.getServer().print("Could not pass " + event.getClass().getSimpleName() + " to "
								+ method.getDeclaringClass().getName() + ": " + e.getCause());
						e.getCause().printStackTrace();
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
