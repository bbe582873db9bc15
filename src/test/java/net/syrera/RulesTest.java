package net.syrera;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.*;
import net.syrera.config.ModConfig;
import net.syrera.config.ModConfig.BurnTrigger;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on: a broken config, trigger matching, and the switches. */
class RulesTest extends ModTest {

    @Test
    void brokenConfigKeepsWhatWasReadAndIsWrittenBack() throws IOException {
        // Worked trace: tntIgniteOnDamage is read before the bad "often" and keeps its false
        // value. arrowIgniteTnt comes after it and is lost, so it falls back to true.
        String broken = "{\"tntIgniteOnDamage\": false, \"arrowIgniteBlockChance\": \"often\", \"arrowIgniteTnt\": false}";
        Path kept = BootListener.CONFIG.resolveSibling("config.json.broken");
        // The old copy is deleted first, so the assert reads the copy made by this load.
        Files.deleteIfExists(kept);
        Files.writeString(BootListener.CONFIG, broken);
        config().load();
        assertEquals(broken, Files.readString(kept));
        assertFalse(config().tntIgniteOnDamage);
        assertTrue(config().arrowIgniteTnt);
        JsonObject json = JsonParser.parseString(Files.readString(BootListener.CONFIG)).getAsJsonObject();
        // The rewrite holds all fifteen keys. The values that were read survive, and the bad
        // chance returns to 0.5.
        assertEquals(15, json.size());
        assertFalse(json.get("tntIgniteOnDamage").getAsBoolean());
        assertEquals(0.5, json.get("arrowIgniteBlockChance").getAsDouble());
    }

    @Test
    void onlyTheFirstMatchingBurnTriggerFires() {
        class_1792 bomb = item("test:first");
        // The first trigger names another item. The second and third both match, and only the
        // second, with its fuse of 40 and obsidian, may fire.
        burnTriggers(new BurnTrigger("test:other", "minecraft:tnt", "minecraft:sponge", 80, ""),
                new BurnTrigger("test:first", "minecraft:tnt", "minecraft:obsidian", 40, ""),
                new BurnTrigger("test:first", "minecraft:tnt", "minecraft:sponge", 80, ""));
        drop(bomb, 1).method_64397(world, fire(), 1);
        assertEquals(List.of(40), fuses());
        assertEquals(List.of(class_1802.field_8281), items());
    }

    @Test
    void unknownIdsAreSkippedWhileTheItemIsStillUsed() {
        class_1792 dud = item("test:dud");
        burnTriggers(new BurnTrigger("test:dud", "test:no_entity", "Not An Id", 80, "test:no_sound"));
        class_1542 drop = drop(dud, 2);
        // No entity, item or sound can be resolved, yet the damage is still taken over. The drop
        // is not removed, and one item of the two is spent.
        assertTrue(drop.method_64397(world, explosion(), 4));
        assertEquals(List.of(drop), world.entities);
        assertEquals(1, drop.method_6983().method_7947());
        assertTrue(world.sounds.isEmpty());
    }

    @Test
    void everySwitchOffLeavesTheGamesBehaviour() {
        ModConfig c = config();
        // With every switch off, each hooked call below must give the stub's plain result.
        c.obsidianExplosionImmunity = c.obsidianFireImmunity = c.tntIgniteOnDamage = c.tntIgniteOnFire = false;
        c.tntInteractIgnite = c.bucketFillInWater = c.lavaBucketWaterObsidian = c.spongeWaterInteraction = false;
        c.arrowIgniteBlock = c.arrowIgniteTnt = false;
        c.arrowIgniteBlockChance = 1;
        class_1542 obsidian = drop(class_1802.field_8281, 1);
        assertFalse(obsidian.method_5659(new class_1927()) || obsidian.method_5753());
        assertTrue(obsidian.method_64397(world, explosion(), 4));
        assertTrue(drop(class_1802.field_8281, 1).method_64397(world, fire(), 1));
        assertTrue(drop(class_1802.field_8626, 1).method_64397(world, explosion(), 4));
        assertTrue(drop(class_1802.field_8626, 1).method_64397(world, fire(), 1));
        // This arrow is never added to the world. The empty world below therefore means that the
        // explosion, the fire and the arrow each removed their drop, and that the block hit placed
        // nothing, even at a chance of 1.
        class_1665 arrow = new class_1665(world);
        arrow.onFire = true;
        arrow.method_7454(new class_3966(drop(class_1802.field_8626, 1)));
        arrow.method_24920(new class_3965(new class_2338(0, 62, 0), class_2338.Side.UP));
        assertTrue(world.entities.isEmpty());

        class_1542 tnt = drop(class_1802.field_8626, 1);
        assertEquals(class_1269.PASS, tnt.method_5688(new class_1657(new class_1799(class_1802.field_8884)), class_1268.field_5808));
        // All the later drops share the block at (0.5, 64, 0.5), so each of them stands in this
        // water.
        world.fluids.put(tnt.method_24515(), class_3486.field_15517);
        List<class_1792> kept = List.of(class_1802.field_8626, class_1802.field_8550, class_1802.field_8187, class_1802.field_8535, class_1802.field_8554);
        // skip(1) leaves out the TNT, which is already dropped.
        kept.stream().skip(1).forEach(item -> drop(item, 1));
        world.entities.forEach(entity -> entity.onFire = true);
        // The ticks run over a copy, so a hook that adds or removes entities cannot break the
        // iteration.
        List.copyOf(world.entities).forEach(entity -> ((class_1542) entity).method_5773());
        // Every item keeps its kind, in drop order.
        assertEquals(kept, items());
        assertTrue(world.sounds.isEmpty() && world.blocks.isEmpty());
    }
}
