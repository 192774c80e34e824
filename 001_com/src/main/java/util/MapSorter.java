/*
 * Returns a copy of a map whose iteration order follows its values, using either the values'
 * natural ordering or a supplied comparator. Both methods copy the entries into a list and sort it
 * with Collections.sort. That sort is stable, so entries with equal values keep the input map's
 * iteration order. The sorted entries then go into a new LinkedHashMap, which keeps that order
 * when iterated.
 */
package util;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class MapSorter
{
    /**
     * Sort map by value in natural ordering
     */
    public static <K, V extends Comparable<?>> LinkedHashMap<K, V> sortByValue(final Map<K, V> map)
    {
        // Sorting this copied list leaves the caller's map unchanged.
        @SuppressWarnings({ "unchecked", "rawtypes" })
        List<Map.Entry<K, V>> entries = new LinkedList((map.entrySet()));

        Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(Map.Entry<K, V> e1, Map.Entry<K, V> e2) {
                // The cast lets any value be compared; values whose classes cannot compare with
                // each other fail here with ClassCastException.
                return ((Comparable<Object>) (e1.getValue())).compareTo(e2.getValue());
            }
        });
        
        LinkedHashMap<K, V> sortedMap = new LinkedHashMap<K, V>();

        for (Map.Entry<K, V> entry : entries)
        {
        	sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Sort map by value in custom ordering
     */
    public static <K, V> LinkedHashMap<K, V> sortByValue(final Map<K, V> map, final Comparator<V> comparator) {
        List<Map.Entry<K, V>> entries = new LinkedList<Map.Entry<K, V>>(map.entrySet());

        Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
                return comparator.compare(o1.getValue(), o2.getValue());
            }
        });
        
        LinkedHashMap<K, V> sortedMap = new LinkedHashMap<K, V>();

        for (Map.Entry<K, V> entry : entries) {
        	sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }
}
