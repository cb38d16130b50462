/*
 * In-memory store of events per target that is also the Guard: runGuarded runs a task while
 * holding this object's monitor.
 */
package store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import events.TransportEvent;
import events.TransportTarget;

/**
 * Keeps the events persisted for each target, in order; tasks run under its lock.
 */
public final class LocalEventStore implements sync.Guard
{
    /**
     * Neither the HashMap nor its lists are synchronized, so writes belong inside runGuarded;
     * targets are keys by identity.
     */
    public final Map<TransportTarget, List<TransportEvent>> events = new HashMap<>();

    @Override
    public final synchronized void runGuarded(Runnable task)
    {
        task.run();
    }

    public final void persist(TransportTarget target, TransportEvent event)
    {
        // The list is created on a target's first event and appended to after, keeping arrival
        // order.
        events.computeIfAbsent(target, key -> new ArrayList<>()).add(event);
    }
}
