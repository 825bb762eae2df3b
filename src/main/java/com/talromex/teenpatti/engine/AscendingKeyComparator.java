package com.talromex.teenpatti.engine;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by key, lowest first; with one-digit hand types the best type comes first.
 */
public final class AscendingKeyComparator implements Comparator<Map.Entry<String, String>> {

    public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
        // A plain string compare puts "10" before "9", so numeric order holds only for one-digit
        // keys.
        return lhs.getKey().compareTo(rhs.getKey());
    }
}
