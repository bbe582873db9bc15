/*
 * Only the nine items, one entity type and six sounds below are registered, whereas the game's
 * registries hold every vanilla entry.
 */
package net.minecraft;

/** Stand-in for the game's registries of items, entity types and sounds, all filled here. */
public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    public static final class_2378<class_3414> field_41172 = new class_2378<>();

    static {
        field_41178.register("minecraft:tnt", class_1802.field_8626);
        field_41178.register("minecraft:bucket", class_1802.field_8550);
        field_41178.register("minecraft:water_bucket", class_1802.field_8705);
        field_41178.register("minecraft:lava_bucket", class_1802.field_8187);
        field_41178.register("minecraft:obsidian", class_1802.field_8281);
        field_41178.register("minecraft:sponge", class_1802.field_8535);
        field_41178.register("minecraft:wet_sponge", class_1802.field_8554);
        field_41178.register("minecraft:flint_and_steel", class_1802.field_8884);
        field_41178.register("minecraft:fire_charge", class_1802.field_8814);
        field_41177.register("minecraft:tnt", new class_1299<>(world -> new class_1541(world, 0, 0, 0, null)));
        field_41172.register("minecraft:entity.tnt.primed", class_3417.field_15079);
        field_41172.register("minecraft:item.bucket.fill", class_3417.field_15126);
        field_41172.register("minecraft:block.lava.extinguish", class_3417.field_19198);
        field_41172.register("minecraft:block.sponge.absorb", class_3417.field_14737);
        field_41172.register("minecraft:block.wet_sponge.dries", class_3417.field_15102);
        field_41172.register("minecraft:item.flintandsteel.use", class_3417.field_15145);
    }
}
