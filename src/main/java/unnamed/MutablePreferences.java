/*
 * Keeps preference values in an insertion-ordered map that a mutation flag can lock. Each write
 * goes through putPreference, which checks the flag, removes the key on a null value, and stores
 * sets behind an unmodifiable wrapper and byte arrays as copies. asMap returns an unmodifiable
 * snapshot that copies byte arrays again. equals and hashCode compare byte arrays by content and
 * other values by their own equality.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutablePreferences extends PreferencesBase {
    public final LinkedHashMap<PreferenceKey, Object> preferences;
    public final MutationFlag mutationFlag;

    public MutablePreferences(LinkedHashMap<PreferenceKey, Object> values, boolean isMutable) {
        preferences = values;
        mutationFlag = new MutationFlag(isMutable);
    }

    @Override
    public final Map<PreferenceKey, Object> asMap() {
        Iterable entries = preferences.entrySet();
        int capacity = MathUtils.mapCapacity(IterableHelper.sizeHint(entries));
        // Capacity never drops below 16, even for an empty map.
        if (capacity < 16) capacity = 16;
        final LinkedHashMap destination = new LinkedHashMap(capacity);
        for (Object element : entries) {
            final Map.Entry it = (Map.Entry) element;
            KeyValue result = null;

            Object value = it.getValue();
            if (value instanceof byte[]) {
                // Byte arrays are copied so holders of the snapshot can't alter the stored bytes.
                byte[] copyOf = Arrays.copyOf((byte[]) value, ((byte[]) value).length);

                result = new KeyValue(it.getKey(), copyOf);
            } else {
                result = new KeyValue(it.getKey(), it.getValue());
            }

            KeyValue pair = result;
            destination.put(pair.key, pair.value);
        }
        Map unmodifiable = Collections.unmodifiableMap(destination);
        return unmodifiable;
    }

    public MutablePreferences(boolean isMutable) {
        this(new LinkedHashMap(), isMutable);
    }

    /**
     * Throws whenever the flag reads true and returns quietly when it reads false.
     */
    public final void checkMutationAllowed() {
        if (!mutationFlag.flag.get()) return;
        CompatHelper.throwIllegalState("Do mutate preferences once returned to DataStore.");
    }

    public final void setPreference(PreferenceKey key, Object value) {
        key.getClass();
        putPreference(key, value);
    }

    public final void putPreference(PreferenceKey key, Object value) {
        key.getClass();
        this.checkMutationAllowed();
        if (value == null) {
            this.checkMutationAllowed();
            preferences.remove(key);
        } else {
            if (value instanceof Set) {
                // Wraps the set returned by toLinkedSet as unmodifiable before storing it.
                Set unmodifiableSet = Collections.unmodifiableSet(CollectionOps.toLinkedSet((Set) value));
                unmodifiableSet.getClass();
                preferences.put(key, unmodifiableSet);
            } else if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                // Storing a copy means later edits to the caller's array don't change the
                // preference.
                byte[] bytesCopy = Arrays.copyOf(bytes, bytes.length);
                preferences.put(key, bytesCopy);
            } else {
                preferences.put(key, value);
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof MutablePreferences)) return false;
        Map otherMap = ((MutablePreferences) other).preferences;
        Map thisMap = preferences;
        if (otherMap == thisMap) return true;
        if (otherMap.size() != thisMap.size()) return false;
        Set entries = otherMap.entrySet();
        Iterator iterator = entries.iterator();
        boolean result = true;
        while (iterator.hasNext()) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            // Looks up the other map's key in this map; a missing key yields null and ends the
            // loop as unequal.
            Object otherValue = thisMap.get(entry.getKey());
            if (otherValue == null) {
                result = false;
                break;
            }

            Object value = entry.getValue();
            // A byte array equals only another byte array with the same contents; an array
            // compared with any other type is unequal.
            boolean equal = value instanceof byte[] ?
                    (otherValue instanceof byte[] && Arrays.equals((byte[]) value, (byte[]) otherValue)) :
                    Checks.areEqual(value, otherValue);

            if (!equal) {
                result = false;
                break;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Sums only the values' hashes, so keys are ignored and order doesn't matter: values "a"
        // and byte[]{1} give 97 + 32 = 129.
        int hash = 0;
        for (Map.Entry entry : preferences.entrySet()) {
            Object value = entry.getValue();
            hash += value instanceof byte[] ? Arrays.hashCode((byte[]) value) : value.hashCode();
        }

        return hash;
    }

    @Override
    public String toString() {
        // Prints one entry per line, separated by a comma and newline, inside braces on their own
        // lines.
        return CollectionOps.joinToString((Iterable) preferences.entrySet(), ",\n", "{\n", "\n}", 0, Transforms.entryFormatter, 24);
    }
}
