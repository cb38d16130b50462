/*
 * BaseAdapter over a fixed list of PackImage entries, turning each into an ImageView. Every
 * getView call decodes the bitmap from packs/GROUP/ID.png again, with no cache, on the calling
 * thread. Item ids are positions, and a recycled view is reused only when it is an ImageView.
 */
package grid;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Shows each pack image from the assets in an ImageView.
 */
public final class PackImageAdapter extends BaseAdapter
{
    public final Context context;
    /**
     * Kept as given, not copied, so the adapter reads the caller's list.
     */
    public final List<PackImage> images;

    public PackImageAdapter(Context context, List<PackImage> images)
    {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount()
    {
        return images.size();
    }

    @Override
    public Object getItem(int position)
    {
        return images.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids, so an id changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled view of any other kind is replaced with a new ImageView.
        ImageView view = convertView instanceof ImageView ? (ImageView)convertView : new ImageView(context);
        PackImage image = images.get(position);
        // try-with-resources closes the asset stream on success and on failure.
        try (InputStream in = context.getAssets().open("packs/" + image.group + "/" + image.id + ".png"))
        {
            // decodeStream returns null for unreadable data, which clears the view's image.
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        }
        catch (IOException e)
        {
            // getView cannot throw IOException, so a missing image ends the bind unchecked.
            throw new IllegalStateException(e);
        }
        return view;
    }
}
