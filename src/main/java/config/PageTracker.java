/*
 * Adapter over one AnalyticsListener fixed at construction; page names are used unchanged as event
 * names.
 */
package config;

import android.os.Bundle;

import app.analytics.AnalyticsListener;

/**
 * Logs each page as an event with an empty Bundle.
 */
public final class PageTracker
{
    public final AnalyticsListener listener;

    public PageTracker(AnalyticsListener listener)
    {
        this.listener = listener;
    }

    public final void logPage(String page)
    {
        // A new Bundle each call, never shared between two events.
        listener.logEvent(page, new Bundle());
    }
}
