/*
 * Click listener for popup views whose action is picked by a mode number fixed at construction.
 */
package dialogs;

import android.view.View;

/**
 * Mode 0 dismisses the popup when its background is tapped.
 */
public final class BackgroundClickListener implements View.OnClickListener
{
    public final BasePopup popup;
    public final int mode;

    public BackgroundClickListener(BasePopup popup, int mode)
    {
        this.popup = popup;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v)
    {
        // Any mode other than 0 makes a click do nothing.
        if(this.mode == 0)
        {
            popup.dialog.dismiss();
        }
    }
}
