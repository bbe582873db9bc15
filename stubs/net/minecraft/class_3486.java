package net.minecraft;

/** Stand-in for the game's fluid tags. */
public enum class_3486 {
    field_15517, // water
    field_15518 // lava
}
