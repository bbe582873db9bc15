package net.minecraft;

/** Stand-in for the game's particle types that the mod shows. */
public enum class_2398 {
    field_11237, // lava quenched
    field_17430 // sponge dried
}
