/*
 * Fabric entry point whose initializer makes the shared ModConfig read config/config.json, or
 * write a default one, and then logs a startup message.
 */
package net.syrera;

import net.fabricmc.api.ModInitializer;
import net.syrera.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyreRaMod implements ModInitializer {
    public static final String MOD_ID = "syrera";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Load and generate configuration file on startup
        ModConfig.getInstance().load();
        LOGGER.info("Item Interactive Mod initialized successfully!");
    }
}
