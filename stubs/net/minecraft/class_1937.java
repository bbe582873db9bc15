/*
 * Always false, unlike the game's world, which reports its own side.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the game's world: it keeps its entities, fluids, blocks and the sounds played. */
public class class_1937 {
    public final Random field_9229 = new Random();
    public final List<class_1297> entities = new ArrayList<>();
    public final Map<class_2338, class_3486> fluids = new HashMap<>();
    public final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    public final List<class_3414> sounds = new ArrayList<>();

    /** Client side? The stand-in only runs the server's worlds. */
    public boolean method_8608() {
        return false;
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public FluidState method_8316(class_2338 pos) {
        return new FluidState(fluids.get(pos));
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2680.AIR);
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        return true;
    }

    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only records the sound, ignoring position, volume and pitch; the game's server world
        // sends it to nearby players.
        sounds.add(sound);
    }

    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }

    /** The world's random source. */
    public static class Random extends java.util.Random {
        public int method_43048(int bound) {
            return nextInt(bound);
        }

        public double method_43058() {
            return nextDouble();
        }
    }

    /** The fluid at one place, or none. */
    public record FluidState(class_3486 fluid) {
        public boolean method_15767(class_3486 tag) {
            return fluid == tag;
        }
    }
}
