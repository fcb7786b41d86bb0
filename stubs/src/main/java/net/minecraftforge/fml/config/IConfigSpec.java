// Stand-in for Forge 47 FML (net.minecraftforge.fml.config): a config specification bound to a file.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Host-facing: reads the file (writing it with defaults / corrected values as needed). */
    void load(Path file);

    void save();
}
