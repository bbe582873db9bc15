package net.syrera;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.*;
import net.syrera.config.ModConfig.BurnTrigger;
import net.syrera.config.ModConfig.FluidTrigger;

import org.junit.jupiter.api.Test;

/** One test a job of ../shared/jobs.md, each through the hooks that the mixins put in the game. */
class JobsTest extends ModTest {

    @Test
    void firstStartWritesEveryOptionAndInitializes() {
        // The message can only be found here because BootListener caught everything written to
        // System.err while the mod booted.
        assertTrue(BootListener.startLog.contains("Item Interactive Mod initialized successfully!"));
        JsonObject json = JsonParser.parseString(BootListener.firstConfig).getAsJsonObject();
        // The fifteen keys show that the first start writes every option, not only the options
        // that differ from a default.
        assertEquals(15, json.size());
        assertEquals(6, json.getAsJsonArray("explosionImmuneItems").size());
        assertEquals(6, json.getAsJsonArray("fireImmuneItems").size());
        assertEquals("example_mod:custom_bomb", json.getAsJsonArray("customBurnTriggers").get(0).getAsJsonObject().get("inputItem").getAsString());
    }

    @Test
    void editedConfigIsReadAtTheNextStart() throws IOException {
        // The file sets just three keys, so the asserts below also show that each absent key keeps
        // its default value.
        Files.writeString(BootListener.CONFIG, "{\"tntIgniteOnFire\": false, \"arrowIgniteBlockChance\": 1, \"fireImmuneItems\": [\"minecraft:tnt\"]}");
        // A new initializer stands in for the next start and reads the edited file.
        new SyreRaMod().onInitialize();
        assertFalse(config().tntIgniteOnFire);
        assertEquals(1.0, config().arrowIgniteBlockChance);
        assertEquals(List.of("minecraft:tnt"), config().fireImmuneItems);
        assertTrue(config().tntIgniteOnDamage);
        assertEquals(6, config().explosionImmuneItems.size());
        assertEquals(1, config().customBurnTriggers.size());
    }

    @Test
    void explosionImmuneItemSurvivesExplosion() {
        class_1542 obsidian = drop(class_1802.field_8281, 1);
        class_1542 bucket = drop(class_1802.field_8550, 1);
        // The stub's method_5659 always answers false, so a true answer here has to come from the
        // hook.
        assertTrue(obsidian.method_5659(new class_1927()));
        // The stub would remove any item on explosion damage; the obsidian refusing it shows the
        // hook cancels that damage. The bucket is not on the list, so it gets the plain removal.
        assertFalse(obsidian.method_64397(world, explosion(), 4));
        assertTrue(bucket.method_64397(world, explosion(), 4));
        assertEquals(List.of(obsidian), world.entities);
    }

    @Test
    void fireImmuneItemRefusesFireDamage() {
        class_1542 obsidian = drop(class_1802.field_8281, 1);
        // Because this reports fire immunity, the stub's own method_64397 refuses the fire damage
        // below.
        assertTrue(obsidian.method_5753());
        assertFalse(obsidian.method_64397(world, fire(), 1));
        assertEquals(List.of(obsidian), world.entities);
    }

    @Test
    void droppedTntIgnitesOneItemAtATime() {
        // Worked trace: the stack of 3 loses one TNT to the explosion, which primes it with a fuse
        // of 10 to 19. The fire loses one more, with a full fuse of 80. The burning tick spends
        // the last one, also at 80, and the emptied drop leaves the world. That makes three
        // primings and three sounds.
        class_1542 tnt = drop(class_1802.field_8626, 3);
        assertTrue(tnt.method_64397(world, explosion(), 4));
        int fuse = fuses().get(0);
        assertTrue(fuse >= 10 && fuse <= 19, "fuse " + fuse);
        assertEquals(2, tnt.method_6983().method_7947());
        assertTrue(tnt.method_64397(world, fire(), 1));
        tnt.onFire = true;
        tnt.method_5773();
        assertEquals(List.of(fuse, 80, 80), fuses());
        assertFalse(world.entities.contains(tnt));
        assertEquals(3, world.sounds.size());
    }

