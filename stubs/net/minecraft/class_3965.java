package net.minecraft;

/** Stand-in for the game's block hit: the block struck and the side hit. */
public record class_3965(class_2338 pos, class_2338.Side side) {
    public class_2338 method_17777() {
        return pos;
    }

    public class_2338.Side method_17780() {
        return side;
    }
}
