// Stand-in for Minecraft 1.20.1 (net.minecraft): a registry type, used here only as a key's type argument.
package net.minecraft.core;

public interface Registry<T> {
}
