package net.minecraft;

/**
 * Stand-in for the game's dropped item entity, the target of ItemEntityMixin. It declares each
 * hooked method and does in it what the game does in its plainest form.
 */
public class class_1542 extends class_1297 {
    private class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(null, world);
        method_5808(x, y, z, 0, 0);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    /** Immune to this explosion? */
    public boolean method_5659(class_1927 explosion) {
        return false;
    }

    /** Fire immune? */
    public boolean method_5753() {
        return false;
    }

    /** Fire damage is refused when fire immune; any other damage destroys the item. */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (source.method_48789(class_8103.field_42246) && method_5753()) return false;
        // Any amount removes it here; the game first takes the damage from a health of 5.
        method_31472();
        return true;
    }

    /** One tick; a dropped item does nothing of its own here. */
    public void method_5773() {
    }
}
