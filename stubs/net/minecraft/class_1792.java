package net.minecraft;

/** Stand-in for the game's item: known by identity and its registry id. */
public class class_1792 {
}
