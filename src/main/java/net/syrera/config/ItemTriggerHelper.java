/*
 * Checks whether a stack's item id is on the configured explosion or fire immunity lists, and runs
 * the configured burn and fluid triggers for a dropped item. All four methods read the ModConfig
 * singleton and turn the stack's item into an id string through class_7923.field_41178, so config
 * entries must be full namespaced ids. A trigger run spawns an optional entity, an optional output
 * drop and an optional sound at the item entity's position, then uses up one item. The boolean
 * result tells the caller whether that happened.
 */
package net.syrera.config;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_7923;

public class ItemTriggerHelper {

    /**
     * Returns true only when the feature flag is on, the stack is not empty, and its full id string
     * appears in explosionImmuneItems.
     */
    public static boolean isExplosionImmune(class_1799 stack) {
        if (!ModConfig.getInstance().obsidianExplosionImmunity) return false;
        if (stack.method_7960()) return false;
        
        // The id comes from the stack's item alone, so the stack's count never affects the result.
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        if (id == null) return false;
        
        // The contains test is exact and case-sensitive: "minecraft:obsidian" matches, but
        // "Minecraft:Obsidian" or a bare "obsidian" does not, unlike the case-insensitive trigger
        // matching below.
        return ModConfig.getInstance().explosionImmuneItems.contains(id.toString());
    }

    /**
     * Same steps as isExplosionImmune, but gated by obsidianFireImmunity and checked against
     * fireImmuneItems; the two lists are independent, so an id can be on one and not the other.
     */
    public static boolean isFireImmune(class_1799 stack) {
        if (!ModConfig.getInstance().obsidianFireImmunity) return false;
        if (stack.method_7960()) return false;
        
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        if (id == null) return false;
        
        return ModConfig.getInstance().fireImmuneItems.contains(id.toString());
    }

