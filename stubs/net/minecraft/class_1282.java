package net.minecraft;

import java.util.Set;

/** Stand-in for the game's damage source: the damage tags that it has. */
public class class_1282 {
    private final Set<class_8103> tags;

    public class_1282(class_8103... tags) {
        this.tags = Set.of(tags);
    }

    public boolean method_48789(class_8103 tag) {
        return tags.contains(tag);
    }
}
