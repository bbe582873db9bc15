package net.minecraft;

/** Stand-in for the game's sound event: known by identity and its registry id. */
public class class_3414 {
}
