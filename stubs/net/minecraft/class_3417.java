package net.minecraft;

/** Stand-in for the game's sounds that the mod names. */
public final class class_3417 {
    /**
     * These are bare objects here, while the game's sound events hold their own id.
     */
    public static final class_3414 field_15079 = new class_3414(); // tnt primed
    public static final class_3414 field_15126 = new class_3414(); // bucket filled
    public static final class_3414 field_19198 = new class_3414(); // lava quenched
    public static final class_3414 field_14737 = new class_3414(); // sponge soaked
    public static final class_3414 field_15102 = new class_3414(); // sponge dried
    public static final class_3414 field_15145 = new class_3414(); // fire lit
}
