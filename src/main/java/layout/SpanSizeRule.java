/*
 * Base for per-position grid spans; subclasses decide the count from the position alone.
 */
package layout;

/**
 * How many cells of a grid row the item at a position fills.
 */
public abstract class SpanSizeRule
{
    public abstract int getSpanSize(int position);
}
