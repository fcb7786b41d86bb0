// Stand-in for Forge 47 (net.minecraftforge.registries): a registry of objects by ResourceLocation.
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** Null when the object is not registered. */
    ResourceLocation getKey(V value);

    /** Null when nothing is registered under the id. */
    V getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);

    /** Host-facing: adds an object under an id (an id can be taken once). */
    void register(ResourceLocation key, V value);

    Set<ResourceLocation> getKeys();
}
