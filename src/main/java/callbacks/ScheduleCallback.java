package callbacks;

/**
 * Handed in by the caller that schedules a transport event.
 */
public interface ScheduleCallback
{
}
