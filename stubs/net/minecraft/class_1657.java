package net.minecraft;

/** Stand-in for the game's player: the stack in each hand and its abilities. */
public class class_1657 {
    private final class_1799 mainHand;
    private final class_1799 offHand = new class_1799(null, 0);
    private final Abilities abilities = new Abilities();

    public class_1657(class_1799 mainHand) {
        this.mainHand = mainHand;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    public Abilities method_31549() {
        return abilities;
    }

    /** The player's abilities; field_7477 is creative mode. */
    public static class Abilities {
        public boolean field_7477;
    }
}
