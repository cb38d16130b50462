/*
 * A Runnable, so it can be handed to Guard.runGuarded; it bundles scheduler, target and event so
 * the store write can run later. Any mode other than 0 makes run do nothing.
 */
package scheduling;

import events.TransportEvent;
import events.TransportTarget;

/**
 * Mode 0 persists the event for the target in the scheduler's store.
 */
public final class ScheduleTask implements Runnable
{
    public final EventScheduler scheduler;
    public final TransportTarget target;
    public final TransportEvent event;
    public final int mode;

    public ScheduleTask(EventScheduler scheduler, TransportTarget target, TransportEvent event, int mode)
    {
        this.scheduler = scheduler;
        this.target = target;
        this.event = event;
        this.mode = mode;
    }

    @Override
    public final void run()
    {
        // The cast throws ClassCastException for any other Guard, and run takes no lock itself, so
        // locking is up to the caller.
        if(this.mode == 0)
        {
            ((store.LocalEventStore)scheduler.guard).persist(target, event);
        }
    }
}
