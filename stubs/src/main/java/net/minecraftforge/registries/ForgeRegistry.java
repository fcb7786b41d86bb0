// Stand-in for Forge 47 (net.minecraftforge.registries): the plain registry behind IForgeRegistry.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<String, V> byId = new LinkedHashMap<>();
    private final Map<String, ResourceLocation> ids = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public ForgeRegistry(String name) {
        this.name = name;
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return byId.get(key.toString());
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byId.containsKey(key.toString());
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (byId.containsKey(key.toString())) throw new IllegalStateException("Duplicate id " + key + " in " + name);
        if (keys.containsKey(value)) throw new IllegalStateException("Object already registered as " + keys.get(value) + " in " + name);
        byId.put(key.toString(), value);
        ids.put(key.toString(), key);
        keys.put(value, key);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return new LinkedHashSet<>(ids.values());
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
