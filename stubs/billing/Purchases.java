// Stand-in for the billing service: a price per product, every purchase unpaid, no bought packs.
package billing;

import java.util.HashSet;

public final class Purchases
{
    public final HashSet<String> purchasedPacks = new HashSet<>();

    public final HashSet<String> getPurchasedPacks()
    {
        return purchasedPacks;
    }

    public final String getPrice(String product)
    {
        return product.endsWith(".alphanum") ? "$2.99" : "$0.99";
    }

    public final boolean purchase(String product)
    {
        return false;
    }
}
