package net.minecraft;

/** Stand-in for the game's equipment slots of the hands. */
public enum class_1304 {
    /**
     * Hands only; the game also has armour slots.
     */
    field_6173, // main hand
    field_6171 // off hand
}
