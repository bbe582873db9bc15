package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's registry: maps ids to values and back. */
public class class_2378<T> {
    private final Map<class_2960, T> values = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    /** Registers a value under an id; class_7923 fills the registries with it. */
    public <V extends T> V register(String id, V value) {
        class_2960 key = class_2960.method_12829(id);
        // A repeated id overwrites the old value here, while the game's registries throw.
        values.put(key, value);
        ids.put(value, key);
        return value;
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public boolean method_10250(class_2960 id) {
        return values.containsKey(id);
    }

    public T method_63535(class_2960 id) {
        return values.get(id);
    }
}
