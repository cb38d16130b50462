/*
 * Loads typefaces from the assets and walks a view tree, giving every TextView in it one app font.
 * applyFonts recurses through ViewGroups and hands each TextView to applyFont, which loads the
 * font on its first use and then reuses it.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Loads fonts from the assets and sets the app's font on text views.
 */
public final class FontHelper
{
    public static final String APP_FONT = "fonts/AppFont.ttf";

    /**
     * Static cache shared by every context for the process's life; null until the first applyFont
     * call.
     */
    private static Typeface appFont;

    public static Typeface loadTypeface(Context context, String path)
    {
        // createFromAsset throws a RuntimeException when no font exists at the path.
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public static void applyFonts(Context context, View view)
    {
        // TextView subclasses such as Button get the font too; views that are neither type are
        // skipped.
        if(view instanceof TextView)
        {
            applyFont(context, (TextView)view);
        }
        else if(view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup)view;
            for(int i = 0; i < group.getChildCount(); i++)
            {
                applyFonts(context, group.getChildAt(i));
            }
        }
    }

    public static void applyFont(Context context, TextView textView)
    {
        // Loaded once, not again for every text view.
        if(appFont == null)
        {
            appFont = loadTypeface(context, APP_FONT);
        }
        textView.setTypeface(appFont);
    }
}
