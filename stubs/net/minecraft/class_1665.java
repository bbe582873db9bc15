package net.minecraft;

/** Stand-in for the game's arrow, the target of PersistentProjectileEntityMixin. */
public class class_1665 extends class_1297 {
    public class_1665(class_1937 world) {
        super(null, world);
    }

    /** Hits a block; a plain arrow stops there. */
    public void method_24920(class_3965 hit) {
    }

    /** Hits an entity and damages it. */
    public void method_7454(class_3966 hit) {
        // Always 2 here; the game scales arrow damage by speed.
        hit.method_17782().method_64397((class_3218) method_73183(), new class_1282(), 2.0f);
    }
}
