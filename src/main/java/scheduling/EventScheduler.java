/*
 * Holds the backend registry, the guard of the event store and one shared logger for scheduling
 * messages.
 */
package scheduling;

import java.util.Map;
import java.util.logging.Logger;

import backends.Backend;

/**
 * The registered backends, by name, and the guard of the event store.
 */
public final class EventScheduler
{
    /**
     * Static and named after the class, so a handler added to it, as the tests do, sees messages
     * from every scheduler.
     */
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());

    public final Map<String, Backend> backendRegistry;
    /**
     * ScheduleTask's mode 0 casts this to LocalEventStore, so it must be one for that mode.
     */
    public final sync.Guard guard;

    public EventScheduler(Map<String, Backend> backendRegistry, sync.Guard guard)
    {
        this.backendRegistry = backendRegistry;
        this.guard = guard;
    }
}
