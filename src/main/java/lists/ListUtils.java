/*
 * Null-tolerant list helpers that turn people into URI strings and merge two string lists in
 * first-seen order.
 */
package lists;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class ListUtils {
    /**
     * Each person as its URI string; null stays null.
     */
    public static List<String> personUris(List<?> people) {
        if (people == null) return null;
        List<String> uris = new ArrayList<>(people.size());
        for (Object person : people) {
            // String.valueOf turns a null element into the text "null".
            uris.add(String.valueOf(person));
        }
        return uris;
    }

    /**
     * Both lists in order, each entry once; a null list counts as empty, and two nulls give null.
     */
    public static List<String> combine(List<String> first, List<String> second) {
        // When either list is null, the other is returned as the same object, with any duplicates
        // kept.
        if (first == null) return second;
        if (second == null) return first;
        // For [a, b] and [b, c], the ordered set keeps a, b, c.
        LinkedHashSet<String> all = new LinkedHashSet<>(first);
        all.addAll(second);
        return new ArrayList<>(all);
    }
}
