/*
 * Hard-coded catalog filled in a static initializer: groups in insertion order map to pack ids,
 * and two lookups give each pack's full and free contents as display text. Everything is static,
 * public and mutable, shared by every screen.
 */
package core;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's catalog: its pack groups, in store order, and what each pack holds.
 */
public final class PackCatalog
{
    /**
     * Insertion order is the store's order and the order groups are searched in when a pack is
     * resolved to its group.
     */
    public static final LinkedHashMap<String, List<String>> groupedPacks = new LinkedHashMap<>();
    public static final Map<String, String> totalContent = new HashMap<>();
    public static final Map<String, String> includedContent = new HashMap<>();

    static
    {
        // A pack may sit in several groups: kannada.alphanum is in three, and Letters repeats
        // packs of the first two groups.
        groupedPacks.put("Vowels", Arrays.asList("kannada.vowels", "kannada.alphanum"));
        groupedPacks.put("Consonants", Arrays.asList("kannada.consonants", "kannada.alphanum"));
        groupedPacks.put("Numbers", Arrays.asList("kannada.numbers", "kannada.alphanum"));
        groupedPacks.put("Letters", Arrays.asList("kannada.vowels", "kannada.consonants"));

        // kannada.alphanum has no entry in either text map, so a get for it returns null.
        totalContent.put("kannada.vowels", "all 16 vowels");
        totalContent.put("kannada.consonants", "all 34 consonants");
        totalContent.put("kannada.numbers", "the numbers 0 to 100");
        // The offer message joins both texts, as in "Unlock all 16 vowels. Free: 4 vowels." that
        // the tests expect.
        includedContent.put("kannada.vowels", "4 vowels");
        includedContent.put("kannada.consonants", "8 consonants");
        includedContent.put("kannada.numbers", "0 to 10");
    }
}