    /**
     * Scans customBurnTriggers in list order and acts only on the first entry whose inputItem
     * equals the id ignoring case, so later entries for the same id never run. Returns false for
     * an empty stack, a null world, a null id or no match.
     */
    public static boolean handleCustomBurnTrigger(class_1542 itemEntity, class_1799 stack, class_1937 world) {
        if (stack.method_7960() || world == null) return false;
        
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        if (itemId == null) return false;
        String idStr = itemId.toString();

        for (ModConfig.BurnTrigger trigger : ModConfig.getInstance().customBurnTriggers) {
            // A null or empty inputItem never matches, so such entries are passed over instead of
            // failing.
            if (trigger.inputItem != null && !trigger.inputItem.isEmpty() && idStr.equalsIgnoreCase(trigger.inputItem)) {
                // Found matching trigger
                
                // 1. Spawn Entity
                if (trigger.spawnEntity != null && !trigger.spawnEntity.isEmpty()) {
                    // If the string parses to null or names an id that is not registered, this
                    // effect is skipped quietly; the later steps still run and the item is still
                    // used up.
                    class_2960 entityId = class_2960.method_12829(trigger.spawnEntity);
                    if (entityId != null && class_7923.field_41177.method_10250(entityId)) {
                        class_1299<?> entityType = class_7923.field_41177.method_63535(entityId);
                        class_1297 entity = entityType.method_5883(world, class_3730.field_16461);
                        if (entity != null) {
                            entity.method_5808(itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(), itemEntity.method_36454(), itemEntity.method_36455());
                            if (entity instanceof class_1541 tnt) {
                                // Only a class_1541 entity gets a fuse; a fuseTicks of 0 or less
                                // falls back to 80, so -5 gives 80 while 40 gives 40.
                                tnt.method_6967(trigger.fuseTicks > 0 ? trigger.fuseTicks : 80);
                            }
                            world.method_8649(entity);
                        }
                    }
                }

                // 2. Transmute to a custom Output Item
                if (trigger.outputItem != null && !trigger.outputItem.isEmpty()) {
                    class_2960 outId = class_2960.method_12829(trigger.outputItem);
                    if (outId != null && class_7923.field_41178.method_10250(outId)) {
                        class_1792 outItem = class_7923.field_41178.method_63535(outId);
                        // The drop is a new one-item stack, whatever the input's count, placed 0.2
                        // above the source on the middle coordinate; the next call sets that same
                        // point again and copies the source's two extra values.
                        class_1542 drop = new class_1542(world, itemEntity.method_23317(), itemEntity.method_23318() + 0.2, itemEntity.method_23321(), new class_1799(outItem));
                        drop.method_5808(itemEntity.method_23317(), itemEntity.method_23318() + 0.2, itemEntity.method_23321(), itemEntity.method_36454(), itemEntity.method_36455());
                        world.method_8649(drop);
                    }
                }

                // 3. Play custom sound
                if (trigger.sound != null && !trigger.sound.isEmpty()) {
                    class_2960 soundId = class_2960.method_12829(trigger.sound);
                    if (soundId != null && class_7923.field_41172.method_10250(soundId)) {
                        class_3414 soundEvent = class_7923.field_41172.method_63535(soundId);
                        world.method_43128(null, itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(), soundEvent, class_3419.field_15245, 1.0f, 1.0f);
                    }
                }

                // 4. Remove one from the stack, or remove this item drop if it was the last one
                if (stack.method_7947() > 1) {
                    stack.method_7934(1);
                    itemEntity.method_6979(stack);
                } else {
                    itemEntity.method_31472(); // Remove from world
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Works like handleCustomBurnTrigger, but a trigger also needs its fluid to agree with the
     * caller's inWater and inLava flags, and a spawned entity gets no fuse. An entry whose input
     * matches but whose fluid does not is passed over, so one item can have separate water and
     * lava entries.
     */
    public static boolean handleCustomFluidTrigger(class_1542 itemEntity, class_1799 stack, class_1937 world, boolean inWater, boolean inLava) {
        if (stack.method_7960() || world == null) return false;
        
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        if (itemId == null) return false;
        String idStr = itemId.toString();

        for (ModConfig.FluidTrigger trigger : ModConfig.getInstance().customFluidTriggers) {
            if (trigger.inputItem != null && !trigger.inputItem.isEmpty() && idStr.equalsIgnoreCase(trigger.inputItem)) {
                // fluid is compared ignoring case and may be null without error; any value other
                // than water or lava never matches. Example: "Lava" with inLava true and inWater
                // false matches, while "water" in the same call does not.
                boolean matchesFluid = ("water".equalsIgnoreCase(trigger.fluid) && inWater) ||
                                       ("lava".equalsIgnoreCase(trigger.fluid) && inLava);
                if (matchesFluid) {
                    // 1. Spawn Entity
                    if (trigger.spawnEntity != null && !trigger.spawnEntity.isEmpty()) {
                        class_2960 entityId = class_2960.method_12829(trigger.spawnEntity);
                        if (entityId != null && class_7923.field_41177.method_10250(entityId)) {
                            class_1299<?> entityType = class_7923.field_41177.method_63535(entityId);
                            class_1297 entity = entityType.method_5883(world, class_3730.field_16461);
                            if (entity != null) {
                                entity.method_5808(itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(), itemEntity.method_36454(), itemEntity.method_36455());
                                world.method_8649(entity);
                            }
                        }
                    }

                    // 2. Transmute to a custom Output Item
                    if (trigger.outputItem != null && !trigger.outputItem.isEmpty()) {
                        class_2960 outId = class_2960.method_12829(trigger.outputItem);
                        if (outId != null && class_7923.field_41178.method_10250(outId)) {
                            class_1792 outItem = class_7923.field_41178.method_63535(outId);
                            class_1542 drop = new class_1542(world, itemEntity.method_23317(), itemEntity.method_23318() + 0.2, itemEntity.method_23321(), new class_1799(outItem));
                            drop.method_5808(itemEntity.method_23317(), itemEntity.method_23318() + 0.2, itemEntity.method_23321(), itemEntity.method_36454(), itemEntity.method_36455());
                            world.method_8649(drop);
                        }
                    }

                    // 3. Play custom sound
                    if (trigger.sound != null && !trigger.sound.isEmpty()) {
                        class_2960 soundId = class_2960.method_12829(trigger.sound);
                        if (soundId != null && class_7923.field_41172.method_10250(soundId)) {
                            class_3414 soundEvent = class_7923.field_41172.method_63535(soundId);
                            world.method_43128(null, itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(), soundEvent, class_3419.field_15245, 1.0f, 1.0f);
                        }
                    }

                    // 4. Remove one from the stack, or remove this item drop if it was the last one
                    if (stack.method_7947() > 1) {
                        stack.method_7934(1);
                        itemEntity.method_6979(stack);
                    } else {
                        itemEntity.method_31472(); // Remove from world
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
