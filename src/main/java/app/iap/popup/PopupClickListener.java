/*
 * Handles clicks with behavior chosen by mode, and the mode also fixes what type the owner must
 * be. Mode 0 treats the owner as an IapPurchasePopup and logs a page before dismissing its dialog.
 * Mode 1 treats it as a StoreFragment, and any other mode as a ContentFragment. Both close the
 * active session, log a page ("back" or "close") and finish the host activity. An owner of the
 * wrong type for its mode makes the cast throw ClassCastException on click.
 */
package app.iap.popup;

import android.view.View;

import com.aspulstudios.mozhi101.shared.MPAppSession;

public final class PopupClickListener implements View.OnClickListener
{
    public final int mode;

    public final Object owner;

    public PopupClickListener(int mode, Object owner)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.mode)
        {
            case 0:
            {
                IapPurchasePopup popup = (IapPurchasePopup)this.owner;

                popup.analytics.logPage("iap2_popup_dismiss");
                popup.dialog.dismiss();
                break;
            }
            case 1:
            {
                StoreFragment fragment = (StoreFragment)this.owner;

                // The session is closed before the activity finishes, and the page is logged in
                // between.
                MPAppSession appSession = MPAppSession.from(fragment.getHostActivity());
                appSession.getActiveSession().close();

                fragment.analytics.logPage("back");
                fragment.getHostActivity().finish();
                break;
            }
            default:
            {
                screens.ContentFragment fragment = (screens.ContentFragment)this.owner;

                MPAppSession appSession = MPAppSession.from(fragment.getHostActivity());
                appSession.getActiveSession().close();

                fragment.analytics.logPage("close");
                fragment.getHostActivity().finish();
                break;
            }
        }
    }
}
