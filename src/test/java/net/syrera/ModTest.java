package net.syrera;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.*;
import net.syrera.config.ModConfig;

import org.junit.jupiter.api.BeforeEach;

/** Puts the first start's configuration back before each test, and gives it an empty server world. */
abstract class ModTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty world.
     */
    final class_3218 world = new class_3218();

    @BeforeEach
    void restoreConfig() throws IOException {
        // The config is one shared instance; writing back the first start's file and reloading
        // undoes any earlier test's edits.
        Files.writeString(BootListener.CONFIG, BootListener.firstConfig);
        config().load();
    }

    static ModConfig config() {
        return ModConfig.getInstance();
    }

    static class_1792 item(String id) {
        return class_7923.field_41178.register(id, new class_1792());
    }

    static class_1282 explosion() {
        return new class_1282(class_8103.field_42249);
    }

    static class_1282 fire() {
        return new class_1282(class_8103.field_42246);
    }

    static void burnTriggers(ModConfig.BurnTrigger... triggers) {
        config().customBurnTriggers.clear();
        config().customBurnTriggers.addAll(Arrays.asList(triggers));
    }

    class_1542 drop(class_1792 item, int count) {
        // At (0.5, 64, 0.5) the drop's block is (0, 64, 0), and the block below is (0, 63, 0).
        class_1542 entity = new class_1542(world, 0.5, 64, 0.5, new class_1799(item, count));
        world.method_8649(entity);
        return entity;
    }

    /** The fuses of the primed TNT in the world. */
    List<Integer> fuses() {
        // In spawn order, which the tests' expected lists follow.
        return world.entities.stream().filter(e -> e instanceof class_1541).map(e -> ((class_1541) e).fuse).toList();
    }

    /** The items of the dropped stacks in the world. */
    List<class_1792> items() {
        return world.entities.stream().filter(e -> e instanceof class_1542).map(e -> ((class_1542) e).method_6983().method_7909()).toList();
    }
}
