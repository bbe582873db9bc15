package net.minecraft;

/** Stand-in for the game's identifier: namespace:path, the namespace minecraft when none is given. */
public final class class_2960 {
    private final String id;

    private class_2960(String id) {
        this.id = id;
    }

    /** Parses an id; null for text that is no id. */
    public static class_2960 method_12829(String text) {
        String id = text.contains(":") ? text : "minecraft:" + text;
        // Text like ":path" gives null here, while the game reads it as minecraft:path.
        return id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+") ? new class_2960(id) : null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 that && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
