// Stand-in for Forge 47 (net.minecraftforge.registries): a registry of objects by ResourceLocation.
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);

    void register(ResourceLocation key, V value);

    Set<ResourceLocation> getKeys();
}