    @Test
    void customBurnTriggerFiresOnFireExplosionAndBurning() {
        class_1792 bomb = item("test:bomb");
        // The trigger's id is written in a different case from the registered "test:bomb", yet it
        // still matches. A fuse of 0 leaves the primed TNT at 80 ticks.
        burnTriggers(new BurnTrigger("TEST:Bomb", "minecraft:tnt", "minecraft:obsidian", 0, "minecraft:entity.tnt.primed"));
        class_1542 drop = drop(bomb, 3);
        assertTrue(drop.method_64397(world, fire(), 1));
        assertTrue(drop.method_64397(world, explosion(), 4));
        drop.onFire = true;
        drop.method_5773();
        // Fire, explosion and burning each spend one bomb of the three. Each spawns TNT and
        // obsidian, and only the obsidian remains among the dropped items, so the emptied bomb
        // drop is gone.
        assertEquals(List.of(80, 80, 80), fuses());
        assertEquals(List.of(class_1802.field_8281, class_1802.field_8281, class_1802.field_8281), items());
        // Index 0 is the bomb drop itself, so index 1 is the first entity that a trigger spawned:
        // it sits 0.2 above the drop's y of 64.
        assertEquals(64.2, world.entities.get(1).method_23318(), 1e-9);
        assertEquals(List.of(class_3417.field_15079, class_3417.field_15079, class_3417.field_15079), world.sounds);
    }

    @Test
    void customFluidTriggerFiresForItsFluidInTheBlockBelow() {
        class_1792 core = item("test:core");
        // The lava trigger comes first but must not fire, because only water is placed below. The
        // water trigger's id differs in case and still matches.
        config().customFluidTriggers.add(new FluidTrigger("test:core", "lava", "minecraft:sponge", "", ""));
        config().customFluidTriggers.add(new FluidTrigger("TEST:CORE", "water", "minecraft:obsidian", "minecraft:tnt", "minecraft:block.lava.extinguish"));
        class_1542 drop = drop(core, 1);
        // The fluid goes in the block under the drop's block, not the drop's own block, as the
        // trigger requires.
        world.fluids.put(drop.method_24515().method_10074(), class_3486.field_15517);
        drop.method_5773();
        assertEquals(1, fuses().size());
        assertEquals(List.of(class_1802.field_8281), items());
        assertEquals(List.of(class_3417.field_19198), world.sounds);
    }

    @Test
    void emptyBucketFillsInWater() {
        class_1542 bucket = drop(class_1802.field_8550, 1);
        // Unlike the fluid triggers, the bucket reacts to water in its own block.
        world.fluids.put(bucket.method_24515(), class_3486.field_15517);
        bucket.method_5773();
        // The bucket entity is the same one that was dropped; it now holds a water bucket instead
        // of being replaced.
        assertEquals(List.of(bucket), world.entities);
        assertTrue(bucket.method_6983().method_31574(class_1802.field_8705));
        assertEquals(List.of(class_3417.field_15126), world.sounds);
    }

    @Test
    void lavaBucketInWaterLeavesBucketAndObsidian() {
        class_1542 lavaBucket = drop(class_1802.field_8187, 2);
        world.fluids.put(lavaBucket.method_24515(), class_3486.field_15517);
        lavaBucket.method_5773();
        // From a stack of 2 lava buckets only one is used. The original drop keeps the other, and
        // an empty bucket and an obsidian are spawned beside it.
        assertEquals(List.of(class_1802.field_8187, class_1802.field_8550, class_1802.field_8281), items());
        assertEquals(1, lavaBucket.method_6983().method_7947());
        assertEquals(List.of(class_3417.field_19198), world.sounds);
        assertEquals(List.of(class_2398.field_11237), world.particles);
    }

