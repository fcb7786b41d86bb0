// Stand-in for Forge 47 FML (net.minecraftforge.fml): the set of loaded mod ids.
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * The set starts from a fixed list of ids; Forge's ModList holds the mods actually loaded.
     */
    private final Set<String> loaded = new LinkedHashSet<>(Set.of("minecraft", "forge", "touhou_little_maid", "selterix"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    public void setLoadedMods(Collection<String> modIds) {
        loaded.clear();
        loaded.addAll(modIds);
    }
}
