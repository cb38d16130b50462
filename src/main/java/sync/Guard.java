/*
 * Single-method lock abstraction; LocalEventStore implements it with a synchronized method.
 */
package sync;

/**
 * Runs a task while holding a lock.
 */
public interface Guard
{
    void runGuarded(Runnable task);
}
