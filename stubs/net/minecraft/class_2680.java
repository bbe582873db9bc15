package net.minecraft;

/** Stand-in for the game's block state: a block by name. */
public record class_2680(String name) {
    public static final class_2680 AIR = new class_2680("air");

    public boolean method_26215() {
        // Only the state named air counts here, while the game also counts cave air and void air.
        return equals(AIR);
    }
}