    @Test
    void spongeSoaksInWaterAndDriesInLavaOrFire() {
        class_1542 sponge = drop(class_1802.field_8535, 1);
        // The same sponge entity soaks in water, then dries once lava replaces the water in its
        // block.
        world.fluids.put(sponge.method_24515(), class_3486.field_15517);
        sponge.method_5773();
        assertTrue(sponge.method_6983().method_31574(class_1802.field_8554));
        world.fluids.put(sponge.method_24515(), class_3486.field_15518);
        sponge.method_5773();
        assertTrue(sponge.method_6983().method_31574(class_1802.field_8535));
        world.fluids.clear();
        // The burning case uses a fresh wet sponge after the fluids are cleared, so fire alone
        // must dry it.
        class_1542 burning = drop(class_1802.field_8554, 1);
        burning.onFire = true;
        burning.method_5773();
        assertTrue(burning.method_6983().method_31574(class_1802.field_8535));
        // Soaking plays one sound and each drying plays another, while only the two dryings give
        // particles.
        assertEquals(List.of(class_3417.field_14737, class_3417.field_15102, class_3417.field_15102), world.sounds);
        assertEquals(List.of(class_2398.field_17430, class_2398.field_17430), world.particles);
    }

    @Test
    void playerIgnitesTntWithFlintAndSteelOrFireCharge() {
        class_1542 tnt = drop(class_1802.field_8626, 3);
        class_1799 flint = new class_1799(class_1802.field_8884);
        class_1799 charges = new class_1799(class_1802.field_8814, 2);
        class_1657 creative = new class_1657(new class_1799(class_1802.field_8814));
        creative.method_31549().field_7477 = true;
        // Worked trace over the 3-stack: flint and steel takes 1 wear, the fire charges drop from
        // 2 to 1, and the creative player's single charge stays at 1. Each click primes one TNT at
        // 80, and the third click empties and removes the drop.
        assertEquals(class_1269.field_5812, tnt.method_5688(new class_1657(flint), class_1268.field_5808));
        assertEquals(class_1269.field_5812, tnt.method_5688(new class_1657(charges), class_1268.field_5808));
        assertEquals(class_1269.field_5812, tnt.method_5688(creative, class_1268.field_5808));
        assertEquals(List.of(80, 80, 80), fuses());
        assertEquals(1, flint.damage);
        assertEquals(1, charges.method_7947());
        assertEquals(1, creative.method_5998(class_1268.field_5808).method_7947());
        assertFalse(world.entities.contains(tnt));
    }

    @Test
    void burningArrowSetsFireBesideTheBlockItHits() {
        class_2338 hit = new class_2338(0, 63, 0);
        config().arrowIgniteBlockChance = 1;
        // A hit on the EAST face of (0, 63, 0) places the fire in the neighbour on that side, (1,
        // 63, 0).
        arrow().method_24920(new class_3965(hit, class_2338.Side.EAST));
        assertEquals("fire", world.method_8320(new class_2338(1, 63, 0)).name());
        assertEquals(List.of(class_3417.field_15145), world.sounds);
        config().arrowIgniteBlockChance = 0;
        arrow().method_24920(new class_3965(hit, class_2338.Side.UP));
        // The fire from the first hit is still in world.blocks, so a size of 1 means the chance of
        // 0 placed nothing.
        assertEquals(1, world.blocks.size());
    }

    @Test
    void burningArrowPrimesDroppedTnt() {
        class_1542 tnt = drop(class_1802.field_8626, 2);
        class_1665 arrow = arrow();
        // The stub arrow damages what it hits, which would remove the whole drop. Instead one TNT
        // of the two is primed and the drop stays, so the hook replaces that damage.
        arrow.method_7454(new class_3966(tnt));
        assertEquals(List.of(80), fuses());
        assertEquals(1, tnt.method_6983().method_7947());
        assertFalse(world.entities.contains(arrow));
    }

    /**
     * The arrow is made burning and added to the world, so its removal after a hit can be
     * observed.
     */
    class_1665 arrow() {
        class_1665 arrow = new class_1665(world);
        arrow.onFire = true;
        world.method_8649(arrow);
        return arrow;
    }
}
