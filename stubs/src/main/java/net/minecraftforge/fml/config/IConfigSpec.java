// Stand-in for Forge 47 FML (net.minecraftforge.fml.config): a config specification bound to a file.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    void load(Path file);

    void save();
}
