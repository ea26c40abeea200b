package com.valsara.app.utils.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 * Dispatches events by id to the listeners registered for that id
 */
public class EventBus {
    /**
     * All instances share these maps and lock on listeners, but each instance has its own
     * dispatching flag.
     */
    private final static HashMap<Integer, ArrayList<Object>> listeners = new HashMap<Integer, ArrayList<Object>>();
    private final static HashMap<Integer, Object> pendingAdds = new HashMap<Integer, Object>();
    private final static HashMap<Integer, Object> pendingRemovals = new HashMap<Integer, Object>();
    private boolean dispatching;
    private static volatile EventBus instance = null;

    /**
     * Double-checked locking; volatile makes the fully built instance visible to other threads.
     * The public constructor can still create separate instances.
     */
    public static EventBus getInstance() {
        EventBus localInstance = instance;
        if (localInstance == null) {
            synchronized (EventBus.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new EventBus();
                }
            }
        }
        return localInstance;
    }

    public EventBus() {
        dispatching = false;
    }

    /**
     * Listeners run synchronously on the calling thread while the lock is held, so calls from
     * other threads wait until dispatch ends. Every caller registered for id must implement
     * EventListener or the loop throws ClassCastException.
     */
    public void post(int id, Object... args) {
        synchronized (listeners) {
            // A post from inside a listener leaves the flag and the queued calls to the outer one.
            boolean nested = dispatching;
            dispatching = true;
            ArrayList<Object> listenersList = listeners.get(id);
            if (listenersList != null) {
                for (EventListener listenerClass : (ArrayList<EventListener>)(Object)listenersList) {
                    listenerClass.onEvent(id, args);
                }
            }
            if (nested) {
                return;
            }
            dispatching = false;

            // Calls made by listeners during the loop were queued: pendingAdds entries replay as
            // unregister, then pendingRemovals as register. Both maps are keyed by id, so only the
            // last queued caller per id survives.
            if (!pendingAdds.isEmpty()) {
                Iterator<Map.Entry<Integer, Object>> it = pendingAdds.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, Object> entry = it.next();
                    unregister(entry.getValue(), entry.getKey());
                }
                pendingAdds.clear();
            }

            if (!pendingRemovals.isEmpty()) {
                Iterator<Map.Entry<Integer, Object>> it = pendingRemovals.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, Object> entry = it.next();
                    register(entry.getValue(), entry.getKey());
                }
                pendingRemovals.clear();
            }
        }
    }

    public void register(Object caller, int id) {
        synchronized (listeners) {
            if (dispatching) {
                pendingRemovals.put(id, caller);
                return;
            }
            ArrayList<Object> listenersCallers = listeners.get(id);
            if (listenersCallers == null) {
                listenersCallers = new ArrayList<Object>();
                listeners.put(id, listenersCallers);
            }
            // Registering the same caller twice for one id has no effect.
            if (listenersCallers.contains(caller)) {
                return;
            }
            listenersCallers.add(caller);
        }
    }

    public void unregister(Object caller, int id) {
        synchronized (listeners) {
            if (dispatching) {
                pendingAdds.put(id, caller);
                return;
            }
            ArrayList<Object> listenersCallers = listeners.get(id);
            if (listenersCallers != null) {
                listenersCallers.remove(caller);
                // Empty lists are dropped so the id has no entry at all.
                if (listenersCallers.size() == 0) {
                    listeners.remove(id);
                }
            }
        }
    }

    public interface EventListener {
        void onEvent(int eventId, Object... args);
    }
}
