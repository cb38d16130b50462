/*
 * Constructing one already shows it, so views that subclasses add to parentView afterward appear
 * in a window that is on screen.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A full-screen popup window over the container; subclasses add their views to parentView.
 */
public class BasePopup
{
    public final Context context;
    public final ViewGroup parentView;
    public final PopupWindow dialog;

    public BasePopup(Activity activity, ViewGroup container)
    {
        this.context = activity;
        this.parentView = new FrameLayout(activity);
        // The final true makes the window focusable, so it takes key events such as back.
        this.dialog = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // The container must be attached to a window, since showAtLocation uses its window token.
        dialog.showAtLocation(container, Gravity.CENTER, 0, 0);
    }
}
