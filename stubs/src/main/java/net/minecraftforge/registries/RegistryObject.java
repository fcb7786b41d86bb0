// Stand-in for Forge 47 (net.minecraftforge.registries): handle to an object registered later.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * The value is set only by this call, while Forge's handle fills itself from its registry.
     */
    @SuppressWarnings("unchecked")
    void bind(Object object) {
        this.value = (T) object;
    }
}
