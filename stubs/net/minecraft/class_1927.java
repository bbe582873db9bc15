package net.minecraft;

/** Stand-in for the game's explosion: only the parameter type of class_1542.method_5659. */
public class class_1927 {
}
