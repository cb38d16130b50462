/*
 * Opens the private "settings" preferences file and reads two boolean switches from it, each with
 * its own default.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's switches, read from its SharedPreferences.
 */
public final class AppSettings
{
    public final SharedPreferences preferences;

    public AppSettings(Context context)
    {
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public final boolean isPackImagesEnabled()
    {
        // A key that was never written reads as true here, unlike off_ui_thread, where it reads as
        // false.
        return preferences.getBoolean("pack_images", true);
    }

    public final boolean isOffUiThread()
    {
        return preferences.getBoolean("off_ui_thread", false);
    }
}
