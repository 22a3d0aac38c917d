/*
 * Groups observer methods by lifecycle event and calls one group reflectively. The constructor
 * inverts the given map from observer method to event into a map from event to a list of methods.
 * invokeObservers walks one list from last to first and picks each method's arguments from its
 * call type.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {
    public final HashMap eventsByListener;
    public final HashMap listenersByEvent;

    public static void invokeObservers(List list, LifecycleHost host, LifecycleEvent event, Object observer) {
        if (list != null) {
            // The walk runs backward, so for a list [a, b, c] the calls go c, b, a; a null list
            // does nothing.
            int i = list.size() - 1;
            while (i >= 0) {
                ObserverMethod observerMethod = (ObserverMethod) list.get(i);
                Method method = observerMethod.method;
                try {
                    // Call types: 0 takes no arguments, 1 takes the host, 2 takes the host and the event.
                    byte callType = observerMethod.callType;
                    if (callType != 0) {
                        // A call type outside 0 to 2 invokes nothing, and the loop moves on.
                        if (callType != 1) {
                            if (callType == 2) {
                                method.invoke(observer, host, event);
                            }
                        } else {
                            method.invoke(observer, host);
                        }
                    } else {
                        // A null argument array counts as no arguments for Method.invoke.
                        method.invoke(observer, null);
                    }
                    i--;
                } catch (InvocationTargetException e) {
                    RuntimeErrors.raise("Failed to call observer method", e.getCause());
                    return;
                } catch (IllegalAccessException e) {
                    Failures.rethrowUnchecked(e);
                    return;
                }
            }
            return;
        }
    }

    public ObserverRegistry(HashMap eventsByListener) {
        this.eventsByListener = eventsByListener;
        listenersByEvent = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) eventsByListener.entrySet()) {
            LifecycleEvent event = (LifecycleEvent) entry.getValue();
            List list = (List) listenersByEvent.get(event);
            if (list == null) {
                list = new ArrayList<>();
                listenersByEvent.put(event, list);
            }
            // Within one event's list, methods appear in HashMap iteration order, which is
            // unspecified.
            list.add((ObserverMethod) entry.getKey());
        }
    }
}
