package net.fabricmc.api;

/** Stand-in for the loader's main entry point type: the loader calls onInitialize at start-up. */
public interface ModInitializer {
    void onInitialize();
}
