/*
 * Publish/subscribe hub keyed by integer event id, reached through a lazily created singleton.
 * post calls each registered caller's onEvent in registration order while holding the listeners
 * lock. Calls to register or unregister made during a dispatch are queued and replayed when the
 * outermost post finishes, unregisters first. The three maps are static and shared by every
 * instance, while the dispatching flag belongs to each instance.
 */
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
     * Callers per id in registration order; an id with no callers has no entry.
     */
    private final static HashMap<Integer, ArrayList<Object>> listeners = new HashMap<Integer, ArrayList<Object>>();
    /**
     * Unregisters deferred during dispatch, holding one caller per id.
     */
    private final static HashMap<Integer, Object> pendingUnregisters = new HashMap<Integer, Object>();
    /**
     * Registers deferred during dispatch, holding one caller per id.
     */
    private final static HashMap<Integer, Object> pendingRegisters = new HashMap<Integer, Object>();
    private boolean dispatching;
    private static volatile EventBus instance = null;

    /**
     * Double-checked locking, where the volatile field lets other threads see the instance only
     * once it is fully built.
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

    public void post(int id, Object... args) {
        synchronized (listeners) {
            // A post from inside a listener leaves the flag and the queued calls to the outer one.
            boolean nested = dispatching;
            dispatching = true;
            ArrayList<Object> listenersList = listeners.get(id);
            if (listenersList != null) {
                // Every caller registered for this id must implement EventListener, because each
                // is cast here as it is dispatched.
                for (EventListener listener : (ArrayList<EventListener>)(Object)listenersList) {
                    listener.onEvent(id, args);
                }
            }
            if (nested) {
                return;
            }
            // Cleared before the replay so the replayed register and unregister calls act at once
            // instead of being queued again.
            dispatching = false;

            // Calls made by listeners during the loop were queued: pending unregisters replay
            // first, then pending registers. Both maps are keyed by id, so only the last queued
            // caller per id survives.
            if (!pendingUnregisters.isEmpty()) {
                Iterator<Map.Entry<Integer, Object>> it = pendingUnregisters.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, Object> entry = it.next();
                    unregister(entry.getValue(), entry.getKey());
                }
                pendingUnregisters.clear();
            }

            if (!pendingRegisters.isEmpty()) {
                Iterator<Map.Entry<Integer, Object>> it = pendingRegisters.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, Object> entry = it.next();
                    register(entry.getValue(), entry.getKey());
                }
                pendingRegisters.clear();
            }
        }
    }

    public void register(Object caller, int id) {
        synchronized (listeners) {
            // Adding to a list while post iterates it would throw ConcurrentModificationException,
            // so the call is deferred.
            if (dispatching) {
                pendingRegisters.put(id, caller);
                return;
            }
            ArrayList<Object> callers = listeners.get(id);
            if (callers == null) {
                callers = new ArrayList<Object>();
                listeners.put(id, callers);
            }
            // A caller registered twice for the same id is kept once.
            if (callers.contains(caller)) {
                return;
            }
            callers.add(caller);
        }
    }

    public void unregister(Object caller, int id) {
        synchronized (listeners) {
            if (dispatching) {
                pendingUnregisters.put(id, caller);
                return;
            }
            ArrayList<Object> callers = listeners.get(id);
            if (callers != null) {
                callers.remove(caller);
                // Empty lists are dropped, so post only has to handle an id with no entry.
                if (callers.size() == 0) {
                    listeners.remove(id);
                }
            }
        }
    }

    /**
     * Registered callers implement this to receive the posted id and arguments.
     */
    public interface EventListener {
        void onEvent(int eventId, Object... args);
    }
}
