/*
 * Carries an owner and three untyped arguments to run later, with their meaning fixed by mode.
 * Mode 0 repeats the status update from IapPurchasePopup.showStatus on the UI thread, with the
 * arguments being message, image pack name and page name. Any other mode treats the owner as an
 * EventScheduler and the arguments as target, callback and event. It then looks up the target's
 * backend, decorates the event, runs a ScheduleTask through the scheduler's guard and reports to
 * the callback: null on success, or the exception otherwise.
 */
package app.iap.popup;

import android.view.View;

import java.util.Objects;
import java.util.logging.Logger;

public final class PopupUpdateTask implements Runnable
{
    public final int mode;

    public final Object owner;
    public final Object argA;
    public final Object argB;
    public final Object argC;

    /**
     * mode comes last; showStatus builds it as (popup, message, imagePackName, pageName, 0).
     */
    public PopupUpdateTask(Object owner, Object a, Object b, Object c, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.argA = a;
        this.argB = b;
        this.argC = c;
    }

    @Override
    public final void run()
    {
        // Mode 0 updates the purchase popup, any other mode schedules a transport event
        switch (this.mode)
        {
            case 0:
            {
                // The order matches showStatus's else branch: log the page, set the text, swap the
                // purchase button for the cancel link, then load the images.
                IapPurchasePopup popup = (IapPurchasePopup)this.owner;

                String message = (String)this.argA;
                String imagePackName = (String)this.argB;
                String pageName = (String)this.argC;
                popup.analytics.logPage(pageName);
                popup.messageText.setText(message);
                popup.purchaseContainer.setVisibility(View.GONE);
                popup.cancelButton.setVisibility(View.VISIBLE);
                popup.loadPackImages(imagePackName);
                break;
            }
            default:
            {
                scheduling.EventScheduler scheduler = (scheduling.EventScheduler)this.owner;

                events.TransportTarget target = (events.TransportTarget)this.argA;
                callbacks.ScheduleCallback callback = (callbacks.ScheduleCallback)this.argB;
                events.TransportEvent encodedPayload = (events.TransportEvent)this.argC;

                Logger logger = scheduling.EventScheduler.LOGGER;

                // Outside the try, so a null scheduler throws from run instead of reaching the
                // callback.
                Objects.requireNonNull(scheduler);
                try
                {
                    // A null target also throws here; that exception is caught below and handed to
                    // the callback.
                    backends.Backend transportBackend = scheduler.backendRegistry.get(target.backendName);

                    // An unknown backend name is logged and handed to the callback; nothing is scheduled.
                    if (transportBackend == null)
                    {
                        String errorMessage = String.format("Transport backend '%s' is not registered", target.backendName);
                        logger.warning(errorMessage);
                        callback.onSchedule(new IllegalArgumentException(errorMessage));
                        return;
                    }
                    else
                    {
                        // Expects every registered backend to be an UploadBackend; any other type
                        // raises ClassCastException, which the catch below logs and hands to the callback.
                        events.TransportEvent encoded = ((upload.UploadBackend)transportBackend).decorate(encodedPayload);

                        scheduling.ScheduleTask task = new scheduling.ScheduleTask(scheduler, target, encoded, 0);
                        scheduler.guard.runGuarded(task);
                    }

                    // Reached only when the lookup, decoration and runGuarded all return without
                    // throwing.
                    callback.onSchedule(null);
                }
                catch (Exception ex)
                {
                    // getMessage can be null, in which case the log line ends in "null".
                    logger.warning("Error scheduling event " + ex.getMessage());
                    callback.onSchedule(ex);
                }

                break;
            }
        }
    }
}
