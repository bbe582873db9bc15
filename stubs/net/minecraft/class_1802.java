package net.minecraft;

/** Stand-in for the game's items that the mod names. */
public final class class_1802 {
    public static final class_1792 field_8626 = new class_1792(); // tnt
    public static final class_1792 field_8550 = new class_1792(); // bucket
    public static final class_1792 field_8705 = new class_1792(); // water bucket
    public static final class_1792 field_8187 = new class_1792(); // lava bucket
    public static final class_1792 field_8281 = new class_1792(); // obsidian
    public static final class_1792 field_8535 = new class_1792(); // sponge
    public static final class_1792 field_8554 = new class_1792(); // wet sponge
    public static final class_1792 field_8884 = new class_1792(); // flint and steel
    public static final class_1792 field_8814 = new class_1792(); // fire charge
}
