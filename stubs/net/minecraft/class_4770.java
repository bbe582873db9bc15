package net.minecraft;

/** Stand-in for the game's fire block. */
public class class_4770 {
    /** Fire may be placed where nothing stands. */
    public static boolean method_30032(class_1937 world, class_2338 pos, class_2338.Side side) {
        return world.method_8320(pos).method_26215();
    }

    public static class_2680 method_24416(class_1937 world, class_2338 pos) {
        // Always plain fire here, while the game gives soul fire above soul soil or soul sand.
        return new class_2680("fire");
    }
}
