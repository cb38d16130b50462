/*
 * Two strings with no equality methods; PackImageLoader creates them and PackImageAdapter opens
 * their images.
 */
package grid;

/**
 * One image of a pack group, shipped as assets/packs/GROUP/ID.png.
 */
public final class PackImage
{
    public final String id;
    public final String group;

    public PackImage(String id, String group)
    {
        this.id = id;
        this.group = group;
    }
}
