package net.minecraft;

/** Stand-in for the game's primed TNT entity: its fuse in ticks. */
public class class_1541 extends class_1297 {
    public int fuse = 80;

    /**
     * The igniter is ignored; the game keeps it as the cause.
     */
    public class_1541(class_1937 world, double x, double y, double z, class_1297 igniter) {
        super(null, world);
        method_5808(x, y, z, 0, 0);
    }

    public void method_6967(int fuse) {
        this.fuse = fuse;
    }
}
