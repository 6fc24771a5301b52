/*
 * Gson's default instances for collection and map types that are declared as interfaces: kind 1
 * LinkedHashMap, 2 TreeMap, 3 ConcurrentHashMap, 4 ConcurrentSkipListMap, 5 ArrayList,
 * 6 LinkedHashSet, 7 TreeSet, 8 ArrayDeque, 9 Gson's LinkedTreeMap.
 */
package app.factory;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * TreeMap (kind 2) and TreeSet (kind 7) are built without a comparator, so their keys or elements
 * must be Comparable, or inserting them throws ClassCastException.
 */
public class CollectionFactory implements ObjectConstructor {
    public final int kind;

    /**
     * The kind is not checked here: an unknown value only shows up when construct() runs.
     */
    public CollectionFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        // Each call builds a new empty instance, so two deserialized values never share one
        // collection.
        switch (kind) {
            case 1:
                return new LinkedHashMap<>();
            case 2:
                return new TreeMap<>();
            case 3:
                return new ConcurrentHashMap<>();
            case 4:
                return new ConcurrentSkipListMap<>();
            case 5:
                return new ArrayList<>();
            case 6:
                return new LinkedHashSet<>();
            case 7:
                return new TreeSet<>();
            case 8:
                return new ArrayDeque<>();
            case 9:
                return new LinkedTreeMap<>();
            default:
                // Kinds outside 1 to 9 throw instead of returning null; for example, kind 0 fails
                // with the message "kind 0".
                throw new IllegalStateException("kind " + kind);
        }
    }
}
