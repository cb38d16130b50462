/*
 * Makes header rows span all spanCount columns and every other item take one column, by asking the
 * host's list adapter for the view type at each position.
 */
package app.iap.popup;

import layout.SpanSizeRule;

public final class PackSpanSizeLookup extends SpanSizeRule
{
    public final int spanCount;

    public final StoreFragment host;

    public PackSpanSizeLookup(StoreFragment host, int spanCount)
    {
        super();

        this.host = host;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position)
    {
        int count = 1;
        int viewType = this.host.listAdapter.itemTypeAt(position);
        if(StoreFragment.PackList.HEADER_TYPE == viewType)
        {
            count = spanCount;
        }

        return count;
    }
}
