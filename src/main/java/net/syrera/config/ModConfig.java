/*
 * Holds the mod's settings in one lazily loaded instance: feature flags, immunity id lists and
 * custom burn and fluid trigger lists, which ItemTriggerHelper reads through getInstance. load
 * overlays only the keys present in config/config.json onto the current values, so an absent key
 * keeps its default or previously loaded value. With no file, load adds one example burn trigger
 * and writes everything out through save. On a read error it renames the file to
 * config.json.broken and saves what is in memory. save writes every field, so a loaded file is
 * rewritten in full.
 */
package net.syrera.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("syrera-config");
    /**
     * Pretty printing only shapes the file that save writes; reading goes through JsonParser, not
     * this instance.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Created eagerly with every field at its default and loaded still false; getInstance fills it
     * from disk on first use.
     */
    private static final ModConfig INSTANCE = new ModConfig();

    // Features Options
    public boolean obsidianExplosionImmunity = true;
    /**
     * Both immunity flags gate ItemTriggerHelper's checks: when a flag is off, the matching check
     * returns false without consulting its id list.
     */
    public boolean obsidianFireImmunity = true;
    
    public boolean tntIgniteOnDamage = true;
    public boolean tntIgniteOnFire = true;
    public boolean tntInteractIgnite = true;
    public boolean bucketFillInWater = true;
    public boolean lavaBucketWaterObsidian = true;
    
    public boolean spongeWaterInteraction = true;
    public boolean arrowIgniteBlock = true;
    /**
     * Read with getAsDouble and stored as given, with no clamping in this class.
     */
    public double arrowIgniteBlockChance = 0.5;
    public boolean arrowIgniteTnt = true;
    
    // Advanced custom lists
    public List<String> explosionImmuneItems = new ArrayList<>(Arrays.asList(
        "minecraft:obsidian",
        "minecraft:crying_obsidian",
        "minecraft:ancient_debris",
        "minecraft:netherite_ingot",
        "minecraft:netherite_block",
        "minecraft:bedrock"
    ));
    /**
     * Entries must be full namespaced ids in exact case, since the helper matches them with
     * case-sensitive contains; a key present in the file replaces this default list entirely, even
     * with an empty array.
     */
    public List<String> fireImmuneItems = new ArrayList<>(Arrays.asList(
        "minecraft:obsidian",
        "minecraft:crying_obsidian",
        "minecraft:ancient_debris",
        "minecraft:netherite_ingot",
        "minecraft:netherite_block",
        "minecraft:bedrock"
    ));

    /**
     * The field initializers act as fallbacks: load builds each entry with the no-arg constructor
     * and sets only the keys present, so an object like {"inputItem":"a:b"} still gets spawnEntity
     * example_mod:custom_primed_bomb and sound minecraft:entity.tnt.primed.
     */
    public static class BurnTrigger {
        public String inputItem = "example_mod:custom_bomb";
        public String spawnEntity = "example_mod:custom_primed_bomb";
        public String outputItem = "";
        /**
         * The helper treats 0 or less as 80 when it applies this to a spawned class_1541.
         */
        public int fuseTicks = 80;
        public String sound = "minecraft:entity.tnt.primed";

        public BurnTrigger() {}

        /**
         * Used for the first-run example; it stores each argument as given, nulls included.
         */
        public BurnTrigger(String inputItem, String spawnEntity, String outputItem, int fuseTicks, String sound) {
            this.inputItem = inputItem;
            this.spawnEntity = spawnEntity;
            this.outputItem = outputItem;
            this.fuseTicks = fuseTicks;
            this.sound = sound;
        }
    }

    /**
     * Built the same way as BurnTrigger during load, so absent keys fall back to these values; an
     * entry giving only inputItem gets fluid water, outputItem minecraft:obsidian and no spawned
     * entity.
     */
    public static class FluidTrigger {
        public String inputItem = "example_mod:hot_core";
        public String fluid = "water"; // "water" or "lava"
        public String outputItem = "minecraft:obsidian";
        public String spawnEntity = "";
        public String sound = "minecraft:block.lava.extinguish";

        public FluidTrigger() {}

        public FluidTrigger(String inputItem, String fluid, String outputItem, String spawnEntity, String sound) {
            this.inputItem = inputItem;
            this.fluid = fluid;
            this.outputItem = outputItem;
            this.spawnEntity = spawnEntity;
            this.sound = sound;
        }
    }

    /**
     * Both start empty; only load fills them, and a key present in the file replaces the whole
     * list.
     */
    public List<BurnTrigger> customBurnTriggers = new ArrayList<>();
    public List<FluidTrigger> customFluidTriggers = new ArrayList<>();

    /**
     * Set at the start of load, so a failed read still counts as loaded and getInstance does not
     * retry it on every call.
     */
    private boolean loaded = false;

    private ModConfig() {}

    /**
     * Loads from disk on the first call only; an explicit load() afterwards, as the mod
     * initializer makes, reads the file a second time.
     */
    public static ModConfig getInstance() {
        if (!INSTANCE.loaded) {
            INSTANCE.load();
        }
        return INSTANCE;
    }

    /**
     * Each flag and list is overwritten only if its key is present. For example, a file holding
     * just {"arrowIgniteBlockChance":0.25} changes that value and leaves every other field as it
     * was. Lists whose keys are absent are not reset, so a repeat call keeps the lists from the
     * previous load rather than going back to defaults.
     */
    public void load() {
        loaded = true;
        File configFile = getConfigFile();
        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                // A top-level value that is not a JSON object throws here and goes to the catch
                // block.
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                
                if (json.has("obsidianExplosionImmunity")) obsidianExplosionImmunity = json.get("obsidianExplosionImmunity").getAsBoolean();
                if (json.has("obsidianFireImmunity")) obsidianFireImmunity = json.get("obsidianFireImmunity").getAsBoolean();
                
                if (json.has("tntIgniteOnDamage")) tntIgniteOnDamage = json.get("tntIgniteOnDamage").getAsBoolean();
                if (json.has("tntIgniteOnFire")) tntIgniteOnFire = json.get("tntIgniteOnFire").getAsBoolean();
                if (json.has("tntInteractIgnite")) tntInteractIgnite = json.get("tntInteractIgnite").getAsBoolean();
                if (json.has("bucketFillInWater")) bucketFillInWater = json.get("bucketFillInWater").getAsBoolean();
                if (json.has("lavaBucketWaterObsidian")) lavaBucketWaterObsidian = json.get("lavaBucketWaterObsidian").getAsBoolean();
                
                if (json.has("spongeWaterInteraction")) spongeWaterInteraction = json.get("spongeWaterInteraction").getAsBoolean();
                if (json.has("arrowIgniteBlock")) arrowIgniteBlock = json.get("arrowIgniteBlock").getAsBoolean();
                if (json.has("arrowIgniteBlockChance")) arrowIgniteBlockChance = json.get("arrowIgniteBlockChance").getAsDouble();
                if (json.has("arrowIgniteTnt")) arrowIgniteTnt = json.get("arrowIgniteTnt").getAsBoolean();
                
                if (json.has("explosionImmuneItems")) {
                    explosionImmuneItems.clear();
                    // getAsJsonArray and getAsString throw on a wrong type, such as a nested array
                    // in the list; by then the list is already cleared, so it is left holding only
                    // the elements read before the error.
                    for (JsonElement elem : json.getAsJsonArray("explosionImmuneItems")) {
                        explosionImmuneItems.add(elem.getAsString());
                    }
                }
                if (json.has("fireImmuneItems")) {
                    fireImmuneItems.clear();
                    for (JsonElement elem : json.getAsJsonArray("fireImmuneItems")) {
                        fireImmuneItems.add(elem.getAsString());
                    }
                }
                
                if (json.has("customBurnTriggers")) {
                    customBurnTriggers.clear();
                    for (JsonElement elem : json.getAsJsonArray("customBurnTriggers")) {
                        // Each element must be an object; fuseTicks goes through getAsInt, so a
                        // non-numeric value throws.
                        JsonObject obj = elem.getAsJsonObject();
                        BurnTrigger bt = new BurnTrigger();
                        if (obj.has("inputItem")) bt.inputItem = obj.get("inputItem").getAsString();
                        if (obj.has("spawnEntity")) bt.spawnEntity = obj.get("spawnEntity").getAsString();
                        if (obj.has("outputItem")) bt.outputItem = obj.get("outputItem").getAsString();
                        if (obj.has("fuseTicks")) bt.fuseTicks = obj.get("fuseTicks").getAsInt();
                        if (obj.has("sound")) bt.sound = obj.get("sound").getAsString();
                        customBurnTriggers.add(bt);
                    }
                }
                
                if (json.has("customFluidTriggers")) {
                    customFluidTriggers.clear();
                    for (JsonElement elem : json.getAsJsonArray("customFluidTriggers")) {
                        JsonObject obj = elem.getAsJsonObject();
                        FluidTrigger ft = new FluidTrigger();
                        if (obj.has("inputItem")) ft.inputItem = obj.get("inputItem").getAsString();
                        if (obj.has("fluid")) ft.fluid = obj.get("fluid").getAsString();
                        if (obj.has("outputItem")) ft.outputItem = obj.get("outputItem").getAsString();
                        if (obj.has("spawnEntity")) ft.spawnEntity = obj.get("spawnEntity").getAsString();
                        if (obj.has("sound")) ft.sound = obj.get("sound").getAsString();
                        customFluidTriggers.add(ft);
                    }
                }
                
                LOGGER.info("Config config.json loaded successfully.");
            } catch (Exception e) {
                // Any parse or type error ends reading at that key. Fields set before the error
                // keep their new values; the user's file is kept as config.json.broken and the
                // current in-memory state is written in its place.
                LOGGER.error("Failed to load config.json, keeping it as config.json.broken and saving defaults", e);
                configFile.renameTo(new File(configFile.getPath() + ".broken"));
                save();
            }
        } else {
            // Generate default custom burn triggers as examples
            customBurnTriggers.add(new BurnTrigger(
                "example_mod:custom_bomb",
                "example_mod:custom_primed_bomb",
                "",
                80,
                "minecraft:entity.tnt.primed"
            ));
            // Only the missing-file path seeds this example, and it adds no fluid trigger. Once it
            // is written, a later load reads it back and clears the list first, so the example is
            // replaced rather than duplicated.
            save();
        }
    }

    /**
     * Builds the JSON tree by hand from every field, using the key names load reads, so each value
     * can be read back. Errors are logged and swallowed, so a caller cannot tell that a write
     * failed.
     */
    public void save() {
        File configFile = getConfigFile();
        try {
            File parentDir = configFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            
            JsonObject json = new JsonObject();
            json.addProperty("obsidianExplosionImmunity", obsidianExplosionImmunity);
            json.addProperty("obsidianFireImmunity", obsidianFireImmunity);
            json.addProperty("tntIgniteOnDamage", tntIgniteOnDamage);
            json.addProperty("tntIgniteOnFire", tntIgniteOnFire);
            json.addProperty("tntInteractIgnite", tntInteractIgnite);
            json.addProperty("bucketFillInWater", bucketFillInWater);
            json.addProperty("lavaBucketWaterObsidian", lavaBucketWaterObsidian);
            json.addProperty("spongeWaterInteraction", spongeWaterInteraction);
            json.addProperty("arrowIgniteBlock", arrowIgniteBlock);
            json.addProperty("arrowIgniteBlockChance", arrowIgniteBlockChance);
            json.addProperty("arrowIgniteTnt", arrowIgniteTnt);
            
            JsonArray expImmuneArr = new JsonArray();
            for (String item : explosionImmuneItems) expImmuneArr.add(item);
            json.add("explosionImmuneItems", expImmuneArr);
            
            JsonArray fireImmuneArr = new JsonArray();
            for (String item : fireImmuneItems) fireImmuneArr.add(item);
            json.add("fireImmuneItems", fireImmuneArr);
            
            JsonArray burnArray = new JsonArray();
            for (BurnTrigger bt : customBurnTriggers) {
                JsonObject obj = new JsonObject();
                obj.addProperty("inputItem", bt.inputItem);
                obj.addProperty("spawnEntity", bt.spawnEntity);
                obj.addProperty("outputItem", bt.outputItem);
                obj.addProperty("fuseTicks", bt.fuseTicks);
                obj.addProperty("sound", bt.sound);
                burnArray.add(obj);
            }
            json.add("customBurnTriggers", burnArray);
            
            JsonArray fluidArray = new JsonArray();
            for (FluidTrigger ft : customFluidTriggers) {
                JsonObject obj = new JsonObject();
                obj.addProperty("inputItem", ft.inputItem);
                obj.addProperty("fluid", ft.fluid);
                obj.addProperty("outputItem", ft.outputItem);
                obj.addProperty("spawnEntity", ft.spawnEntity);
                obj.addProperty("sound", ft.sound);
                fluidArray.add(obj);
            }
            json.add("customFluidTriggers", fluidArray);
            
            // FileWriter truncates any existing file, so the whole file is replaced by this tree.
            try (FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(json, writer);
            }
            LOGGER.info("Config config.json saved successfully.");
        } catch (Exception e) {
            LOGGER.error("Failed to save config.json", e);
        }
    }

    /**
     * The relative path resolves against the process's working directory, giving
     * config/config.json; the directory is created here if missing, so load and save both find it.
     */
    private File getConfigFile() {
        File configDir = new File("config");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        return new File(configDir, "config.json");
    }
}
