package net.syrera;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.StandInLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Starts the mod through the stand-in loader, as a first start, before any test or game class loads. */
public class BootListener implements LauncherSessionListener {
    static final Path CONFIG = Path.of("config", "config.json");
    /** What the first start logged, and the config file that it wrote. */
    static String startLog, firstConfig;

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try {
            // Deleting the file makes this a first start, so boot must write the defaults that
            // firstConfig holds; ModTest writes that text back before each test.
            Files.deleteIfExists(CONFIG);
            System.setErr(new PrintStream(log, true));
            StandInLoader.boot();
            firstConfig = Files.readString(CONFIG);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            // Restored and echoed even when boot fails, so the log still reaches the console.
            System.setErr(err);
            startLog = log.toString();
            err.print(startLog);
        }
    }
}
