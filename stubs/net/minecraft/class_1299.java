package net.minecraft;

import java.util.function.Function;

/** Stand-in for the game's entity type: makes new entities of its kind. */
public class class_1299<T extends class_1297> {
    private final Function<class_1937, T> factory;

    public class_1299(Function<class_1937, T> factory) {
        this.factory = factory;
    }

    /**
     * Never null here; the game gives null when the type's feature is disabled.
     */
    public T method_5883(class_1937 world, class_3730 reason) {
        return factory.apply(world);
    }
}
