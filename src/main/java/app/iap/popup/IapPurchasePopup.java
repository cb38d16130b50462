/*
 * Builds a popup that offers a pack for purchase or shows a status message, optionally above a
 * square grid of pack preview images. The constructor inflates and sizes the layout from the
 * display metrics and keeps both the purchase button and the cancel link hidden until a show
 * method picks one. showPurchaseMessage reveals the purchase button, and showStatus reveals the
 * cancel link, handing its work to PopupUpdateTask on the UI thread when the settings report it is
 * off that thread. Both end in loadPackImages, which casts host to StoreFragment and skips
 * rebuilding the grid adapter when called again with the same pack name as the last build.
 */
package app.iap.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspulstudios.kannada101.R;
import com.aspulstudios.mozhi101.shared.MPAppSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class IapPurchasePopup extends dialogs.BasePopup
{
    /**
     * Read once from settings; it decides both the grid sizing here and whether loadPackImages
     * ever fills the grid.
     */
    public final boolean gridEnabled;
    public final Activity activity;
    public final config.PageTracker analytics;
    public final config.AppSettings settings;
    public final PopupHost host;

    public View rootView;
    public GridView gridView;
    public TextView messageText;
    public View purchaseContainer;
    public TextView cancelButton;
    /**
     * Pack name of the last call that built a grid adapter; stays null until then and is compared
     * on each load to skip rebuilding.
     */
    public String lastPackKey;

    public IapPurchasePopup(core.BaseActivity activity, ViewGroup container, config.PageTracker pageTracker, config.AppSettings settings, PopupHost host)
    {
        // context, parentView and dialog used in this class are inherited, not declared here.
        super(activity, container);

        this.activity = activity;

        gridEnabled = settings.isPackImagesEnabled();

        this.settings = settings;
        this.host = host;

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it is attached to parentView only at the end of the
        // constructor, after all sizing and fonts are set.
        rootView = inflater.inflate(R.layout.layout_iap_popup, null);

        this.gridView = rootView.findViewById(R.id.pack_image_grid_view);
        // Stays 0 when the grid is disabled, so the popup height then gets no extra room for
        // images.
        int packImageRequiredHeight = 0;
        if(gridEnabled)
        {
            // The square grid side is two fifths of the screen width; for example, 1000 gives a 400
            // by 400 grid with an 80 bottom margin.
            int packImageSize = activity.getResources().getDisplayMetrics().widthPixels * 2 / 5;

            LinearLayout.LayoutParams packImageGridLayoutParams =
                    new LinearLayout.LayoutParams(packImageSize, packImageSize);

            packImageGridLayoutParams.setMargins(0, 0, 0, packImageSize / 5);
            this.gridView.setLayoutParams(packImageGridLayoutParams);

            packImageRequiredHeight = packImageSize;
        }
        else
        {
            // GONE rather than INVISIBLE so the disabled grid takes no space in the layout.
            this.gridView.setVisibility(View.GONE);
        }

        this.messageText = rootView.findViewById(R.id.message_text);
        this.messageText.setText(activity.getResources().getString(R.string.loading));

        this.purchaseContainer = rootView.findViewById(R.id.purchase_button_container);
        // INVISIBLE keeps the button's space reserved, so showing it later does not shift the
        // message text.
        this.purchaseContainer.setVisibility(View.INVISIBLE);

        this.cancelButton = rootView.findViewById(R.id.cancel_purchase);
        this.cancelButton.setVisibility(View.GONE);
        // Mode 0 of PopupClickListener logs a dismissal page and dismisses the dialog.
        this.cancelButton.setOnClickListener(new PopupClickListener(0, this));

        View popupContainer = rootView.findViewById(R.id.popup_container);
        // 90% of the screen width.
        int popupWidth = activity.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        // For example, a screen width of 1000 gives a width of 900; the height is half the screen
        // height plus the grid side, or plus 0 when the grid is disabled.
        int popupHeight = activity.getResources().getDisplayMetrics().heightPixels / 2 + packImageRequiredHeight;

        FrameLayout.LayoutParams popupContainerLayoutParams = new FrameLayout.LayoutParams(popupWidth, popupHeight);
        popupContainer.setLayoutParams(popupContainerLayoutParams);

        // OR-ing keeps the existing paint flags and only adds underlining.
        this.cancelButton.setPaintFlags(this.cancelButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );

        // Apply fonts
        fonts.FontHelper.applyFonts(activity, popupContainer); // outer view
        fonts.FontHelper.applyFonts(activity, rootView.findViewById(R.id.purchase_button));
        this.messageText.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        TextView buyText = rootView.findViewById(R.id.buy_text);
        buyText.setTypeface(fonts.FontHelper.loadTypeface(activity, "fonts/SpectralSC-Bold.ttf"));
        fonts.FontHelper.applyFont(activity, this.cancelButton);

        this.analytics = pageTracker;
        // Added last, so the view is fully configured before it joins the parent.
        parentView.addView(rootView);
        rootView.setOnClickListener(new dialogs.BackgroundClickListener(this, 0));
    }

    /**
     * Only the ALPHANUM pack gets the fixed wording; any other pack fills the general message from
     * the catalog's total and included content for that name.
     */
    public final void showPurchaseMessage(String packName, String priceString, String imagePackName, View.OnClickListener purchaseListener)
    {
        String message = null;
        if(ALPHANUM.equals(packName))  // Alphanum is special
        {
            message =
                    context.getResources().getString(R.string.iap_purchase_message_3,
                            "all letters and numbers",
                            priceString);
        }

        // Reached with a null message for every pack other than ALPHANUM.
        if(TextUtils.isEmpty(message))
        {
            String totalContent = core.PackCatalog.totalContent.get(packName);
            String includedContent = core.PackCatalog.includedContent.get(packName);
            message = context.getResources().getString(R.string.iap_purchase_message, totalContent, includedContent, priceString);
        }

        this.messageText.setText(message);

        // Replaces any earlier listener; this is the reverse of showStatus, which hides the
        // purchase button and shows the cancel link.
        this.purchaseContainer.setOnClickListener(purchaseListener);
        this.purchaseContainer.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.GONE);

        // A null imagePackName hides the grid instead of loading images.
        loadPackImages(imagePackName);
    }

    public final void showStatus(String message, String imagePackName, String pageName)
    {
        // PopupUpdateTask mode 0 repeats the else branch's steps on the UI thread, so a change to
        // one must be made in both.
        if(settings.isOffUiThread())
        {
            PopupUpdateTask task = new PopupUpdateTask(this, message, imagePackName, pageName, 0);
            activity.runOnUiThread(task);
        }
        else
        {
            this.analytics.logPage(pageName);
            this.messageText.setText(message);
            this.purchaseContainer.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.VISIBLE);

            loadPackImages(imagePackName);
        }
    }

    private static final String ALPHANUM = "kannada.alphanum";

    /**
     * Checks run in order: a null name hides the grid without logging, a disabled grid logs one
     * page, and an enabled grid logs the other page on every call, even when the cached adapter is
     * kept.
     */
    public final void loadPackImages(String packName)
    {
        if(packName == null)
        {
            this.gridView.setVisibility(View.GONE);
            return;
        }

        if(!gridEnabled)
        {
            this.gridView.setVisibility(View.GONE);
            this.analytics.logPage("m_ia_pi_0");
            return;
        }

        this.gridView.setVisibility(View.VISIBLE);
        this.analytics.logPage("m_ia_pi_1");

        // Placed after the visibility and logging steps, so a repeat call still re-shows the grid
        // and logs but keeps the current adapter.
        if(this.lastPackKey != null && this.lastPackKey.equals(packName))
        {
            return;
        }

        // Set the pack images
        StoreFragment fragment = (StoreFragment)this.host;
        packs.PackImageLoader manager = new packs.PackImageLoader(fragment.getHostContext(), fragment.packData, packName);
        Activity activity = fragment.getHostActivity();

        // groupedPacks must hold a non-empty list for manager.packKey, since the selection below
        // reads its first entry.
        List<String> packGroup = core.PackCatalog.groupedPacks.get(manager.packKey);
        // Filter the personalized pack for the user
        MPAppSession appSession = (MPAppSession) activity.getApplication();
        // getPurchasedPacks must return a HashSet for this cast to succeed.
        HashSet<?> purchasedPacks = (HashSet<?>) appSession.getPurchases().getPurchasedPacks();
        // For example, with a group of [A, ALPHANUM], no purchases and the preference on, ALPHANUM
        // is chosen; after any purchase, A is chosen.
        String selectedPack = purchasedPacks.isEmpty()
                && appSession.getMeasurementContext().isAlphanumPreferred()
                && packGroup.contains(ALPHANUM)
                ? ALPHANUM
                : packGroup.get(0);

        List<String> packFilterGroup = new ArrayList<>();
        // Group keys are collected in the map's iteration order, which decides which groups get
        // the larger image counts below.
        for (Map.Entry<String, List<String>> pair : core.PackCatalog.groupedPacks.entrySet())
        {
            if(pair.getValue().contains(selectedPack))
            {
                // Groups that contain the selected pack
                packFilterGroup.add(pair.getKey());
            }
        }

        // Move the current pack group to the front
        if(packFilterGroup.size() > 1)
        {
            // For example, [B, A] with packKey A becomes [A, B], so the pack being viewed fills
            // the first and largest share.
            if(packFilterGroup.contains(manager.packKey))
            {
                // remove the entry & insert at start
                packFilterGroup.remove(manager.packKey);
                packFilterGroup.add(0, manager.packKey);
            }
        }

        List<grid.PackImage> data = null;

        if(ALPHANUM.equals(selectedPack))
        {
            // Sixteen fixed images in four rows of four, eight from Consonants and eight from
            // Numbers, used instead of the filtered groups.
            data = new ArrayList<>(Arrays.asList
                            (
                            /* 1 */ new grid.PackImage("1", "Consonants"), new grid.PackImage("2", "Consonants"), new grid.PackImage("3", "Consonants"), new grid.PackImage("4", "Consonants"),
                            /* 2 */ new grid.PackImage("5", "Consonants"), new grid.PackImage("6", "Consonants"), new grid.PackImage("7", "Consonants"), new grid.PackImage("8", "Consonants"),
                            /* 3 */ new grid.PackImage("1", "Numbers"), new grid.PackImage("2", "Numbers"), new grid.PackImage("3", "Numbers"), new grid.PackImage("4", "Numbers"),
                            /* 4 */ new grid.PackImage("31", "Numbers"), new grid.PackImage("32", "Numbers"), new grid.PackImage("33", "Numbers"), new grid.PackImage("34", "Numbers")
                            ));
        }

        if(data == null || data.isEmpty())
        {
            data = new ArrayList<>();

            // Image requests always total 16: one group asks for 16, two ask for 8 each, three ask
            // for 8, 4 and 4, and four ask for 4 each. Zero groups or more than four leave data
            // empty, so the grid gets an empty adapter.
            switch (packFilterGroup.size())
            {
                case 3:
                    data.addAll(manager.loadImages(8, packFilterGroup.get(0)));
                    data.addAll(manager.loadImages(4, packFilterGroup.get(1)));
                    data.addAll(manager.loadImages(4, packFilterGroup.get(2)));
                    break;
                case 4:
                    data.addAll(manager.loadImages(4, packFilterGroup.get(0)));
                    data.addAll(manager.loadImages(4, packFilterGroup.get(1)));
                    data.addAll(manager.loadImages(4, packFilterGroup.get(2)));
                    data.addAll(manager.loadImages(4, packFilterGroup.get(3)));
                    break;
                case 2:
                    data.addAll(manager.loadImages(8, packFilterGroup.get(0)));
                    data.addAll(manager.loadImages(8, packFilterGroup.get(1)));
                    break;
                case 1:
                    data.addAll(manager.loadImages(16, packFilterGroup.get(0)));
                    break;
                default:
                    // Ignore
                    break;
            }
        }

        this.gridView.setAdapter(new grid.PackImageAdapter(context, data));
        // Set only after an adapter is built, so the early returns above leave the cached name
        // unchanged.
        this.lastPackKey = packName;
    }
}
