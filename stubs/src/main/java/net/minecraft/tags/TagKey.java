// Stand-in for Minecraft 1.20.1 (net.minecraft): the id of a tag over registry entries of type T.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
    @Override
    public String toString() {
        return "TagKey[" + location + "]";
    }
}
