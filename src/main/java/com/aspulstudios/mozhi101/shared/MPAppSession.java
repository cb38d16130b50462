/*
 * Application class that builds the app-wide objects in onCreate, before any activity runs: the
 * measurement context, the static analytics logger, purchases and the first session. Activities
 * reach it through from, which casts their Application, so this must be the manifest's application
 * class. A Session can close itself as the active one, and getActiveSession then creates a fresh
 * one on demand.
 */
package com.aspulstudios.mozhi101.shared;

import android.app.Activity;
import android.app.Application;

import app.analytics.AnalyticsEventLogger;
import app.measurement.MeasurementContext;
import billing.Purchases;

import com.google.android.gms.internal.measurement.g1_2;

/**
 * The app: creates its shared objects once and hands them out.
 */
public class MPAppSession extends Application
{
    private MeasurementContext measurementContext;
    private Purchases purchases;
    /**
     * Null after the active session closes, until the next getActiveSession call makes a new one.
     */
    private Session activeSession;

    public static MPAppSession from(Activity activity)
    {
        // Throws ClassCastException when the app runs under another Application class.
        return (MPAppSession)activity.getApplication();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // The measurement context reads the same "settings" file as AppSettings, so
        // alphanum_preferred and the other switches share one store.
        measurementContext = new MeasurementContext(new g1_2(), new config.AppSettings(this).preferences);
        // Set here, before any activity exists, because ContentFragment reads this static in a
        // field initializer.
        AnalyticsEventLogger.instance = new AnalyticsEventLogger(measurementContext);
        purchases = new Purchases();
        activeSession = new Session();
    }

    public final MeasurementContext getMeasurementContext()
    {
        return measurementContext;
    }

    public final Purchases getPurchases()
    {
        return purchases;
    }

    public final Session getActiveSession()
    {
        if(activeSession == null)
        {
            activeSession = new Session();
        }
        return activeSession;
    }

    public final class Session
    {
        public final void close()
        {
            // Closing a session that is no longer active does nothing, so a stale session cannot
            // clear a newer one.
            if(activeSession == this)
            {
                activeSession = null;
            }
        }
    }
}
