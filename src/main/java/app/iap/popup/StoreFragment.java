/*
 * Builds the store screen and starts purchases from it. onCreate indexes, for each catalog group,
 * the image ids in its packs/GROUP asset folder into packData; onCreateView then stacks a back
 * control, the parent's close control and a scrolling two-column grid built from PackList, with
 * bold headers and clickable pack cells. A pack tap calls offer, which builds a new
 * IapPurchasePopup, keeps it in popup and gives it the pack, its price and a listener that tries
 * the purchase. Items and index both come from the static PackCatalog, so both follow its
 * insertion order.
 */
package app.iap.popup;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import billing.Purchases;

import com.aspulstudios.kannada101.R;
import com.aspulstudios.mozhi101.shared.MPAppSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The store screen: a grid of the catalog's groups and packs; tapping a pack offers it in a popup.
 */
public final class StoreFragment extends screens.ContentFragment implements PopupHost
{
    /**
     * Column count of the grid, also handed to PackSpanSizeLookup, which gives each position its
     * column span.
     */
    public static final int SPAN_COUNT = 2;

    /**
     * Group name to the image ids found in its asset folder; empty until onCreate fills it, once.
     */
    public final Map<String, List<String>> packData = new HashMap<>();
    /**
     * Built at construction from the static catalog, so the item list is fixed for this fragment's
     * life.
     */
    public final PackList listAdapter = new PackList();
    /**
     * The popup from the latest offer call; null until the first, then replaced on every call.
     */
    public IapPurchasePopup popup;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The pack image index: the image ids in each group's folder under assets/packs.
        try
        {
            // Only catalog groups are listed, so an asset folder with no matching group is never
            // read.
            for(String group : core.PackCatalog.groupedPacks.keySet())
            {
                List<String> ids = new ArrayList<>();
                for(String file : getHostContext().getAssets().list("packs/" + group))
                {
                    // replace drops every ".png" in the name, not just a trailing one; "a1.png"
                    // gives "a1".
                    ids.add(file.replace(".png", ""));
                }
                packData.put(group, ids);
            }
        }
        catch (IOException e)
        {
            // onCreate cannot throw the checked IOException, so a failed listing stops the
            // screen's creation unchecked rather than leaving a partial index.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Activity activity = getHostActivity();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);

        TextView back = new TextView(activity);
        back.setText(R.string.back);
        // The back control is child 0 of the screen; the tests reach controls by child index, so
        // this order matters.
        back.setOnClickListener(new PopupClickListener(1, this));
        screen.addView(back);
        // The parent's view, a close control, becomes child 1, and the scroll view added below is
        // child 2.
        screen.addView(super.onCreateView(inflater, container, savedInstanceState));

        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(SPAN_COUNT);
        PackSpanSizeLookup spans = new PackSpanSizeLookup(this, SPAN_COUNT);
        // One cell per PackList item, in list order; with the shown catalog that is four headers
        // with two packs each, twelve cells.
        for(int position = 0; position < listAdapter.items.size(); position++)
        {
            String item = listAdapter.items.get(position);
            TextView view = new TextView(activity);
            view.setText(item);
            view.setPadding(24, 24, 24, 24);
            // Headers get bold text and no click listener, so tapping one does nothing; each pack
            // cell captures its own item string for offer.
            if(listAdapter.itemTypeAt(position) == PackList.HEADER_TYPE)
            {
                view.setTypeface(null, Typeface.BOLD);
            }
            else
            {
                view.setOnClickListener(v -> offer(item));
            }
            // The row is left to the layout's placement and only the column span is set, so a span
            // of 2 fills a row by itself.
            grid.addView(view, new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, spans.getSpanSize(position))));
        }
        // A ScrollView takes a single direct child, so the grid is wrapped alone.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(grid);
        screen.addView(scroll);
        return screen;
    }

    public final void offer(String pack)
    {
        // The cast requires the host to be a BaseActivity, whose container the popup is shown
        // over.
        core.BaseActivity activity = (core.BaseActivity)getHostActivity();
        Purchases purchases = MPAppSession.from(activity).getPurchases();
        // The local shown keeps the listener tied to the popup it was built for, even after a
        // later offer replaces popup.
        IapPurchasePopup shown = popup = new IapPurchasePopup(activity, activity.container, analytics, new config.AppSettings(activity), this);

        // The pack name is passed twice, once as the item and once as the third argument; on
        // confirm the listener calls purchase and passes the purchase_paid or purchase_unpaid
        // string to showStatus with the event name iap2_status.
        shown.showPurchaseMessage(pack, purchases.getPrice(pack), pack, v ->
                shown.showStatus(getString(purchases.purchase(pack) ? R.string.purchase_paid : R.string.purchase_unpaid), pack, "iap2_status"));
    }

    /**
     * The store's items: each group of the catalog as a header (HEADER_TYPE), then its packs.
     */
    public static final class PackList
    {
        /**
         * Item type for group names; every other item is type 1.
         */
        public static final int HEADER_TYPE = 3;

        public final List<String> items = new ArrayList<>();

        public PackList()
        {
            // Each group's name, then its packs; a pack in several groups appears once per group,
            // so kannada.alphanum appears under Vowels, Consonants and Numbers.
            for(Map.Entry<String, List<String>> group : core.PackCatalog.groupedPacks.entrySet())
            {
                items.add(group.getKey());
                items.addAll(group.getValue());
            }
        }

        public final int itemTypeAt(int position)
        {
            // The type is decided by the text alone: any item equal to a catalog group name counts
            // as a header. A position out of range throws.
            return core.PackCatalog.groupedPacks.containsKey(items.get(position)) ? HEADER_TYPE : 1;
        }
    }
}
