package net.minecraft;

/** Stand-in for the game's entity: a place and facing in a world, and whether it burns. */
public class class_1297 {
    private final class_1937 world;
    private double x, y, z;
    private float yaw, pitch;
    /** Whether the entity is on fire. */
    public boolean onFire;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.world = world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Removes the entity from its world. */
    public void method_31472() {
        world.entities.remove(this);
    }

    public boolean method_5809() {
        return onFire;
    }

    /**
     * Read from the fluid at the entity's block on each call; the game keeps this as state updated
     * each tick.
     */
    public boolean method_5799() {
        return method_5777(class_3486.field_15517);
    }

    public boolean method_5771() {
        return method_5777(class_3486.field_15518);
    }

    /** Whether the fluid at the entity's block is that one. */
    public boolean method_5777(class_3486 fluid) {
        return world.method_8316(method_24515()).method_15767(fluid);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_1937 method_73183() {
        return world;
    }

    /** Takes damage; true when it was applied. A plain entity takes none. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    /** A player's right-click; nothing happens for a plain entity. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.PASS;
    }
}
