/*
 * Base fragment that gives screens a page tracker bound to the static analytics logger, accessors
 * for the host, and a default view: a close control wired to PopupClickListener with mode 2.
 */
package screens;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.analytics.AnalyticsEventLogger;
import app.iap.popup.PopupClickListener;

import com.aspulstudios.kannada101.R;

/**
 * The base of the app's screens; its own view is a close control.
 */
public class ContentFragment extends Fragment
{
    /**
     * A field initializer, so AnalyticsEventLogger.instance must be set before any screen is
     * constructed; MPAppSession.onCreate sets it.
     */
    public final config.PageTracker analytics = new config.PageTracker(AnalyticsEventLogger.instance);

    /**
     * Both accessors return the attached activity, so both are null before attach and after
     * detach.
     */
    public Activity getHostActivity()
    {
        return getActivity();
    }

    public Context getHostContext()
    {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        TextView close = new TextView(getHostContext());
        close.setText(R.string.close);
        close.setOnClickListener(new PopupClickListener(2, this));
        return close;
    }
}
