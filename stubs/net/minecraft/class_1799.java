package net.minecraft;

/** Stand-in for the game's item stack: an item, a count and the wear taken. */
public class class_1799 {
    private final class_1792 item;
    private int count;
    /** Wear taken through method_7970. */
    public int damage;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public void method_7970(int amount, class_1657 player, class_1304 slot) {
        // Only adds here; the game skips creative players and breaks the item when worn out.
        damage += amount;
    }
}
