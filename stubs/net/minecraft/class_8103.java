package net.minecraft;

/** Stand-in for the game's damage tags. */
public enum class_8103 {
    field_42249, // explosion
    field_42246 // fire
}
