/*
 * Resolves a pack or group name to a catalog group once, at construction, storing it in packKey.
 * loadImages then turns a group's ids from the passed-in index into a capped list of PackImage.
 * The index is only read here, never changed.
 */
package packs;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import grid.PackImage;

/**
 * Finds the catalog group of a pack and loads images of a group from the pack image index.
 */
public final class PackImageLoader
{
    public final Map<String, List<String>> packData;
    /**
     * Stays null when the name is neither a group nor a pack in any group.
     */
    public String packKey;

    public PackImageLoader(Context context, Map<String, List<String>> packData, String packName)
    {
        this.packData = packData;

        // A group key stays itself; a pack gives the first group that holds it.
        if(core.PackCatalog.groupedPacks.containsKey(packName))
        {
            packKey = packName;
            return;
        }
        // Groups are searched in catalog order: kannada.alphanum resolves to Vowels, and
        // kannada.vowels also to Vowels rather than Letters.
        for(Map.Entry<String, List<String>> group : core.PackCatalog.groupedPacks.entrySet())
        {
            if(group.getValue().contains(packName))
            {
                packKey = group.getKey();
                return;
            }
        }
    }

    /**
     * Returns at most count images of one group, in index order: 8 with 10 ids gives the first 8.
     * A count of 0 or an unknown group gives an empty list; a negative count never equals the
     * size, so every id is taken.
     */
    public final List<PackImage> loadImages(int count, String group)
    {
        List<PackImage> images = new ArrayList<>();
        for(String id : packData.getOrDefault(group, Collections.emptyList()))
        {
            if(images.size() == count)
            {
                break;
            }
            images.add(new PackImage(id, group));
        }
        return images;
    }
}
