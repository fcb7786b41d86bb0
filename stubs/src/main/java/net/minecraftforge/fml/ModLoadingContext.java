// Stand-in for Forge 47 FML (net.minecraftforge.fml): records a mod's configs and extension points.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class ModLoadingContext {
    private static ModLoadingContext instance = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    public static ModLoadingContext get() {
        return instance;
    }

    public <T extends Record & IExtensionPoint<T>> void registerExtensionPoint(Class<? extends T> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }

    public <T extends Record & IExtensionPoint<T>> Optional<T> getExtensionPoint(Class<T> point) {
        Supplier<?> s = extensionPoints.get(point);
        return s == null ? Optional.empty() : Optional.of(point.cast(s.get()));
    }

    public List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }

    public void loadConfigs(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModConfig c : configs) {
            // Only client configs are skipped here, and server configs load at once with the rest;
            // Forge loads server configs per world when a server starts.
            if (c.getType() == ModConfig.Type.CLIENT && FMLEnvironment.dist != Dist.CLIENT) continue;
            c.getSpec().load(configDir.resolve(c.getFileName()));
        }
    }

    public static void reset() {
        instance = new ModLoadingContext();
    }
}
