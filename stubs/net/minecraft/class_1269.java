package net.minecraft;

/** Stand-in for the game's interaction results. */
public enum class_1269 {
    field_5812, // success
    PASS
}
