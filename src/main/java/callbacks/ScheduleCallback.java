/*
 * Single-method interface, so a method reference such as list::add can serve as one.
 */
package callbacks;

/**
 * Handed in by the caller that schedules a transport event; told null once it is scheduled, else the failure.
 */
public interface ScheduleCallback
{
    void onSchedule(Exception error);
}
