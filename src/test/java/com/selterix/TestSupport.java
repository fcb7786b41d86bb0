package com.selterix;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Shared set-up for the tests: the mod is loaded by the stand-in host (standin.host.Host) as in the game;
 * config changes made by a test are undone when it ends.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Sets a config value until the returned handle is closed (use in try-with-resources). */
    public static <T> Restore set(ForgeConfigSpec.ConfigValue<T> value, T newValue) {
        T old = value.get();
        value.set(newValue);
        return () -> value.set(old);
    }

    public interface Restore extends AutoCloseable {
        @Override
        void close();
    }
}
